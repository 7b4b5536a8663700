/*
 * Recharge screen: the user types an amount or picks a preset from a grid, then starts a recharge
 * with the WX or ZFB pay type through RechargePresenter. init creates the presenter and registers
 * for one broadcast action, builds the grid and the input filter, and wires the listeners. Only
 * then does it request the rule list. The IRechargeView callbacks setRules and setMoneys fill the
 * activity banner and the preset grid. The grid highlight and the text field are kept consistent:
 * picking a preset writes its amount, and any edit clears the highlight. ZFB success arrives
 * through zfbPaySuccess and WX success through the broadcast.
 */
package com.galremex.czTrip.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.mine.RechargeAdapter;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.model.M_Money;
import com.galremex.czTrip.model.M_Rule;
import com.galremex.czTrip.mvp.presenter.RechargePresenter;
import com.galremex.czTrip.mvp.view.IRechargeView;
import com.galremex.czTrip.util.EditFilter;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.FixedGridView;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseActivity implements IRechargeView {
    private static final String TAG = MyWalletActivity.class.getSimpleName();
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.gv)
    FixedGridView gv;
    @BindView(R.id.ll_rule)
    LinearLayout llRule;
    @BindView(R.id.tv_rule)
    TextView tvRule;

    private Context mContext;
    private Activity mActivity;

    private RechargePresenter rechargePresenter;

    private RechargeAdapter mAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_recharge);
    }

    @Override
    public void init() {
        // initData must run first because it sets mContext, which initView passes to the adapter.
        initData();
        initView();
        initListener();

        // The request is sent only after mAdapter exists, because the setMoneys callback writes
        // into it.
        rechargePresenter.common_rule_list();
    }

    private void initData() {
        mContext = this;
        mActivity = this;
        //初始化presenter
        rechargePresenter = new RechargePresenter(this, mActivity);
        // This is the only action handleReceiver reacts to; it reports a WX recharge success.
        registerReceiver(new String[]{"BROADCAST_WX_PAY_SUCCESS"});
    }

    private void initView() {
        lhTvTitle.setText("充值中心");
        //设置网格布局
        mAdapter = new RechargeAdapter(mContext, new ArrayList<>());
        // The grid starts with an empty list and is filled later by setMoneys.
        gv.setAdapter(mAdapter);

        //充值最大10万
        EditFilter.CashFilter(etMoney, 100000.0);
    }

    private void initListener() {
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                etMoney.setText(mAdapter.getItem(position).getMoney());
                // Moves the cursor to the end of the preset amount that was just written.
                etMoney.setSelection(mAdapter.getItem(position).getMoney().length());

                // This must come after setText. The text watcher below clears the selection on
                // every change, including the programmatic one above, so the reverse order would
                // leave nothing highlighted.
                mAdapter.setSelected(position);
            }
        });

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the amount drops the preset highlight, so a typed value never shows
                // a preset as chosen.
                mAdapter.setSelected(-1);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.ll_back, R.id.rl_wx, R.id.rl_zfb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.rl_wx:
                rechargeAdd(PayType.WX);
                break;
            case R.id.rl_zfb:
                rechargeAdd(PayType.ZFB);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every back exit, whether or not a recharge was made.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    private void rechargeAdd(PayType payType) {
        // Only blank text is rejected here; any other text is passed to the presenter as typed.
        if (StringUtils.isBlank(etMoney.getText().toString())) {
            ToastUtil.showMessage("请输入正确的金额或者选择金额");
            return;
        }

        rechargePresenter.user_recharge_add(etMoney.getText().toString(), payType);
    }

    //支付宝支付成功
    @Override
    public void zfbPaySuccess() {
        ToastUtil.showMessage("支付宝充值成功");
    }

    /**
     * 接收广播
     */
    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // A null intent or an empty action is ignored.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        Log.d(getClass().getName(), "[onReceive] action:" + intent.getAction());
        //微信支付成功
        if ("BROADCAST_WX_PAY_SUCCESS".equals(intent.getAction())) {
            ToastUtil.showMessage("微信充值成功");
        }
    }

    @Override
    public void hideProgressDialog() {
        dismissPd();
    }

    @Override
    public void showProgressDialog() {
        showPd();
    }

    @Override
    public void setRules(List<M_Rule> rules) {
        // With no rules, the banner row is hidden entirely.
        if(rules == null || rules.isEmpty()){
            llRule.setVisibility(View.GONE);
        }else{
            // Rules are joined after the prefix, with "；" between entries and "。" after the last.
            // For example, rules "A" and "B" give "活动：A；B。".
            String str = "活动：";
            for (int i=0; i<rules.size(); i++) {
                str += rules.get(i).getRuleContent();
                if(i == rules.size()-1){
                    str += "。";
                }else{
                    str += "；";
                }
            }
            llRule.setVisibility(View.VISIBLE);
            tvRule.setText(str);
        }
    }

    @Override
    public void setMoneys(List<M_Money> moneys, List<M_Rule> rules) {
        // A null list leaves the grid as it was; the rules go to the adapter together with the
        // amounts.
        if(moneys != null){
            mAdapter.setData(moneys, rules);
        }
    }

    /**
     * Selects the pay channel passed to user_recharge_add.
     */
    public enum PayType {
        WX,
        ZFB
    }
}
