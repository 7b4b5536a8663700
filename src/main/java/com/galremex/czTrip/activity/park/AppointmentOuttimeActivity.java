/*
 * Shows the details of an appointment that has passed its time, taken either from an M_Appointment
 * passed in the intent or, when none is passed, loaded by AppointmentPresenter using an id. The
 * presenter calls back through the IAppointmentView methods: setAppointmentInfo fills the screen,
 * showShouFeiH5 opens the fee page and cancelAppointmentSuccess closes the activity. init must run
 * after the views are bound, because initView writes to them at once. Leaving by the back row or
 * the OK button always goes through a cancel request first.
 */
package com.galremex.czTrip.activity.park;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.M_Lot;
import com.galremex.czTrip.mvp.presenter.AppointmentPresenter;
import com.galremex.czTrip.mvp.view.IAppointmentView;
import com.galremex.czTrip.util.ImageUtil;
import com.galremex.czTrip.util.StringUtils;

public class AppointmentOuttimeActivity extends BaseActivity implements IAppointmentView {
    private static final String TAG = AppointmentOuttimeActivity.class.getSimpleName();
    public static final String INTENT_ID = "INTENT_ID";
    public static final String INTENT_DATA = "INTENT_DATA";

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_lot_name)
    TextView tvLotName;
    @BindView(R.id.tv_lock_num)
    TextView tvLockNum;
    @BindView(R.id.tv_lot_address)
    TextView tvLotAddress;
    @BindView(R.id.tv_effective_time)
    TextView tvEffectiveTime;
    @BindView(R.id.ll_appointment_effective_time)
    LinearLayout llAppointmentEffectiveTime;
    @BindView(R.id.tv_appointment_time)
    TextView tvAppointmentTime;
    @BindView(R.id.ll_appointment_time)
    LinearLayout llAppointmentTime;
    @BindView(R.id.tv_park_start_time)
    TextView tvParkStartTime;
    @BindView(R.id.ll_park_start_time)
    LinearLayout llParkStartTime;

    private Context mContext;
    private AppointmentPresenter appointmentPresenter;

    private M_Appointment appointmentInfo;
    private String appointmentID;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_appointment_outtime);
    }

    @Override
    public void init() {
        initData();
        initView();
    }

    private void initData() {
        mContext = this;
        appointmentPresenter = new AppointmentPresenter(this);
        // Both extras are optional here. When the serialized object is present it takes priority
        // over the id, both for display and for cancelling.
        appointmentInfo = (M_Appointment)getIntent().getSerializableExtra(INTENT_DATA);
        appointmentID = getIntent().getStringExtra(INTENT_ID);
    }

    private void initView() {
        lhTvTitle.setText("预约详情");
        // The effective-time row is always hidden on this screen, so setInfo fills tvEffectiveTime
        // but the text is not shown.
        llAppointmentEffectiveTime.setVisibility(View.GONE);
        if (appointmentInfo != null){
            setInfo(appointmentInfo);
        }else {
            // The fields stay empty until the presenter answers through setAppointmentInfo.
            appointmentPresenter.user_appointment_info(appointmentID);
        }
    }

    private void setInfo(M_Appointment appointmentInfo){
        tvLotName.setText(appointmentInfo.getLotName());
        tvLotAddress.setText(appointmentInfo.getLotAddress());
        tvLockNum.setText(appointmentInfo.getLockCode());

        tvAppointmentTime.setText(appointmentInfo.getBeginTime());
        // The effective time is shown with a suffix marking it as a deadline, for example 18:30
        // becomes "18:30 之前".
        tvEffectiveTime.setText(appointmentInfo.getEffectiveTime() + " 之前");
    }

    /**
     * Back and OK share one path, onBackPressed, so both send the cancel request instead of
     * closing directly. The picture and fee rows do nothing until the appointment object is known.
     */
    @OnClick({R.id.ll_back, R.id.tv_ok, R.id.ll_lock_address, R.id.ll_shoufei})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
            case R.id.tv_ok:
                onBackPressed();
                break;
            case R.id.ll_lock_address:
                if (appointmentInfo!=null&&!StringUtils.isBlank(appointmentInfo.getLotPicture()))
                    ImageUtil.browserPics(appointmentInfo.getLotPicture(),mContext);
                break;
            case R.id.ll_shoufei:
                if (appointmentInfo!=null)
                    appointmentPresenter.common_lot_role_info(appointmentInfo.getLotID());
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back press does not finish the activity itself. It asks the presenter to cancel the
        // appointment, preferring the loaded object's id over the intent id, and the screen closes
        // only when cancelAppointmentSuccess is called.
        appointmentPresenter.user_appointment_cancel(appointmentInfo != null ? appointmentInfo.getAppointmentID() : appointmentID);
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
     * Callback from the presenter's load. A null result leaves the fields and the screen
     * untouched. Copying the id keeps a later cancel aligned with the loaded record.
     */
    @Override
    public void setAppointmentInfo(M_Appointment appointmentInfo) {
        this.appointmentInfo = appointmentInfo;
        if (appointmentInfo != null){
            appointmentID = appointmentInfo.getAppointmentID();
            setInfo(appointmentInfo);
        }
    }

    @Override
    public void setLockInfo(M_Lock lockInfo) {

    }

    @Override
    public void setLotInfo(M_Lot lotInfo) {

    }

    @Override
    public void cancelAppointmentSuccess() {
        finish();
    }

    /**
     * Opens the presenter-supplied fee page in BaseWebViewActivity, passing the title and the
     * address under the INTENT_TITLE and INTENT_URL keys.
     */
    @Override
    public void showShouFeiH5(String url) {
        Intent intent = new Intent(mContext, BaseWebViewActivity.class);
        intent.putExtra("INTENT_TITLE","收费标准");
        intent.putExtra("INTENT_URL",url);
        startActivity(intent);
    }
}
