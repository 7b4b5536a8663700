/*
 * Shows the user's parking spaces as two tabbed pages, private and rented, each one a fragment
 * supplied by a pager adapter. The tab strip takes its labels from the adapter, and the
 * INTENT_INDEX extra picks the starting page.
 */
package com.galremex.czTrip.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.fragment.PrivateLockFragment;
import com.galremex.czTrip.fragment.RentLockFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的车位：私有车位(0)、租赁车位(1)；INTENT_INDEX 选中的页
 */
public class MyLockActivity extends BaseActivity {

    public static final String INTENT_INDEX = "INTENT_INDEX";

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_lock);
    }

    @Override
    public void init() {
        lhTvTitle.setText("我的车位");
        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tab.setupWithViewPager(vp);
        // Defaults to page 0. ViewPager clamps an out-of-range index to the nearest valid page.
        vp.setCurrentItem(getIntent().getIntExtra(INTENT_INDEX, 0));
    }

    @OnClick(R.id.ll_back)
    public void Onclick(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }

    class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * fragmentList and titles are read with the same position, so they must keep the same
         * length and order.
         */
        private List<Fragment> fragmentList = new ArrayList<>();
        private String[] titles = {"私有车位", "租赁车位"};

        /**
         * Both fragments are created up front. FragmentPagerAdapter calls getItem only when the
         * fragment manager holds no fragment for that position, so after a restore these instances
         * can go unused.
         */
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentList.add(new PrivateLockFragment());
            fragmentList.add(new RentLockFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
