/*
 * Shows the details of one parking lot whose ID arrives in the launching intent, and starts the
 * actions offered from it: favoriting, viewing fees, listing spaces, renting, finding a car,
 * navigation and reserving a space. init runs initData, initView and net in that order, so the
 * presenters and lotID exist before net sends the lot info and favorite check requests. The
 * presenters answer through the ILotDetailView, IFavoriteView and IShoufeiView callbacks below.
 * Those callbacks fill the views and keep mLot, isFavorite and rolePath as shared state for later
 * clicks. Reservation goes from the appointment button through setRandomLock or
 * compareAppointmentState, and a success broadcast from an appointment, rent or park flow closes
 * the screen.
 */
package com.galremex.czTrip.activity.park;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.trinea.android.common.util.StringUtils;

import com.flyco.roundview.RoundTextView;
import com.hedgehog.ratingbar.RatingBar;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.M_Lot;
import com.galremex.czTrip.model.M_Result;
import com.galremex.czTrip.mvp.presenter.FavoritePresenter;
import com.galremex.czTrip.mvp.presenter.LotDetailPresenter;
import com.galremex.czTrip.mvp.presenter.ShoufeiPresenter;
import com.galremex.czTrip.mvp.view.IFavoriteView;
import com.galremex.czTrip.mvp.view.ILotDetailView;
import com.galremex.czTrip.mvp.view.IShoufeiView;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.ImageUtil;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import q.rorbin.badgeview.QBadgeView;

/**
 * function:停车场详情
 */
public class LotDetailActivity extends BaseActivity implements ILotDetailView, IFavoriteView, IShoufeiView {

    // 跳转传进来的车场ID
    public static final String INTENT_LOT_ID = "INTENT_LOT_ID";
    /**
     * Boolean extra, false when absent; when true, onBackPressed reports an unfavorited lot back
     * to the caller through setResult.
     */
    public static final String INTENT_FROM_MARK = "INTENT_FROM_MARK";

    @BindView(R.id.iv_lot_pic)
    ImageView ivLotPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    RoundTextView tvType;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.rb)
    RatingBar rb;
    @BindView(R.id.tv_rent_num)
    TextView tvRentNum;
    @BindView(R.id.tv_all_num)
    TextView tvAllNum;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rtv_find_car)
    RoundTextView rtvFindCar;
    @BindView(R.id.rtv_appointment)
    RoundTextView rtvAppointment;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.tv_huanjing)
    TextView tvHuanjing;

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_rent_empty_num)
    TextView tvRentEmptyNum;
    @BindView(R.id.tv_park_num)
    TextView tvParkNum;
    @BindView(R.id.tv_park_empty_num)
    TextView tvParkEmptyNum;
    @BindView(R.id.rtv_rent)
    RoundTextView rtvRent;
    @BindView(R.id.ll_rent_list)
    LinearLayout llRentList;
    @BindView(R.id.ll_lock_list)
    LinearLayout llLockList;

    private Context mContext;
    /**
     * Sends lot info, random lock and appointment requests and answers through the ILotDetailView
     * callbacks of this activity.
     */
    private LotDetailPresenter lotDetailPresenter;
    private FavoritePresenter favoritePresenter;
    private ShoufeiPresenter shoufeiPresenter;

    private String lotID; // 车场ID
    /**
     * Stays 0 until checkFavoriteLotRes or an add or cancel callback sets it; 1 means favorited
     * and any other value is treated as not favorited.
     */
    private int isFavorite; // 当前车场是否是收藏车场
    /**
     * Null until setLotInfo runs; several click paths read it, so see the guard in onViewClicked.
     */
    private M_Lot mLot;
    /**
     * Picture URLs split from the comma-separated picture field; the first one is shown as the
     * cover.
     */
    private String[] pics;
    private boolean fromMark;
    /**
     * The "lon,lat" string built in net and sent with the lot info request.
     */
    private String center;
    /**
     * Fee page URL stored by showShouFeiH5 and read by showShouFeiMonthH5; null until the first
     * store.
     */
    private String rolePath;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_lot_detail);
    }

    @Override
    public void init() {
        // 数据
        initData();

        // 控件
        initView();

        // 网络
        net();
    }

    /**
     * function:数据
     */
    private void initData() {
        mContext = this;
        lotDetailPresenter = new LotDetailPresenter(this);
        favoritePresenter = new FavoritePresenter(this);
        shoufeiPresenter = new ShoufeiPresenter(this);

        // 获取传来的参数
        lotID = getIntent().getStringExtra(INTENT_LOT_ID);
        fromMark = getIntent().getBooleanExtra(INTENT_FROM_MARK, false);
        // These three actions are the ones handleReceiver reacts to, and any of them finishes this
        // screen.
        registerReceiver(new String[]{"BROCAST_APPOINTMENT_SUCCESS", "BROCAST_RENT_SUCCESS", "BROCAST_PARK_SUCCESS"});
    }

    /**
     * function:控件
     */
    private void initView() {
        // The right header slot shows only the favorite icon, whose image follows isFavorite
        // through the favorite callbacks.
        lhTvTitle.setText("停车场详情");
        llRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
    }

    /**
     * If location fails, lot info is never requested and mLot stays null. The favorite check still
     * runs, and the click handlers below that read mLot do nothing until setLotInfo has run.
     */
    private void net(){
        if(!getMyPosLatLon()){
            ToastUtil.showMessage("定位失败");
        }else {
            // Longitude comes first, e.g. lon 120.15 and lat 30.28 give "120.15,30.28".
            center = getMyLon() + "," + getMyLat();
            lotDetailPresenter.common_lot_info(center, lotID);
        }
        // Runs whether or not location succeeded, because it needs only lotID.
        favoritePresenter.user_favorite_lot_check(lotID);
    }

    @Override
    public void setLotInfo(M_Lot lotInfo) {
        // Keeps the lot so the click handlers and showShouFeiMonthH5 can read it later.
        mLot = lotInfo;
        tvName.setText(mLot.getName());
        // The total goes to both the summary count and the parking count, while currentP fills the
        // free parking count.
        tvAllNum.setText(mLot.getTotal() + "");
        tvParkNum.setText(mLot.getTotal() + "");
        tvParkEmptyNum.setText(mLot.getCurrentP() + "");
        // countType picks the rent counters: 0 uses the per-space lease counts, 1 the gate counts,
        // and any other value leaves the rent text as it was.
        if(mLot.getCountType() == 0){
            tvRentNum.setText(mLot.getLeaseAllNum() + "");
            tvRentEmptyNum.setText(mLot.getLeaseNum() + "");
        }else if(mLot.getCountType() == 1){
            tvRentNum.setText(mLot.getLeaseAllNum_gate() + "");
            tvRentEmptyNum.setText(mLot.getLeaseNum_gate() + "");
        }

        // The choice is by the character count of the distance string: "850" has three characters
        // and shows as meters through getMoneyString2, while "1250" is parsed, divided by 1000 to
        // 1.25 and shown through getMoneyString with a km suffix.
        if(mLot.getDistance().length() > 3){// 超过三位数时转为km显示
            double distanceD = Double.valueOf(mLot.getDistance());
            tvDistance.setText(Convert.getMoneyString(distanceD / 1000f) + "km");
        }else {
            tvDistance.setText(Convert.getMoneyString2(mLot.getDistance()) + "m");
        }
        tvAddress.setText(mLot.getAddress());
        tvOpenTime.setText("开放时间：" + mLot.getBeginTime() + "-" + mLot.getEndTime());
        tvHuanjing.setText("车位环境：" + mLot.getAddressType());
        // isLease 0 hides both rent entries, and any other value shows them.
        if(mLot.getIsLease() == 0){
            rtvRent.setVisibility(View.GONE);
            llRentList.setVisibility(View.GONE);
        }else {
            rtvRent.setVisibility(View.VISIBLE);
            llRentList.setVisibility(View.VISIBLE);
        }
        // Locale.US fixes the decimal separator as a dot so Float.valueOf can parse the text.
        // "#.0" keeps one decimal, e.g. level 3.46 gives "3.5", and 0.5 gives ".5", which still
        // parses.
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        String score = df.format(mLot.getLevel());
        tvScore.setText(score);
        rb.setStar(Float.valueOf(score));
        // Skipped for a null or blank picture field, so pics stays null and the cover gets no
        // badge and no click.
        if(!StringUtils.isBlank(mLot.getPicture())){
            pics = mLot.getPicture().split(",");
            // The badge shows the picture count at the lower end corner of the cover, e.g.
            // "a.jpg,b.jpg" gives 2.
            new QBadgeView(mContext).bindTarget(ivLotPic).setBadgeNumber(pics.length)
                    .setBadgeBackgroundColor(ColorUtil.getColor(R.color.font_black_1d_trans50))
                    .setBadgeGravity(Gravity.BOTTOM | Gravity.END);
            imageManager.loadUrlImage(pics[0], ivLotPic);
            ivLotPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the whole comma-separated string to the browser rather than the split
                    // array.
                    ImageUtil.browserPics(mLot.getPicture(), mContext);
                }
            });
        }
        // Only value 1 shows the find-car button, and this method never hides it.
        if(mLot.getIsLocation() == 1){
            rtvFindCar.setVisibility(View.VISIBLE);
        }
        // With no lock, the appointment button is restyled as disabled and only shows a toast;
        // otherwise it gets theme colors and requests a lock.
        if(mLot.getLockNum() == 0){
            // 本车场暂时没有车位
            llLockList.setVisibility(View.GONE);
            // 本车场暂不支持预约
            rtvAppointment.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.font_black_1d_trans20));
            rtvAppointment.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.transparent));
            rtvAppointment.setText("本停车场暂不支持预约");
            rtvAppointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.showMessage("本停车场暂不支持预约");
                }
            });
        }else {
            llLockList.setVisibility(View.VISIBLE);
            rtvAppointment.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.theme_color));
            rtvAppointment.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.theme_color));
            rtvAppointment.setText("预约");
            // Location is read again at click time rather than reusing center, and the presenter's
            // answer arrives in setRandomLock.
            rtvAppointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 按当前位置获取车场内的一个车锁
                    if(!getMyPosLatLon()){
                        ToastUtil.showMessage("定位失败");
                    }else {
                        String center = getMyLon() + "," + getMyLat();
                        lotDetailPresenter.common_lock_random(center, mLot.getLotID());
                    }
                }
            });
        }
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // Null intents and empty actions are ignored before logging.
        if(intent == null || TextUtils.isEmpty(intent.getAction())){
            return;
        }
        Log.d(this.getClass().getName(), "[onReceive] action:" + intent.getAction());
        if("BROCAST_APPOINTMENT_SUCCESS".equals(intent.getAction())
                || "BROCAST_RENT_SUCCESS".equals(intent.getAction())
                || "BROCAST_PARK_SUCCESS".equals(intent.getAction())){
            finish();
        }
    }

    /**
     * Back, favorite, fee and lock list need only lotID; the rent, find-car and navigation clicks
     * read mLot, so they are ignored until setLotInfo has been called.
     */
    @OnClick({R.id.ll_back, R.id.ll_shoufei, R.id.ll_right, R.id.rtv_find_car, R.id.rtv_daohang,
            R.id.ll_lock_list, R.id.ll_rent_list, R.id.rtv_rent})
    public void onViewClicked(View view) {
        // Any of these four IDs returns before the switch while mLot is null, so the cases below
        // need no null checks of their own.
        if(mLot == null && (view.getId() == R.id.ll_rent_list || view.getId() == R.id.rtv_rent
                || view.getId() == R.id.rtv_find_car || view.getId() == R.id.rtv_daohang)){
            return;
        }
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_right:
                // Toggles by current state: 1 deletes the favorite, and anything else, including
                // the initial 0 before the check answers, adds it.
                if(isFavorite == 1){
                    // 取消收藏
                    favoritePresenter.user_favorite_lot_del(lotID);
                }else {
                    // 添加收藏
                    favoritePresenter.user_favorite_lot_add(lotID);
                }
                break;
            // Only starts the fee request; the page opens once showShouFeiMonthH5 is called back.
            case R.id.ll_shoufei:
                // 查询收费标准
                shoufeiPresenter.common_lot_role_info(lotID);
                break;
            case R.id.ll_lock_list:
                //查看可停车的车位
                Intent intent1 = new Intent(mContext, LockListActivity.class);
                // The literal key matches the INTENT_LOT_ID constant.
                intent1.putExtra("INTENT_LOT_ID", lotID);
                startActivity(intent1);
                break;
            case R.id.ll_rent_list:
            // countType 0 opens the per-space rent list and 1 the gate rent screen; other values
            // do nothing.
            case R.id.rtv_rent:
                //查看可租车位
                if(mLot.getCountType() == 0){
                    // 按车位（落地锁、平层车位锁）
                    Intent intent3 = new Intent(mContext, LockListRentActivity.class);
                    intent3.putExtra("INTENT_LOT_ID", mLot.getLotID());
                    startActivity(intent3);
                }else if(mLot.getCountType() == 1){
                    // 按门岗
                    Intent intent4 = new Intent(mContext, RentGateActivity.class);
                    intent4.putExtra("INTENT_LOT_ID", mLot.getLotID());
                    startActivity(intent4);
                }
                break;
            case R.id.rtv_find_car:
                //找车
                Intent intent2 = new Intent(mContext, FindCarActivity.class);
                // Find-car passes the lotID from the intent, as do the favorite, fee and lock list;
                // the rent screens use mLot.getLotID().
                intent2.putExtra("INTENT_LOTID", lotID);
                intent2.putExtra("INTENT_LOTNAME", mLot.getName());
                intent2.putExtra("INTENT_LOCATION_URL", mLot.getLocationUrl());
                startActivity(intent2);
                break;
            case R.id.rtv_daohang:
                //导航
                Intent intent = new Intent(mContext, NavigationActivity.class);
                // Coordinates are held as strings and parsed to double here; a non-numeric value
                // throws NumberFormatException.
                intent.putExtra("INTENT_END_LON", Double.valueOf(mLot.getLongitude()));
                intent.putExtra("INTENT_END_LAT", Double.valueOf(mLot.getLatitude()));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only a screen opened with INTENT_FROM_MARK true and a lot not favorited sets RESULT_OK
        // with isFavorite 0; in all other cases no result is set here.
        if(fromMark){
            if(isFavorite == 0){
                Intent intent = new Intent();
                intent.putExtra("isFavorite", 0);
                setResult(RESULT_OK, intent);
            }
        }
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

    /**
     * Lock favorites do not appear on this screen, so the lock variants of the favorite callbacks
     * do nothing.
     */
    @Override
    public void checkFavoriteLockRes(int result) {

    }

    @Override
    public void checkFavoriteLotRes(int result) {
        // Stores the raw result, so later clicks and onBackPressed see the value the server
        // returned.
        isFavorite = result;
        if(result == 1){
            ivRight.setImageResource(R.mipmap.collect_select);
        }else {
            ivRight.setImageResource(R.mipmap.collect_un_grey);
        }
    }

    @Override
    public void addFavoriteLockSuccess() {
    }

    @Override
    public void addFavoriteLotSuccess() {
        // Keeps isFavorite in step with the icon, so the next click on the right slot cancels.
        isFavorite = 1;
        ivRight.setImageResource(R.mipmap.collect_select);
    }

    @Override
    public void cancleFavoriteLockSuccess() {
    }

    @Override
    public void cancleFavoriteLotSuccess() {
        // Resets to 0, so the next click adds again and onBackPressed reports the lot as
        // unfavorited.
        isFavorite = 0;
        ivRight.setImageResource(R.mipmap.collect_un_grey);
    }

    @Override
    public void compareAppointmentState(final M_Result result, final M_Lock lock) {
        // Maps the server state code to a dialog or next screen; codes not listed here produce no
        // feedback.
        switch (result.getState()){
            case 80:
                // 用户不存在或停用
                CommonDialog.showYesDialog(mContext, "用户不存在或停用", null, null);
                break;
            case 70:
                // 车锁不存在或停用
                CommonDialog.showYesDialog(mContext, "车锁不存在或停用", null, null);
                break;
            case 60:
                // 车锁不可预约
                CommonDialog.showYesDialog(mContext, "车锁不可以预约", null, null);
                break;
            case 90:
                // 用户信用积分过低
                CommonDialog.showYesDialog(mContext, "您的信用积分过低，暂时无法预约。", null, null);
                break;
            case 91:
                // 用户有未支付的订单
                CommonDialog.showYesDialog(mContext, "您有未支付的订单，暂时无法停车。", null, null);
                break;
            case 103:
                // 车锁被预约或使用
                CommonDialog.showYesDialog(mContext, "车位已被预约或使用。", null, null);
                break;
            // Only 110 moves on to the lock detail screen, using the ID of the lock passed in with
            // the result.
            case 110:
                // 进入车锁详情
                Intent intent1 = new Intent(mContext, LockDetailActivity.class);
                intent1.putExtra("INTENT_LOCK_ID", lock.getLockID());
                startActivity(intent1);
                break;
            case 102:
                // 已有预约，同时车在停车场停车时
                CommonDialog.showYesDialog(mContext, "您的车正在停车计费中...", null, null);
                break;
            case 100:
                // 已有预约，预约车位已超时
                CommonDialog.showYesOrNoDialog(mContext, "已有预约超时，请确认？", null, null, new CommonDialog.OnYesCallback() {
                    @Override
                    public void onYesClick() {
                        Intent intent2 = new Intent(mContext, AppointmentOuttimeActivity.class);
                        intent2.putExtra("INTENT_ID", result.getAppointmentID());
                        startActivity(intent2);
                    }
                },null);
                break;
            case 101:
                // 已有预约，是否需要更换预约车位
                CommonDialog.showYesOrNoDialog(mContext, "您已有预约，是否需要更换预约车位？", "否", "是", new CommonDialog.OnYesCallback() {
                    @Override
                    public void onYesClick() {
                        lotDetailPresenter.user_appointment_cancel(result.getAppointmentID(), lock);
                    }
                },null);
                break;
        }
    }

    @Override
    public void cancleAppointmentSuccess(M_Lock lock) {
        // 取消预约成功
        ToastUtil.showMessage("取消预约成功");
        // 发广播
        Intent intent = new Intent("BROADCAST_CANCLE_APPOINTMENT_SUCCESS");
        // Tells other screens the appointment was cancelled before the recheck is requested.
        sendBroadcast(intent);
        // 再次查询是否可以预约
        lotDetailPresenter.user_appointment_check(lock);
    }

    @Override
    public void showShouFeiH5(String tempPath) {
        // Only stores the path; the page opens in showShouFeiMonthH5, so this must be called first
        // for rolePath to be set there.
        rolePath = tempPath;
    }

    /**
     * Opens the fee page: a lot without lease gets only rolePath, while a leasing lot gets the
     * monthly page as INTENT_URL and rolePath as INTENT_URL2.
     */
    @Override
    public void showShouFeiMonthH5(String annualPath) {
        // 跳转
        if(mLot.getIsLease() == 0){
            // 不包含月租
            Intent intent = new Intent(mContext, BaseWebViewActivity.class);
            intent.putExtra("INTENT_TITLE", "收费标准");
            intent.putExtra("INTENT_URL", rolePath);
            startActivity(intent);
        }else {
            Intent intent = new Intent(mContext, BaseWebViewActivity.class);
            intent.putExtra("INTENT_TITLE", "收费标准");
            intent.putExtra("INTENT_URL", annualPath);
            intent.putExtra("INTENT_URL2", rolePath);
            startActivity(intent);
        }
    }

    /**
     * Opens the lock detail screen for the lock the presenter picked after the appointment button
     * was pressed.
     */
    @Override
    public void setRandomLock(String lockID) {
        // 返回的车锁ID进行预约
        Intent intent = new Intent(mContext, LockDetailActivity.class);
        intent.putExtra("INTENT_LOCK_ID", lockID);
        startActivity(intent);
    }
}
