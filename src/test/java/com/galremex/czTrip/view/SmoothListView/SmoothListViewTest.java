/*
 * Puts a SmoothListView with a two-item adapter on a bare Activity and records its refresh and
 * load-more callbacks in calls. Pulls are faked by feeding touch events straight to onTouchEvent,
 * and the footer is clicked through its content view. Each test checks the whole list of
 * callbacks, so an extra call fails as surely as a missing one.
 */
package com.galremex.czTrip.view.SmoothListView;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import com.galremex.czTrip.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Pulling the list down past its header refreshes it; its footer loads the next page once. */
@RunWith(RobolectricTestRunner.class)
public class SmoothListViewTest {

    private SmoothListView list;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new SmoothListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        activity.setContentView(list);
        list.setSmoothListViewListener(new SmoothListView.ISmoothListViewListener() {
            public void onRefresh() { calls.add("refresh"); }
            public void onLoadMore() { calls.add("more"); }
        });
    }

    private void pull(float dy) {
        // One gesture: down at y 0, moves to dy / 2 and dy, then up at dy, 10 ms apart and all at
        // x 10.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, dy / 2, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, dy, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, dy, 0));
    }

    @Test
    public void aLongPullRefreshesAShortOneDoesNot() {
        // The header height in pixels, the unit the pulls are measured in.
        float header = activityDimen();
        pull(header);              // moves the header by header / 1.8: not far enough
        // Three header heights move the header by 3 / 1.8, about 1.67 headers, far enough for the
        // first refresh.
        pull(header * 3);
        pull(header * 3);          // still refreshing: no second call
        // stopRefresh ends the refreshing state, so the next long pull refreshes again.
        list.stopRefresh();
        pull(header * 3);
        assertEquals("[refresh, refresh]", calls.toString());
    }

    @Test
    public void theFooterLoadsMoreOnlyWhenEnabledAndNotLoading() {
        // Load more is off at first, so this click calls nothing.
        list.findViewById(R.id.smoothlistview_footer_content).performClick();
        list.setLoadMoreEnable(true);
        list.findViewById(R.id.smoothlistview_footer_content).performClick();
        // Ignored while the first load is still running; after stopLoadMore the next click loads
        // again.
        list.findViewById(R.id.smoothlistview_footer_content).performClick();
        list.stopLoadMore();
        list.findViewById(R.id.smoothlistview_footer_content).performClick();
        assertEquals("[more, more]", calls.toString());
    }

    private float activityDimen() {
        return list.getResources().getDimensionPixelSize(R.dimen.smoothlistview_header_height);
    }
}
