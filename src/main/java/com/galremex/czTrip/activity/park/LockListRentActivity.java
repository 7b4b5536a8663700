/*
 * Shows the lease lock list for one lot, whose ID comes from the launching intent, together with
 * that lot's header details. init creates two presenters and the adapter, then net takes the
 * current position and asks for page one of the list and for the lot info. The presenter answers
 * through setLockList, setLotInfo and hideProgressDialog. Pull-to-refresh restarts at page one,
 * while load-more asks for page + 1, and page only advances when that reply arrives. Tapping a row
 * opens RentLockActivity for that lock, and a rent-success broadcast closes this screen.
 */
package com.galremex.czTrip.activity.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.park.LockListRentAdapter;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.M_Lot;
import com.galremex.czTrip.mvp.presenter.LockListPresenter;
import com.galremex.czTrip.mvp.presenter.ShoufeiPresenter;
import com.galremex.czTrip.mvp.view.ILockListView;
import com.galremex.czTrip.mvp.view.IShoufeiView;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;

public class LockListRentActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener, ILockListView, IShoufeiView {

    /**
     * Extra key under which the caller passes the lot ID; init reads it once into lotID.
     */
    public static final String INTENT_LOT_ID = "INTENT_LOT_ID";

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_pertain_type)
    RoundTextView tvPertainType;
    @BindView(R.id.tv_rent)
    RoundTextView tvRent;
    @BindView(R.id.smoothListView)
    SmoothListView smoothListView;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_lot_name)
    TextView tvLotName;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    private Context mContext;
    private LockListPresenter lockListPresenter;
    private LockListRentAdapter mAdapter;

    private String lotID;
    /**
     * Last page number already shown: 1 after a refresh, and raised by setLockList for each
     * load-more reply.
     */
    private int page = 1;
    /**
     * A "longitude,latitude" string built in net and reused by onRefresh and onLoadMore, so both
     * depend on net having run with a successful location.
     */
    private String center;
    private ShoufeiPresenter shoufeiPresenter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_lock_list_rent);
    }

    @Override
    public void init() {
        mContext = this;
        lotID = getIntent().getStringExtra(INTENT_LOT_ID);
        lockListPresenter = new LockListPresenter(LockListRentActivity.this);
        shoufeiPresenter = new ShoufeiPresenter(LockListRentActivity.this);
        mAdapter = new LockListRentAdapter(mContext, new ArrayList<M_Lock>());

        // Subscribes to the rent-success action so handleReceiver can close this list once a lock
        // has been rented from the detail screen.
        registerReceiver(new String[]{"BROCAST_RENT_SUCCESS"});

        // Views and listeners are set up before net, so the adapter is already attached when the
        // first page arrives.
        initView();
        initListener();

        net();
    }

    private void initView() {
        lhTvTitle.setText("包月车位");
        smoothListView.setAdapter(mAdapter);

        llRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.shoufei);

    }

    private void initListener() {
        smoothListView.setRefreshEnable(true);
        // Load-more starts off; setLockList turns it on only while page < maxpage.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
        smoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(mContext, RentLockActivity.class);
                // Shifts the position down by one before reading the adapter, so list position 1
                // is adapter item 0; that item's lock ID is what RentLockActivity receives.
                intent.putExtra("INTENT_LOCK_ID", mAdapter.getItem(position - 1).getLockID());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // Ignores null intents and empty actions; only the rent-success action is acted on.
        if (intent!=null && !TextUtils.isEmpty(intent.getAction())) {
            Log.d(getClass().getName(), "[onReceive] action:" + intent.getAction());
            switch (intent.getAction()) {
                case "BROCAST_RENT_SUCCESS":
                    finish();
                    break;
            }
        }
    }

    private void net() {
        // If no position is available, only a message is shown: no request is made and center
        // keeps its previous value.
        boolean locationResult = getMyPosLatLon();

        if (!locationResult) {
            ToastUtil.showMessage("定位失败");
        } else {
            // Longitude comes first, e.g. lon 120.1 and lat 30.2 give "120.1,30.2".
            center = getMyLon() + "," + getMyLat();
            showPd();
            page = 1;
            // Both requests go out together; the progress dialog shown above is closed by
            // hideProgressDialog.
            lockListPresenter.common_lock_list_lease(center, lotID, page, false);
            lockListPresenter.common_lot_info(center, lotID);
        }
    }


    @OnClick({R.id.ll_back, R.id.ll_lot, R.id.ll_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_lot:
                Intent intent = new Intent(mContext, LotDetailActivity.class);
                intent.putExtra("INTENT_LOT_ID", lotID);
                startActivity(intent);
                break;
            case R.id.ll_right:
                //收费标准
                shoufeiPresenter.common_lot_role_info(lotID);

                break;
        }
    }

    @Override
    public void hideProgressDialog() {
        // Closes the dialog and stops both list animations, so this also ends any pull-to-refresh
        // or load-more in progress.
        dismissPd();
        smoothListView.stopLoadMore();
        smoothListView.stopRefresh();
    }

    @Override
    public void showProgressDialog() {
        showPd();
    }

    @Override
    public void setLockList(List<M_Lock> lockList, int maxpage, boolean isLoadMore) {
        // Advances page before the check below. Example: page is 1 and load-more asked for page 2;
        // the reply makes page 2, and with maxpage 3 load-more stays on, while with maxpage 2 it
        // turns off.
        if (isLoadMore) page++;
        // A null or empty reply, on refresh or on load-more alike, swaps the list for the no-data
        // view.
        if (lockList != null && lockList.size() != 0) {
            rlNoData.setVisibility(View.GONE);
            smoothListView.setVisibility(View.VISIBLE);
            smoothListView.setLoadMoreEnable(page < maxpage);
            // isLoadMore tells the adapter whether to append to the current rows or replace them.
            mAdapter.setData(lockList, isLoadMore);
        } else {
            rlNoData.setVisibility(View.VISIBLE);
            smoothListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLotInfo(M_Lot lotInfo) {
        tvLotName.setText(lotInfo.getName());
        tvPertainType.setText(lotInfo.getPertainType());

        // The rent label is hidden only when getIsLease is 0; any other value shows it.
        if (lotInfo.getIsLease() == 0) {
            tvRent.setVisibility(View.GONE);
        } else {
            tvRent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMyAppointment(M_Appointment appointment) {

    }

    @Override
    public void showShouFeiH5(String url) {

    }

    @Override
    public void showShouFeiMonthH5(String url) {
        Intent intent = new Intent(mContext, BaseWebViewActivity.class);
        intent.putExtra("INTENT_TITLE", "收费标准");
        intent.putExtra("INTENT_URL", url);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Resets to page one without showing the dialog; load-more stays as it was until the
        // reply's maxpage is known.
        page = 1;
        lockListPresenter.common_lock_list_lease(center, lotID, page, false);
    }

    /**
     * Asks for the next page; setLockList advances page when that page comes, before it decides
     * whether more remain.
     */
    @Override
    public void onLoadMore() {
        lockListPresenter.common_lock_list_lease(center, lotID, page + 1, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers to this activity's views.
        ButterKnife.bind(this);
    }
}
