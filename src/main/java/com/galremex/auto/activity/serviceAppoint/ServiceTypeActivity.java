/*
 * Shows a grid of services for one of three categories, chosen by the INTENT_TYPE int extra. init
 * runs initData first: it reads the extra into type, shows or hides the bottom bar and fills the
 * grid with sample services. initView then picks the title from type, so the two calls must keep
 * this order. onCreate also binds the annotated views after the base class's onCreate returns.
 */
package com.galremex.auto.activity.serviceAppoint;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galremex.auto.adapter.serviceAppoint.ServiceTypeAdapter;
import com.galremex.auto.model.M_Service;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.view.SearchView;

import java.util.ArrayList;
import java.util.List;

public class ServiceTypeActivity extends BaseActivity {
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.gv)
    GridView gv;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    private ServiceTypeAdapter mAdapter;
    public static final String INTENT_TYPE = "INTENT_TYPE";
    private int type;

    @Override
    public void setContentView() {
        setContentView(com.galremex.auto.R.layout.auto_activity_maintain_service);
    }

    @Override
    public void init() {
        initData();
        initView();
        initListener();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra yields 0, which gives the maintenance title and hides the bottom bar.
        // Any value outside 0 to 2, for example 3, matches no switch case and leaves the title as
        // inflated.
        type = intent.getIntExtra(INTENT_TYPE, 0);
        // Only type 2 shows the bottom bar. Types 0, 1 and every other value hide it with GONE, so
        // it takes no layout space.
        if (type == 2)
            llBottom.setVisibility(View.VISIBLE);
        else
            llBottom.setVisibility(View.GONE);
        List<M_Service> list = new ArrayList<M_Service>();
        // Names repeat. Each array entry still becomes its own M_Service with the same note and
        // content, so the grid gets 16 cells.
        String[] cars = {"大众", "本田", "尼桑", "奔驰", "宝马", "长安", "奥迪", "别克", "奥迪", "奥迪", "奥迪", "奥迪", "奥迪", "奥迪", "奥迪", "奥迪"};
        for (int i = 0; i < cars.length; i++) {
            M_Service m_package = new M_Service();
            m_package.setServiceName(cars[i]);
            m_package.setUseNote("5000km或6个月/次");
            m_package.setContent("更换机油和机油滤芯，保护发动机正常工");
            list.add(m_package);
        }
        mAdapter = new ServiceTypeAdapter(mContext, list);
        gv.setAdapter(mAdapter);
    }

    private void initView() {
        switch (type) {
            case 0:
                lhTvTitle.setText("保养服务");
                break;
            case 1:
                lhTvTitle.setText("维修服务");
                break;
            case 2:
                lhTvTitle.setText("美容服务");
                break;
        }

    }


    private void initListener() {

    }


    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
