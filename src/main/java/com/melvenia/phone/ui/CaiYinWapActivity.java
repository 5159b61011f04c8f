/*
 * Shows a web page in a full-screen WebView after signing in through a single-sign-on URL.
 * onCreate inflates the layout, sets up the WebView callbacks and starts the loading animation. It
 * then calls loadSsoPage, which fetches a token on a worker thread and loads the built URL back on
 * the UI thread. The loading view is hidden when progress reaches 100 or when a load error
 * arrives. All cookies are wiped when the activity is destroyed.
 */
package com.melvenia.phone.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvenia.control.bean.SSOToken;
import com.melvenia.control.biz.CaiYinBaseSettingBiz;
import com.melvenia.control.biz.PbsBiz;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.UTCCode;
import com.melvenia.phone.ResourceUtils;
import com.melvenia.phone.utils.PhoneUtils;
import com.melvenia.phone.view.CommonLoadingView;

public class CaiYinWapActivity extends Activity {

    /**
     * Package-private; the chrome client reads this field rather than its callback parameter when
     * progress completes.
     */
    WebView webView;

    private CommonLoadingView loadingView;

    private void loadSsoPage() {
        // The token request runs off the UI thread; only building the URL and loading it are
        // posted back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PbsBiz pbsBiz = new PbsBiz(CaiYinWapActivity.this);
                PrintLog.i("serverTime", UTCCode.getCurrentUTC());
                PrintLog.i("currentTime", UTCCode.getDateTime());
                final SSOToken token = pbsBiz.getSSOToken(500);
                // WebView methods must be called on the UI thread, so the load is handed back with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CaiYinBaseSettingBiz settingBiz = new CaiYinBaseSettingBiz(
                                CaiYinWapActivity.this);
                        String phonenum = settingBiz.getPhone_num();
                        String url = PbsBiz.getSSOLoginUrl(phonenum,
                                "http://203.0.113.50:8090/cy", token.token);
                        PrintLog.i("url=", url);
                        webView.loadUrl(url);
                    }
                });
            }
        }).start();
    }

    /**
     * Removes both persistent and session cookies so a later visit does not reuse this session's
     * cookies; the try keeps a CookieManager failure from breaking teardown.
     */
    private void clearCookies() {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            // Cookie acceptance is switched back on after the wipe so later pages can still set
            // cookies.
            cookieManager.setAcceptCookie(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only the final progress value counts; intermediate values leave the loading view
                // up and the page as it is.
                if (newProgress == 100) {
                    CaiYinWapActivity.this.webView.setVisibility(View.VISIBLE);
                    loadingView.stopLoadingAnimation();
                }
            }

        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A failed load stops the spinner and shows a toast, but it leaves the WebView's
                // visibility untouched.
                loadingView.stopLoadingAnimation();
                PhoneUtils.showToast(CaiYinWapActivity.this, "加载wap Url地址失败");
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The layout and view ids are resolved by name at run time through ResourceUtils rather
        // than through R constants.
        setContentView(ResourceUtils.getResourceId(this, "layout",
                "cy_webview_url_layout"));

        webView = (WebView) findViewById(ResourceUtils.getResourceId(this, "id",
                "webview_wap_url"));
        webView.setBackgroundColor(Color.TRANSPARENT);
        setupWebView(webView);

        // setupWebView has already run, but its callbacks reach loadingView only after loadSsoPage
        // starts a load, which happens after this assignment.
        loadingView = (CommonLoadingView) findViewById(ResourceUtils
                .getResourceId(this, "id", "loading_view"));
        loadingView.setLoadingText("正在努力加载中...");
        loadingView.startLoadingAnimation();

        loadSsoPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cookies are cleared only when the activity is destroyed, not when it is paused.
        clearCookies();
    }

}
