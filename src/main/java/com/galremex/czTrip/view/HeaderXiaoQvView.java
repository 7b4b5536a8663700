/*
 * Builds a header panel for a parking-lot detail screen. getView inflates the layout, inserts it
 * into the given container and binds the annotated view fields. setAd then fills the ad strip.
 * setData writes one M_Lot's name, space counts, distance, hours, environment, score and pictures
 * into those views and wires the picture and navigation clicks. Both setters use the fields bound
 * by getView, so they must run after it.
 */
package com.galremex.czTrip.view;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.StringUtils;

import com.flyco.roundview.RoundTextView;
import com.hedgehog.ratingbar.RatingBar;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.park.NavigationActivity;
import com.galremex.czTrip.model.M_Ad;
import com.galremex.czTrip.model.M_Lot;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.DensityUtil;
import com.galremex.czTrip.util.ImageUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import q.rorbin.badgeview.QBadgeView;

public class HeaderXiaoQvView extends HeaderViewInterface<String> {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    RoundTextView tvType;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.iv_lot_pic)
    ImageView ivLotPic;
    @BindView(R.id.rb)
    RatingBar rb;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.tv_huanjing)
    TextView tvHuanjing;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rtv_daohang)
    RoundTextView rtvDaohang;
    @BindView(R.id.tv_all_num)
    TextView tvAllNum;
    @BindView(R.id.tv_empty_num)
    TextView tvEmptyNum;
    @BindView(R.id.ll_lock_list)
    LinearLayout llLockList;
    @BindView(R.id.layout_head)
    LinearLayout layoutHead;
    @BindView(R.id.ll_ad_container)
    LinearLayout llAdContainer;

    /**
     * A new instance is created on every setAd call; only the latest one is kept here.
     */
    private HeaderAdViewView headerAdViewView;
    private List<M_Ad> advertList;
    /**
     * Set in setData by splitting the comma-separated picture string; left unchanged when that
     * string is blank.
     */
    private String[] pics;

    public HeaderXiaoQvView(Activity context) {
        super(context);
    }

    @Override
    protected void getView(String object, ViewGroup containerView) {
        // Inflated with attachToRoot false so that the view can be added below in whichever way
        // suits the container type.
        View view  = mInflate.inflate(R.layout.view_head_xiaoqv, containerView, false);
        // A ListView cannot take children through addView, so the view goes in as a list header
        // instead.
        if(containerView instanceof ListView){
            ((ListView) containerView).addHeaderView(view);
        }else {
            containerView.addView(view);
        }
        // Fills the @BindView fields from the inflated view; setAd and setData would throw
        // NullPointerException on the views if called before this.
        ButterKnife.bind(this, view);
    }

    public void setAd(List<M_Ad> list){
        this.advertList = list;
        //广告
        headerAdViewView = new HeaderAdViewView(mContext, DensityUtil.dip2px(mContext, 50.0F));
        headerAdViewView.setShowType(2);
        headerAdViewView.fillView(list, llAdContainer);
    }

    public void setData(final M_Lot mLot){
        tvName.setText(mLot.getName());
        tvAllNum.setText(""+mLot.getTotal());
        tvEmptyNum.setText(""+mLot.getCurrentP());
        //距离字符串超过3位时以km显示，否则以m显示
        if(mLot.getDistance().length()>3){
            double distance = Double.valueOf(mLot.getDistance());
            tvDistance.setText(Convert.getMoneyString(distance/1000)+"km");
        } else {
            tvDistance.setText(Convert.getMoneyString2(mLot.getDistance())+"m");
        }
        tvAddress.setText(mLot.getAddress());
        tvOpenTime.setText("开放时间："+Convert.getShareTime(mLot.getBeginTime(), mLot.getEndTime()));
        tvType.setText("共享");
        tvType.setTextColor(ColorUtil.getColor(R.color.theme_red));
        tvType.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.theme_red));
        //车位环境
        tvHuanjing.setText("车位环境："+mLot.getAddressType());
        //车位评分
        DecimalFormat df=new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        String score = df.format(mLot.getLevel());
        tvScore.setText(score);
        rb.setStar(Float.valueOf(score));

        //车位图片
        if(!StringUtils.isBlank(mLot.getPicture())) {
            pics = mLot.getPicture().split(",");
            //创建Badge
            QBadgeView qBadgeView = new QBadgeView(mContext);
            qBadgeView.bindTarget(ivLotPic)
                    .setBadgeNumber(pics.length)
                    .setBadgeBackgroundColor(ColorUtil.getColor(R.color.font_black_1d_trans50))
                    .setBadgeGravity(Gravity.BOTTOM | Gravity.END);
            mImageManager.loadUrlImage(pics[0], ivLotPic);
            ivLotPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageUtil.browserPics(mLot.getPicture(), mContext);
                }
            });
        }

        //前往导航
        rtvDaohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates are parsed from mLot when the button is tapped, not when setData
                // runs, so non-numeric text throws NumberFormatException at tap time.
                Intent intent = new Intent(mContext, NavigationActivity.class);
                intent.putExtra("INTENT_END_LON", Double.valueOf(mLot.getLongitude()));
                intent.putExtra("INTENT_END_LAT", Double.valueOf(mLot.getLatitude()));
                mContext.startActivity(intent);
            }
        });
    }

}
