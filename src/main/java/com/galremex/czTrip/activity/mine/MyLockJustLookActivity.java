/*
 * Shows one parking lock, received as a serialized M_Lock in the intent, in read-only form. Its
 * review state and share state decide which buttons and labels appear. After a confirmation
 * dialog, the user can lower or raise the lock through LockPresenter, which reports progress back
 * through the ILockView callbacks. The user can also open the edit, share-setup or share-detail
 * screen. An OK result from any of them closes this screen. init must run initData before
 * initView, because initView reads lockInfo.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.mine.StringTagAdapter;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.mvp.presenter.LockPresenter;
import com.galremex.czTrip.mvp.view.ILockView;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.ImageUtil;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.util.imagePicker.ImageAdapter;
import com.galremex.czTrip.view.CommonDialog;
import com.galremex.czTrip.view.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyLockJustLookActivity extends BaseActivity implements ILockView{
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.ll_yuanyin)
    LinearLayout llYuanyin;
    @BindView(R.id.ll_lock)
    LinearLayout llLock;
    @BindView(R.id.tv_edit)
    RoundTextView tvEdit;
    @BindView(R.id.tv_wait)
    RoundTextView tvWait;
    @BindView(R.id.tv_share)
    RoundTextView tvShare;
    @BindView(R.id.tv_share_detail)
    RoundTextView tvShareDetail;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_yuanyin)
    TextView tvYuanyin;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_telephone)
    TextView tvTelephone;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tfl)
    TagFlowLayout tfl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created only when the lock has pictures; otherwise it stays null and the grid stays hidden.
     */
    private ImageAdapter mAdapter;
    private ArrayList<String> images = new ArrayList<>();

    /**
     * Key for the Serializable M_Lock extra that this screen requires.
     */
    public static final String INTENT_LOCK_INFO = "INTENT_LOCK_INFO";//车位信息

    private Context mContext;
    private M_Lock lockInfo;
    private LockPresenter lockPresenter;

    /**
     * These request codes let onActivityResult tell child screens apart, though each of the three
     * leads to the same finish.
     */
    private static final int REQ_LOCK_EDIT = 0x110;//编辑
    private static final int REQ_LOCK_SHARE = 0x120;//分享
    private static final int REQ_LOCK_SHARE_DETAIL = 0x130;//分享详情

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_lock_just_look);
    }

    @Override
    public void init() {
        initData();
        initView();
    }

    private void initData(){
        lhTvTitle.setText("我的车位");
        mContext = this;
        // initView dereferences this object without a null check, so the extra must be present.
        lockInfo = (M_Lock)getIntent().getSerializableExtra(INTENT_LOCK_INFO);
        lockPresenter = new LockPresenter(this,mContext);
    }

    private void initView(){
        // Review state 0 shows only the waiting label. State 1 shows the title-bar edit action
        // plus either the share button with lock controls or, once shared, share detail. State 2
        // shows the edit button and the rejection remark. Any other value shows none of these.
        switch (lockInfo.getReviewState()){
            case 0://待审核
                tvWait.setVisibility(View.VISIBLE);
                break;
            case 1://审核通过
                llRight.setVisibility(View.VISIBLE);
                tvRight.setText("编辑");
                if(lockInfo.getIsShare() == 0){//未分享
                    tvShare.setVisibility(View.VISIBLE);
                    llLock.setVisibility(View.VISIBLE);
                }else{//已分享
                    tvShareDetail.setVisibility(View.VISIBLE);
                    // The edit text is dimmed when the lock is shared; onViewClicked also refuses
                    // that edit while isShare is 1.
                    tvRight.setTextColor(ColorUtil.getColor(R.color.font_black_1d_trans50));
                }
                break;
            case 2://已驳回
                tvEdit.setVisibility(View.VISIBLE);
                llYuanyin.setVisibility(View.VISIBLE);
                tvYuanyin.setText(lockInfo.getRemark());
                break;
        }
        tvAddress.setText(lockInfo.getAddress());
        tvCode.setText(lockInfo.getCode());
        tvSign.setText(lockInfo.getSign());
        // Masks the middle four characters of the phone number. For example, "abcdefghijk" becomes
        // "abc****hijk", using indices 0 to 2 and 7 to 10.
        tvTelephone.setText(lockInfo.getTelephone().substring(0,3)+"****"+lockInfo.getTelephone().substring(7,11));
        tvInfo.setText(lockInfo.getInfo());

        //用户上传图片
        if (!StringUtils.isBlank(lockInfo.getPictures())) {
            // Pictures are stored as one comma-separated string. For example, "a.jpg,b.jpg" gives
            // two cells in a four-column grid.
            String[] pics = lockInfo.getPictures().split(",");
            for (String p : pics) images.add(p);
            mAdapter = new ImageAdapter(mContext, images);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickLitener(new ImageAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(int pos) {
                    // The browser receives the whole comma-separated string and the tapped index,
                    // not the parsed list.
                    ImageUtil.browserPics(lockInfo.getPictures(),mContext,pos);
                }
            });
        }

        //停车位标签
        if(!StringUtils.isBlank(lockInfo.getLabels())){
            // Labels use the same comma-separated format. Arrays.asList gives a fixed-size list
            // backed by the split array.
            List<String> labelList = Arrays.asList(lockInfo.getLabels().split(","));
            StringTagAdapter useAdapter = new StringTagAdapter(mContext, labelList);
            tfl.setAdapter(useAdapter);
        }
    }

    /**
     * tv_down_lock and tv_up_lock have no fields, but they are still bound here by id.
     */
    @OnClick({R.id.ll_back, R.id.tv_down_lock, R.id.tv_up_lock, R.id.ll_right,R.id.tv_edit,R.id.tv_share_detail,R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back://返回
                finish();
                break;
            case R.id.tv_down_lock://开始停车
                // Only the yes callback lowers the lock; passing null as the no callback means
                // declining just closes the dialog.
                CommonDialog.showYesOrNoDialog(mContext, "确认开始停车？", null, null, new CommonDialog.OnYesCallback() {
                    @Override
                    public void onYesClick() {
                        downLock();
                    }
                }, null);
                break;
            case R.id.tv_up_lock:
                // Raising the lock uses custom button labels and calls upLock only after the user
                // confirms.
                CommonDialog.showYesOrNoDialog(mContext, "请确认车辆已经完全驶离车位，否则会造成车辆损坏！", "未驶离", "已经驶离", new CommonDialog.OnYesCallback() {
                    @Override
                    public void onYesClick() {
                        MyLockJustLookActivity.this.upLock();
                    }
                }, null);
                break;
            case R.id.ll_right://编辑
                // While the lock is shared, the title-bar edit stops here with a message. The
                // tv_edit path below, shown for rejected locks, has no such check.
                if(lockInfo.getIsShare() == 1){//已分享不能编辑
                    ToastUtil.showMessage("分享中不可编辑车位信息，请结束分享后尝试");
                    return;
                }
                Intent intent = new Intent(mContext,MyLockAddEditActivity.class);
                // The whole lock object is passed so the edit screen can fill its fields.
                intent.putExtra("INTENT_LOCK_DATA",lockInfo);
                startActivityForResult(intent,REQ_LOCK_EDIT);
                break;
            case R.id.tv_edit:
                Intent intent1 = new Intent(mContext,MyLockAddEditActivity.class);
                intent1.putExtra("INTENT_LOCK_DATA",lockInfo);
                startActivityForResult(intent1,REQ_LOCK_EDIT);
                break;
            case R.id.tv_share://分享
                // The share protocol dialog must be accepted before share settings open; the empty
                // no callback leaves this screen as it is.
                CommonDialog.showShareProtocolDialog(mContext, new CommonDialog.OnYesCallback() {
                    @Override
                    public void onYesClick() {
                        Intent intent = new Intent(mContext,MyLockShareSetActivity.class);
                        intent.putExtra("INTENT_LOCK_ID", lockInfo.getLockID());
                        startActivityForResult(intent,REQ_LOCK_SHARE);
                    }
                }, new CommonDialog.OnNoCallback() {
                    @Override
                    public void onNoClick() {
                    }
                });
                break;
            case R.id.tv_share_detail://分享详情
                // Share detail receives the full, unmasked telephone number, not the masked text
                // shown on this screen.
                Intent intent0 = new Intent(mContext,MyLockShareDetailActivity.class);
                intent0.putExtra("INTENT_LOCK_ID",lockInfo.getLockID());
                intent0.putExtra("INTENT_MAC",lockInfo.getMAC());
                intent0.putExtra("INTENT_PHONE",lockInfo.getTelephone());
                startActivityForResult(intent0,REQ_LOCK_SHARE_DETAIL);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave this screen open; any OK result from the three known
        // request codes finishes it.
        if(resultCode != RESULT_OK) return;
        switch (requestCode){
            case REQ_LOCK_EDIT://编辑/添加
                finish();
                break;
            case REQ_LOCK_SHARE://分享
                finish();
                break;
            case REQ_LOCK_SHARE_DETAIL://分享详情
                finish();
                break;
        }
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
     * 下锁
     */
    private void downLock() {
        // Passes the lock's MAC and operate type to the presenter, which drives showProgressDialog
        // and hideProgressDialog around the request.
        lockPresenter.downlock_net(lockInfo.getMAC(), lockInfo.getOperateType());
    }

    @Override
    public void downLockSuccess() {
    }

    /**
     * 上锁
     */
    private void upLock() {
        // Uses the same MAC and operate type as downLock, with null as the third argument.
        lockPresenter.uplock_net(lockInfo.getMAC(), lockInfo.getOperateType(), null);
    }

    @Override
    public void queryLockSuccess() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so the layout must already be set by then for the
        // @BindView lookups to succeed.
        ButterKnife.bind(this);
    }
}
