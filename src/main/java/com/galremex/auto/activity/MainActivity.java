/*
 * Hosts the app's main screen as five tabs over fragments. initData creates the five fragments and
 * builds a tab entry for each index from parallel arrays of titles, selected icons and unselected
 * icons. initView hands the entries and fragments to CommonTabLayout, which swaps the chosen
 * fragment into frame_content. onBackPressed needs two presses within 800 ms before it exits the
 * process.
 */
package com.galremex.auto.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.galremex.auto.R;
import com.galremex.auto.fragment.CartFragment;
import com.galremex.auto.fragment.CircleFragment;
import com.galremex.auto.fragment.ClassifyFragment;
import com.galremex.auto.fragment.HomeFragment;
import com.galremex.auto.fragment.MineFragment;
import com.galremex.auto.model.TabEntity;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.util.ToastUtil;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    @BindView(R.id.frame_content)
    FrameLayout frameContent;
    @BindView(2131493120)
    CommonTabLayout tab;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;


    /**
     * Time of the last back press that showed the hint. Starting at 0 means the first press always
     * gives a large difference and shows the hint.
     */
    long firstTime = 0;

    HomeFragment homeFragment;
    ClassifyFragment classifyFragment;
    CircleFragment circleFragment;
    CartFragment cartFragment;
    MineFragment mineFragment;

    ArrayList<Fragment> mFragments = new ArrayList<>();
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Titles, both icon arrays and mFragments must have the same length and order. Index i ties a
     * title and its icons to the i-th fragment.
     */
    private String[] mTitles = {"首页", "分类", "圈子", "购物车", "我的"};
    private int[] mIconUnselectIds = {
            R.mipmap.menu_home_unselect, R.mipmap.menu_home_unselect, R.mipmap.menu_home_unselect,
            R.mipmap.menu_home_unselect, R.mipmap.menu_mine_unselect};

    private int[] mIconSelectIds = {
            R.mipmap.menu_home_select, R.mipmap.menu_home_select, R.mipmap.menu_home_select,
            R.mipmap.menu_home_select, R.mipmap.menu_mine_select};

    @Override
    public void setContentView() {
        setContentView(R.layout.auto_activity_main);

    }

    @Override
    public void init() {
        initData();
        initView();
        initListener();
    }

    //获取数据
    public void initData() {


        homeFragment = new HomeFragment();
        classifyFragment = new ClassifyFragment();
        circleFragment = new CircleFragment();
        cartFragment = new CartFragment();
        mineFragment = new MineFragment();
        mFragments.add(homeFragment);
        mFragments.add(classifyFragment);
        mFragments.add(circleFragment);
        mFragments.add(cartFragment);
        mFragments.add(mineFragment);
        // The loop runs over mTitles.length, so an icon array shorter than the titles would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }


    }

    //初始化视图
    public void initView() {
        // The layout uses the frame_content id and the fragment list to show the fragment that
        // matches the selected tab.
        tab.setTabData(mTabEntities, this, R.id.frame_content, mFragments);

        // Opens on the first tab, "首页".
        tab.setCurrentTab(0);
    }

    //初始化监听器
    public void initListener() {

    }


    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Example: a press at 10,000 ms shows the hint and stores 10,000. A press at 10,500 gives
        // 500, which is not over 800, so the app exits. A press at 11,000 gives 1,000, so the hint
        // shows again and the timer restarts.
        if (secondTime - firstTime > 800) {
            ToastUtil.showMessage(mContext, "再按一次退出程序");
            firstTime = secondTime;
        } else {
            showUncanclePd();
            // Ends the whole process, not just this activity.
            System.exit(0);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's content view, after the superclass setup
        // has run.
        ButterKnife.bind(this);
    }


}
