/*
 * Shows a fixed list of vehicle type names and returns the tapped name to the caller. init binds
 * views, turns off refresh and load-more on the SmoothListView, fills typeNameList with twelve
 * hard-coded names in display order and attaches TypeNameAdapter. A tap puts the chosen name in
 * the result intent under "REQ_NUMBER", sets RESULT_OK and finishes.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.mine.TypeNameAdapter;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：类型名称
 */
public class TypeNameActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.smoothListView)
    SmoothListView mSmoothListView;

    private TypeNameAdapter typeNameAdapter;
    private List<String> typeNameList = new ArrayList<>();
    private Context mContext;

    private boolean select;
    public static final String INTENT_SELECT = "INTENT_SELECT";
    Unbinder unbinder;
    int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_typename);
    }

    @Override
    public void init() {
        // Binding happens here in init, and the Unbinder is kept in the field.
        unbinder = ButterKnife.bind(this);

        mContext = this;

        llBack.setVisibility(View.VISIBLE);
        lhTvTitle.setText("");

        mSmoothListView.setSmoothListViewListener(this);
        // The list is static, so pull-to-refresh and load-more are off and their callbacks below
        // do nothing.
        mSmoothListView.setRefreshEnable(false);
        mSmoothListView.setLoadMoreEnable(false);
        // The adapter shows names in this insertion order, so changing the order changes both what
        // the user sees and which name each position returns.
        typeNameList.add("试验汽车");
        typeNameList.add("教练汽车");
        typeNameList.add("临时入境汽车");
        typeNameList.add("其他");
        typeNameList.add("领馆汽车");
        typeNameList.add("临时行驶车");
        typeNameList.add("公安警车");
        typeNameList.add("境外汽车");
        typeNameList.add("外籍汽车");
        typeNameList.add("小型汽车");
        typeNameList.add("使馆汽车");
        typeNameList.add("新能源小型汽车");
        typeNameAdapter = new TypeNameAdapter(mContext, typeNameList);
        mSmoothListView.setAdapter(typeNameAdapter);

        initListener();
    }

    private void initListener() {
        mSmoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The click position is shifted down by one before indexing the adapter, so
                // position 1 returns the first name, 试验汽车.
                String number = typeNameAdapter.getItem(position - 1);
                Intent intent=new Intent();

                // The caller reads the chosen name from the "REQ_NUMBER" extra of the result
                // intent.
                intent.putExtra("REQ_NUMBER",number);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    /**
     * Left empty because refresh is disabled in init.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        // ll_back is the only id bound here, so this check matches every click that reaches this
        // method.
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }
}
