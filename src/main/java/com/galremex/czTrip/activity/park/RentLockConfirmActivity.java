/*
 * Shows a monthly-rent order for review and submits it once a complete vehicle is chosen. init
 * reads the lock or lot, rent date, month count and price from the launching Intent, subscribes to
 * two plate broadcasts and loads the user's first plate. The plate can later be replaced by
 * picking one in SelectPlateNoActivity, or refreshed when a broadcast names it. The shared plate
 * field feeds both submit requests, and lockInfo decides which one runs: a lock lease when it is
 * present, a gate lease by lot otherwise. On success the order is announced by broadcast and
 * OrderDetailActivity opens with the returned pay ID.
 */
package com.galremex.czTrip.activity.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.mine.AddPlateActivity;
import com.galremex.czTrip.activity.mine.OrderDetailActivity;
import com.galremex.czTrip.activity.mine.SelectPlateNoActivity;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.M_Lot;
import com.galremex.czTrip.model.M_Plate;
import com.galremex.czTrip.model.apimodel.APIM_PlatenumberInfo;
import com.galremex.czTrip.model.apimodel.APIM_PlatenumberList;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;

public class RentLockConfirmActivity extends BaseActivity {

    /**
     * Intent extra keys the caller fills: INTENT_LOCK_INFO and INTENT_LOT_INFO carry Serializable
     * M_Lock and M_Lot objects, INTENT_RENT_MONEY a double, and the rest strings.
     */
    public static final String INTENT_LOCK_INFO = "INTENT_LOCK_INFO";
    public static final String INTENT_RENT_DATE = "INTENT_RENT_DATE";
    public static final String INTENT_RENT_MONTHS = "INTENT_RENT_MONTHS";
    public static final String INTENT_RENT_MONEY = "INTENT_RENT_MONEY";
    public static final String INTENT_LOT_INFO = "INTENT_LOT_INFO";
    public static final String INTENT_BEGIN_DATE = "INTENT_BEGIN_DATE";

    /**
     * Request code passed to startActivityForResult for plate selection and matched again in
     * onActivityResult.
     */
    private static final int REQ_CAR = 0x0110;

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_car_owner)
    TextView tvCarOwner;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_lot_name)
    TextView tvLotName;
    @BindView(R.id.tv_rent_date)
    TextView tvRentDate;
    @BindView(R.id.tv_rent_money)
    TextView tvRentMoney;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_car_tip)
    TextView tvCarTip;
    @BindView(R.id.ll_car_info)
    LinearLayout llCarInfo;
    @BindView(R.id.ll_lock_code)
    RelativeLayout llLockCode;
    /**
     * Displayed price; starts from the Intent extra and is overwritten with the server's amount
     * after a successful submit.
     */
    private double rentMoney;

    /**
     * A null lockInfo means renting by lot: the lock code row is hidden and user_gate_lease_add is
     * used instead of common_lock_lease_add.
     */
    private M_Lock lockInfo;
    private M_Lot lotInfo;
    private String months;
    private String beginDate;
    /**
     * Vehicle the order is submitted for; set by the list request, the info request or the
     * selection result, and null until one of them succeeds.
     */
    private M_Plate plate;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_rent_lock_confirm);
    }

    /**
     * Fills the fixed part of the page from the Intent and starts loading a plate.
     */
    @Override
    public void init() {
        lhTvTitle.setText("确认订单");
        lockInfo = (M_Lock) getIntent().getSerializableExtra(INTENT_LOCK_INFO);
        lotInfo = (M_Lot) getIntent().getSerializableExtra(INTENT_LOT_INFO);
        // With a lock, its lot name and code are shown; otherwise the lot's own name is shown and
        // the code row hidden, so one of the two extras has to be present.
        if(lockInfo!=null){
            tvLotName.setText(lockInfo.getLotName());
            tvCode.setText(lockInfo.getCode());
        } else {
            tvLotName.setText(lotInfo.getName());
            llLockCode.setVisibility(View.GONE);
        }
        tvRentDate.setText(getIntent().getStringExtra(INTENT_RENT_DATE));
        months = getIntent().getStringExtra(INTENT_RENT_MONTHS);
        beginDate = getIntent().getStringExtra(INTENT_BEGIN_DATE);
        // A missing money extra defaults to 0, which is still formatted through
        // Convert.getMoneyString.
        rentMoney = getIntent().getDoubleExtra(INTENT_RENT_MONEY, 0);
        tvRentMoney.setText("￥"+ Convert.getMoneyString(rentMoney));

        // Subscribes to the plate-updated and car-deleted actions, both handled in handleReceiver.
        registerReceiver(new String[]{"BROADCAST_UPDATE_PLATENUMBER_LIST", "BROADCAST_DEL_CAR_SUCCESS"});

        // Loads the user's first plate so the page opens with a vehicle already selected.
        user_platenumber_list();
    }

    /**
     * Submits a lease on the lock in lockInfo for the chosen number of months; expects plate to be
     * set, since every plate field is read.
     */
    private void common_lock_lease_add() {
        showPd();
        StringRequest request = new StringRequest(Urls.COMMON_LOCK_LEASE_ADD, RequestMethod.POST);
        // The plate's full details are sent, not only its ID, alongside the lock and month count.
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("lockID", lockInfo.getLockID());
        request.add("months", months);
        request.add("platenumberID", plate.getPlatenumberID());
        request.add("platenumber", plate.getPlatenumber());
        request.add("name", plate.getName());
        request.add("telephone", plate.getTelephone());
        request.add("typeName", plate.getTypeName());
        request.add("number", plate.getNumber());
        request.add("pictures", plate.getPictures());

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                // Status 1 is success; any other value shows the server's info text and leaves the
                // page open for another try.
                if (result.getStatus() == 1) {
                    tvRentMoney.setText("￥"+ Convert.getMoneyString(result.getMoney()));
                    rentMoney = result.getMoney();
                    // Tells other screens a rental was created before this page closes.
                    sendBroadcast(new Intent("BROCAST_RENT_SUCCESS"));

                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("INTENT_PAY_ID", result.getPayID());
                    startActivity(intent);
                    // Finishing removes the confirm page, so going back from the order detail does
                    // not return to an order already submitted.
                    finish();
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
                // The progress dialog is dismissed on both branches.
                dismissPd();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // A transport failure only shows the generic network message; no field changes.
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * Same flow as common_lock_lease_add, but leases by lot and also sends the begin date, with
     * the month count under the name monthNum.
     */
    private void user_gate_lease_add() {
        showPd();
        StringRequest request = new StringRequest(Urls.User_gate_lease_add, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("lotID", lotInfo.getLotID());
        request.add("beginDate", beginDate);
        request.add("monthNum", months);
        request.add("platenumberID", plate.getPlatenumberID());
        request.add("platenumber", plate.getPlatenumber());
        request.add("name", plate.getName());
        request.add("telephone", plate.getTelephone());
        request.add("typeName", plate.getTypeName());
        request.add("number", plate.getNumber());
        request.add("pictures", plate.getPictures());

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    tvRentMoney.setText("￥"+ Convert.getMoneyString(result.getMoney()));
                    rentMoney = result.getMoney();
                    sendBroadcast(new Intent("BROCAST_RENT_SUCCESS"));

                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("INTENT_PAY_ID", result.getPayID());
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
                dismissPd();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * Requests page 1 with 1 row of the user's plates, so only the first listed plate is fetched.
     */
    private void user_platenumber_list(){
        // 显示加载动画
        showPd(); // 自定义的显示进度条对话框的方法

        StringRequest jsonRequest = new StringRequest(Urls.USER_PLATENUMBER_LIST, RequestMethod.POST);
        jsonRequest.add("userID", ParkHelper.userManager().getUserID());
        jsonRequest.add("page", 1);
        jsonRequest.add("rows", 1);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_PlatenumberList result = JsonUtil.jsonToObject(response.get(),APIM_PlatenumberList.class);

                if (result.getStatus() == 1) {
                    // A null or empty list shows the add-vehicle tip instead of the car row; that
                    // tip's visibility is what onViewClicked checks before submitting.
                    if(result.getPlatenumberList()!=null&&!result.getPlatenumberList().isEmpty()){
                        tvCarTip.setVisibility(View.GONE);
                        llCarInfo.setVisibility(View.VISIBLE);

                        plate = result.getPlatenumberList().get(0);
                        tvCarNum.setText(plate.getPlatenumber());
                        tvCarOwner.setText(plate.getName());
                        tvPhone.setText(plate.getTelephone());
                    }  else {
                        // plate is left as it was here; only the visible tip keeps onViewClicked
                        // from submitting.
                        tvCarTip.setVisibility(View.VISIBLE);
                        llCarInfo.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
                dismissPd();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }

        };
        CallServer.getInstance().request(0, jsonRequest, listener);
    }

    /**
     * Reloads one plate by ID and replaces plate with the server's copy, showing its new number,
     * owner and phone.
     */
    private void user_platenumber_info(String platenoID) {
        showPd();
        StringRequest request = new StringRequest(Urls.User_platenumber_info, RequestMethod.POST);
        request.add("platenumberID", platenoID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_PlatenumberInfo result = JsonUtil.jsonToObject(response.get(), APIM_PlatenumberInfo.class);
                if (result.getStatus() == 1) {
                    tvCarTip.setVisibility(View.GONE);
                    llCarInfo.setVisibility(View.VISIBLE);

                    plate = result.getPlatenumberInfo();
                    tvCarNum.setText(plate.getPlatenumber());
                    tvCarOwner.setText(plate.getName());
                    tvPhone.setText(plate.getTelephone());
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
                dismissPd();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * Handles the back, choose-car and OK clicks bound to this activity.
     */
    @OnClick({R.id.ll_back, R.id.ll_choose_car, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_choose_car:
                Intent intent1 = new Intent(mContext, SelectPlateNoActivity.class);
                // The chosen plate comes back as the "plate" extra in onActivityResult, matched by
                // REQ_CAR.
                intent1.putExtra("INTENT_SELECT", true);
                startActivityForResult(intent1, REQ_CAR);
                break;
            case R.id.tv_ok:
                // A visible tip means no vehicle is loaded, so submit stops with a prompt.
                if (tvCarTip.getVisibility() == View.VISIBLE) {
                    ToastUtil.showMessage("请添加订租包月的车辆信息");
                    return;
                }
                // Name, telephone, type name, plate number, number and pictures must all be
                // non-blank; otherwise a dialog offers to open AddPlateActivity for this plate and
                // nothing is submitted.
                if(StringUtils.isBlank(plate.getName())||StringUtils.isBlank(plate.getTelephone())||
                        StringUtils.isBlank(plate.getTypeName())||
                        StringUtils.isBlank(plate.getPlatenumber())||StringUtils.isBlank(plate.getNumber())||
                        StringUtils.isBlank(plate.getPictures())){
                    CommonDialog.showYesOrNoTitleDialog(mContext, "发现所选车辆信息未填写完整", "请您完整填写所选车辆的全部信息，包括发动机编号、及上传真实的行驶证照片等。谢谢！",
                            "暂不完善", "立即去完善", new CommonDialog.OnYesCallback() {
                        @Override
                        public void onYesClick() {
                            // The plate's current values go in as extras so the editor opens
                            // prefilled; a later BROADCAST_UPDATE_PLATENUMBER_LIST naming this ID
                            // makes handleReceiver reload it.
                            Intent intent = new Intent(mContext, AddPlateActivity.class);
                            intent.putExtra("platenoID", plate.getPlatenumberID());
                            intent.putExtra("plateno", plate.getPlatenumber());
                            intent.putExtra("carowner", plate.getName());
                            intent.putExtra("phone", plate.getTelephone());
                            intent.putExtra("typeName", plate.getTypeName());
                            intent.putExtra("number", plate.getNumber());
                            intent.putExtra("pictures", plate.getPictures());
                            intent.putExtra("isdefault", plate.getIsDefault());
                            startActivity(intent);
                        }
                    },null);
                    return;
                }
                // A lock takes precedence over a lot; with neither, nothing is sent.
                if(lockInfo!=null){
                    common_lock_lease_add();
                } else if(lotInfo!=null) {
                    user_gate_lease_add();
                }
                break;
        }
    }

    /**
     * Acts only when the broadcast's platenoID equals the selected plate's ID; broadcasts about
     * other plates, or arriving while no plate is set, are ignored.
     */
    @Override
    protected void handleReceiver(Context context, Intent intent) {
        if (intent == null || StringUtils.isBlank(intent.getAction())) {
            return;
        }

        // 更新车牌号成功后刷新页面数据
        if ("BROADCAST_UPDATE_PLATENUMBER_LIST".equals(intent.getAction())) {
            String platenoID = intent.getStringExtra("platenoID");
            if (!StringUtils.isBlank(platenoID) && plate != null) {
                if (platenoID.equals(plate.getPlatenumberID())) {
                    // Edited plate: refetch just that plate to show its new details.
                    user_platenumber_info(platenoID);
                }
            }
        }
        if ("BROADCAST_DEL_CAR_SUCCESS".equals(intent.getAction())) {
            String platenoID = intent.getStringExtra("platenoID");
            if (!StringUtils.isBlank(platenoID) && plate != null) {
                if (platenoID.equals(plate.getPlatenumberID())) {
                    // Deleted plate: reload the list so the page falls back to the first remaining
                    // plate or to the add-vehicle tip.
                    user_platenumber_list();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQ_CAR is handled; a cancelled selection keeps the current plate.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CAR:
                    tvCarTip.setVisibility(View.GONE);
                    llCarInfo.setVisibility(View.VISIBLE);

                    // The returned object replaces plate directly, without a server round trip.
                    plate = (M_Plate) data.getSerializableExtra("plate");
                    tvCarNum.setText(plate.getPlatenumber());
                    tvCarOwner.setText(plate.getName());
                    tvPhone.setText(plate.getTelephone());
                    break;
            }
        }
    }

    /**
     * Binds the annotated views and click handlers to this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
