/*
 * Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout), written from the app's calls: a
 * bar of equal tabs (icon over title) that shows one support Fragment per tab in a container, hiding the
 * others, with a number badge per tab (showMsg / setMsgMargin / hideMsg).
 * XML attributes (com.flyco.roundview.R, styleable CommonTabLayout, app namespace):
 *   tl_textSelectColor, tl_textUnselectColor (color of the selected / other titles),
 *   tl_textsize (dimension), tl_iconWidth, tl_iconHeight (dimension; 0 = the icon's own size),
 *   tl_iconMargin (dimension, between icon and title).
 */
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.roundview.R;
import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/**
 * There is no indicator line and no setOnTabSelectListener here, unlike the library's
 * CommonTabLayout, so a tab click only changes the selection and the shown fragment.
 */
public class CommonTabLayout extends LinearLayout {
    private final int textSelectColor;
    private final int textUnselectColor;
    private final float textSize;
    private final int iconWidth;
    private final int iconHeight;
    private final int iconMargin;

    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final ArrayList<TabView> tabs = new ArrayList<>();
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTabLayout);
        textSelectColor = ta.getColor(R.styleable.CommonTabLayout_tl_textSelectColor, Color.BLACK);
        textUnselectColor = ta.getColor(R.styleable.CommonTabLayout_tl_textUnselectColor, Color.GRAY);
        textSize = ta.getDimension(R.styleable.CommonTabLayout_tl_textsize, sp(13));
        iconWidth = ta.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_iconWidth, 0);
        iconHeight = ta.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_iconHeight, 0);
        iconMargin = ta.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_iconMargin, dp(2));
        ta.recycle();
    }

    /**
     * Builds one tab per entity and puts every fragment into the container {@code containerId} of
     * {@code fa}; the fragment at a tab's index is shown while that tab is selected, the others hidden.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys, FragmentActivity fa, int containerId,
                           ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        this.fragmentManager = fa.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment f : fragments) {
            ft.add(containerId, f);
            ft.hide(f);
        }
        ft.commit();

        tabEntities.clear();
        tabEntities.addAll(tabEntitys);
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < tabEntities.size(); i++) {
            final int position = i;
            TabView tab = new TabView(getContext(), tabEntities.get(i).getTabTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            tabs.add(tab);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        currentTab = 0;
        showSelected();
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        showSelected();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Shows the number badge {@code num} on tab {@code position} (more than 99 shows "99+"). */
    public void showMsg(int position, int num) {
        TextView msg = tabs.get(position).msg;
        // A num of 0 or less is shown as its digits here, while the library's showMsg shows a
        // small dot without text for it.
        msg.setText(num > 99 ? "99+" : String.valueOf(num));
        msg.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        tabs.get(position).msg.setVisibility(GONE);
    }

    /**
     * Places tab {@code position}'s badge {@code leftPadding} dp right of the icon's right edge and
     * {@code bottomPadding} dp above the icon's top (negative values move it left / down).
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TabView tab = tabs.get(position);
        tab.msgLeft = dp(leftPadding);
        tab.msgBottom = dp(bottomPadding);
        tab.requestLayout();
    }

    private void showSelected() {
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == currentTab;
            TabView tab = tabs.get(i);
            CustomTabEntity entity = tabEntities.get(i);
            tab.title.setTextColor(selected ? textSelectColor : textUnselectColor);
            tab.icon.setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
        }
        if (fragmentManager != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == currentTab) {
                    ft.show(fragments.get(i));
                } else {
                    ft.hide(fragments.get(i));
                }
            }
            ft.commit();
        }
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float sp(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /** One tab: icon over title, centred, and a badge laid out against the icon's top right corner. */
    private class TabView extends FrameLayout {
        final LinearLayout content;
        final ImageView icon;
        final TextView title;
        final TextView msg;
        int msgLeft;
        int msgBottom;

        TabView(Context context, String text) {
            super(context);
            content = new LinearLayout(context);
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            icon = new ImageView(context);
            LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(
                    iconWidth > 0 ? iconWidth : LayoutParams.WRAP_CONTENT,
                    iconHeight > 0 ? iconHeight : LayoutParams.WRAP_CONTENT);
            ilp.bottomMargin = iconMargin;
            content.addView(icon, ilp);
            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            title.setText(text);
            content.addView(title);
            addView(content, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));

            msg = new TextView(context);
            msg.setTextColor(Color.WHITE);
            msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            msg.setGravity(Gravity.CENTER);
            msg.setMinWidth(dp(16));
            msg.setPadding(dp(4), 0, dp(4), 0);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFFD481F);
            bg.setCornerRadius(dp(8));
            msg.setBackground(bg);
            msg.setVisibility(GONE);
            addView(msg, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(16)));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            int x = content.getLeft() + icon.getRight() + msgLeft;
            int y = content.getTop() + icon.getTop() - msgBottom;
            msg.layout(x, y, x + msg.getMeasuredWidth(), y + msg.getMeasuredHeight());
        }
    }
}
