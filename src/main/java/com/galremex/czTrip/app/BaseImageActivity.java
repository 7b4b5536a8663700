/*
 * Shows one image from a URL as a zoomable full-screen view, with the title taken from the intent.
 * Glide downloads the file while a progress dialog shows. Once the file is ready, its pixel size
 * decides how it is first displayed. Tall images start scaled to screen width and anchored at the
 * top; all others use the default fit. The back row finishes the activity.
 */
package com.galremex.czTrip.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.util.DensityUtil;

import java.io.File;

public class BaseImageActivity extends BaseActivity{
    /**
     * Extras read in init; a missing title is shown as empty text.
     */
    public static final String INTENT_URL = "INTENT_URL";
    public static final String INTENT_TITLE = "INTENT_TITLE";
    @BindView(R.id.iv)
    SubsamplingScaleImageView imageView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    private Context mContext;
    private Activity mActivity;
    private String url;
    private String titlename;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_base_image);

    }

    @Override
    public void init() {
        mContext = this;
        mActivity = this;
        url = getIntent().getStringExtra(BaseImageActivity.INTENT_URL);
        titlename = getIntent().getStringExtra(BaseImageActivity.INTENT_TITLE)==null ? "":getIntent().getStringExtra(BaseImageActivity.INTENT_TITLE);
        lhTvTitle.setText(titlename);
        llBack.setVisibility(View.VISIBLE);

        // Allows up to 15x zoom; the starting scale type set here is the same one used for
        // ordinary images below.
        imageView.setMaxScale(15);
        imageView.setZoomEnabled(true);
        imageView.setMinimumScaleType(3);
        // The dialog is closed in onResourceReady.
        showPd();
        Glide.with(mActivity)
                .load(url)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        dismissPd();
                        // Decodes the downloaded file to read its pixel width and height.
                        int sWidth = BitmapFactory.decodeFile(resource.getAbsolutePath()).getWidth();
                        int sHeight = BitmapFactory.decodeFile(resource.getAbsolutePath()).getHeight();
                        int w_screen = DensityUtil.getWindowWidth(mActivity);
                        int h_screen = DensityUtil.getWindowHeight(mActivity);
                        // Ratio that makes the image fill the screen width, e.g. a 1080 px screen
                        // and a 540 px image give 2.0.
                        float scaleWidth = (float) (DensityUtil.getWindowWidth(mActivity)) / sWidth;

                    // Integer division decides what counts as long: on a 1920 px high screen,
                    // 1000x3200 gives 3200/1000 = 3 and takes this branch, while 1000x2999 gives 2
                    // and does not.
                    if (sHeight >= h_screen && (sHeight / sWidth) >= 3) {        //长图按屏幕宽度缩放
                        imageView.setMinimumScaleType(2);       //设置图片开始显示时的模式
                        // Starts at scaleWidth centred on (0,0), so the image fills the width and
                        // opens at its top.
                        imageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(scaleWidth, new PointF(0, 0), 0));
                    }else {
                        imageView.setMinimumScaleType(3);       //设置图片开始显示时的模式
                        imageView.setImage(ImageSource.uri(Uri.fromFile(resource)));
                        imageView.setDoubleTapZoomStyle(3);
                    }
                    }
                });

    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        BaseImageActivity.this.finish();
    }

}
