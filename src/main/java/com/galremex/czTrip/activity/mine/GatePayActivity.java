/*
 * Lets the user pick or type a licence plate and then finds a gate parking record or an unpaid
 * order for that plate. init builds the two list adapters, the plate keyboard and the listeners,
 * then loads the user's saved plates and their plate history from the server. Tapping a saved
 * plate, tapping a history suggestion or pressing next all lead to user_gate_record_claim. If that
 * returns a gate record id, CountTimeGateActivity opens for a result; otherwise
 * user_gate_record_unpay looks up an unpaid payment and opens OrderDetailActivity.
 * historyPlateList is filled by the history request and filtered by showHistoryList on every key
 * press, and a pay-success broadcast or an OK result from the timer screen closes the activity.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundLinearLayout;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.park.CountTimeGateActivity;
import com.galremex.czTrip.adapter.mine.HistoryCarAdapter;
import com.galremex.czTrip.adapter.mine.MyCarAdapter;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Plate;
import com.galremex.czTrip.model.apimodel.APIM_PlatenumberList;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;
import com.galremex.czTrip.view.XKeyboardView;
import com.galremex.czTrip.view.gridpasswordview.GridPasswordView;
import com.galremex.library.view.FixedListView;

import java.util.ArrayList;
import java.util.List;

public class GatePayActivity extends BaseActivity {

    /**
     * Request code for CountTimeGateActivity, 17 * 16 = 272; onActivityResult matches on it to
     * know the timer screen finished.
     */
    private static final int REQ_STOP_COUNT = 17 * 16;

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.lv_car)
    FixedListView lvCar;
    @BindView(R.id.lv_history_car)
    FixedListView lvHistoryCar;
    @BindView(R.id.ll_history)
    RoundLinearLayout llHistory;
    @BindView(R.id.gpvPlateNumber)
    GridPasswordView gpvPlateNumber;
    @BindView(R.id.view_keyboard)
    XKeyboardView viewKeyboard;

    /**
     * Full plate history from the last successful history request, replaced as a whole each time;
     * showHistoryList guards against it being null or empty.
     */
    private List<M_Plate> historyPlateList = new ArrayList<>();
    private MyCarAdapter myCarAdapter;
    private HistoryCarAdapter historyCarAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_intelligent_pay);
    }

    @Override
    public void init() {
        // initData must run before initListener, because initListener registers a listener on
        // myCarAdapter, which initData creates. Both requests start last, since their callbacks
        // call setData on the adapters.
        initData();
        initView();
        initListener();
        user_platenumber_list();
        user_gate_car_history_list();
    }

    private void initData() {
        // Adapters start with empty lists so the lists can render before the server answers; the
        // request callbacks later swap in data through setData.
        myCarAdapter = new MyCarAdapter(mContext, new ArrayList<>());
        lvCar.setAdapter(myCarAdapter);

        historyCarAdapter =  new HistoryCarAdapter(mContext, new ArrayList<>());
        lvHistoryCar.setAdapter(historyCarAdapter);

        // The action names registered here are the same two that handleReceiver tests for.
        registerReceiver(new String[]{"BROADCAST_UPDATE_PLATENUMBER_LIST", "BROADCAST_PAY_SUCCESS"});
    }

    private void initView() {
        lhTvTitle.setText("道闸临停缴费");
        // Starts on the provice layout, the same one beforeInput picks for the first cell, index
        // 0.
        viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.provice));
    }

    private void initListener() {
        lvHistoryCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A tapped suggestion fills the grid with the whole plate and claims it at once,
                // without the blank and length checks that the next button applies.
                String plateNo = historyCarAdapter.getItem(position).getCarNumber();
                gpvPlateNumber.setPassword(plateNo);
                user_gate_record_claim(plateNo);
            }
        });
        myCarAdapter.setOnItemClickListener(new MyCarAdapter.OnItemClickListener() {
            @Override
            public void del(M_Plate m) {
                // The plate is deleted only after the confirm button; the null argument means
                // cancel does nothing beyond closing the dialog.
                CommonDialog.showYesOrNoTitleDialog(mContext, "提示", "删除后您将无法对该车牌使用自动缴费，是否确认删除？",
                        "取消", "确认", new CommonDialog.OnYesCallback() {
                            @Override
                            public void onYesClick() {
                                user_platenumber_del(m.getPlatenumberID());
                            }
                        }, null);
            }

            @Override
            public void itemClick(M_Plate m) {
                user_gate_record_claim(m.getPlatenumber());
            }
        });

        viewKeyboard.setIOnKeyboardListener(new XKeyboardView.IOnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String text) {
                // Each key press re-filters the history, so the suggestions follow the prefix
                // typed so far.
                gpvPlateNumber.appendPassword(text);
                showHistoryList();
            }

            @Override
            public void onDeleteKeyEvent() {
                gpvPlateNumber.deletePassword();
                showHistoryList();
            }
        });

        gpvPlateNumber.togglePasswordVisibility();
        gpvPlateNumber.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {

            }

            @Override
            public boolean beforeInput(int index) {
                //根据不同的输入框改变输入模式
                showHistoryList();
                // Picks the keyboard by cell index: 0 gets provice, 1 to 5 and 7 get
                // qwerty_without_chinese, and 6 gets qwerty. Any other index hides the keyboard
                // and returns false, while indexes 0 to 7 return true. For example, the seventh
                // cell, index 6, gets the full qwerty layout.
                if (index == 0) {
                    viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.provice));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                } else if ((index >= 1 && index < 6) || index == 7) {
                    viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.qwerty_without_chinese));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                } else if (index == 6) {
                    viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.qwerty));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                } else {
                    viewKeyboard.setVisibility(View.GONE);
                    return false;
                }
            }
        });
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // A broadcast with no intent or a blank action is ignored.
        if(intent == null || StringUtils.isBlank(intent.getAction())) {
            return;
        }

        // A plate-list broadcast reloads the saved plates, which may show the auto-pay prompt
        // again; a pay-success broadcast closes this screen.
        if("BROADCAST_UPDATE_PLATENUMBER_LIST".equals(intent.getAction())) {
            user_platenumber_list();
        } else if("BROADCAST_PAY_SUCCESS".equals(intent.getAction())) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the screen started with REQ_STOP_COUNT closes this activity; a
        // cancelled result leaves the user here to try another plate.
        if(resultCode == RESULT_OK && requestCode == REQ_STOP_COUNT) {
            finish();
        }
    }

    @OnClick({R.id.ll_back, R.id.ll_root, R.id.ll_content, R.id.tv_add_car, R.id.rtv_next, R.id.tv_good, R.id.ll_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Tapping the background hides the custom keyboard.
            case R.id.ll_root:
            case R.id.ll_content:
                viewKeyboard.setVisibility(View.GONE);
                break;
            case R.id.tv_add_car:
                // The five-plate limit uses the adapter's current count, which comes from the last
                // saved-plate load. With five plates loaded, a toast is shown and AddPlateActivity
                // is not opened.
                if(myCarAdapter.getData().size() == 5) {
                    ToastUtil.showMessage("最多添加五条车辆信息");
                    break;
                }
                Intent intent = new Intent(mContext, AddPlateActivity.class);
                startActivity(intent);
                break;
            case R.id.rtv_next:
                // Spaces are removed before the checks, so only real characters count: seven typed
                // characters pass and six are rejected.
                String plateNo = gpvPlateNumber.getPassWord().replace(" ", "");
                if(StringUtils.isBlank(plateNo)) {
                    ToastUtil.showMessage("请输入车牌号");
                    return;
                }
                if(plateNo.length() < 7) {
                    ToastUtil.showMessage("车牌号不小于7位");
                    return;
                }
                user_gate_record_claim(plateNo);
                break;
            case R.id.tv_good:
                CommonDialog.showAddCarGoodDialog(mContext);
                break;
            case R.id.ll_close:
                llHistory.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 获取历史车牌列表
     */
    private void user_gate_car_history_list() {
        // Only the user's ID is posted; the reply is parsed into the same list model that the
        // saved-plate request uses, and its car list is read here.
        StringRequest request = new StringRequest(Urls.User_gate_car_history_list, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>(){

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_PlatenumberList result = JsonUtil.jsonToObject(response.get(), APIM_PlatenumberList.class);
                // An unparseable reply is dropped silently, and the history stays as it was.
                if(result == null) {
                    return;
                }
                if(result.getStatus() == 1) {
                    // The list is refreshed at once, so suggestions appear if the user already
                    // typed something before the reply came back.
                    historyPlateList = result.getCarList();
                    showHistoryList();
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    private void showHistoryList() {
        String plateNo = gpvPlateNumber.getPassWord().replace(" ", "");
        // No suggestions are shown while nothing is typed or there is no history.
        if(historyPlateList == null || historyPlateList.isEmpty() || StringUtils.isBlank(plateNo)) {
            llHistory.setVisibility(View.GONE);
            return;
        }

        List<M_Plate> plateList = new ArrayList<>();
        // Keeps entries whose car number starts with the typed prefix, at most five. For example,
        // with "A1" typed and history A12, B1, A19, it shows A12 and A19. The size check runs only
        // for matching entries, so the loop stops at the sixth match.
        for(M_Plate m : historyPlateList) {
            if(!m.getCarNumber().startsWith(plateNo)) {
                continue;
            }
            if(plateList.size() >= 5) {
                break;
            }
            plateList.add(m);
        }
        if(plateList.isEmpty()) {
            llHistory.setVisibility(View.GONE);
            return;
        }
        // The panel is made visible before its adapter gets the filtered list; the list is rebuilt
        // on each call.
        llHistory.setVisibility(View.VISIBLE);
        historyCarAdapter.setData(plateList);
    }



    /**
     * 车牌号列表
     */
    private void user_platenumber_list() {
        StringRequest request = new StringRequest(Urls.USER_PLATENUMBER_LIST, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        // Only the first page of up to 20 plates is asked for.
        request.add("page", 1);
        request.add("rows", 20);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
                // The progress dialog is shown when the request starts and closed in onFinish,
                // whether the request succeeds or fails.
                showPd();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // Any exception here is swallowed, including a null parse result reaching
                // getStatus. In that case no toast appears and the adapter keeps its old data.
                try {
                    APIM_PlatenumberList result = JsonUtil.jsonToObject(response.get(), APIM_PlatenumberList.class);
                    if (result.getStatus() == 1) {
                        // setData runs before the empty check, so an empty server list clears the
                        // adapter. This also resets the count that the five-plate limit reads.
                        myCarAdapter.setData(result.getPlatenumberList());

                        if(result.getPlatenumberList() == null || result.getPlatenumberList().isEmpty()) {
                            return;
                        }
                        // The auto-pay prompt appears only when the user has at least one saved
                        // plate and IsOnDefaultPay is 0. It can reappear after every successful
                        // reload, including after a delete or a broadcast.
                        if (ParkHelper.userManager().getUserinfo().getIsOnDefaultPay() == 0) {
                            CommonDialog.showYesOrNoTitleDialog(mContext, "发现您未开通余额自动缴费！",
                                    "开通后，在示例停车旗下所有停车场，您都会畅行无阻。", "暂不开通",
                                    "立即开通", new CommonDialog.OnYesCallback() {
                                        @Override
                                        public void onYesClick() {
                                            Intent intent = new Intent(mContext, PaySetActivity.class);
                                            startActivity(intent);
                                        }
                                    }, null);
                        }
                    } else {
                        ToastUtil.showMessage(result.getInfo());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 删除车牌号
     *
     */
    private void user_platenumber_del(String platenumberID) {
        // The progress dialog is opened here rather than in the empty onStart, and it is closed in
        // onFinish.
        showPd();
        StringRequest request = new StringRequest(Urls.USER_PLATENUMBER_DEL, RequestMethod.POST);
        // The user ID comes from getUserinfo() here, while the other requests read getUserID() on
        // the user manager directly.
        request.add("userID", ParkHelper.userManager().getUserinfo().getUserID());
        request.add("platenumberID", platenumberID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result == null) {
                    return;
                }
                if (result.getStatus() == 1) {
                    ToastUtil.showMessage("删除成功");
                    // After a delete, the whole list is reloaded from the server instead of
                    // removing the row locally.
                    user_platenumber_list();
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 认领车辆
     */
    private void user_gate_record_claim(final String plateNo) {
        // Only the plate number is posted. The progress dialog is closed in both onSucceed and
        // onFailed, before any chained request opens its own dialog.
        showPd();
        StringRequest request = new StringRequest(Urls.User_gate_record_claim, RequestMethod.POST);
        request.add("carNumber", plateNo);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                dismissPd();
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if(result == null) {
                    return;
                }
                if(result.getStatus() == 1) {
                    // A success with no gate record id means there is no gate record to claim, so
                    // the same plate goes on to the unpaid-order lookup.
                    if(StringUtils.isBlank(result.getGateRecordID())) {
                        user_gate_record_unpay(plateNo);
                        return;
                    }

                    Intent intent = new Intent(mContext, CountTimeGateActivity.class);
                    intent.putExtra("INTENT_GATE_RECORD_ID", result.getGateRecordID());
                    // Started for a result, so an OK result under REQ_STOP_COUNT can close this
                    // screen.
                    startActivityForResult(intent, REQ_STOP_COUNT);
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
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
     * 获取当前未支付的订单
     */
    private void user_gate_record_unpay(String plateNo) {
        showPd();
        StringRequest request = new StringRequest(Urls.User_gate_record_unpay, RequestMethod.POST);
        request.add("carNumber", plateNo);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                dismissPd();
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if(result == null) {
                    return;
                }
                if(result.getStatus() == 1) {
                    // A success with a blank payID means there is no unpaid order, so the user is
                    // told the car has not entered.
                    if(StringUtils.isBlank(result.getPayID())) {
                        ToastUtil.showMessage("此牌号车辆未进场");
                        return;
                    }
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("INTENT_PAY_ID", result.getPayID());
                    // INTENT_DAIFU is true when the order's userID differs from the logged-in
                    // user's ID.
                    intent.putExtra("INTENT_DAIFU", !result.getUserID().equals(ParkHelper.userManager().getUserID()));
                    startActivity(intent);
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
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
}
