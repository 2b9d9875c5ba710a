/*
 * Shows a general web page whose address and title come from the "url" and "title" extras.
 * initView binds the WebView and the progress bar. initData relies on those fields being set,
 * configures the settings and clients, then starts the load. The progress bar follows loading
 * progress and hides when a page finishes, fails or shows an error title.
 */
package com.a602.game602sdk.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.a602.game602sdk.jsbridge.JavaScriptObject;
import com.a602.game602sdk.utils.CommonUtils;

public class WebViewActivity extends BaseActivity {


    private WebView webView;
    /**
     * initView replaces this with the result of getStringExtra, which is null when the extra is
     * absent.
     */
    private String url = "";
    private ProgressBar progress;
    private String title;

    @Override
    protected int getLayoutId() {
        return CommonUtils.getLyoutId(this, "s602_web_view_activity_layout");
    }

    @Override
    protected void initView() {
        setBack(true);

        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");

        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        webView = findViewById(CommonUtils.getVId(this, "web_view"));
        progress = findViewById(CommonUtils.getVId(this, "web_progressBar"));

    }

    @Override
    protected void initData() {
        WebSettings settings = webView.getSettings();
        // Wide viewport together with overview mode lays the page out at its own viewport width,
        // then zooms out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // Lets scripts call window.open without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // DOM storage gives the page localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);

        if (!TextUtils.isEmpty(title) && title.contains("协议")) {
        }
        // Uses the same bridge name as the payment screen, so pages reach window.AndroidObject
        // here as well.
        webView.addJavascriptInterface(new JavaScriptObject(this, webView), "AndroidObject");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    progress.setVisibility(View.GONE);
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                try {
                    // The bar shows again on every page start, redirects included, and is hidden
                    // by onPageFinished or the error paths.
                    progress.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                try {
                    progress.setVisibility(View.GONE);
                } catch (Exception e) {

                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // an address containing "url" closes this screen
                if (url.contains("url")) {
                    finish();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100, which matches the ProgressBar's default maximum.
                progress.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Unlike the payment screen, the error text here comes from the wywfdk string
                // resource instead of a literal.
                if (title.contains(CommonUtils.getStringId(WebViewActivity.this, "wywfdk")) || title.contains("404")) {
                    try {
                        progress.setVisibility(View.GONE);
                    } catch (Exception e) {

                    }
                }
            }
        });
        // Loading starts after both clients are attached, so the first page start shows the bar
        // and progress updates reach it.
        webView.loadUrl(url);
    }

    @Override
    protected void initListener() {

    }
}
