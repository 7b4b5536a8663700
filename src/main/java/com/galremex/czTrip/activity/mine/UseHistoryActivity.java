/*
 * Shows usage records as swipeable tabs. setContentView inflates the layout, binds the views and
 * sets the title. It then attaches a pager adapter that supplies both the ViewPager pages and the
 * TabLayout labels. The adapter's constructor creates the history fragments into the activity's
 * fields and builds the ordered page list. The back button finishes the activity.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.fragment.ParkHistoryFragment;
import com.galremex.czTrip.fragment.ShareHistoryFragment;
import com.galremex.czTrip.fragment.SubscribeHistoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用历史
 */
public class UseHistoryActivity extends BaseActivity {

    private Context mContext;
    Unbinder unbinder;

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager vp;

    private ParkHistoryFragment parkHistoryFragment;
    private SubscribeHistoryFragment subscribeHistoryFragment;
    private ShareHistoryFragment shareHistoryFragment;
    private MyPagerAdapter myPagerAdapter;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_use_history);
        // Binding must come before the view calls below, because llBack, lhTvTitle, tab and vp
        // stay null until it runs.
        unbinder = ButterKnife.bind(this);
        mContext =this;
        llBack.setVisibility(View.VISIBLE);
        lhTvTitle.setText("使用记录");
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(myPagerAdapter);
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either one.
        vp.setOffscreenPageLimit(2);
        // Called after setAdapter so that the tabs are built from the adapter's page count and its
        // getPageTitle labels.
        tab.setupWithViewPager(vp);
    }

    @Override
    public void init() {
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        if(view.getId() == R.id.ll_back){
            finish();
        }
    }

    class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;
        /**
         * Indexed by the same position as fragmentList, so the two must stay the same length, or
         * getPageTitle will go out of bounds.
         */
        private String[] titles = {"停车", "预约"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            parkHistoryFragment = new ParkHistoryFragment();
            subscribeHistoryFragment = new SubscribeHistoryFragment();
            shareHistoryFragment = new ShareHistoryFragment();
            // List order sets page order: park history is at position 0 and subscribe history at
            // position 1, which makes getCount 2.
            fragmentList = new ArrayList<>();
            fragmentList.add(parkHistoryFragment);
            fragmentList.add(subscribeHistoryFragment);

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
