/*
 * Pull-to-refresh and load-more are driven by two flags. mRefreshing and mLoadingMore gate each
 * other so only one runs at a time, and the caller must end each one with stopRefresh or
 * stopLoadMore. While the finger pulls, the header's content view is resized through its layout
 * params, and the release decides whether to refresh or collapse. The list registers itself as its
 * own scroll listener and forwards every event to the one set from outside.
 */
package com.galremex.czTrip.view.SmoothListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galremex.czTrip.R;

/**
 * A ListView with pull-to-refresh and load-more. Its refresh header is the list's first header
 * (position 0, so item clicks take position - 1); the load-more footer is the last row. Pulling
 * the top down past the header's height and letting go calls onRefresh; reaching the end of the
 * list, or tapping the footer, calls onLoadMore. stopRefresh/stopLoadMore end them.
 */
public class SmoothListView extends ListView implements AbsListView.OnScrollListener {

    public interface ISmoothListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Told the shown height of the refresh header while it is pulled. */
    public interface HeadViewListener {
        void showHead(float h);
    }

    /** A pull moves the header by the finger's distance divided by this. */
    private static final float OFFSET_RADIO = 1.8f;

    private ISmoothListViewListener mListener;
    private HeadViewListener mHeadViewListener;
    private OnScrollListener mScrollListener;

    private LinearLayout mHeaderView;
    private View mHeaderContent;
    private TextView mHeaderText;
    private int mHeaderHeight;

    private View mFooterView;
    private View mFooterContent;
    private TextView mFooterText;
    private ProgressBar mFooterProgress;

    private boolean mEnableRefresh = true;
    private boolean mRefreshing = false;
    private boolean mEnableLoadMore = false;
    private boolean mLoadingMore = false;
    private boolean mFooterAdded = false;

    private float mLastY = -1;

    public SmoothListView(Context context) {
        super(context);
        init(context);
    }

    public SmoothListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmoothListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Calls the super method directly, because the override below only stores an outside
        // listener. This keeps the list's own scroll callbacks arriving here.
        super.setOnScrollListener(this);
        LayoutInflater inflater = LayoutInflater.from(context);
        mHeaderView = (LinearLayout) inflater.inflate(R.layout.smoothlistview_header, this, false);
        mHeaderContent = mHeaderView.findViewById(R.id.smoothlistview_header_content);
        mHeaderText = (TextView) mHeaderView.findViewById(R.id.smoothlistview_header_hint);
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.smoothlistview_header_height);
        setHeaderHeight(0);
        addHeaderView(mHeaderView, null, false);

        mFooterView = inflater.inflate(R.layout.smoothlistview_footer, this, false);
        mFooterContent = mFooterView.findViewById(R.id.smoothlistview_footer_content);
        mFooterText = (TextView) mFooterView.findViewById(R.id.smoothlistview_footer_hint);
        mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.smoothlistview_footer_progress);
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // the footer goes in once, before the adapter, so it always stays the last row
        if (!mFooterAdded) {
            // The flag keeps a second setAdapter call from adding the footer twice.
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setSmoothListViewListener(ISmoothListViewListener listener) {
        mListener = listener;
    }

    public void setHeadViewListener(HeadViewListener listener) {
        mHeadViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    public void setRefreshEnable(boolean enable) {
        mEnableRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        mEnableLoadMore = enable;
        if (!enable) {
            mLoadingMore = false;
        }
        // Enabling or disabling always resets the footer to its idle text with the spinner hidden.
        // Disabling also clears mLoadingMore, so a later enable can load again.
        mFooterText.setText("加载更多");
        mFooterProgress.setVisibility(GONE);
        mFooterContent.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeaderText.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mLoadingMore = false;
        mFooterText.setText("加载更多");
        mFooterProgress.setVisibility(GONE);
    }

    private void startRefresh() {
        mRefreshing = true;
        mHeaderText.setText("正在刷新...");
        // While refreshing, the header is held at exactly its full height. The touch code leaves
        // it alone until stopRefresh collapses it.
        setHeaderHeight(mHeaderHeight);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Ignored while disabled, already loading, or refreshing, so a footer tap and a scroll to
        // the end cannot start two loads.
        if (!mEnableLoadMore || mLoadingMore || mRefreshing) {
            return;
        }
        mLoadingMore = true;
        mFooterText.setText("正在加载...");
        mFooterProgress.setVisibility(VISIBLE);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        // Reads the height last set in the layout params rather than the measured height, so it is
        // correct before the next layout pass.
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
        lp.height = Math.max(height, 0);
        mHeaderContent.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The down event may not have reached this view, so the first move starts tracking
                // from here.
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Pulls only when refreshing is enabled and idle and the header row is the first
                // visible row. The header must also be open already or the finger must be moving
                // down, so an upward move on a closed header scrolls the list normally.
                if (mEnableRefresh && !mRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // Example with a 180 px full height: a header at 150 plus a 54 px move down
                    // gives 150 + 30 = 180, which still shows the pull text. One more pixel past
                    // 180 switches to the release text.
                    int height = (int) (getHeaderHeight() + deltaY / OFFSET_RADIO);
                    setHeaderHeight(height);
                    mHeaderText.setText(height > mHeaderHeight ? "松开刷新" : "下拉刷新");
                    if (mHeadViewListener != null) {
                        mHeadViewListener.showHead(Math.max(height, 0));
                    }
                    // Keeps the header row at the top, and returning true stops the list from also
                    // scrolling by the same move.
                    setSelection(0);
                    return true;
                }
                break;
            default:
                // Every action other than down and move, such as up or cancel, ends the gesture. A
                // header opened past full height starts refreshing; a shorter one closes.
                mLastY = -1;
                if (mEnableRefresh && !mRefreshing && getHeaderHeight() > 0) {
                    if (getHeaderHeight() > mHeaderHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and the footer, so this fires when the footer row is
        // visible at rest. With 20 items the count is 22 and the footer is position 21.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
