/*
 * Shows one parking record passed in under "M_Record" and lets the user favorite or unfavorite
 * that record's lock. A FavoritePresenter does the server calls and reports back through the
 * IFavoriteView callbacks. The check, add and cancel callbacks set isFavorite and the star icon,
 * and a tap on the right button picks add or delete from isFavorite. The presenter must exist
 * before init asks it for the lock's current favorite state.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.model.M_Record;
import com.galremex.czTrip.mvp.presenter.FavoritePresenter;
import com.galremex.czTrip.mvp.view.IFavoriteView;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.DateTimeUtil;

public class ParkDetailActivity extends BaseActivity implements IFavoriteView{

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_stall)
    TextView tvStall;
    @BindView(R.id.tv_stall_no)
    TextView tvStallNo;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_park_time)
    TextView tvParkTime;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;

    private M_Record m;
    private Context mContext;

    private FavoritePresenter favoritePresenter;

    /**
     * Favorite state of the lock: 1 means favorited, and any other value counts as not favorited.
     */
    private int isFavorite;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_park_detail);
    }

    @Override
    public void init() {
        initData();
        initView();

        // Runs after initData so that favoritePresenter and m are set before the check call.
        favoritePresenter.user_favorite_lock_check(m.getLockID());
    }

    private void initData() {
        mContext = this;
        m = (M_Record) getIntent().getSerializableExtra("M_Record");

        favoritePresenter = new FavoritePresenter(this);
    }

    private void initView() {
        llBack.setVisibility(View.VISIBLE);
        lhTvTitle.setText("停车详情");

        if(m != null){
            tvStall.setText(m.getLockAddress());
            tvStallNo.setText(m.getLockCode());
            tvStartTime.setText(m.getAddDateTime());
            // The duration is cast to int before it is formatted, so any fraction is dropped.
            tvParkTime.setText(DateTimeUtil.parkTimeInfo((int) m.getEuration()));
            tvFee.setText(Convert.getMoneyString(m.getPayMoney()) + "元");
        }

        llRight.setVisibility(View.VISIBLE);
        // The right area shows only the star image, not text.
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressDialog() {
        dismissPd();
    }

    @Override
    public void showProgressDialog() {
        showPd();
    }

    @Override
    public void checkFavoriteLockRes(int isFavorite) {
        this.isFavorite = isFavorite;

        // Only 1 selects the filled icon; 0 or any other value shows the grey one.
        if(isFavorite == 1){
            ivRight.setImageResource(R.mipmap.collect_select);
        }else{
            ivRight.setImageResource(R.mipmap.collect_un_grey);
        }
    }

    /**
     * This screen deals with locks only, so the parking-lot callbacks are left empty.
     */
    @Override
    public void checkFavoriteLotRes(int isFavorite) {

    }

    @Override
    public void addFavoriteLockSuccess() {
        isFavorite = 1;
        ivRight.setImageResource(R.mipmap.collect_select);
    }

    @Override
    public void addFavoriteLotSuccess() {

    }

    @Override
    public void cancleFavoriteLockSuccess() {
        isFavorite = 0;
        ivRight.setImageResource(R.mipmap.collect_un_grey);
    }

    @Override
    public void cancleFavoriteLotSuccess() {

    }

    @OnClick({R.id.ll_back, R.id.ll_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_right:
                // The current state decides the call: favorited deletes, anything else adds. The
                // icon changes only when the presenter's success callback arrives.
                if(isFavorite == 1){
                    favoritePresenter.user_favorite_lock_del(m.getLockID());
                }else{
                    favoritePresenter.user_favorite_lock_add(m.getLockID());
                }
                break;
        }
    }
}
