/*
 * Edits a vehicle record in one of three modes, chosen by intent extras: adding a plate, editing a
 * plate identified by platenoID, or submitting a leased vehicle identified by a lease user ID for
 * review. init fills the form from the extras, and onActivityResult writes back the plate number,
 * plate type and picked images. Saving or submitting starts uploadImage, which walks
 * selectImageList one image at a time and collects each image's address in urlPath. When every
 * image is handled, the addresses are joined into pictures and sent with the form. The lease-edit
 * endpoint is used when a lease user ID exists; otherwise platenoAdd calls the plate add or edit
 * endpoint.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.StringUtils;

import com.flyco.roundview.RoundTextView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.nanchen.compresshelper.CompressHelper;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.ImagePickerAdapter;
import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddPlateActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {


    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_carowner)
    EditText etCarowner;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_plateno)
    TextView tvPlateno;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.isdefault)
    Switch isdefault;
    private Context mContext;
    @BindView(R.id.tv_typeName)
    TextView tvTypeName;
    @BindView(R.id.et_number)
    EditText etNumber;

    private int maxImgCount = 2;               //允许选择图片最大数
    ArrayList<ImageItem> selectImageList; //当前选择的所有图片
    private ImagePickerAdapter imagePickerAdapter;
    SimpleResponseListener<String> listener;
    StringRequest request;
    /**
     * Set only when an existing plate is edited. It decides the title shown by init and whether
     * platenoAdd calls the edit or the add endpoint.
     */
    String platenoID;
    /**
     * Holds the plate number without the display spacing, and this raw value is what gets sent to
     * the server.
     */
    String plateno;
    String typeName;
    /**
     * Comma-joined image addresses, rebuilt by uploadImage right before each save or submit
     * request.
     */
    String pictures = "";
    Unbinder unbinder;
    @BindView(R.id.ll_sound)
    RelativeLayout llSound;
    @BindView(R.id.tv_must_input)
    TextView tvMustInput;
    /**
     * When this extra holds a non-blank ID, the screen hides Save and shows the review button, and
     * sending goes through user_lease_edit.
     */
    public final static String INTENT_LEASE_USER_ID = "INTENT_LEASE_USER_ID";
    @BindView(R.id.tv_shenhe)
    RoundTextView tvShenhe;
    /**
     * One address per image, in the same order as selectImageList. Together with uploadIndex, it
     * must be reset before each new upload chain.
     */
    List<String> urlPath = new ArrayList<>();
    int uploadIndex = 0;
    private String leaseUserID;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.ll_typeName)
    RelativeLayout llTypeName;
    /**
     * These request codes let onActivityResult tell the plate-number editor apart from the
     * plate-type picker.
     */
    private final static int REQ_EDIT_NUMBER = 288;
    private final static int REQ_EDIT_NAME = 289;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_addplate);

    }

    @Override
    public void init() {
        unbinder = ButterKnife.bind(this);
        mContext = this;
        leaseUserID = getIntent().getStringExtra(INTENT_LEASE_USER_ID);
        platenoID = getIntent().getStringExtra("platenoID");
        plateno = getIntent().getStringExtra("plateno");

        // Both buttons start the same upload chain. Save checks only the plate number, while the
        // review button checks every field first.
        if (StringUtils.isBlank(leaseUserID)) {
            llRight.setVisibility(View.VISIBLE);
            tvRight.setText("保存");
        } else {
            tvShenhe.setVisibility(View.VISIBLE);
        }
        // The phone field is capped at 11 characters and the engine number at 20. The review path
        // later demands at least 11 and 8, so the phone number must be exactly 11 characters.
        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        etNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        selectImageList = new ArrayList<>();
        // The adapter shows at most maxImgCount (2) images from selectImageList. Later list
        // changes are pushed to it through setImages.
        imagePickerAdapter = new ImagePickerAdapter(this, selectImageList, maxImgCount);
        imagePickerAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(imagePickerAdapter);
        // A blank or missing type extra falls back to the default plate type label.
        if (StringUtils.isBlank(getIntent().getStringExtra("typeName"))) {
            tvTypeName.setText("小型汽车");
        } else {
            tvTypeName.setText( getIntent().getStringExtra("typeName"));
        }
        // A non-null platenoID means edit mode: the stored values are prefilled, and only the
        // non-blank ones are copied.
        if (platenoID != null) {
            if (!StringUtils.isBlank(plateno)) {
                // For display, five spaces are inserted after the first character, so "ABC123"
                // shows as "A     BC123". plateno keeps the unspaced value.
                tvPlateno.setText(plateno.substring(0, 1) + "     " + plateno.substring(1));
            }
            if (!StringUtils.isBlank(getIntent().getStringExtra("carowner"))) {
                etCarowner.setText(getIntent().getStringExtra("carowner"));
            }
            if (!StringUtils.isBlank(getIntent().getStringExtra("phone"))) {
                etPhone.setText(getIntent().getStringExtra("phone"));
            }
            if (!StringUtils.isBlank(getIntent().getStringExtra("number"))) {
                etNumber.setText(getIntent().getStringExtra("number"));
            }

            String pictures = getIntent().getStringExtra("pictures");
            if (!StringUtils.isBlank(pictures)) {

                String[] pics = pictures.split(",");
                for (int i = 0; i < pics.length; i++) {
                    ImageItem item = new ImageItem();
                    item.path = pics[i];
                    selectImageList.add(item);
                }
                imagePickerAdapter.setImages(selectImageList);

            }

            // In lease mode, the default-vehicle row and the required-field marker are hidden.
            // Otherwise the switch is checked only when the isdefault extra equals 1, and a
            // missing extra reads as 0, which means off.
            if (!StringUtils.isBlank(leaseUserID)) {
                llSound.setVisibility(View.GONE);
                tvMustInput.setVisibility(View.GONE);
            } else {
                isdefault.setChecked(getIntent().getIntExtra("isdefault", 0) == 1 ? true : false);
            }


            lhTvTitle.setText("编辑车辆信息");

        } else {
            lhTvTitle.setText("添加新车辆信息");

        }

        initImagePickerMulti(maxImgCount);
    }


    /**
     * Both branches send the same form fields, including isDefault as 1 or 0 from the switch. The
     * edit branch also sends platenumberID and posts to the edit endpoint instead of the add
     * endpoint.
     */
    private void platenoAdd() {
        if (platenoID != null) {
            request = new StringRequest(Urls.USER_PLATENUMBER_EDIT, RequestMethod.POST);
            request.add("userID", ParkHelper.userManager().getUserinfo().getUserID());
            request.add("platenumberID", platenoID);
            request.add("platenumber", plateno);
            request.add("name", etCarowner.getText().toString());
            request.add("telephone", etPhone.getText().toString());
            request.add("typeName", tvTypeName.getText().toString());
            request.add("number", etNumber.getText().toString());
            request.add("pictures", pictures);
            request.add("isDefault", isdefault.isChecked() ? 1 : 0);
            listener = new SimpleResponseListener<String>() {
                @Override
                public void onStart(int what) {
                    super.onStart(what);
                    showPd();
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    super.onSucceed(what, response);
                    try {
                        CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);

                        // Status 1 means saved. A BROADCAST_UPDATE_PLATENUMBER_LIST intent
                        // carrying the edited platenoID is sent so other screens can refresh, and
                        // this screen closes with RESULT_OK. Any other status shows the server's
                        // info text.
                        if (result.getStatus() == 1) {
                            ToastUtil.showMessage("保存成功");
                            Intent intent = new Intent("BROADCAST_UPDATE_PLATENUMBER_LIST");
                            intent.putExtra("platenoID", platenoID);
                            sendBroadcast(intent);

                            setResult(RESULT_OK);
                            finish();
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
                    // The progress dialog opened in onStart is dismissed here whether the request
                    // succeeded or failed.
                    dismissPd();
                }
            };
            CallServer.getInstance().request(0, request, listener);
        } else {
            request = new StringRequest(Urls.USER_PLATENUMBER_ADD, RequestMethod.POST);
            request.add("userID", ParkHelper.userManager().getUserinfo().getUserID());
            request.add("platenumber", plateno);
            request.add("name", etCarowner.getText().toString());
            request.add("telephone", etPhone.getText().toString());
            request.add("typeName", tvTypeName.getText().toString());
            request.add("number", etNumber.getText().toString());
            request.add("pictures", pictures);
            request.add("isDefault", isdefault.isChecked() ? 1 : 0);
            listener = new SimpleResponseListener<String>() {
                @Override
                public void onStart(int what) {
                    super.onStart(what);
                    showPd();
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    super.onSucceed(what, response);
                    try {
                        CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);

                        if (result.getStatus() == 1) {

                            setResult(RESULT_OK);
                            ToastUtil.showMessage("添加成功");
                            // The add broadcast carries no plate ID, unlike the edit broadcast.
                            sendBroadcast(new Intent("BROADCAST_UPDATE_PLATENUMBER_LIST"));
                            finish();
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

    }

    @OnClick({R.id.ll_back, R.id.tv_right, R.id.tv_shenhe, R.id.ll_typeName, R.id.tv_plateno})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                // Save validates only the plate number, so the other fields may be sent blank.
                if (StringUtils.isBlank(tvPlateno.getText().toString())) {
                    ToastUtil.showMessage("车牌号码不能为空");
                    return;
                }
                // Resetting the counter and the collected addresses starts a fresh chain. Without
                // the reset, a retry after a failed upload would keep addresses from the earlier
                // attempt and misalign uploadIndex.
                uploadIndex = 0;
                urlPath.clear();
                uploadImage(0);


                break;
            case R.id.tv_shenhe:

                if (StringUtils.isBlank(etCarowner.getText().toString())) {
                    ToastUtil.showMessage("车主姓名不能为空");
                    return;
                }
                if (StringUtils.isBlank(etPhone.getText().toString())) {
                    ToastUtil.showMessage("联系方式不能为空");
                    return;
                }
                if (StringUtils.isBlank(tvTypeName.getText().toString())) {
                    ToastUtil.showMessage("号牌种类不能为空");
                    return;
                }
                if (StringUtils.isBlank(tvPlateno.getText().toString())) {
                    ToastUtil.showMessage("车牌号码不能为空");
                    return;
                }
                if (StringUtils.isBlank(etNumber.getText().toString())) {
                    ToastUtil.showMessage("发动机号不能为空");
                    return;
                }
                if (selectImageList.size() == 0) {
                    ToastUtil.showMessage("行驶证照片不能为空");
                    return;
                }

                // These length checks run after the blank checks. A phone number shorter than 11
                // characters or an engine number shorter than 8 is rejected.
                if (etPhone.getText().toString().length() < 11) {
                    ToastUtil.showMessage("联系方式必须为11位");
                    return;
                }
                if (etNumber.getText().toString().length() < 8) {
                    ToastUtil.showMessage("请输入完整发动机号");
                    return;
                }
                uploadIndex = 0;
                urlPath.clear();
                uploadImage(0);
                break;
            case R.id.tv_plateno:
                // The current raw plate number is passed so the editor can start from it. The
                // result comes back under REQ_EDIT_NUMBER.
                intent = new Intent(mContext, ParknoActivity.class);
                intent.putExtra("plateNumber", plateno);
                startActivityForResult(intent, REQ_EDIT_NUMBER);
                break;
            case R.id.ll_typeName:
                intent = new Intent(mContext, TypeNameActivity.class);
                startActivityForResult(intent, REQ_EDIT_NAME);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // -1 is the "add picture" cell
        if (position != -1) {
            previewPic(imagePickerAdapter, position);
        } else {
            picMulti(maxImgCount, selectImageList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String editName;
        super.onActivityResult(requestCode, resultCode, data);

        // Both editors return their value under the REQ_NUMBER key. A blank value, or one equal to
        // the current value, leaves the form unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_EDIT_NUMBER) {
                editName = data.getStringExtra("REQ_NUMBER");
                if (!StringUtils.isBlank(editName)) {
                    if (!editName.equals(plateno)) {
                        plateno = editName;
                        // This uses the same five-space display format as init, and plateno is
                        // updated first so the saved value stays unspaced.
                        tvPlateno.setText(plateno.substring(0, 1) + "     " + plateno.substring(1));
                    }
                }
            } else if (requestCode == REQ_EDIT_NAME) {
                editName = data.getStringExtra("REQ_NUMBER");
                if (!StringUtils.isBlank(editName)) {
                    if (!editName.equals(typeName)) {
                        typeName = editName;
                        tvTypeName.setText( editName);
                    }
                }
            }


        }

        // Picker results use the picker's own result codes: RESULT_CODE_ITEMS with request 9000
        // appends newly chosen images, and RESULT_CODE_BACK with request 9001 replaces the whole
        // list after preview, where the user may have deleted some.
        if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 9000) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {

                    selectImageList.addAll(images);
                    imagePickerAdapter.setImages(selectImageList);
                }
            }
        } else if (data != null && resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == 9001) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {

                    selectImageList.clear();
                    selectImageList.addAll(images);
                    imagePickerAdapter.setImages(selectImageList);
                }
            }
        }
    }

    private void uploadImage(final int index) {
        if (uploadIndex == selectImageList.size()) {
            // This dismisses the dialog left open by the last image upload, whose onFinish does
            // not dismiss it, before the save request shows its own dialog.
            dismissPd();
            pictures = ListUtils.join(urlPath, ",");

            if (!StringUtils.isBlank(leaseUserID)) {
                user_lease_edit();
            } else {
                platenoAdd();
            }
            return;
        }
        String path = selectImageList.get(index).path;


        if (path.indexOf("http://") != -1) {
            urlPath.add(path);
            uploadIndex++;
            uploadImage(uploadIndex);
        } else {

            // Local images are compressed first, and the compressed file is posted as the
            // multipart field "filename".
            File newFile = CompressHelper.getDefault(AppApplication.getContext()).compressToFile(new File(selectImageList.get(index).path));

            StringRequest request = new StringRequest(Urls.DO_UPLOAD_HEAD, RequestMethod.POST);
            request.add("filename", new FileBinary(newFile));
            SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
                @Override
                public void onStart(int what) {
                    super.onStart(what);
                    showPd();
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    super.onSucceed(what, response);
                    CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);

                    // Status 1 carries the stored address in reUrlPath. That address is appended
                    // in order, and the chain continues with the next image.
                    if (result.getStatus() == 1) {
                        urlPath.add(result.getReUrlPath());
                        uploadIndex++;
                        uploadImage(uploadIndex);
                    } else {
                        // A rejected upload stops the chain here and dismisses the progress
                        // dialog, because onFinish does not dismiss it.
                        dismissPd();
                        ToastUtil.showMessage(result.getInfo());
                    }
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    super.onFailed(what, response);

                    // A network failure ends the chain here, so no later images are uploaded and
                    // no save request is sent.
                    dismissPd();
                    ToastUtil.showMessage("上传失败");
                }

                @Override
                public void onFinish(int what) {
                    super.onFinish(what);
                }
            };

            CallServer.getInstance().request(0, request, listener);
        }

    }

    /**
     * Submits the lease record for review. Unlike the plate endpoints, it sends neither userID nor
     * isDefault, and on status 1 it closes with RESULT_OK without sending the list-update
     * broadcast.
     */
    private void user_lease_edit() {

        StringRequest request = new StringRequest(Urls.USER_LEASE_EDIT, RequestMethod.POST);
        request.add("leaseUserID", leaseUserID);
        request.add("platenumber", plateno);

        request.add("name", etCarowner.getText().toString());
        request.add("telephone", etPhone.getText().toString());
        request.add("typeName", tvTypeName.getText().toString());
        request.add("number", etNumber.getText().toString());
        request.add("pictures", pictures);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
                showPd();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    ToastUtil.showMessage("提交审核成功");
                    setResult(RESULT_OK);
                    finish();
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
                // The dialog is dismissed on every outcome, because the upload chain hands off
                // directly to this request.
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }
}
