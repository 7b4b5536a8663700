package com.amap.api.navi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.navi.model.AMapNaviLocation;

/**
 * Stands in for AMap's AMapNaviView: a plain panel that shows the navigation's state (metres left,
 * arrival) and an exit control that goes to the AMapNaviViewListener.
 */
public class AMapNaviView extends FrameLayout {
    private final TextView status;
    private AMapNaviViewListener viewListener;
    private AMapNavi navi;

    private final AMapNaviListener naviListener = new AMapNaviListener() {
        @Override
        public void onInitNaviSuccess() {
        }

        @Override
        public void onCalculateRouteSuccess(int[] routeIds) {
            status.setText("剩余" + Math.round(navi.remaining()) + "米");
        }

        @Override
        public void onCalculateRouteFailure(int errorCode) {
            status.setText("路线规划失败");
        }

        @Override
        public void onLocationChange(AMapNaviLocation location) {
            status.setText("剩余" + Math.round(navi.remaining()) + "米");
        }

        @Override
        public void onArriveDestination() {
            status.setText("到达目的地");
        }
    };

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF2B3A4A);
        status = new TextView(context);
        status.setTextColor(Color.WHITE);
        status.setTextSize(20);
        status.setGravity(Gravity.CENTER);
        addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        TextView exit = new TextView(context);
        exit.setText("退出导航");
        exit.setTextColor(Color.WHITE);
        exit.setPadding(24, 24, 24, 24);
        addView(exit, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        exit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When onNaviBackClick returns false, AMap's view first shows an exit confirmation
                // dialog, while this stub skips it and stops navigating at once.
                if (viewListener != null && viewListener.onNaviBackClick()) {
                    return;
                }
                if (navi != null) {
                    navi.stopNavi();
                }
                if (viewListener != null) {
                    viewListener.onNaviCancel();
                }
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        navi = AMapNavi.getInstance(getContext());
        navi.addAMapNaviListener(naviListener);
    }

    public void onDestroy() {
        if (navi != null) {
            navi.removeAMapNaviListener(naviListener);
        }
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        viewListener = listener;
    }
}
