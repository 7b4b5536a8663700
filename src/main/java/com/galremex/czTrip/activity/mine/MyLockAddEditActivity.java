/*
 * Runs the screen for adding a new parking lock or editing an existing one, switching to edit mode
 * when the starting Intent carries a serialized M_Lock. Once the match number ("sign") reaches 36
 * characters, a server lookup fills in the lock code. The address comes from
 * SearchLocationActivity, the phone number from ChangePhoneActivity, and the photos from
 * ImagePicker. Labels are fetched from the server into a tag flow layout. On submit, uploadImage
 * uploads the photos one at a time, reusing or collecting their URLs into urlPath through the
 * shared uploadIndex, and then sends the add or edit request. A successful request broadcasts a
 * list refresh and finishes.
 */
package com.galremex.czTrip.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.StringUtils;

import com.flyco.roundview.RoundTextView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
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
import com.galremex.czTrip.activity.park.ChangePhoneActivity;
import com.galremex.czTrip.activity.park.SearchLocationActivity;
import com.galremex.czTrip.adapter.ImagePickerAdapter;
import com.galremex.czTrip.adapter.mine.StringTagAdapter;
import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.interfaces.OnFlexboxSubscribeListener;
import com.galremex.czTrip.model.M_Label;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.apimodel.APIM_LabelList;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.GlideImageLoader;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;
import com.galremex.czTrip.view.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description: 添加/编辑车位
 */
public class MyLockAddEditActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Position that the image adapter reports for its "add" cell; onItemClick compares against it
     * to choose between preview and the add-photo dialog.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Routes picker and preview results in onActivityResult; these are checked together with the
     * ImagePicker result codes, not on their own.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Address-search and phone-change request codes; onActivityResult only reaches them when the
     * result code is neither ImagePicker result code.
     */
    public static final int REQ_ADDRESS = 2;
    public static final int REQ_PHONE_CHANGE = 1;
    public static final String TAG = MyLockAddEditActivity.class.getSimpleName();
    /**
     * Extra key for the M_Lock to edit; initData reads it, and its absence means add mode.
     */
    public static final String INTENT_LOCK_DATA = "INTENT_LOCK_DATA";

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_save)
    RoundTextView tvSave;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_telephone)
    TextView tvTelephone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_sign)
    EditText etSign;
    @BindView(R.id.et_info)
    EditText etInfo;
    @BindView(R.id.flow_layout)
    TagFlowLayout flowLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rtv_add)
    RoundTextView rtvAdd;

    /**
     * Null in add mode; it decides the title, which submit button is shown, and whether
     * uploadImage ends with the add or the edit request.
     */
    private M_Lock lockInfo;

    private Activity mActivity;
    private Context mContext;
    private ImagePickerAdapter imagePickerAdapter;
    /**
     * The same list object is handed to the adapter in initData and mutated in place; it mixes
     * server URLs (prefilled in edit mode) with local file paths from the picker.
     */
    private ArrayList<ImageItem> selectImageList;//当前已选中的图片
    private ImagePicker imagePicker;
    /**
     * Holds the latest batch returned by the picker or the preview screen, as read in
     * onActivityResult.
     */
    private ArrayList<ImageItem> images = null;//添加的图片
    /**
     * Total photo cap; every picker launch limits selection to this minus the number already
     * chosen.
     */
    private int maxImgCount = 9;//允许选择图片最大数

    /**
     * Request fields copied from the views at submit time; longitude and latitude are strings
     * taken from lockInfo or from the address search result.
     */
    private String address;
    private String telephone;
    private String aoiName;
    private String longitude;
    private String latitude;
    private String sign;
    private String info;
    /**
     * Comma-joined uploaded URLs, set by uploadImage only after every image has been handled.
     */
    private String pictures = "";
    /**
     * Lock code returned by userLockOwnerCheck; the watcher blanks it whenever the sign length
     * changes away from 36, and tv_save refuses a blank code.
     */
    private String code;

    /**
     * Server URLs in the same order as selectImageList; cleared before each submit so retries
     * don't append duplicates.
     */
    private List<String> urlPath = new ArrayList<>();
    /**
     * Index of the next image uploadImage will handle; reset to 0 together with urlPath.
     */
    private int uploadIndex = 0;

    /**
     * labelItems holds every label name shown; selectLabelItems holds the chosen names and is
     * replaced wholesale by the tag adapter's callback.
     */
    List<M_Label> labelList;
    List<String> labelItems = new ArrayList<>();
    List<String> selectLabelItems = new ArrayList<>();
    StringTagAdapter labelAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_lock_add);
    }

    @Override
    public void init() {
        initData();
        initView();
        initImagePicker();
        initListener();
        common_label_list();
    }

    private void initData() {
        mContext = this;
        mActivity = this;
        // Null when the screen is opened without INTENT_LOCK_DATA, which selects add mode.
        lockInfo = (M_Lock) getIntent().getSerializableExtra(INTENT_LOCK_DATA);
        selectImageList = new ArrayList<>();
        imagePickerAdapter = new ImagePickerAdapter(this, selectImageList, maxImgCount);
        imagePickerAdapter.setOnItemClickListener(this);
    }

    private void initView() {
        // Photos are shown in a four-column grid backed by selectImageList.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(imagePickerAdapter);

        // Edit mode: prefill from lockInfo and make the match number and code read-only.
        if (lockInfo != null) {
            // 编辑
            tvSave.setVisibility(View.VISIBLE);
            lhTvTitle.setText("编辑车位");
            // Sign and code can't change while editing, so the watcher never re-runs the lookup
            // here.
            etCode.setEnabled(false);
            etSign.setEnabled(false);
            etCode.setTextColor(ColorUtil.getColor(R.color.font_black_1d_trans50));
            etSign.setTextColor(ColorUtil.getColor(R.color.font_black_1d_trans50));

            tvAddress.setText(lockInfo.getAddress());
            // Prefilling code lets tv_save's blank-code check pass without a new lookup.
            code = lockInfo.getCode();
            sign = lockInfo.getSign();
            etCode.setText(lockInfo.getCode());
            etSign.setText(lockInfo.getSign());
            etInfo.setText(lockInfo.getInfo());
            telephone = lockInfo.getTelephone();
            longitude = lockInfo.getLongitude();
            latitude = lockInfo.getLatitude();
            // Stored labels are split on commas, e.g. "a,b" gives [a, b]; common_label_list later
            // passes this list to the tag adapter so these tags start selected.
            selectLabelItems = Arrays.asList(lockInfo.getLabels().split(","));
            // Each stored picture URL becomes an ImageItem whose path is that URL; uploadImage
            // later reuses such paths instead of uploading them.
            if(!StringUtils.isBlank(lockInfo.getPictures())){
                String[] pics = lockInfo.getPictures().split(",");
                for(String p:pics){
                    ImageItem item = new ImageItem();
                    item.path = p;
                    selectImageList.add(item);
                }
                imagePickerAdapter.setImages(selectImageList);
            }
        }else{
            // 添加
            telephone = ParkHelper.userManager().getUserinfo().getTelephone();
            rtvAdd.setVisibility(View.VISIBLE);
            lhTvTitle.setText("添加车位");
            rtvAdd.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.font_black_1d_trans50));
        }
        // Shows the phone masked; the same display is refreshed after a phone change in
        // onActivityResult.
        tvTelephone.setText(Convert.getStarPhone(telephone));
    }

    private void initListener() {
        etSign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 匹配号输入完整后自动查询车锁编号
                if(s.toString().length() == "7E013302-33BA-43C4-ABAC-9C5A78602C34".length()){
                    userLockOwnerCheck();
                }else{
                    code = "";
                    etCode.setText(code);
                }

                // The add button's colour doubles as its enabled flag: it gets the theme colour
                // only with a non-blank sign, a non-blank address and at least one photo.
                // onActivityResult repeats the check because address and photos change there.
                if(!StringUtils.isBlank(etSign.getText().toString()) && !StringUtils.isBlank(tvAddress.getText().toString())
                        && selectImageList.size() != 0){
                    rtvAdd.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.theme_color));
                }else{
                    rtvAdd.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.font_black_1d_trans50));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initImagePicker() {
        // Configures the application-wide ImagePicker instance, so these settings persist for
        // other screens that use it.
        imagePicker = AppApplication.getImagePicker();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(true);
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setCrop(false);        //不允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        // Initial limit only; onChoosePoc and takePic recompute it from the current photo count
        // before each launch.
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    @Override
    public void onItemClick(View view, int position) {
        // An existing photo opens the delete-capable preview with the whole list; its edited list
        // returns with RESULT_CODE_BACK and replaces selectImageList.
        if (position != IMAGE_ITEM_ADD) {
            //打开预览
            Intent intentPreview = new Intent(mActivity, ImagePreviewDelActivity.class);
            intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) imagePickerAdapter.getImages());
            intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        } else {
            CommonDialog.addPhotoDialog(mContext, new CommonDialog.AddPhotoCallback() {
                @Override
                public void onTakePic() {
                    // The camera path checks the permission first; if it is missing, takePic runs
                    // later from getPermissionYes once it is granted.
                    if(AndPermission.hasPermission(mContext, Manifest.permission.CAMERA))
                        takePic();
                    else
                        requestCameraPermission();
                }

                @Override
                public void onChoosePoc() {
                    // Remaining slots, e.g. cap 9 with 3 chosen gives a limit of 6.
                    imagePicker.setSelectLimit(maxImgCount - selectImageList.size());
                    Intent intentPreview = new Intent(mActivity, ImageGridActivity.class);
                    startActivityForResult(intentPreview, REQUEST_CODE_SELECT);
                }
            });
        }
    }

    /**
     * 申请摄像头权限
     */
    private void requestCameraPermission() {
        // callback(this) plus requestCode 100 makes AndPermission deliver the result to the
        // methods annotated with @PermissionYes(100) and @PermissionNo(100) on this activity.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.CAMERA).callback(this)
                .start();
    }

    /**
     * 成功回调的方法，用注解即可，里面的数字是请求时的code。
     *
     * @param grantedPermissions 请求成功的权限组。
     */
    @PermissionYes(100)
    private void getPermissionYes(List<String> grantedPermissions) {
        // Only runs after the camera grant, continuing the action that the permission request
        // interrupted.
        takePic();
    }

    /**
     * 失败回调的方法，用注解即可，里面的数字是请求时的code。
     *
     * @param deniedPermissions 请求失败的权限组。
     */
    @PermissionNo(100)
    private void getPermissionNo(List<String> deniedPermissions) {
        ToastUtil.showMessage("无摄像头权限, 请前往设置中心开启摄像头权限");
    }

    private void takePic(){
        // Uses the same remaining-slot limit as the gallery; EXTRAS_TAKE_PICKERS opens the camera
        // directly, and the result arrives under REQUEST_CODE_SELECT like a gallery pick.
        imagePicker.setSelectLimit(maxImgCount - selectImageList.size());
        Intent intent = new Intent(mActivity, ImageGridActivity.class);
        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    /**
     * 上传图片
     */
    private void uploadImage(int index){
        // Uploads run strictly one after another, each step advancing uploadIndex. A remote path
        // advances it at once, and a local file advances it only in onSucceed. Reaching the list
        // size ends the chain. Example: [remote, local] reuses the URL, uploads the local file,
        // then index 2 equals size 2, so the request is submitted. An empty list submits at once
        // with an empty pictures string.
        if(uploadIndex == selectImageList.size()){
            // Closes the progress dialog opened by the upload requests' onStart before the add or
            // edit request opens its own.
            dismissPd();
            // Joins in selection order, e.g. ["u1", "u2"] gives "u1,u2".
            pictures = ListUtils.join(urlPath, ",");
            if(lockInfo == null){
                userPrivateLockAdd();
            }else{
                userPrivateLockEdit();
            }
            return;
        }
        String path = selectImageList.get(index).path;
        if(path.indexOf("http://") != -1){
            urlPath.add(path);
            ++uploadIndex;
            uploadImage(uploadIndex);
            return;
        }
        // Local files are compressed before upload and sent as the multipart field "filename".
        File newFile = CompressHelper.getDefault(AppApplication.getContext()).compressToFile(new File(selectImageList.get(index).path));
        StringRequest request = new StringRequest(Urls.DO_UPLOAD_HEAD, RequestMethod.POST);
        request.add("filename", new FileBinary(newFile));
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            public void onStart(int what) {
                super.onStart(what);
                showPd();
            }

            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                // Status 1 means the server stored the file; only then does the next image start.
                // Any other status or a network failure stops the chain, leaving urlPath partial
                // until the next submit clears it.
                if (result.getStatus() == 1) {
                    urlPath.add(result.getReUrlPath());
                    ++uploadIndex;
                    uploadImage(uploadIndex);
                }else {
                    dismissPd();
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                dismissPd();
                ToastUtil.showMessage("上传失败");
            }

            // Progress is not dismissed here because a successful step immediately starts the next
            // request; it is closed on completion or on error instead.
            public void onFinish(int what) {
                super.onFinish(what);
            }
        };

        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 车位添加
     */
    private void userPrivateLockAdd() {
        // The add request carries the fields copied in onViewClicked and the pictures from
        // uploadImage; labels are joined with commas.
        StringRequest request = new StringRequest(Urls.USER_LOCK_OWNER_ADD, RequestMethod.GET);
        request.add("userID", ParkHelper.userManager().getUserinfo().getUserID());
        request.add("address", address);
        request.add("sign", sign);
        request.add("telephone", telephone);
        request.add("longitude", longitude);
        request.add("latitude", latitude);
        request.add("lockInfo", info);
        request.add("labels", ListUtils.join(selectLabelItems, ","));
        request.add("pictures", pictures);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            public void onStart(int what) {
                super.onStart(what);
                showPd();
            }

            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    ToastUtil.showMessage("添加成功");
                    // RESULT_OK and the list-update broadcast let the caller and any registered
                    // receiver refresh before this screen closes.
                    setResult(RESULT_OK);
                    sendBroadcast(new Intent("BROADCAST_UPDATE_MY_LOCK_LIST"));
                    finish();
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }

            public void onFinish(int what) {
                super.onFinish(what);
                dismissPd();
            }
        };

        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 车位修改
     */
    private void userPrivateLockEdit() {
        // The edit request identifies the record by lockInfo's ownerID and sends the same editable
        // fields as the add request.
        StringRequest request = new StringRequest(Urls.USER_LOCK_OWNER_EDIT, RequestMethod.GET);
        request.add("userID", ParkHelper.userManager().getUserinfo().getUserID());
        request.add("ownerID", lockInfo.getOwnerID());
        request.add("address", address);
        request.add("telephone", telephone);
        request.add("longitude", longitude);
        request.add("latitude", latitude);
        request.add("lockInfo", info);
        request.add("labels", ListUtils.join(selectLabelItems, ","));
        request.add("pictures", pictures);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            public void onStart(int what) {
                super.onStart(what);
                showPd();
            }

            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    ToastUtil.showMessage("保存成功");
                    setResult(RESULT_OK);
                    sendBroadcast(new Intent("BROADCAST_UPDATE_MY_LOCK_LIST"));
                    finish();
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }

            public void onFinish(int what) {
                super.onFinish(what);
                dismissPd();
            }
        };

        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 获取标签列表
     */
    public void common_label_list() {
        // Takes no parameters; it runs once from init, so labelItems is appended to without being
        // cleared.
        StringRequest request = new StringRequest(Urls.COMMON_LABEL_SHARE_LIST, RequestMethod.POST);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            public void onStart(int what) {
                super.onStart(what);
                showPd();
            }

            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // Any parsing or iteration exception is only logged, leaving the flow layout
                // without an adapter.
                try {
                    APIM_LabelList result = JsonUtil.jsonToObject(response.get(), APIM_LabelList.class);
                    if (result.getStatus() == 1) {
                        labelList = result.getLabelList();
                        for (M_Label m : labelList) {
                            labelItems.add(m.getName());
                        }
                        // Receives selectLabelItems, so in edit mode the stored labels appear
                        // preselected.
                        labelAdapter = new StringTagAdapter(mContext, labelItems, selectLabelItems);
                        labelAdapter.setOnSubscribeListener(new OnFlexboxSubscribeListener<String>() {
                            @Override
                            public void onSubscribe(List<String> selectedItem) {
                                // Replaces the list reference with the adapter's current
                                // selection; both submit requests read it at send time.
                                selectLabelItems = selectedItem;
                            }
                        });
                        flowLayout.setAdapter(labelAdapter);
                    } else {
                        ToastUtil.showMessage(result.getInfo());
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }

            }

            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }

            public void onFinish(int what) {
                super.onFinish(what);
                dismissPd();
            }
        };

        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 车位归属匹配检查
     */
    private void userLockOwnerCheck() {
        StringRequest request = new StringRequest(Urls.USER_LOCK_OWNER_CHECK, RequestMethod.GET);
        // Sends the current field text rather than the sign field, which is only filled at submit
        // time.
        request.add("sign", etSign.getText().toString());

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            public void onStart(int what) {
                super.onStart(what);
                showPd();
            }

            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    code = result.getCode();
                    etCode.setText(code);
                } else {
                    // On a miss, code stays blank (the watcher cleared it earlier), so tv_save
                    // will reject the form.
                    ToastUtil.showMessage("未找到匹配的车锁");
                }
            }

            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }

            public void onFinish(int what) {
                super.onFinish(what);
                dismissPd();
            }
        };

        CallServer.getInstance().request(0, request, listener);
    }

    @OnClick({R.id.ll_back, R.id.tv_address, R.id.tv_change_phone,
            R.id.tv_save, R.id.iv_locate, R.id.rtv_add})
    public void onViewClicked(View view) {
        Intent intent;
        // Dispatches every bound click; the back, address, phone and two submit paths share this
        // one handler.
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.tv_address:
            // Both the address text and the locate icon open the search, tagged with this class
            // name as INTENT_FROM; the result arrives under REQ_ADDRESS.
            case R.id.iv_locate:
                intent = new Intent(mActivity, SearchLocationActivity.class);
                intent.putExtra("INTENT_FROM", MyLockAddEditActivity.class.getSimpleName());
                startActivityForResult(intent, REQ_ADDRESS);
                break;
            case R.id.tv_change_phone:
                intent = new Intent(mActivity, ChangePhoneActivity.class);
                startActivityForResult(intent, REQ_PHONE_CHANGE);
                break;
            case R.id.rtv_add:
                // Reads the enabled state back from the current background colour; grey means a
                // required input was missing at the last refresh.
                if(rtvAdd.getDelegate().getBackgroundColor() == ColorUtil.getColor(R.color.font_black_1d_trans50)){
                    ToastUtil.showMessage("请补全车位信息");
                    return;
                }

                sign = etSign.getText().toString();
                if (StringUtils.isBlank(sign)) {
                    ToastUtil.showMessage("请补全车位信息");
                    return;
                } else if (sign.length() != 36) {
                    ToastUtil.showMessage("未找到匹配的车锁");
                    return;
                }
                address = tvAddress.getText().toString();
                info = etInfo.getText().toString();
                // Resetting the chain state lets a retry after a failed upload restart from the
                // first photo.
                uploadIndex = 0;
                urlPath.clear();
                uploadImage(0);
                break;
            case R.id.tv_save:
                // Save in edit mode validates address, sign, code and photos in that order,
                // stopping at the first failure with its own message.
                address = tvAddress.getText().toString();
                sign = etSign.getText().toString();
                info = etInfo.getText().toString();

                if (StringUtils.isBlank(address)) {
                    ToastUtil.showMessage("车位地址不能为空");
                    return;
                } else if (StringUtils.isBlank(sign)) {
                    ToastUtil.showMessage("匹配号不能为空");
                    return;
                }else if(StringUtils.isBlank(code)){
                    ToastUtil.showMessage("匹配号不正确");
                    return;
                }else if(selectImageList.size() == 0){
                    ToastUtil.showMessage("照片不能为空");
                    return;
                }

                uploadIndex = 0;
                urlPath.clear();
                uploadImage(0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The ImagePicker result codes are tested first; the phone and address branches run only
        // for other result codes.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // New picks are appended; the picker's limit, set before launch, keeps the
                    // total within maxImgCount.
                    selectImageList.addAll(images);
                    imagePickerAdapter.setImages(selectImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // The preview returns the full remaining list, so it replaces the current one
                    // instead of appending.
                    selectImageList.clear();
                    selectImageList.addAll(images);
                    imagePickerAdapter.setImages(selectImageList);
                }
            }
        } else if (data != null && requestCode == REQ_PHONE_CHANGE) {
            telephone = data.getStringExtra("PHONE");
            // Masks the middle digits, e.g. "13812345678" becomes "138****5678"; substring(7, 11)
            // needs at least 11 characters.
            tvTelephone.setText(telephone.substring(0, 3) + "****" + telephone.substring(7, 11));
        }else if(data != null && requestCode == REQ_ADDRESS){
            aoiName = data.getStringExtra("aoiName");
            // Joins the two address parts with no separator.
            address = data.getStringExtra("address") + data.getStringExtra("addressDetail");
            tvAddress.setText(address);
            // Doubles are stored as strings; a missing extra becomes "0.0".
            latitude = data.getDoubleExtra("latitude", 0) + "";
            longitude = data.getDoubleExtra("longitude", 0) + "";
        }

        // Recomputes the add button's gate after any result, since photos or the address may have
        // changed.
        if(!StringUtils.isBlank(etSign.getText().toString()) && !StringUtils.isBlank(tvAddress.getText().toString())
                && selectImageList.size() != 0){
            rtvAdd.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.theme_color));
        }else{
            rtvAdd.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.font_black_1d_trans50));
        }

    }
}
