/*
 * Shows the first-run guide as a swipeable pager of three full-screen images. On the last image an
 * enter button appears, which opens the login screen and closes the guide. The pager adapter
 * builds each page from guideIds, and the page-change listener uses the length of the same array
 * to decide when the button shows.
 */
package com.galremex.czTrip.activity.guide;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.LoginActivity;
import com.galremex.czTrip.app.BaseActivity;

/**
 * 引导页(第一次启动时显示)，最后一页进入登录
 */
public class GuideActivity extends BaseActivity {

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.rtv_enter)
    RoundTextView rtvEnter;

    private Context mContext;
    /**
     * Array order is page order. getCount, instantiateItem and the last-page test all read this
     * array, so adding an image needs no other change.
     */
    private int[] guideIds = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    public void init() {
        mContext = this;
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return guideIds.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough to match a page to its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(guideIds[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // With three images the button shows only at position 2. This listener runs only when
            // the page changes, so the button's state before the first swipe comes from the
            // layout.
            @Override
            public void onPageSelected(int position) {
                // 最后一页显示"立即体验"
                rtvEnter.setVisibility(position == guideIds.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.rtv_enter)
    public void onViewClicked() {
        // finish follows the start so that Back from the login screen does not return to the
        // guide.
        startActivity(new Intent(mContext, LoginActivity.class));
        finish();
    }
}
