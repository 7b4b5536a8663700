/*
 * Shows two fragments in a swipeable pager that is kept in step with a segment control. Selecting
 * a page sets the segment's selected index, and tapping a segment moves the pager to that index.
 * The adapter creates both fragments once in its constructor and stores them in the activity's
 * fields as well as in its own list. Position 0 is the AutoBrandFragment and position 1 is the
 * ScanDrivingLicenseFragment.
 */
package com.galremex.auto.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sevenheaven.segmentcontrol.SegmentControl;
import com.galremex.auto.fragment.AutoBrandFragment;
import com.galremex.auto.fragment.ScanDrivingLicenseFragment;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelfHelpChooseAutoActivity extends BaseActivity {

    @BindView(R.id.segment_control) SegmentControl segmentControl;
    @BindView(2131493206) ViewPager vp;

    private MyPagerAdapter myPagerAdapter;

    private AutoBrandFragment autoBrandFragment;
    private ScanDrivingLicenseFragment licenseFragment;

    @Override
    public void setContentView() {
        setContentView(com.galremex.auto.R.layout.auto_activity_self_help_choose_auto);
    }

    @Override
    public void init() {
        initData();
        initView();
        initListener();
    }

    private void initData() {
        // The adapter constructor assigns autoBrandFragment and licenseFragment, so both fields
        // stay null until this line runs.
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(myPagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments attached while either one is
        // shown.
        vp.setOffscreenPageLimit(2);
        vp.setCurrentItem(0);
    }

    private void initView() {

    }

    private void initListener() {
        // This listener and the segment listener below drive each other's state, so the pager and
        // the segment control always show the same index.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                segmentControl.setSelectedIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                vp.setCurrentItem(index);
            }
        });
    }

    /**
     * Closes the activity when the bound view is tapped.
     */
    @OnClick(2131493002)
    public void onViewClicked() {
        finish();
    }


    class MyPagerAdapter extends FragmentPagerAdapter{

        /**
         * Indexed by page position, so its length must match fragmentList (two entries); a longer
         * list would make getPageTitle throw.
         */
        private String []titles = new String[]{"私有车位","租赁车位"};
        private List<Fragment> fragmentList;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            autoBrandFragment = new AutoBrandFragment();
            licenseFragment = new ScanDrivingLicenseFragment();
            fragmentList = new ArrayList<>();
            fragmentList.add(autoBrandFragment);
            fragmentList.add(licenseFragment);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instance each time; FragmentPagerAdapter calls this only when the
            // FragmentManager does not already hold a fragment for the position.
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
