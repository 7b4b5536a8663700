/*
 * Shows and edits the signed-in user's profile: nickname, avatar, phone number and a link to
 * real-name submission, all read from ParkHelper.userManager()'s cached user info. A new avatar
 * goes through picker, compression, uploadImage, user_info_edit and then getUserInfo. A nickname
 * save joins the same chain at user_info_edit. getUserInfo replaces the cache, redraws the screen
 * and broadcasts BROADCAST_UPDATE_INFO so other screens can reload. Camera access goes through
 * AndPermission, whose answer reaches the methods annotated with code 100.
 */
package com.galremex.czTrip.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galremex.czTrip.R;
import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.APIM_UserLogin;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.nanchen.compresshelper.CompressHelper;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息：头像（拍照或相册，上传后保存）、昵称、手机号、实名认证
 */
public class MyActivity extends BaseActivity {

    private static final int REQUEST_CODE_SELECT = 100;
    private static final int REQ_TRUE_NAME = 101;

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Keeps this activity so the anonymous dialog and permission callbacks can use it for intents
     * and checks.
     */
    private Context mContext;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my);
    }

    @Override
    public void init() {
        mContext = this;
        lhTvTitle.setText("个人信息");
        llRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        // Prefilled from the cache, so the field always opens showing the last saved name.
        etName.setText(ParkHelper.userManager().getUserinfo().getUserName());
        showInfo();
    }

    private void showInfo() {
        // imageManager comes from BaseActivity. This method runs again after getUserInfo, so a new
        // avatar and phone number appear without reopening the screen.
        imageManager.loadCircleHead(ParkHelper.userManager().getUserinfo().getHeadImage(), ivHead);
        tvPhone.setText(Convert.getStarPhone(ParkHelper.userManager().getUserinfo().getTelephone()));
    }

    @OnClick({R.id.ll_back, R.id.ll_right, R.id.rl_head, R.id.ll_true_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_right:
                // Trimmed so that a name made only of spaces counts as blank and is rejected
                // before any request is sent.
                String name = etName.getText().toString().trim();
                if (StringUtils.isBlank(name)) {
                    ToastUtil.showMessage("请输入昵称");
                    return;
                }
                // Passes the cached head image unchanged, so this save changes only the nickname.
                user_info_edit(name, ParkHelper.userManager().getUserinfo().getHeadImage());
                break;
            case R.id.rl_head:
                CommonDialog.addPhotoDialog(mContext, new CommonDialog.AddPhotoCallback() {
                    @Override
                    public void onTakePic() {
                        // When permission is already granted the camera opens at once. Otherwise
                        // AndPermission asks, and on grant getPermissionYes calls pic(true).
                        if (AndPermission.hasPermission(mContext, Manifest.permission.CAMERA)) {
                            pic(true);
                        } else {
                            // requestCode(100) must match the @PermissionYes(100) and
                            // @PermissionNo(100) handlers below. callback(this) names the object
                            // that carries those handlers.
                            AndPermission.with(MyActivity.this)
                                    .requestCode(100)
                                    .permission(Manifest.permission.CAMERA)
                                    .callback(MyActivity.this)
                                    .start();
                        }
                    }

                    @Override
                    public void onChoosePoc() {
                        pic(false);
                    }
                });
                break;
            case R.id.ll_true_name:
                startActivityForResult(new Intent(mContext, TrueNameAddActivity.class), REQ_TRUE_NAME);
                break;
        }
    }

    @PermissionYes(100)
    private void getPermissionYes(List<String> grantedPermissions) {
        pic(true);
    }

    @PermissionNo(100)
    private void getPermissionNo(List<String> deniedPermissions) {
        // On denial the user only gets a hint to enable the camera in settings; nothing else is
        // attempted.
        ToastUtil.showMessage("无摄像头权限, 请前往设置中心开启摄像头权限");
    }

    /**
     * 拍照或从相册选一张
     */
    private void pic(boolean takePic) {
        // The picker is shared across the app, so these single-select settings stay in force for
        // later users of it.
        ImagePicker imagePicker = AppApplication.getImagePicker();
        imagePicker.setMultiMode(false);
        imagePicker.setSelectLimit(1);
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        if (takePic) {
            // This extra makes the picker open the camera directly instead of the album grid.
            intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
        }
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports success with RESULT_CODE_ITEMS rather than RESULT_OK, so each request
        // code is paired with its own result code.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_SELECT) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null && !images.isEmpty()) {
                // Only the first item is used. It is compressed to a new file before upload, so
                // the full-size photo is not sent.
                File file = CompressHelper.getDefault(AppApplication.getContext()).compressToFile(new File(images.get(0).path));
                uploadImage(file);
            }
        } else if (resultCode == RESULT_OK && requestCode == REQ_TRUE_NAME) {
            ToastUtil.showMessage("实名信息已提交");
        }
    }

    /**
     * 上传头像，成功后保存到用户信息
     */
    private void uploadImage(File file) {
        // POSTs the compressed image as a file part under the key "filename". showPd and dismissPd
        // bracket the request through onStart and onFinish.
        StringRequest request = new StringRequest(Urls.DO_UPLOAD_HEAD, RequestMethod.POST);
        request.add("filename", new FileBinary(file));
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
                    // Pairs the returned URL with the cached name, not the edit box text, so an
                    // unsaved nickname edit is not sent along with the new avatar.
                    user_info_edit(ParkHelper.userManager().getUserinfo().getUserName(), result.getReUrlPath());
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showMessage("上传失败");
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
     * 修改用户信息，成功后取回用户信息并通知“我的”页刷新
     */
    private void user_info_edit(String userName, String headImage) {
        // Sends userID, name and head image URL together. Both the save button and a successful
        // avatar upload end up here.
        StringRequest request = new StringRequest(Urls.USER_INFO_EDIT, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("userName", userName);
        request.add("headImage", headImage);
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
                    ToastUtil.showMessage("保存成功");
                    // The local cache is not touched here; it changes only when getUserInfo
                    // succeeds, so until then the screen still shows the old data.
                    getUserInfo();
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
     * Fetches the full user info after a successful edit, with no progress dialog.
     */
    private void getUserInfo() {
        StringRequest request = new StringRequest(Urls.USER_INFO, RequestMethod.GET);
        request.add("userID", ParkHelper.userManager().getUserID());
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_UserLogin result = JsonUtil.jsonToObject(response.get(), APIM_UserLogin.class);
                if (result.getStatus() == 1) {
                    // The cache must be saved first, because showInfo reads it and the broadcast
                    // tells receivers to read it too.
                    ParkHelper.userManager().saveUserinfo(result.getUserInfo());
                    showInfo();
                    sendBroadcast(new Intent("BROADCAST_UPDATE_INFO"));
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
}
