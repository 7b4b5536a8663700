/*
 * Screen for posting a review against a record or a lease user, with two star ratings, tag chips
 * for each rating, free text and up to three photos. On start it fetches tag sets for each star
 * count from the server. Each rating change rebuilds that rating's chips from the set for the
 * chosen count. Tapping the header's right action either submits at once, or first uploads the
 * photos one after another and then submits with the joined paths. The photo grid and its adapter
 * share selectImageList, which picker and preview results update.
 */
package com.galremex.czTrip.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;

import com.hedgehog.ratingbar.RatingBar;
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
import com.galremex.czTrip.adapter.ImagePickerAdapter;
import com.galremex.czTrip.adapter.mine.StringTagAdapter;
import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.interfaces.OnFlexboxSubscribeListener;
import com.galremex.czTrip.model.M_AssessContent;
import com.galremex.czTrip.model.apimodel.APIM_Assess_ContentList;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.EditFilter;
import com.galremex.czTrip.util.GlideImageLoader;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;
import com.galremex.czTrip.view.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用途：提交评价（点评标签 / 点评文字 / 点评图片）
 */
public class AssessNewActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
	public static final String TAG = AssessNewActivity.class.getSimpleName();

	/**
	 * Star counts last chosen on each bar. Both start at 5 to match the initial setStar calls, and
	 * they are sent as useResult and filedResult.
	 */
	int rateCountUse = 5;
	int rateCountField = 5;

	/**
	 * Copied from the text box only when submit is tapped.
	 */
	String assessContent = "";

	StringTagAdapter useAdapter;
	StringTagAdapter fieldAdapter;

	/**
	 * Entry i holds the comma-separated tags for i+1 stars. These stay null until the content
	 * fetch succeeds.
	 */
	List<M_AssessContent> useAssessList;
	List<M_AssessContent> fieldAssessList;

	List<String> useItems;
	List<String> fieldItems;

	/**
	 * Tags now selected. They start as every tag of the entry and are replaced by the adapter's
	 * callback, then joined with commas on submit.
	 */
	List<String> useSelectItems;
	List<String> fieldSelectItems;

	Context mContext;
	Activity mActivity;

	/**
	 * Position the adapter reports for the add tile, handled by the add case in onItemClick.
	 */
	public static final int IMAGE_ITEM_ADD = -1;
	public static final int REQUEST_CODE_SELECT = 100;
	public static final int REQUEST_CODE_PREVIEW = 101;
	public static final String INTENT_RECORD_ID = "INTENT_RECORD_ID";
	public static final String INTENT_LEASE_USER_ID = "INTENT_LEASE_USER_ID";

	String recordId = "";
	String leaseUserID = "";

	/**
	 * Last list returned by the picker or the preview. Submit checks it to decide whether to
	 * upload photos first.
	 */
	ArrayList<ImageItem> images = null;
	private ImagePicker imagePicker;
	private ImagePickerAdapter imagePickerAdapter;
	/**
	 * Photos shown in the grid. The same instance is held by imagePickerAdapter and is the source
	 * for uploads.
	 */
	ArrayList<ImageItem> selectImageList;
	private int maxImgCount = 3;
	List<String> urlPath = new ArrayList<>();//上传到服务器返回的路径
	/**
	 * Index of the photo now uploading. Each upload is started from the previous one's success.
	 */
	int uploadIndex = 0;

	@BindView(R.id.ll_back)
	LinearLayout llBack;
	@BindView(R.id.lh_tv_title)
	TextView lhTvTitle;
	@BindView(R.id.ll_right)
	LinearLayout llRight;
	@BindView(R.id.tv_right)
	TextView tvRight;

	@BindView(R.id.rating_bar_use)
	RatingBar ratingBarUse;
	@BindView(R.id.tv_use_count)
	TextView tvUseCount;
	@BindView(R.id.rating_bar_field)
	RatingBar ratingBarField;
	@BindView(R.id.tv_field_count)
	TextView tvFieldCount;
	@BindView(R.id.flow_layout_1)
	TagFlowLayout flowLayoutUse;
	@BindView(R.id.flow_layout_2)
	TagFlowLayout flowLayoutField;

	@BindView(R.id.et_assess)
	EditText etAssess;
	@BindView(R.id.tv_number)
	TextView tvNumber;

	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_assess_new);
	}

	@Override
	public void init() {
		initData();
		initView();
		initListener();
	}

	private void initData() {
		mContext = this;
		mActivity = this;

		// Either extra may be absent. userAssessAdd chooses the endpoint by whether leaseUserID is
		// blank.
		recordId = getIntent().getStringExtra(INTENT_RECORD_ID);
		leaseUserID = getIntent().getStringExtra(INTENT_LEASE_USER_ID);

		// The request is asynchronous, so the tag lists stay null until it succeeds; a rating
		// change before then shows no tags.
		commonAssessContentList();

		selectImageList = new ArrayList<>();
		// The adapter receives the same list instance that onActivityResult later changes, with a
		// cap of maxImgCount.
		imagePickerAdapter = new ImagePickerAdapter(this, selectImageList, maxImgCount);
		imagePickerAdapter.setOnItemClickListener(this);
	}

	private void initView() {
		lhTvTitle.setText("发表评价");

		llRight.setVisibility(View.VISIBLE);
		tvRight.setText("发表");
		tvRight.setTextColor(getResources().getColor(R.color.theme_orange));

		ratingBarUse.setStar(rateCountUse);
		ratingBarField.setStar(rateCountField);

		EditFilter.WordFilter(etAssess, 500, tvNumber);

		recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(imagePickerAdapter);

		initImagePicker();
	}

	private void initListener(){
		ratingBarUse.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
			@Override
			public void onRatingChange(float RatingCount) {
				// Fractions are cut off, so 3.5 becomes 3 and shows as "3.0".
				rateCountUse = (int)RatingCount;
				tvUseCount.setText(rateCountUse + ".0");

				// Rebuilding the chips resets the selection to every tag of the new star count.
				setUseAdapter(rateCountUse);
			}
		});

		ratingBarField.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
			@Override
			public void onRatingChange(float RatingCount) {
				rateCountField = (int)RatingCount;
				tvFieldCount.setText(rateCountField + ".0");

				setFieldAdapter(rateCountField);
			}
		});
	}

	private void setUseAdapter(int ratingCount){
		// Before the fetch succeeds there is nothing to show. The fetch callback calls this again
		// with the star count current at that time.
		if (useAssessList == null)
			return;
		// The index is the star count minus one, so 3 stars uses element 2. The count must lie
		// between 1 and the list's size.
		M_AssessContent m = useAssessList.get(ratingCount - 1);
		useItems = Arrays.asList(m.getContent().split(","));
		// A second list is built from the same split, so every tag starts selected. For example,
		// content "a,b,c" gives three chips, all selected.
		useSelectItems = Arrays.asList(m.getContent().split(","));

		useAdapter = new StringTagAdapter(this, useItems, useSelectItems);
		useAdapter.setOnSubscribeListener(new OnFlexboxSubscribeListener<String>() {
			@Override
			public void onSubscribe(List<String> selectedItem) {
				// The adapter passes the whole current selection, which replaces the list sent on
				// submit.
				useSelectItems = selectedItem;
			}
		});

		flowLayoutUse.setAdapter(useAdapter);
	}

	private void setFieldAdapter(int ratingCount){
		if (fieldAssessList == null)
			return;
		// Same indexing as setUseAdapter: the star count minus one.
		M_AssessContent m = fieldAssessList.get(ratingCount - 1);
		fieldItems = Arrays.asList(m.getContent().split(","));
		fieldSelectItems = Arrays.asList(m.getContent().split(","));

		fieldAdapter = new StringTagAdapter(this, fieldItems, fieldSelectItems);
		fieldAdapter.setOnSubscribeListener(new OnFlexboxSubscribeListener<String>() {
			@Override
			public void onSubscribe(List<String> selectedItem) {
				fieldSelectItems = selectedItem;
			}
		});

		flowLayoutField.setAdapter(fieldAdapter);
	}

	/**
	 * 初始化选择图片控件
	 */
	private void initImagePicker() {
		imagePicker = AppApplication.getImagePicker();
		imagePicker.setImageLoader(new GlideImageLoader());
		// Multi-select without a camera tile or cropping. The limit starts at maxImgCount and is
		// lowered before each pick by the number of photos already chosen.
		imagePicker.setMultiMode(true);
		imagePicker.setShowCamera(false);
		imagePicker.setCrop(false);
		imagePicker.setSaveRectangle(true);
		imagePicker.setSelectLimit(maxImgCount);
		imagePicker.setStyle(CropImageView.Style.RECTANGLE);
		imagePicker.setFocusWidth(800);
		imagePicker.setFocusHeight(800);
		imagePicker.setOutPutX(1000);
		imagePicker.setOutPutY(1000);
	}

	/**
	 * 评价内容列表
	 */
	private void commonAssessContentList(){
		StringRequest request = new StringRequest(Urls.COMMON_ASSESS_CONTENTLIST, RequestMethod.GET);

		SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
			@Override
			public void onStart(int what) {
				super.onStart(what);
				showPd();
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				APIM_Assess_ContentList result = JsonUtil.jsonToObject(response.get(), APIM_Assess_ContentList.class);
				// Status 1 means success. Only then are both lists stored and the chips built for
				// the current star counts, which may have changed while the request ran.
				if(result.getStatus() == 1){
					useAssessList = result.getUseAssessList();
					fieldAssessList = result.getFiledAssessList();

					setUseAdapter(rateCountUse);
					setFieldAdapter(rateCountField);
				} else
					ToastUtil.showMessage(result.getInfo());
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
	 * 新增评价（有租赁用户ID时走租赁评价接口）
	 */
	private void userAssessAdd(){
		// Default endpoint for a record review. A non-blank lease user id switches to the lease
		// endpoint and sends leaseUserID instead of recordID.
		String url = Urls.USER_ASSESS_ADD_1_1;
		if(!StringUtils.isBlank(leaseUserID))
			url = Urls.USER_ASSESS_LEASE_ADD;

		StringRequest request = new StringRequest(url, RequestMethod.POST);

		request.add("userID",ParkHelper.userManager().getUserinfo().getUserID());
		if(!StringUtils.isBlank(leaseUserID))
			request.add("leaseUserID",leaseUserID);
		else
			request.add("recordID",recordId);
		request.add("useResult",rateCountUse);
		request.add("useContent", ListUtils.join(useSelectItems, ","));
		request.add("filedResult",rateCountField);
		request.add("filedContent", ListUtils.join(fieldSelectItems, ","));
		request.add("assessContent",assessContent);
		// Comma-joined upload paths, or the empty string when nothing was uploaded.
		request.add("pictures",pictures);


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
				// On success it reports RESULT_OK to the caller and closes. Otherwise it shows the
				// server's message and leaves the form open for another try.
				if(result.getStatus() == 1){
					setResult(RESULT_OK);
					finish();
				} else
					ToastUtil.showMessage(result.getInfo());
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

	@Override
	public void onItemClick(View view, final int position) {
		// The add tile reports IMAGE_ITEM_ADD, and any other value is a photo index.
		switch (position) {
			case IMAGE_ITEM_ADD:
				CommonDialog.addPhotoDialog(mContext, new CommonDialog.AddPhotoCallback() {
					@Override
					public void onTakePic() {
						if (AndPermission.hasPermission(mContext, Manifest.permission.CAMERA)){
							takePic();
						}else{
							requestCameraPermission();
						}
					}

					@Override
					public void onChoosePoc() {
						// Limits the picker to the free slots. For example, with 1 photo already
						// chosen, 2 more are allowed.
						imagePicker.setSelectLimit(maxImgCount - selectImageList.size());
						Intent intent1 = new Intent(mActivity, ImageGridActivity.class);
						startActivityForResult(intent1, REQUEST_CODE_SELECT);
					}
				});
				break;
			default:
				//打开预览
				Intent intentPreview = new Intent(mActivity, ImagePreviewDelActivity.class);
				// Preview receives the adapter's current list. Its result replaces the selection,
				// so deletions made there take effect.
				intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) imagePickerAdapter.getImages());
				intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
				intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
				startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
				break;
		}
	}

	/**
	 * 请求照相
	 */
	private void requestCameraPermission(){
		// Request code 100 ties the outcome to the @PermissionYes(100) and @PermissionNo(100)
		// methods below. callback(this) points AndPermission at this activity to find them.
		AndPermission.with(this)
				.requestCode(100)
				.permission(Manifest.permission.CAMERA)
				.callback(this)
				.start();
	}

	/**
	 * 授予权限
	 */
	@PermissionYes(100)
	private void getPermissionYes(List<String> grantedPermissions) {
		takePic();
	}

	/**
	 * 拒绝权限
	 */
	@PermissionNo(100)
	private void getPermissionNo(List<String> deniedPermissions) {
		ToastUtil.showMessage("无摄像头权限, 请前往设置中心开启摄像头权限");
	}

	private void takePic(){
		imagePicker.setSelectLimit(maxImgCount - selectImageList.size());
		Intent intent = new Intent(mActivity, ImageGridActivity.class);
		// The TAKE extra is the picker's flag for going straight to the camera. Its result returns
		// through the same REQUEST_CODE_SELECT path as a normal pick.
		intent.putExtra("TAKE", true);
		startActivityForResult(intent, REQUEST_CODE_SELECT);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		// The picker's own result codes, not RESULT_OK, show which screen returned.
		if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
			//添加图片返回
			if (data != null && requestCode == REQUEST_CODE_SELECT) {
				images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
				if (images != null){
					// A pick appends to the photos already chosen.
					selectImageList.addAll(images);
					imagePickerAdapter.setImages(selectImageList);
				}
			}
		} else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
			//预览图片返回
			if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
				images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
				if (images != null){
					// Preview returns the whole remaining list, so it replaces the selection
					// instead of appending.
					selectImageList.clear();
					selectImageList.addAll(images);
					imagePickerAdapter.setImages(selectImageList);
				}
			}
		}
	}

	private void uploadImage(int index){
		// Compresses the photo at the given index into a file and posts that file.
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
				if(result.getStatus() == 1){
					// Paths are added in upload order, so they follow the grid's order.
					urlPath.add(result.getReUrlPath());

					// Each success starts the next index until the last one. With three photos,
					// indices 0, 1 and 2 upload in turn, and then the paths are joined and the
					// review is posted.
					if(uploadIndex < selectImageList.size() - 1){
						uploadIndex++;
						uploadImage(uploadIndex);
					} else {
						// This listener's onFinish does not close the dialog. It stays up across
						// the whole chain and is closed at each place where the chain ends.
						dismissPd();
						pictures = ListUtils.join(urlPath, ",");
						userAssessAdd();
					}
				} else {
					dismissPd();
					ToastUtil.showMessage(result.getInfo());
				}
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				super.onFailed(what, response);
				// A failure ends the chain, and the review is not posted. The collected paths are
				// kept until the next submit clears them.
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

	/**
	 * Set only after every upload succeeds, just before userAssessAdd runs.
	 */
	String pictures = "";

	@OnClick({R.id.ll_back, R.id.ll_right})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_back:
				onBackPressed();
				break;
			case R.id.ll_right://发表
				// The text is read at submit time, not as it is typed.
				assessContent = etAssess.getText().toString();

				//有图须先上传图片
				if(images != null && images.size() > 0) {
					// 重新提交时从头上传
					uploadIndex = 0;
					urlPath.clear();
					uploadImage(0);
				} else
					userAssessAdd();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
