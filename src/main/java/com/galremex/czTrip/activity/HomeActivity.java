/*
 * Home screen. On every resume, four entry views are hidden and then slide up one after another
 * with a bounce. A logout broadcast received through the base class closes the screen. Exiting
 * takes two back presses within 800 ms.
 */
package com.galremex.czTrip.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.util.KickBackAnimator;
import com.galremex.czTrip.util.ToastUtil;

public class HomeActivity extends BaseActivity {

    private static final String TAG = HomeActivity.class.getSimpleName();
    private Activity mActivity;
    private Context mContext;
    /**
     * Views animated in array order; each view's index sets its start delay.
     */
    private int[] animViews = {R.id.tv_park, R.id.tv_chong, R.id.tv_fu, R.id.tv_zu};
    private Handler mHandler = new Handler();

    private long firstTime = 0;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_home);
    }

    @Override
    public void init() {
        mContext = this;
        mActivity = this;
        registerReceiver(new String[]{"BROADCAST_LOGIN_OUT_SUCCESS"});
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the entrance animation replays whenever the screen comes back
        // to the foreground.
        initAnimation();
    }

    private void initAnimation() {
        for (int i = 0; i < animViews.length; i++) {
            final View child = findViewById(animViews[i]);
            // Hidden first so no view shows at its final position before its delayed slide-in
            // begins.
            child.setVisibility(View.INVISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    // Moves the view from 600 px below its position to 0 over 300 ms, with
                    // KickBackAnimator as the evaluator. The delays are i*50, giving 0, 50, 100
                    // and 150 ms for the four views.
                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", 600, 0);
                    fadeAnim.setDuration(300);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    //上下回弹动画
                    kickAnimator.setDuration(150);
                    fadeAnim.setEvaluator(kickAnimator);
                    fadeAnim.start();
                }
            }, i * 50);
        }
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        Log.d(getClass().getName(), "[onReceive] action:" + intent.getAction());

        // Only this action is registered in init, so any other action is logged and ignored.
        if ("BROADCAST_LOGIN_OUT_SUCCESS".equals(intent.getAction())) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();

        // Example: presses at 1000 ms and 1500 ms are 500 ms apart, which is within 800, so the
        // screen closes. firstTime starts at 0, so the first press always shows the toast.
        if (secondTime - firstTime > 800) {
            ToastUtil.showMessage("再按一次退出程序");
            firstTime = secondTime;
        } else {
            showUncanclePd();
            finish();
        }
    }
}
