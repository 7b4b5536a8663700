/*
 * Shows a paged list of plate records for the current user, fetched with GET requests of 20 rows
 * per page, with pull-to-refresh and, when more pages exist, load-more. Each row can be deleted
 * after a confirm dialog or set as the default. Both actions call the server and, on success,
 * reload page 1. Tapping a row puts the record into the activity result and finishes the screen
 * only in select mode. The page counter and the static platenoList are shared by the fetch, the
 * add-button limit check and the adapter. A broadcast whose action matches the one registered in
 * init() also reloads the list.
 */
package com.galremex.czTrip.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.roundview.RoundTextView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.mine.PlateNoAdapter;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Plate;
import com.galremex.czTrip.model.apimodel.APIM_PlatenumberList;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;

public class SelectPlateNoActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener{
	
	/**
	 * Intent extra key; its boolean value switches between select mode and manage mode.
	 */
	public static final String INTENT_SELECT = "INTENT_SELECT";
	
	/**
	 * Static, so it is shared by every instance of this screen and outlives any one of them; it is
	 * the list handed to the adapter and the one whose size caps adding at five.
	 */
	public static List<M_Plate> platenoList = new ArrayList<M_Plate>();
	
	private Context mContext;
	Unbinder unbinder;

	@BindView(R.id.ll_back)
	LinearLayout llBack;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.ll_right)
	LinearLayout llRight;
	@BindView(R.id.lh_tv_title)
	TextView lhTvTitle;
	@BindView(R.id.smoothListView)
	SmoothListView mSmoothListView;
	@BindView(R.id.rtv_add)
	RoundTextView rtvAdd;
	@BindView(R.id.rl_no_data)
	RelativeLayout rlNoData;
	private PlateNoAdapter platenoAdapter;
	
	/**
	 * Number of the last page requested, starting at 1; getDataList resets it or advances it.
	 */
	int page = 1;
	
	/**
	 * True when the caller asked to pick a record. It sets the title and decides whether a row tap
	 * finishes the screen.
	 */
	private boolean select;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_selectplateno);
	}
	
	@Override
	public void init() {
		// Must come first, because the title and list views used below are only set once
		// ButterKnife has bound them.
		unbinder = ButterKnife.bind(this);
		mContext = this;
		select = getIntent().getBooleanExtra(INTENT_SELECT, false);
		if(select) {
			lhTvTitle.setText("选择车辆");
		} else {
			lhTvTitle.setText("车辆管理");
		}
		registerReceiver(new String[]{"BROADCAST_UPDATE_PLATENUMBER_LIST"});
		mSmoothListView.setSmoothListViewListener(this);
		mSmoothListView.setRefreshEnable(true);
		// Load-more stays off until a response shows that more pages exist (see fillAdapter).
		mSmoothListView.setLoadMoreEnable(false);
		getDataList(false);
	}

	/**
	 * 获取车牌号列表
	 * @param loadMore 是否为加载更多，传false为刷新
	 */
	private void getDataList(final boolean loadMore) {
		StringRequest req = new StringRequest(Urls.USER_PLATENUMBER_LIST, RequestMethod.GET);
		req.add("userID", ParkHelper.userManager().getUserID());
		// A refresh always restarts at 1; load-more advances by one, e.g. page 2 becomes 3.
		page = loadMore ? page + 1 : 1;
		// Captures the page this request was for, so the failure handler can tell whether a newer
		// request has changed page since then.
		final int requestPage = page;
		req.add("page", page);
		req.add("rows", 20);
		SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
			@Override
			public void onStart(int what) {
				super.onStart(what);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				try {
					APIM_PlatenumberList result = JsonUtil.jsonToObject(response.get(), APIM_PlatenumberList.class);
					if (result.getStatus()==1) {
						// Checks only the size of the returned page. With 20 rows per page, a page
						// of exactly 5 records greys the add button; any other size restores the
						// orange colour.
						if (result.getPlatenumberList().size()==5) {
							rtvAdd.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.font_black_1d_trans05));
						}else{
							rtvAdd.getDelegate().setBackgroundColor(Color.parseColor("#FFB158"));
						}
						// The adapter and its listeners are created once, on the first successful
						// response, so initListener() never runs twice. Until then, row taps have
						// no adapter to read from.
						if (platenoAdapter==null) {
							platenoAdapter = new PlateNoAdapter(mContext, platenoList);
							mSmoothListView.setAdapter(platenoAdapter);
							initListener();
						}
						fillAdapter(result.getPlatenumberList(), result.getMaxpage(), loadMore);
					} else {
						ToastUtil.showMessage(result.getInfo());
					}
				} catch(Exception e) {

				}
			}
			@Override
			public void onFailed(int what, Response<String> response) {
				super.onFailed(what, response);
				// Rolls back only a load-more that is still the latest request. For example, if
				// the load of page 3 fails while page is still 3, page goes back to 2, so the next
				// load-more asks for 3 again.
				if (loadMore && page == requestPage) {
					page--;
				}
				ToastUtil.showNetErrorMessage();
			}
			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				dismissPd();
				// Both indicators are stopped on every finish, success or failure, since the same
				// method serves refresh and load-more.
				mSmoothListView.stopRefresh();
				mSmoothListView.stopLoadMore();
			}
		};
		CallServer.getInstance().request(0, req, listener);
	}
	
	private void fillAdapter(List<M_Plate> list, int maxPage, boolean loadMore) {
		// A null or empty list hides the list view entirely and shows the no-data layout instead.
		if (list==null || list.size()==0) {
			rlNoData.setVisibility(View.VISIBLE);
			mSmoothListView.setVisibility(View.GONE);
		} else {
			rlNoData.setVisibility(View.GONE);
			mSmoothListView.setVisibility(View.VISIBLE);
			// Load-more stays enabled only while pages remain. For example, page 1 of maxPage 3
			// enables it, and page 3 of 3 disables it.
			mSmoothListView.setLoadMoreEnable(page < maxPage);
			platenoAdapter.setData(list, loadMore);
		}
	}
	
	private void initListener() {
		platenoAdapter.setItemDeleteClickListener(new PlateNoAdapter.ItemDeleteClickListener() {
			@Override
			public void onItemDeleteClick(final M_Plate m, final int position) {
				// The delete request is sent only if the user confirms the dialog.
				CommonDialog.confirmDeleteDialog(mContext, "删除本车辆", new CommonDialog.ConfirmDeleteCallback() {
					@Override
					public void onConfirmDelete() {
						deletePlatenumber(m.getPlatenumberID(), position);
					}
				});
			}
		});
		
		
		platenoAdapter.setItemUpdateClickListener(new PlateNoAdapter.ItemUpdateClickListener() {
			@Override
			public void onItemUpdateClick(M_Plate m, int position) {
				user_platenumber_setDefault(m.getPlatenumberID());
			}
		});
		
		mSmoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions are one ahead of adapter positions, so the tapped position 1
				// reads adapter item 0.
				M_Plate m = platenoAdapter.getItem(position - 1);
				Intent intent = new Intent();
				intent.putExtra("plate", m);
				// The result is set in both modes, but the screen closes only in select mode; in
				// manage mode a tap just records the result.
				setResult(Activity.RESULT_OK, intent);
				if(select) {
					finish();
				}
			}
		});
		
	}
	
	/**
	 * Shows a progress dialog, which onFinish dismisses whatever the outcome.
	 */
	private void deletePlatenumber(final String platenumberID, final int position) {
		showPd();
		StringRequest robReq = new StringRequest(Urls.USER_PLATENUMBER_DEL, RequestMethod.GET);
		robReq.add("userID", ParkHelper.userManager().getUserinfo().getUserID());
		robReq.add("platenumberID", platenumberID);
		SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
			@Override
			public void onStart(int what) {
				super.onStart(what);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				try {
					CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
					if (result.getStatus()==1) {
						ToastUtil.showMessage("删除成功");
						// Removes the row locally at once, then reloads page 1 so paging and the
						// add-button colour match the server.
						platenoAdapter.removeOneRecord(position);
						getDataList(false);
						// Announces the removed record's id under the "platenoID" extra to any
						// receiver listening for this action.
						Intent intent = new Intent("BROADCAST_DEL_CAR_SUCCESS");
						intent.putExtra("platenoID", platenumberID);
						sendBroadcast(intent);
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
		CallServer.getInstance().request(0, robReq, listener);
	}
	
	private void user_platenumber_setDefault(String platenumberID) {
		showPd();
		StringRequest req = new StringRequest(Urls.USER_PLATENUMBER_SETDEFAULT, RequestMethod.GET);
		req.add("userID", ParkHelper.userManager().getUserinfo().getUserID());
		req.add("platenumberID", platenumberID);
		SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
			@Override
			public void onStart(int what) {
				super.onStart(what);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				try {
					CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
					if (result.getStatus()==1) {
						ToastUtil.showMessage("保存成功");
						// Reloads page 1 so the list reflects the new default from the server.
						getDataList(false);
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
		CallServer.getInstance().request(0, req, listener);
	}

	/**
	 * Wired through the binding class's click listeners; the view id picks the action.
	 */
	@OnClick({R.id.ll_back, R.id.rtv_add})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_back:
				finish();
				break;
			case R.id.rtv_add:
				// The five-record cap is checked against the static shared list, not against a
				// server count.
				if (platenoList.size()==5) {
					ToastUtil.showMessage("最多添加五条车辆信息");
				} else {
					Intent intent = new Intent(mContext, AddPlateActivity.class);
					startActivity(intent);
				}
				break;
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh always restarts from page 1.
		getDataList(false);
	}

	@Override
	public void onLoadMore() {
		// Called only while load-more is enabled, i.e. while page < maxPage.
		getDataList(true);
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		// Actions that are null or empty are ignored; only the action registered in init()
		// triggers a reload from page 1.
		if(intent != null && !TextUtils.isEmpty(intent.getAction())) {
			Log.e(getClass().getName(), "[onReceive] action:" + intent.getAction());
			if("BROADCAST_UPDATE_PLATENUMBER_LIST".equals(intent.getAction())) {
				getDataList(false);
			}
		}
	}

}
