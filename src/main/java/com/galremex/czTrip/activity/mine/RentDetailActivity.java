/*
 * Shows one parking-lease record and drives the actions on it: raising and lowering the lock,
 * viewing the fee standard, navigating to the lot, resubmitting the plate, and cancelling or
 * deleting the lease. These go through three presenters. init reads the lease id from the intent
 * and requests the lease info. setUserLeaseInfo stores the result in lockInfo and rebuilds the
 * view, which shows controls according to the review state and the lease dates. Clicks that read
 * lockInfo wait until it has arrived. Delete and cancel close the screen with RESULT_OK. A
 * RESULT_OK return from plate editing reloads the lease and also marks this screen's result OK.
 */
package com.galremex.czTrip.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.park.NavigationActivity;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.mvp.presenter.LockPresenter;
import com.galremex.czTrip.mvp.presenter.RentDetailPresenter;
import com.galremex.czTrip.mvp.presenter.ShoufeiPresenter;
import com.galremex.czTrip.mvp.view.ILockView;
import com.galremex.czTrip.mvp.view.IRentDetailView;
import com.galremex.czTrip.mvp.view.IShoufeiView;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.DateTimeUtil;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RentDetailActivity extends BaseActivity implements ILockView, IRentDetailView, IShoufeiView {
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_lock_num)
    TextView tvLockNum;
    @BindView(R.id.tv_lot_name)
    TextView tvLotName;
    @BindView(R.id.tv_lot_address)
    TextView tvLotAddress;
    @BindView(R.id.tv_begin_date)
    TextView tvBeginDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_car_owner)
    TextView tvCarOwner;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.rtv_edit)
    RoundTextView rtvEdit;
    @BindView(R.id.rtv_cancel)
    RoundTextView rtvCancel;
    @BindView(R.id.tv_shoufei)
    TextView tvShoufei;
    @BindView(R.id.rtv_down_lock)
    RoundTextView rtvDownLock;
    @BindView(R.id.rtv_up_lock)
    RoundTextView rtvUpLock;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;

    /**
     * Extra key for the lease-user id; the value is read once in init and used for every lease
     * request.
     */
    public static final String INTENT_ID = "INTENT_ID";

    private Context mContext;
    private String leaseUserID; //租赁关系ID
    /**
     * Stays null until setUserLeaseInfo runs; onViewClicked checks it before using it.
     */
    private M_Lock lockInfo;    //锁详情
    private RentDetailPresenter rentDetailPresenter;
    private LockPresenter lockPresenter;
    private ShoufeiPresenter shoufeiPresenter;  //收费presenter

    //请求码
    private static final int REQ_SHENHE = 0X110;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_rent_detail);
    }

    @Override
    public void init() {
        mContext = this;
        // If the extra is absent this is null and is passed to the presenters as is.
        leaseUserID = getIntent().getStringExtra(INTENT_ID);

        lhTvTitle.setText("租赁车位");

        // Only LockPresenter is given a context; the other two presenters receive just this view.
        lockPresenter = new LockPresenter(this, mContext);
        rentDetailPresenter = new RentDetailPresenter(this);
        shoufeiPresenter = new ShoufeiPresenter(this);

        //获取租赁信息
        rentDetailPresenter.user_lease_info(leaseUserID);
    }

    @OnClick({R.id.ll_back, R.id.ll_right, R.id.ll_shoufei, R.id.rtv_up_lock, R.id.rtv_down_lock, R.id.rtv_daohang, R.id.rtv_edit, R.id.rtv_cancel})
    public void onViewClicked(View view) {
        // Every button but back, delete and cancel reads lockInfo, so until the lease info loads
        // they do nothing.
        if (lockInfo == null && view.getId() != R.id.ll_back && view.getId() != R.id.ll_right && view.getId() != R.id.rtv_cancel) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_right:
                // initView makes the delete row visible only when the lease period is over. The
                // request is sent after the user confirms, and success comes back through
                // deleteRentSuccess.
                CommonDialog.confirmDeleteDialog(mContext, "删除本条租赁记录", new CommonDialog.ConfirmDeleteCallback() {
                    @Override
                    public void onConfirmDelete() {
                        rentDetailPresenter.user_lease_del(leaseUserID);
                    }
                });
                break;
            case R.id.ll_shoufei:
                // Requests the fee standard for this lock; showShouFeiH5 opens a returned page
                // path in a web view.
                shoufeiPresenter.user_lease_role_info_1(lockInfo.getLockID());
                break;
            case R.id.rtv_up_lock:
                // upLockNet is reachable only through the yes callback, after the user confirms
                // the car has fully left the space.
                CommonDialog.showYesOrNoDialog(mContext,
                        "请确认车辆已经完全驶离车位，否则会造成车辆损坏！",
                        "未驶离",
                        "已经驶离",
                        new CommonDialog.OnYesCallback() {
                            @Override
                            public void onYesClick() {
                                upLockNet();
                            }
                        }, null);
                break;
            case R.id.rtv_down_lock:
                // Lowering the lock also happens only after the user confirms the dialog.
                CommonDialog.showYesOrNoDialog(mContext,
                        "确认开始停车？",
                        null,
                        null,
                        new CommonDialog.OnYesCallback() {
                            @Override
                            public void onYesClick() {
                                downLockNet();
                            }
                        }, null);
                break;
            case R.id.rtv_daohang: //导航
                Intent intent2 = new Intent(mContext, NavigationActivity.class);
                // The coordinates are passed as Double extras for the navigation screen.
                intent2.putExtra("INTENT_END_LON", Double.valueOf(lockInfo.getLongitude()));
                intent2.putExtra("INTENT_END_LAT", Double.valueOf(lockInfo.getLatitude()));

                startActivity(intent2);
                break;
            case R.id.rtv_edit:
                //重新找牌
                Intent intent = new Intent(mContext, AddPlateActivity.class);
                // Pre-fills the plate screen with the current plate, owner, phone, type, number
                // and pictures. It is started for result so onActivityResult can reload the lease.
                intent.putExtra("INTENT_LEASE_USER_ID", leaseUserID);
                intent.putExtra("platenoID", lockInfo.getPlatenumberID());
                intent.putExtra("plateno", lockInfo.getPlatenumber());
                intent.putExtra("carowner", lockInfo.getName());
                intent.putExtra("phone", lockInfo.getTelephone());
                intent.putExtra("typeName", lockInfo.getTypeName());
                intent.putExtra("number", lockInfo.getNumber());
                intent.putExtra("pictures", lockInfo.getPictures());

                startActivityForResult(intent, REQ_SHENHE);
                break;
            case R.id.rtv_cancel:
                // Cancel needs only leaseUserID, so the guard above lets it run before the lease
                // info arrives; success returns through cancelRentSuccess.
                CommonDialog.showYesOrNoDialog(mContext, "是否确认取消订单？", "否", "是", new CommonDialog.OnYesCallback() {
                    @Override
                    public void onYesClick() {
                        rentDetailPresenter.user_lease_back(leaseUserID);
                    }
                }, null);
                break;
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
    public void showShouFeiH5(String path) {
        //跳转到h5收费标准
        Intent intent = new Intent(mContext, BaseWebViewActivity.class);
        // Opens the fee standard as a titled web page at the given path.
        intent.putExtra("INTENT_TITLE", "收费标准");
        intent.putExtra("INTENT_URL", path);
        startActivity(intent);
    }

    @Override
    public void showShouFeiMonthH5(String path) {

    }

    @Override
    public void setUserLeaseInfo(M_Lock lockInfo) {
        // Each load replaces lockInfo and rebuilds the view; the reload in onActivityResult also
        // comes through here.
        this.lockInfo = lockInfo;
        initView();
    }

    private void initView() {
        ivRight.setImageResource(R.mipmap.delete);
        tvRight.setVisibility(View.GONE);
        tvLockNum.setText(lockInfo.getCode());
        tvLotName.setText(lockInfo.getLotName());
        tvLotAddress.setText(lockInfo.getLotAddress());
        tvBeginDate.setText(lockInfo.getBeginDate());
        tvEndDate.setText(lockInfo.getEndDate());
        tvCarNum.setText(lockInfo.getPlatenumber());
        tvCarOwner.setText(lockInfo.getName());
        tvPhone.setText(lockInfo.getTelephone());
        // The monthly fee is formatted by Convert and given a per-month suffix.
        tvShoufei.setText(Convert.getMoneyString(lockInfo.getMonthMoney()) + "元/月");

        // Every optional section is hidden first, so a reload that changes the review state leaves
        // no section from the earlier state visible.
        llTip.setVisibility(View.GONE);
        llBtn.setVisibility(View.GONE);
        rtvEdit.setVisibility(View.GONE);
        rtvCancel.setVisibility(View.GONE);
        tvRemark.setVisibility(View.GONE);
        llRight.setVisibility(View.GONE);

        // Any review value other than the three handled leaves every optional section hidden.
        switch (lockInfo.getReview()) {
            case 0: //未审核
                llTip.setVisibility(View.VISIBLE);
                tvTip.setText("待审核");
                tvTip.setTextColor(ColorUtil.getColor(R.color.theme_orange));
                break;
            case 1: //审核通过
                // Midnight is appended to each date string so it matches the full pattern. All
                // three dates then compare by day: when today equals the end date, now is neither
                // before dS nor after dE, so the lock buttons show. Both ends of the lease are
                // inclusive.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //开始时间和结束时间
                try {
                    Date dS = df.parse(lockInfo.getBeginDate() + " 00:00:00");
                    Date dE = df.parse(lockInfo.getEndDate() + " 00:00:00");
                    Date now = df.parse(DateTimeUtil.getCurrentDate() + " 00:00:00");

                    // Before the start date only a tip is shown; the lock buttons stay hidden.
                    if (now.before(dS)) {   //未开始（显示未开始）
                        llTip.setVisibility(View.VISIBLE);
                        tvTip.setText("未到租赁期");
                    } else if (now.after(dE)) { //租赁期已过
                        llTip.setVisibility(View.VISIBLE);
                        llRight.setVisibility(View.VISIBLE);
                        tvTip.setText("已过租赁期");
                        tvTip.setTextColor(ColorUtil.getColor(R.color.theme_red));
                    } else {    //显示降锁和升锁状态
                        llBtn.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case 2: //审核不通过
                tvRemark.setVisibility(View.VISIBLE);
                llTip.setVisibility(View.VISIBLE);
                rtvEdit.setVisibility(View.VISIBLE);
                rtvCancel.setVisibility(View.VISIBLE);
                // For a rejected lease, the tip shows the remark from the record, and the edit and
                // cancel buttons let the user resubmit or cancel.
                tvTip.setText(lockInfo.getRemark());
                tvTip.setTextColor(ColorUtil.getColor(R.color.theme_red));
                break;
        }
    }

    @Override
    public void deleteRentSuccess() {
        ToastUtil.showMessage("删除成功");
        // RESULT_OK tells the caller the lease changed before this screen closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void cancelRentSuccess() {
        ToastUtil.showMessage("取消订单成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 降锁基类接口
     */
    private void downLockNet() {
        // Uses the lock's MAC and operate type; onViewClicked has already checked that lockInfo is
        // loaded.
        lockPresenter.downlock_net(lockInfo.getMAC(), lockInfo.getOperateType());
    }

    @Override
    public void downLockSuccess() {

    }

    /**
     * 升锁基类接口
     */
    private void upLockNet() {
        // The third argument is passed as null on this path.
        lockPresenter.uplock_net(lockInfo.getMAC(), lockInfo.getOperateType(), null);
    }

    @Override
    public void queryLockSuccess() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the plate screen reloads the lease. The OK result is then passed
        // on to this screen's own caller.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_SHENHE) {
            //重新获取租赁详情
            rentDetailPresenter.user_lease_info(leaseUserID);
            setResult(Activity.RESULT_OK);
        }
    }
}
