/*
 * Shows a payment page in a WebView, taking its address from the "url" extra, with JavaScript on
 * and a JavaScriptObject bridge exposed as AndroidObject. A loading dialog shows when a page
 * starts and is dismissed when the page finishes or fails. A retry panel, linWifi, appears on load
 * errors or error titles and reloads the page when tapped. When another activity returns a result,
 * the page's authenticationSuccessCallBack script runs, and onDestroy tears the WebView down.
 */
package com.a602.game602sdk.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.a602.game602sdk.jsbridge.JavaScriptObject;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.DialogUtils;
import com.a602.game602sdk.utils.ToastUtils;

public class WebPayActivity extends BaseActivity {


    private WebView webView;
    private String payUrl;
    private LinearLayout linWifi;
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return CommonUtils.getLyoutId(this, "s602_activity_web_pay");
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @TargetApi(7)
    @Override
    protected void initView() {
        setTitle(CommonUtils.getStringId(this, "zf"));
        if (getIntent().hasExtra("url")) {
            payUrl = getIntent().getStringExtra("url");
        }
        // Without an address the screen closes at once and none of the views below are set up, so
        // webView stays null; onDestroy checks for that.
        if (TextUtils.isEmpty(payUrl)) {
            ToastUtils.showText("地址错误！！！");
            finish();
        } else {
            ImageView iv = findViewById(CommonUtils.getVId(this, "iv_public_back"));
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            webView = findViewById(CommonUtils.getVId(this, "pay_web_view"));
            linWifi = findViewById(CommonUtils.getVId(this, "lin_web_load_pay_wifi"));
            linWifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.reload();
                }
            });
            // One dialog serves every load: onPageStarted shows it again if it is hidden, and the
            // finish and error paths dismiss it.
            dialog = DialogUtils.showLoading(this);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(false);
            settings.setAppCacheEnabled(false);     //是否使用缓存
            // Scripts on the page can call the bridge's methods through window.AndroidObject.
            webView.addJavascriptInterface(new JavaScriptObject(this, webView), "AndroidObject");
            // Returning true consumes the long press, so the WebView shows no text selection or
            // context menu.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Errors from the dialog or the panel are swallowed so that a callback
                    // arriving while the window is closing does not crash the screen.
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        linWifi.setVisibility(View.GONE);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    try {
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                        }
                    } catch (Exception e) {

                    }

                }

                // WebView calls this older overload on platforms before API 23.
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Toast.makeText(WebPayActivity.this, "111", Toast.LENGTH_SHORT).show();
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    // The panel stays visible until a later onPageFinished hides it, and tapping
                    // it reloads the page.
                    linWifi.setVisibility(View.VISIBLE);
                }

                // On API 23 and above this overload fires for a failure of any resource,
                // subresources included, so a failed image or script also brings up the retry
                // panel.
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    Toast.makeText(WebPayActivity.this, "222", Toast.LENGTH_SHORT).show();
                    super.onReceivedError(view, request, error);
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    linWifi.setVisibility(View.VISIBLE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                    // an address containing "url" closes this screen
                    if (url.contains("url")) {
                        finish();
                        // Returning true tells the WebView not to load that address itself; any
                        // other address loads as usual through super.
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);

                    // Some failures still deliver a page, so the title is checked for Chinese text
                    // saying the page cannot be opened, or for "404", before showing the retry
                    // panel.
                    if (title.contains("网页无法打开") || title.contains("404")) {
                        try {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                        }

                        linWifi.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Loading starts only after both clients are attached, so the first onPageStarted
            // reaches the code above.
            webView.loadUrl(payUrl);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returning result, whatever requestCode and resultCode hold, and calls the
        // page's authenticationSuccessCallBack function.
        webView.loadUrl("javascript:authenticationSuccessCallBack()");
    }


    @Override
    protected void onDestroy() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
