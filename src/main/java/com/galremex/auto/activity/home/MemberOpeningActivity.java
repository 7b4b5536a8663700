/*
 * Shows a member sign-up form that can be filled from photos of a document. A tap on one of two
 * scan buttons records which document is wanted in type and opens the single-image picker. The
 * path of the picked image is then sent to an OCR request, and the result is copied into the form
 * fields. type is the only state shared between the click handler and onActivityResult, so it must
 * be set before picOne() launches the picker. Each OCR request shows a progress dialog on start,
 * hides it on finish, and shows a network error toast on failure.
 */
package com.galremex.auto.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.galremex.auto.model.M_DriverLicense;
import com.galremex.auto.model.M_Member;
import com.galremex.auto.model.M_Vehicle;
import com.galremex.auto.util.HttpRequest;
import com.galremex.auto.view.HeaderMemberView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.util.ToastUtil;

import java.util.ArrayList;

public class MemberOpeningActivity extends BaseActivity{
    @BindView(R.id.lh_tv_title) TextView lhTvTitle;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    private HeaderMemberView headerMemberView;

    @BindView(R.id.et_real_name) EditText etRealName;
    @BindView(2131493197) TextView tvTel;
    @BindView(2131493168) TextView tvPlateNumber;
    @BindView(2131493146) TextView tvAutoBrand;
    @BindView(2131493147) TextView tvAutoNote;

    @BindView(R.id.rtv_scan2) RoundTextView rtvScan2;
    @BindView(R.id.et_engine_number) EditText etEngineNumber;
    @BindView(R.id.et_vin) EditText etVin;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;

    @BindView(R.id.et_driver_number) EditText etDriverNumber;
    @BindView(R.id.rtv_vehicle_type) RoundTextView rtvVehicleType;

    /**
     * Set to 0 for the driving licence scan and 1 for the vehicle scan; onActivityResult reads it
     * to choose which OCR request to send.
     */
    private int type = 0;

    @Override
    public void setContentView() {
        setContentView(com.galremex.auto.R.layout.auto_activity_member_opening);
    }

    @Override
    public void init() {
        initData();
        initView();
        initListener();
        // Sets up the picker for single-image use before any scan button can call picOne().
        initImagePickerSingle(false);
    }

    private void initData() {

    }

    private void initView() {
        lhTvTitle.setText("会员");
        headerMemberView = new HeaderMemberView(mActivity);
        // The header is filled with an empty string and a blank M_Member, so it starts with no
        // member data.
        headerMemberView.fillView("",llHeader);
        headerMemberView.setData(new M_Member());
    }

    private void initListener() {

    }

    /**
     * Eight view ids route here, but only the back view and the two scan buttons change anything;
     * a click on any other id passes through every branch with no effect.
     */
    @OnClick({2131493002, 2131493069, 2131493070, 2131492973, 2131492974, 2131493186, 2131493068, 2131493071})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.galremex.auto.R.id.ll_back) {
            finish();
        } else if (id == com.galremex.auto.R.id.rtv_scan1) {
            // Set before picOne() because the picked image arrives later in onActivityResult,
            // which reads this value.
            type = 0;
            picOne();
        } else if (id == com.galremex.auto.R.id.rtv_scan2) {
            type = 1;
            picOne();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only picker results with the items result code and request code 9000 reach OCR; any
        // other result is left to the superclass call above.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 9000) {
                // Only the first picked image is read, since the picker was set up for a single
                // image.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if(type==0){
                    ocr_driver_license(images.get(0).path);
                }else{
                    ocr_vehicle(images.get(0).path);
                }
            }
        }
    }

    private void ocr_vehicle(String path) {
        HttpRequest.ocr_vehicle(mContext,path, new HttpRequest.OcrCallback() {
            @Override
            public void onStart() {
                showPd();
            }

            @Override
            public void onSucceed(Object res) {
                // The scan button is hidden and the engine number field and tip are shown, so the
                // recognised engine number and VIN take the place of the scan prompt.
                M_Vehicle vehicle = (M_Vehicle) res;
                rtvScan2.setVisibility(View.GONE);
                etEngineNumber.setVisibility(View.VISIBLE);
                llTip.setVisibility(View.VISIBLE);
                etEngineNumber.setText(vehicle.getEngine_num());
                etVin.setText(vehicle.getVin());
            }

            @Override
            public void onFailed() {
                ToastUtil.showNetErrorMessage(mContext);
            }

            @Override
            public void onFinish() {
                dismissPd();
            }
        });
    }

    private void ocr_driver_license(String path) {
        HttpRequest.ocr_driver_license(mContext,path, new HttpRequest.OcrCallback() {
            @Override
            public void onStart() {
                showPd();
            }

            @Override
            public void onSucceed(Object res) {
                // Name, licence number and vehicle type are copied into the form; unlike the
                // vehicle scan, no view's visibility changes here.
                M_DriverLicense driverLicense = (M_DriverLicense) res;

                etRealName.setText(driverLicense.getName());
                etDriverNumber.setText(driverLicense.getNum());
                rtvVehicleType.setText(driverLicense.getVehicle_type());
            }

            @Override
            public void onFailed() {
                ToastUtil.showNetErrorMessage(mContext);
            }

            @Override
            public void onFinish() {
                dismissPd();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this call, every field annotated with BindView is null and no click handler is
        // attached.
        ButterKnife.bind(this);
    }
}
