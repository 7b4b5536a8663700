/*
 * Builds an ad banner from a list of M_Ad. getView inflates the layout, sizes the pager, gives it
 * an adapter that makes one image page per ad, adds one dot per ad, and keeps the dots and the
 * "n/total" label in step with the selected page. setShowType and setRotate are read only inside
 * getView, so they take effect only when called before fillView. Rotation is a Runnable that
 * advances the page and posts itself again on the pager.
 */
package com.galremex.czTrip.view;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.model.M_Ad;

import java.util.List;

/**
 * The ad banner: the ads' pictures in a ViewPager of the given height, turned every few seconds
 * unless setRotate(false). Show type 1 marks the page with dots, 2 with "n/total".
 */
public class HeaderAdViewView extends HeaderViewInterface<List<M_Ad>> {

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long ROTATE_DELAY = 3000;

    @BindView(R.id.vp_ad)
    ViewPager vpAd;
    @BindView(R.id.ll_index_container)
    LinearLayout llIndexContainer;
    @BindView(R.id.tv_pic_num)
    RoundTextView tvPicNum;

    private int height;
    private int showType = 1;
    private boolean rotate = true;
    /**
     * Held so that the adapter, the rotation task and showIndex all read the same list that was
     * passed to getView.
     */
    private List<M_Ad> ads;
    /** Posted on the pager, so it runs only while the pager is on screen. */
    private final Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps the last page back to the first: with 3 ads, page 2 goes to 0. The
            // task is posted only when there are two or more ads.
            vpAd.setCurrentItem((vpAd.getCurrentItem() + 1) % ads.size());
            vpAd.postDelayed(this, ROTATE_DELAY);
        }
    };

    public HeaderAdViewView(Activity context, int height) {
        super(context);
        this.height = height;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    @Override
    protected void getView(List<M_Ad> list, ViewGroup container) {
        ads = list;
        View view = addView(R.layout.view_header_ad, container);
        ButterKnife.bind(this, view);

        ViewGroup.LayoutParams lp = vpAd.getLayoutParams();
        // The height given to the constructor replaces whatever height the layout gives the pager.
        lp.height = height;
        vpAd.setLayoutParams(lp);
        vpAd.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ads.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own ImageView, so identity is the test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is made for each page and removed in destroyItem, so only the
                // pages the pager keeps alive hold images.
                ImageView iv = new ImageView(mContext);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mImageManager.loadUrlImage(ads.get(position).getPic(), iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        // Only one index style shows, but showIndex keeps both up to date.
        llIndexContainer.setVisibility(showType == 1 ? View.VISIBLE : View.GONE);
        tvPicNum.setVisibility(showType == 2 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < ads.size(); i++) {
            View dot = new View(mContext);
            // Each dot is 6dp square with 3dp on each side, converted to pixels with the screen
            // density.
            int size = (int) (6 * mContext.getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(size, size);
            dotLp.leftMargin = size / 2;
            dotLp.rightMargin = size / 2;
            dot.setBackgroundResource(R.drawable.bg_ad_dot);
            llIndexContainer.addView(dot, dotLp);
        }
        // Selects the first dot and sets the label to 1/total before any page change has fired.
        showIndex(0);
        vpAd.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });

        if (rotate && ads.size() > 1) {
            vpAd.postDelayed(rotateTask, ROTATE_DELAY);
        }
    }

    private void showIndex(int position) {
        for (int i = 0; i < llIndexContainer.getChildCount(); i++) {
            llIndexContainer.getChildAt(i).setSelected(i == position);
        }
        // Position is zero-based, so page 0 of 4 shows 1/4.
        tvPicNum.setText((position + 1) + "/" + ads.size());
    }
}
