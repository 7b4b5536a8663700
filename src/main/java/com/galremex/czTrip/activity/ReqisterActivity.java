/*
 * Runs the sign-up screen. Tapping the send-code button asks the server whether the phone number
 * is already registered and, if it is not, requests a verification code. Tapping register
 * validates the form, checks the code, creates the account and then logs in. Each step is a POST
 * sent through CallServer, and each success callback starts the next request. msgId and codePhone
 * carry the send-code reply into check(), and headImage holds the uploaded avatar URL for the
 * register request. A worker thread and a Handler run a 60-second countdown on the send-code
 * button.
 */
package com.galremex.czTrip.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.trinea.android.common.util.DigestUtils;

import com.flyco.roundview.RoundTextView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.nanchen.compresshelper.CompressHelper;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.APIM_UserLogin;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.GlideImageLoader;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.SPUtils;
import com.galremex.czTrip.util.StringMatchUtils;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.util.Util;
import com.galremex.czTrip.view.CommonDialog;
import com.galremex.czTrip.util.DateTimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReqisterActivity extends BaseActivity {
    private final static String TAG = ReqisterActivity.class.getSimpleName();
    /**
     * Request code used by both takePic and choosePic; onActivityResult only handles results that
     * carry it.
     */
    private static final int REQUEST_CODE_SELECT = 100;
    private Context mContext;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_code)
    RoundTextView tvSendCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;
    @BindView(R.id.tv_register)
    RoundTextView tvRegister;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.cb_agree)
    TextView cbAgree;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    /**
     * Read by the countdown thread and written on the UI thread. The worker loop runs while it is
     * true, and it is cleared when the countdown reaches zero or in onDestroy.
     */
    private boolean isWait = false;
    private Thread mThread = null;
    /**
     * The `what` value of each countdown tick; handleMessage never inspects it, so every message
     * counts as one tick.
     */
    private static final int WAIT = 1;
    /**
     * Message id returned by a successful send-code call, and needed by common_checkcode. It stays
     * null until the first code is sent, which makes check() refuse to register.
     */
    private String msgId;
    /**
     * Phone number the current code was sent to. check() rejects registration if the phone field
     * no longer matches it.
     */
    private String codePhone;
    /**
     * Starts empty and is sent as-is when no avatar has been uploaded; only a successful upload
     * replaces it.
     */
    private String headImage = "";
    private ImagePicker imagePicker;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_reqister);
    }

    @Override
    public void init() {
        this.mContext = this;
        lhTvTitle.setText("注册");
        initImagePicker();
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());//这句必须得有，否则点击不响应
        // The whole protocol text becomes one link.
        SpannableString spannableString = getClickableSpanString("《畅途出行平台用户协议》");
        tvProtocol.setText(spannableString);
    }

    /**
     * Wraps the entire string in a single ClickableSpan whose click opens BaseWebViewActivity with
     * a title and the user-protocol URL as extras. The span only responds because init sets
     * LinkMovementMethod on the TextView first.
     */
    public SpannableString getClickableSpanString(String spanStr) {
        SpannableString spannableString = new SpannableString(spanStr);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The view passed to onClick is the TextView hosting the span, so this guard only
                // lets clicks from tv_protocol open the page.
                if (view.getId() == R.id.tv_protocol) {
                    Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                    intent.putExtra("INTENT_TITLE", "用户协议");
                    intent.putExtra("INTENT_URL", Urls.USER_PROTOCOL);
                    startActivity(intent);
                }
            }
        }, 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//setSpan的第四个参数为标志位
        return spannableString;
    }

    /**
     * Configures the picker for a single image with no camera tile and no crop. The focus and
     * output sizes are crop settings, so with setCrop(false) they shape nothing here.
     */
    private void initImagePicker() {
        imagePicker = AppApplication.getImagePicker();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);//设置是否是多选模式
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);

        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    /**
     * One handler serves all five bound ids. ll_login simply closes this screen, while register
     * and send-code each start a validated server chain.
     */
    @OnClick({R.id.ll_back, R.id.ll_login, R.id.tv_register, R.id.tv_send_code, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_login:
                finish();
                break;
            case R.id.tv_register:
                check();
                break;
            case R.id.tv_send_code:
                // Send-code validates the number the same way check() does before contacting the
                // server. While the countdown runs the button is unclickable, so this branch is
                // not reached again until it ends.
                String strPhone = etPhone.getText().toString();
                if (StringUtils.isBlank(strPhone)) {
                    ToastUtil.showMessage("请输入手机号码");
                    return;
                }
                if (!StringMatchUtils.isMobileNum(etPhone.getText().toString())) {
                    ToastUtil.showMessage("请输入正确的手机号码");
                    return;
                }
                common_checkphone();
                break;
            case R.id.iv_add:
                // The camera option checks the CAMERA permission first and asks for it when
                // missing. The gallery option needs no check.
                CommonDialog.addPhotoDialog(mContext, new CommonDialog.AddPhotoCallback() {
                    @Override
                    public void onTakePic() {
                        if (AndPermission.hasPermission(mContext, Manifest.permission.CAMERA)) {
                            takePic();
                        } else {
                            requestCameraPermission();
                        }
                    }

                    @Override
                    public void onChoosePoc() {
                        choosePic();
                    }
                });
                break;
        }
    }

    /**
     * 请求Camera权限。
     */
    private void requestCameraPermission() {
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.CAMERA)
                .callback(this)
                .start();
    }


    @PermissionYes(100)
    private void getPermissionYes(List<String> grantedPermissions) {
        takePic();
    }

    @PermissionNo(100)
    private void getPermissionNo(List<String> deniedPermissions) {
        ToastUtil.showMessage("无摄像头权限, 请前往设置中心开启摄像头权限");
    }

    /**
     * Each failed rule shows a toast and stops, in a fixed order: phone present and valid, code,
     * both passwords, at least 6 characters each, equal, and a code already sent to this exact
     * number. For example, if a code was sent to one number and the field is then edited to
     * another, registration is refused until a new code is requested.
     */
    private void check() {
        if (StringUtils.isBlank(etPhone.getText().toString())) {
            ToastUtil.showMessage("请输入手机号码");
            return;
        }
        if (!StringMatchUtils.isMobileNum(etPhone.getText().toString())) {
            ToastUtil.showMessage("请输入正确的手机号码");
            return;
        }
        if (StringUtils.isBlank(etCode.getText().toString())) {
            ToastUtil.showMessage("请输入验证码");
            return;
        }
        if (StringUtils.isBlank(etPwd.getText().toString())) {
            ToastUtil.showMessage("请输入密码");
            return;
        }
        if (StringUtils.isBlank(etPwd2.getText().toString())) {
            ToastUtil.showMessage("请输入确认密码");
            return;
        }
        if (etPwd.getText().toString().length()<6||etPwd2.getText().toString().length()<6) {
            ToastUtil.showMessage("密码长度不小于6位");
            return;
        }
        if (!etPwd.getText().toString().equals(etPwd2.getText().toString())) {
            ToastUtil.showMessage("两次密码不一致");
            return;
        }
        if (StringUtils.isBlank(msgId) || !etPhone.getText().toString().equals(codePhone)) {
            ToastUtil.showMessage("请先获取验证码");
            return;
        }
        common_checkcode();//验证码
    }

    /**
     * 检查手机号
     */
    private void common_checkphone() {
        showPd();
        Request request = new StringRequest(Urls.COMMON_CHECK_PHONE, RequestMethod.POST);
        request.add("phone", etPhone.getText().toString());
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult info = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (info.getStatus() == 1) {
                    //用户已注册
                    int isRegister = info.getIsRegister();
                    if (isRegister == 1) {
                        ToastUtil.showMessage("该手机号已注册");
                    } else {
                        common_sendcode();
                    }
                } else {
                    ToastUtil.showMessage(info.getInfo());
                }
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 获取验证码
     */
    private void common_sendcode() {
        showPd();
        // Captured before the request so that codePhone records the number the code was actually
        // sent for, even if the field is edited while the request is in flight.
        final String phone = etPhone.getText().toString();
        Request request = new StringRequest(Urls.COMMON_SENDCODE_APP, RequestMethod.POST);
        request.add("phone", etPhone.getText().toString());
        // The code parameter is the MD5 of the phone number concatenated with
        // DateTimeUtil.getCurrentDate().
        request.add("code", DigestUtils.md5(etPhone.getText().toString() + DateTimeUtil.getCurrentDate()));
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult info = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                // Only a successful send stores msgId and codePhone. It then shows 60s, disables
                // the button and starts the countdown.
                if (info.getStatus() == 1) {
                    msgId = info.getMsg_id();
                    codePhone = phone;
                    ToastUtil.showMessage("验证码已发送，请查收");
                    tvSendCode.setText("60s");
                    tvSendCode.setClickable(false);
                    waitForClick();
                } else {
                    ToastUtil.showMessage(info.getInfo());
                }
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 校验验证码
     */
    private void common_checkcode() {
        showPd();
        Request request = new StringRequest(Urls.COMMON_CHECKCODE, RequestMethod.POST);
        request.add("msg_id", msgId);
        request.add("code", etCode.getText().toString());
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult info = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (info.getStatus() == 1) {
                    //注册
                    user_register();
                } else {
                    ToastUtil.showMessage(info.getInfo());
                }
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 注册
     */
    private void user_register() {
        showPd();
        Request request = new StringRequest(Urls.USER_REGISTER, RequestMethod.POST);
        request.add("phone", etPhone.getText().toString());
        request.add("password", DigestUtils.md5(etPwd.getText().toString()));
        request.add("headImage", headImage);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult info = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (info.getStatus() == 1) {
                    ToastUtil.showMessage("注册成功");
                    user_login();
                } else {
                    ToastUtil.showMessage(info.getInfo());
                }
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 登录
     */
    private void user_login() {
        showPd();
        final String md5Pwd = DigestUtils.md5(etPwd.getText().toString());
        Request request = new StringRequest(Urls.USER_LOGIN, RequestMethod.POST);
        request.add("loginName", etPhone.getText().toString());
        request.add("password", md5Pwd);
        request.add("phoneType", Util.getInstance().phoneType());
        request.add("hwToken", "HW_PUSH_TOKEN_PLACEHOLDER");
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_UserLogin info = JsonUtil.jsonToObject(response.get(), APIM_UserLogin.class);
                if (info.getStatus() == 1) {
                    ParkHelper.userManager().saveUserinfo(info.getUserInfo());
                    ParkHelper.userManager().savePwd(md5Pwd);
                    setResult(RESULT_OK);
                    SPUtils.put(mContext, "SP_LOGIN_TIME", info.getUserInfo().getSystime());
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                } else {
                    ToastUtil.showMessage(info.getInfo());
                }
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 验证码计时
     */
    private void waitForClick() {
        isWait = true;
        final Handler handler = new Handler() {
            // Each call builds a new Handler, so every countdown starts again from 60.
            int i = 60;

            @Override
            public void handleMessage(Message msg) {
                i--;
                tvSendCode.setText(i + "s");
                if (i == 0) {
                    isWait = false;
                    tvSendCode.setText("重新获取");
                    tvSendCode.setClickable(true);
                    i = 60; // 重置，变为可点击后可重新进行60秒倒计时
                }
            }
        };

        mThread = new Thread() {
            @Override
            public void run() {
                // The loop stops only when isWait becomes false. An interrupt is merely logged and
                // the loop carries on.
                while (isWait) {
                    try {
                        handler.sendEmptyMessage(WAIT);
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        mThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The worker notices this flag after its current one-second sleep and stops posting ticks.
        isWait = false; // 终线程
    }

    /**
     * 拍照
     */
    private void takePic() {
        // Both picture paths use REQUEST_CODE_SELECT, so onActivityResult treats camera and
        // gallery results the same way.
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    /**
     * 选择图片
     */
    private void choosePic() {
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    /**
     * Holds the last picker result; only its first item is ever used.
     */
    ArrayList<ImageItem> images = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's items result code with REQUEST_CODE_SELECT and non-null data is
        // processed; every other result is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                // The picker limit is 1, so the first item is the chosen image. It is compressed
                // to a new file by CompressHelper, and that file is what gets uploaded.
                File newFile = CompressHelper.getDefault(AppApplication.getContext()).compressToFile(new File(images.get(0).path));
                uploadImage(newFile.getPath());
            }
        }
    }

    /**
     * 上传照片
     */
    private void uploadImage(String path) {
        final File file = new File(path);
        Request request = new StringRequest(Urls.DO_UPLOAD_HEAD, RequestMethod.POST);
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
                CommonResult info = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (info.getStatus() == 1) {
                    headImage = info.getReUrlPath();
                    imageManager.loadCircleHead(headImage, ivHead);
                } else {
                    ToastUtil.showMessage(info.getInfo());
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
}
