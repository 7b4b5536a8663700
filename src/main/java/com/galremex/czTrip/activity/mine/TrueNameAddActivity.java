/*
 * Collects a real name, an ID card number and photos of both sides of the card, checks them,
 * uploads the photos one at a time, and then posts everything to the server. Tapping either photo
 * area sets typeEnum to FRONT or BACK and opens a dialog for camera or gallery. onActivityResult
 * then stores the picked path in pic1 or pic2 and hides that side's add placeholder. When the user
 * saves, check() fills selectImageList and resets uploadIndex and urlPath before calling
 * uploadImage(0). Each upload success starts the next upload; after the last one the URLs are
 * joined into pictures and user_real_info_add submits the form.
 */
package com.galremex.czTrip.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.nanchen.compresshelper.CompressHelper;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.GlideImageLoader;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.StringMatchUtils;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：实名认证
 */
public class TrueNameAddActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.ll_add_pic1)
    LinearLayout llAddPic1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.ll_add_pic2)
    LinearLayout llAddPic2;
    @BindView(R.id.tv_why_true_name)
    TextView tvWhyTrueName;

    private Context mContext;
    private String strWhyTrueName;

    public enum TypeEnum{
        FRONT,
        BACK
    }
    /**
     * Records which card side the next picked photo belongs to. It is set before pic() opens the
     * picker and read in onActivityResult, so it must be assigned before any picker launch.
     */
    private TypeEnum typeEnum;
    /**
     * Both takePic and choosePic use this code, and onActivityResult only handles results that
     * carry it. The permission request code 100 below is a separate AndPermission value.
     */
    private static final int REQUEST_CODE_SELECT = 100;
    /**
     * 已选择的图片列表
     */
    private ArrayList<String> selectImageList = new ArrayList<>();
    /**
     * Holds server URLs in the same order as selectImageList, so the joined string keeps front
     * before back.
     */
    private List<String> urlPath = new ArrayList<>();
    /**
     * Position of the next entry in selectImageList to process. The upload chain ends when it
     * equals the list size.
     */
    private int uploadIndex = 0;
    /**
     * 图片选择器
     */
    private ImagePicker imagePicker;
    /**
     * Last picker result. Only index 0 is read because the picker is limited to one selection.
     */
    ArrayList<ImageItem> images = null;

    /**
     * Comma-joined photo URLs sent as the "pictures" field, e.g. "u0,u1" for front then back.
     */
    private String pictures;
    /**
     * Local file path of the front photo, set only in onActivityResult.
     */
    private String pic1;
    private String pic2;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_true_name_add);
    }

    @Override
    public void init() {
        // initData must run first because it sets mContext and the help text that initView
        // renders.
        initData();
        initView();
        initImagePicker();
    }

    private void initData() {
        // HTML help text. The <br /> tags become line breaks and the anchor becomes a tel: link
        // once Html.fromHtml parses it in initView.
        strWhyTrueName = " · 根据法律法规要求，通过微信、支付宝提现需要对提现人进行实名认证，错误的信息可能导致无法提现。<br />" +
                " · 实名认证的规则：提现需填写示例科技账号注册人的真实姓名及身份证号码，部分情况下需提供注册人的实名信息（含身份证照片），具体以审核需求为准。<br />" +
                " · 任何身份认证问题可联系我们<a href=\"tel: 400-000-0000\"> 400-000-0000</a>&nbsp;(08:30-16:30)。";

        mContext = this;
    }

    private void initView() {
        lhTvTitle.setText("实名认证");

        llRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");

        tvWhyTrueName.setText(Html.fromHtml(strWhyTrueName));
        // Without LinkMovementMethod the tel: anchor would render but would not respond to taps.
        tvWhyTrueName.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initImagePicker() {
        // The picker comes from AppApplication and is configured in place here before either
        // picker launch.
        imagePicker = AppApplication.getImagePicker();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        // Single mode with a limit of 1 is what lets onActivityResult take images.get(0) as the
        // whole result.
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(false);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    @OnClick({R.id.ll_back, R.id.ll_right, R.id.iv1, R.id.ll_add_pic1, R.id.iv2, R.id.ll_add_pic2})
    public void onViewClicked(View view) {
        // The image view and the placeholder for a side share a branch, so re-tapping a filled
        // photo replaces that side.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_right:
                check();
                break;
            case R.id.iv1:
            case R.id.ll_add_pic1:
                typeEnum = TypeEnum.FRONT;
                pic();
                break;
            case R.id.iv2:
            case R.id.ll_add_pic2:
                typeEnum = TypeEnum.BACK;
                pic();
                break;
        }
    }

    private void pic() {
        // The camera choice checks CAMERA permission first. If it is missing, the request result
        // routes to getPermissionYes, which then calls takePic.
        CommonDialog.addPhotoDialog(mContext, new CommonDialog.AddPhotoCallback() {
            @Override
            public void onTakePic() {
                if(AndPermission.hasPermission( mContext, Manifest.permission.CAMERA)){
                    takePic();
                }else{
                    requestCameraPermission();
                }
            }

            @Override
            public void onChoosePoc() {
                choosePic();
            }
        });
    }

    /**
     * 拍照
     */
    private void takePic(){
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        // The "TAKE" extra makes ImageGridActivity open the camera directly instead of showing the
        // gallery grid.
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    private void choosePic(){
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a null result or another request code leaves pic1, pic2 and the
        // placeholders unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_SELECT) {
            images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            switch (typeEnum){
                case FRONT:
                    // Hiding the placeholder marks this side as filled, and check() relies on that
                    // visibility.
                    llAddPic1.setVisibility(View.GONE);
                    pic1 = images.get(0).path;
                    imageManager.loadLocalImage(pic1, iv1);
                    break;
                case BACK:
                    llAddPic2.setVisibility(View.GONE);
                    pic2 = images.get(0).path;
                    imageManager.loadLocalImage(pic2, iv2);
                    break;
            }
        }
    }

    /**
     * 拍照权限
     */
    private void requestCameraPermission() {
        // Request code 100 ties this request to the @PermissionYes(100) and @PermissionNo(100)
        // methods. callback(this) lets AndPermission find them on this activity.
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
     * Checks run in this order: name not blank, name all Chinese, ID not blank, ID format, then
     * both photos. The first failure shows a toast and returns without uploading.
     */
    private void check(){
        if(StringUtils.isBlank(etName.getText().toString())) {
            ToastUtil.showMessage("请输入您的真实姓名");
            return;
        }
        if(!StringMatchUtils.isAllChinese(etName.getText().toString())) {
            ToastUtil.showMessage("请输入正确的姓名");
            return;
        }
        if(StringUtils.isBlank(etCard.getText().toString())) {
            ToastUtil.showMessage("请输入您的身份证号码");
            return;
        }
        if(!StringMatchUtils.isIdCard(etCard.getText().toString())) {
            ToastUtil.showMessage("请输入正确的身份证号码");
            return;
        }

        // A photo counts as present only when onActivityResult has set its placeholder to GONE.
        if(llAddPic1.getVisibility() == View.VISIBLE ||
                llAddPic2.getVisibility() == View.VISIBLE){
            ToastUtil.showMessage("请上传身份证正反面照片");
            return;
        }else{
            //图片处理
            selectImageList.clear();
            // Front is added before back, so the later joined pictures string lists the photos in
            // that order.
            selectImageList.add(pic1);
            selectImageList.add(pic2);
            // Resetting the index and URL list on every save lets a retry after a failed upload
            // start again from the front photo without duplicate URLs.
            uploadIndex = 0;
            urlPath.clear();
            uploadImage(0);
        }
    }

    /**
     * 提交实名信息
     */
    private void user_real_info_add(){
        showPd();
        StringRequest request = new StringRequest(Urls.USER_REAL_INFO_ADD,
                RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserinfo().getUserID());
        request.add("name", etName.getText().toString());
        // Upper-casing turns a lowercase check letter such as 'x' into 'X' before sending.
        request.add("number", etCard.getText().toString().toUpperCase());//转大写
        request.add("pictures", pictures);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                CommonResult commonResult = JsonUtil.jsonToObject(response.get(), CommonResult.class);

                // Status 1 means the server accepted the data. The activity then returns RESULT_OK
                // to its caller and closes; otherwise it shows the server's info message and stays
                // open.
                if(commonResult.getStatus() == 1) {
                    ToastUtil.showMessage("保存成功");
                    setResult(RESULT_OK);
                    finish();
                }else{
                    ToastUtil.showMessage(commonResult.getInfo());
                }
                dismissPd();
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
     * Each call handles selectImageList[index], and the next call is made from the success
     * callback, so uploads run strictly one after another. With two local paths: upload 0 →
     * urlPath=[u0], index 1 → upload 1 → urlPath=[u0,u1], index 2 equals size 2 → pictures="u0,u1"
     * → submit.
     */
    private void uploadImage(int index){
        if(uploadIndex == selectImageList.size()){
            dismissPd();
            pictures = ListUtils.join(urlPath, ",");
            user_real_info_add();
            return;
        }

        String path = selectImageList.get(index);
        if(path.indexOf("http://") != -1){
            urlPath.add(path);
            uploadIndex ++;
            uploadImage(uploadIndex);
            return;
        }
        // The local file is compressed first, and the compressed copy is what goes into the
        // "filename" part.
        File newFile = CompressHelper.getDefault(AppApplication.getContext()).compressToFile(new File(path));

        StringRequest request = new StringRequest(Urls.DO_UPLOAD_HEAD,
                RequestMethod.POST);

        request.add("filename", new FileBinary(newFile));

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onStart(int what) {
                super.onStart(what);
                // The progress dialog is shown when each upload request starts. It is dismissed on
                // failure or once the chain reaches the submit step.
                showPd();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);

                if(result.getStatus() == 1){
                    // The server-returned URL is appended in list order before the index advances.
                    urlPath.add(result.getReUrlPath());
                    ++ uploadIndex;
                    uploadImage(uploadIndex);
                }else{
                    // On a non-success status the chain stops here and the progress dialog is
                    // dismissed.
                    dismissPd();
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // A network failure stops the chain. urlPath keeps any earlier URLs until the next
                // check() clears them.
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
