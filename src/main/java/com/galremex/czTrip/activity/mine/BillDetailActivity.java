/*
 * Shows the details of one payment. init reads a pay ID and a flag from the launching intent and
 * asks ConsumeDetailPresenter for the payment. setPayInfo stores the result, and initView fills
 * the amount, time, order number and payment method, then picks a second presenter request for the
 * related order based on the payment's type. Each set...Info callback clears llOrderContainer and
 * adds one detail view for that order. The progress callbacks map to showPd and dismissPd, and
 * leaving through back returns RESULT_OK.
 */
package com.galremex.czTrip.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.model.M_Coupon;
import com.galremex.czTrip.model.M_GateLotPlate;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.M_Pay;
import com.galremex.czTrip.model.M_Record;
import com.galremex.czTrip.mvp.presenter.ConsumeDetailPresenter;
import com.galremex.czTrip.mvp.view.IConsumeDetailView;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.view.OrderDetailType0View;
import com.galremex.czTrip.view.OrderDetailType1View;
import com.galremex.czTrip.view.OrderDetailType2View;
import com.galremex.czTrip.view.OrderDetailType34View;
import com.galremex.czTrip.view.OrderDetailType5View;
import com.galremex.czTrip.view.OrderDetailType7View;
import com.galremex.czTrip.view.OrderDetailType8View;

import java.util.List;

/**
 * 类名：BillDetailActivity
 * 类说明：Bill详情
 */
public class BillDetailActivity extends BaseActivity implements IConsumeDetailView{
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_deal_time)
    TextView tvDealTime;
    @BindView(R.id.tv_text_no)
    TextView tvTextNo;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_daifu)
    TextView tvDaifu;
    @BindView(R.id.tv_sqr)
    TextView tvSqr;
    @BindView(R.id.rl_sqr)
    RelativeLayout rlSqr;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_dj)
    TextView tvDj;
    @BindView(R.id.rl_dj)
    RelativeLayout rlDj;
    @BindView(R.id.tv_coupon_money)
    TextView tvCouponMoney;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.ll_pay_detail)
    LinearLayout llPayDetail;
    @BindView(R.id.ll_order_container)
    LinearLayout llOrderContainer;

    /**
     * Intent extra keys the caller must use: a boolean choosing the daifu layout, read as false
     * when absent, and the String pay ID.
     */
    public static final String INTENT_DAIFU = "INTENT_DAIFU";
    public static final String INTENT_PAY_ID = "INTENT_PAY_ID";

    private String payID;
    private String recordID;
    private boolean daifu;
    /**
     * Last payment delivered by setPayInfo. setShareAppointInfo reads its type, so that callback
     * needs this set first.
     */
    private M_Pay m_pay;

    private ConsumeDetailPresenter consumeDetailPresenter;

    private Context mContext;
    private Activity mActivity;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_bill_detail);
    }

    @Override
    public void init() {
        initData();
        initListener();
    }

    private void initData(){
        mContext = this;
        mActivity = this;
        payID = getIntent().getStringExtra(INTENT_PAY_ID);
        daifu = getIntent().getBooleanExtra(INTENT_DAIFU, false);
        lhTvTitle.setText("账单详情");

        consumeDetailPresenter = new ConsumeDetailPresenter(this);

        // A blank or missing pay ID sends no request, leaving only the title on screen.
        if(!StringUtils.isBlank(payID)){
            consumeDetailPresenter.user_pay_info_1(payID);
        }

    }

    /**
     * In daifu mode the pay breakdown is hidden and the requester row is shown instead. Otherwise
     * the deposit, coupon and paid rows are filled. In both modes the payment method gets the
     * automatic-payment suffix whenever isDefaultPay is not 0.
     */
    private void initView(M_Pay pay){
        if(daifu){
            llPayDetail.setVisibility(View.GONE);
            tvDaifu.setVisibility(View.VISIBLE);
            rlSqr.setVisibility(View.VISIBLE);
            // The login name always goes through Convert.getStarPhone. The real name is appended
            // in parentheses only when it is not blank.
            if(StringUtils.isBlank(pay.getUserRealName())){
                tvSqr.setText(Convert.getStarPhone(pay.getUserLoginName()));
            }else{
                tvSqr.setText(Convert.getStarPhone(pay.getUserLoginName()) + "(" + pay.getUserRealName() + ")");
            }

        }else{
            //有押金
            if(pay.getDepositMoney() > 0){
                // Reached only for a deposit above zero. A zero or negative deposit hides this
                // row.
                rlDj.setVisibility(View.VISIBLE);
                tvDj.setText("-" + Convert.getMoneyString(pay.getDepositMoney()) + "元");
            }else{
                rlDj.setVisibility(View.GONE);
            }
            //有优惠券
            if(pay.getCheapType() == 1){
                // Reached only when cheapType is 1: the total row shows getOldMoney and the coupon
                // row shows the deductible amount as a negative. Any other cheapType shows the
                // paid amount as the total and hides the coupon row.
                tvAllMoney.setText(Convert.getMoneyString(pay.getOldMoney()) + "元");
                rlCoupon.setVisibility(View.VISIBLE);
                tvCouponMoney.setText("-" + Convert.getMoneyString(pay.getDeductibleMoney()) + "元");
            }else{
                tvAllMoney.setText(Convert.getMoneyString(pay.getPay()) + "元");
                rlCoupon.setVisibility(View.GONE);
            }
            //支付金额
            tvPayMoney.setText(Convert.getMoneyString(pay.getPay()) + "元");


        }

        //钱数
        tvMoney.setText("-" + Convert.getMoneyString(pay.getPay()));
        //成交时间
        tvDealTime.setText(pay.getPayTime());
        //订单编号
        tvOrderNum.setText(pay.getPayID());
        //支付方式
        tvPayType.setText(pay.getIsDefaultPay() == 0 ? pay.getPayTypeName() : pay.getPayTypeName() + "(自动缴款)");

        // Chooses the follow-up request by payment type. Type 0 asks for a user lock record and 5
        // for a shared one, 1 asks for an appointment, 2 for a lease, 3 and 4 both for a shared
        // appointment, 7 for a gate record and 8 for a gate lot plate. Type 6 and unknown types
        // send no request.
        switch(pay.getType()){
            case 0:
                consumeDetailPresenter.user_lock_recode_info(pay.getRecordID());
                break;
            case 1:
                consumeDetailPresenter.user_appointment_info(pay.getAppointmentID());
                break;
            case 2:
                consumeDetailPresenter.user_lease_info(pay.getLeaseUserID());
                break;
            case 3:
                consumeDetailPresenter.share_appointment_info(pay.getAppointmentID());
                break;
            case 4:
                // For type 4 the total row set earlier is overwritten with getAppointMoney through
                // getMoneyString2. For example, a type 4 payment with cheapType 1 ends up showing
                // getAppointMoney, not getOldMoney.
                consumeDetailPresenter.share_appointment_info(pay.getAppointmentID());
                //修改支付金额
                tvAllMoney.setText(Convert.getMoneyString2(pay.getAppointMoney()) + "元");
                break;
            case 5:
                // Type 5 likewise replaces the total with getRecordMoney.
                consumeDetailPresenter.share_lock_recode_info(pay.getRecordID());
                //修改支付金额
                tvAllMoney.setText(Convert.getMoneyString2(pay.getRecordMoney()) + "元");
                break;
            case 7:
                consumeDetailPresenter.user_gate_record_info(pay.getGateRecordID());
                break;
            case 8:
                consumeDetailPresenter.user_gate_lease_info(pay.getGateLotPlateID());
                break;
            default:
                break;
        }


    }

    private void initListener(){

    }

    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        // ll_back is the only view bound to this handler.
        if(view.getId() == R.id.ll_back){
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super, because super finishes the activity and the result must already be in
        // place. The caller gets RESULT_OK whether or not the payment loaded.
        setResult(RESULT_OK);
        super.onBackPressed();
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
    public void setPayInfo(M_Pay payInfo) {
        // Stored for setShareAppointInfo, which reads its type later.
        m_pay = payInfo;
        initView(payInfo);
    }

    @Override
    public void setLotParkInfo(M_Record recordInfo) {
        // Clearing first keeps at most one detail view in the container, even if a detail callback
        // arrives more than once.
        llOrderContainer.removeAllViews();
        OrderDetailType0View orderDetailType0View = new OrderDetailType0View(mActivity);
        orderDetailType0View.fillView("", llOrderContainer);
        orderDetailType0View.setData(recordInfo);
    }

    @Override
    public void setAppointInfo(M_Appointment appointInfo) {
        llOrderContainer.removeAllViews();
        OrderDetailType1View orderDetailType1View = new OrderDetailType1View(mActivity);
        orderDetailType1View.fillView("", llOrderContainer);
        orderDetailType1View.setData(appointInfo);
    }

    @Override
    public void setRentInfo(M_Lock lockInfo) {
        llOrderContainer.removeAllViews();
        OrderDetailType2View orderDetailType2View = new OrderDetailType2View(mActivity);
        orderDetailType2View.fillView("", llOrderContainer);
        orderDetailType2View.setData(lockInfo);
    }

    @Override
    public void setShareAppointInfo(M_Appointment appointInfo) {
        llOrderContainer.removeAllViews();
        OrderDetailType34View orderDetailType34View = new OrderDetailType34View(mActivity);
        orderDetailType34View.fillView("", llOrderContainer);
        // The view receives the payment type, which is 3 or 4 when this record is requested in
        // initView. This line fails if setPayInfo has not run beforehand.
        orderDetailType34View.setData(appointInfo, m_pay.getType());
    }

    @Override
    public void setShareParkInfo(M_Record recordInfo) {
        llOrderContainer.removeAllViews();
        OrderDetailType5View orderDetailType5View = new OrderDetailType5View(mActivity);
        orderDetailType5View.fillView("", llOrderContainer);
        orderDetailType5View.setData(recordInfo);
        orderDetailType5View.setFromBill(true);
    }

    @Override
    public void setGateRecordInfo(M_Record recordInfo) {
        llOrderContainer.removeAllViews();
        OrderDetailType7View orderDetailType7View = new OrderDetailType7View(mActivity);
        orderDetailType7View.fillView("", llOrderContainer);
        orderDetailType7View.setData(recordInfo);
    }

    @Override
    public void setGateLotPlateInfo(M_GateLotPlate gateLotPlateInfo) {
        llOrderContainer.removeAllViews();
        OrderDetailType8View orderDetailType8View = new OrderDetailType8View(mActivity);
        orderDetailType8View.fillView("", llOrderContainer);
        orderDetailType8View.setData(gateLotPlateInfo);
    }

    @Override
    public void userPayCancelSuccess() {

    }

    @Override
    public void userPayCancelFailed() {

    }

    @Override
    public void setCouponInfo(List<M_Coupon> couponList) {
    }
}
