/*
 * Shows a web page inside a WebView, with JavaScript and DOM storage turned on. onInit installs a
 * WebViewClient that keeps link navigation in the same view and ties the loading indicator to page
 * start and finish. It also installs a WebChromeClient that copies each page title into the
 * header, and then loads the address from buildUrl. The back button and the header back icon both
 * go through goBack, which steps back through the page history before closing the screen.
 */
package com.renvenia.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renvenia.MainApp;
import com.renvenia.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

/**
 * 网页页面：打开 h5_url，params 作为查询参数附在地址后面
 */
@EActivity(R.layout.activity_web)
@WindowFeature({Window.FEATURE_NO_TITLE})
public class WebActivity extends BaseActivity {

    @Extra
    String h5_url;

    /**
     * 可为空，如一卡通业务页的应用名、版本、屏幕尺寸、用户、会话和学生id
     */
    @Extra
    HashMap<String, String> params;

    @ViewById(R.id.tv_head_center)
    TextView tv_head_center;
    @ViewById(R.id.web_view)
    WebView web_view;

    @AfterViews
    void onInit() {
        MainApp.getInstance().addActivity(this);
        WebSettings settings = web_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面内的链接仍在本页打开
                view.loadUrl(url);
                // Returning true tells the WebView the navigation was handled here, after loadUrl
                // has already been issued for it.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }
        });
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setCenterTitle(title, tv_head_center);
            }
        });
        web_view.loadUrl(buildUrl());
    }

    /**
     * e.g. h5_url "http://a/b?x=1" with params {userId=5} gives "http://a/b?x=1&userId=5".
     */
    private String buildUrl() {
        // A null h5_url, or absent or empty params, returns h5_url unchanged.
        if (h5_url == null || params == null || params.isEmpty()) {
            return h5_url;
        }
        // buildUpon keeps any query already in h5_url, and appendQueryParameter encodes each key
        // and value. HashMap iteration order is unspecified, so the order of the added parameters
        // is not fixed.
        Uri.Builder builder = Uri.parse(h5_url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    @Click(R.id.iv_back)
    void click(View view) {
        goBack();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here, so the back key never closes the screen
        // directly; goBack decides between page history and leaving.
        goBack();
    }

    /**
     * 网页有历史时先后退网页，否则关闭页面
     */
    private void goBack() {
        if (web_view != null && web_view.canGoBack()) {
            web_view.goBack();
        } else {
            leftRespond();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy. The null check covers a destroy that
        // happens before the view was bound.
        if (web_view != null) {
            web_view.destroy();
        }
        super.onDestroy();
        MainApp.getInstance().removeActivity(this);
    }
}
