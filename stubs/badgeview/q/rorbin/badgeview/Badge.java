/*
 * Stand-in for q.rorbin badgeview's Badge interface (q.rorbin.badgeview): the badge calls the app
 * chains after QBadgeView.bindTarget.
 */
package q.rorbin.badgeview;

/**
 * Only four of the library's Badge methods are declared here.
 */
public interface Badge {
    /** A number above 0 shows it (above 99 as "99+"), -1 shows a plain dot, 0 shows nothing. */
    Badge setBadgeNumber(int badgeNum);

    Badge setBadgeBackgroundColor(int color);

    /** One of Gravity.TOP / BOTTOM / CENTER_VERTICAL combined with START / END / CENTER_HORIZONTAL. */
    Badge setBadgeGravity(int gravity);

    void hide(boolean animate);
}
