/*
 * Shows one or, optionally, two web pages under a title, with the URLs and title taken from the
 * intent. With no network it shows an error toast and returns before the title, back row or pages
 * are set. The second WebView is shown only when INTENT_URL2 is not blank. Both views run
 * JavaScript and bypass the cache. The back row behaves like the system back key.
 */
package com.galremex.czTrip.app;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galremex.czTrip.R;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.util.Util;
import com.galremex.czTrip.view.ProgressWebView;

public class BaseWebViewActivity extends BaseActivity{
    public static final String INTENT_URL = "INTENT_URL";
    public static final String INTENT_URL2 = "INTENT_URL2";
    public static final String INTENT_TITLE = "INTENT_TITLE";
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.webView2)
    ProgressWebView webView2;
    String titlename;
    String url;
    String url2;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_clause_tactics);
    }

    @Override
    public void init() {
        url = getIntent().getStringExtra(BaseWebViewActivity.INTENT_URL);
        url2 = getIntent().getStringExtra(BaseWebViewActivity.INTENT_URL2);
        // This early return also skips the title and back-row visibility, leaving only the toast.
        if(!Util.isNetworkAvailable(this)){
            ToastUtil.showNetErrorMessage();
            return;
        }
        // A missing title becomes an empty string.
        titlename = getIntent().getStringExtra(BaseWebViewActivity.INTENT_TITLE)==null ? "":getIntent().getStringExtra(BaseWebViewActivity.INTENT_TITLE);
        //允许使用Js
        webView.getSettings().setJavaScriptEnabled(true);
        //关闭Cache
        webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url);
        llBack.setVisibility(View.VISIBLE);
        lhTvTitle.setText(titlename);
        // Otherwise webView2 keeps the visibility set in the layout.
        if(!StringUtils.isBlank(url2)){          //有第二个地址时显示第二个WebView
            webView2.setVisibility(View.VISIBLE);
            //允许使用Js
            webView2.getSettings().setJavaScriptEnabled(true);
            //关闭Cache
            webView2.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
            webView2.loadUrl(url2);
        }
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        // Goes through onBackPressed rather than finish, so any back handling applies the same as
        // for the system key.
        this.onBackPressed();

    }

}
