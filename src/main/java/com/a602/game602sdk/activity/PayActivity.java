/*
 * Shows a payment page in a web view. The pay parameters from the launching intent are merged with
 * the current user's token, game and device fields, form-encoded and sent as a UTF-8 POST to the
 * pay center. A loading dialog created in initView is shown while a page loads and dismissed when
 * it finishes. Links with WeChat or Alipay schemes go to the installed app instead of loading in
 * the page. Both the on-screen back button and the system back key close the page and report a pay
 * cancel to the SDK.
 */
package com.a602.game602sdk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.a602.game602sdk.Game602Sdk;
import com.a602.game602sdk.bean.GameUserBean;
import com.a602.game602sdk.bean.Statistic;
import com.a602.game602sdk.jsbridge.JavaScriptObject;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.DialogUtils;
import com.a602.game602sdk.utils.ToastUtils;
import com.a602.game602sdk.utils.ToolsBeanUtils;
import com.a602.game602sdk.utils.UrlUtils;

import java.nio.charset.Charset;
import java.util.HashMap;

/**
* @describe 支付相关
 */

public class PayActivity extends BaseActivity {

    /**
     * Stays null when the intent carries no usable pay parameters, and initData checks this before
     * doing any setup.
     */
    private WebView webView;
    private Dialog dialog;
    /**
     * Pay parameters from the intent; initView adds user and device fields to them before they are
     * posted.
     */
    private HashMap<String, String> hashMap;

    @Override
    protected int getLayoutId() {
        return CommonUtils.getLyoutId(this,"s602_activity_web_pay");
    }

    @Override
    protected void initData() {
        // Without pay parameters initView sets up no web view; the back button still cancels.
        if (webView == null) {
            return;
        }
        final JavaScriptObject javaScriptObject = new JavaScriptObject(this,webView);
        // Page scripts reach this object under the name AndroidObject.
        webView.addJavascriptInterface(javaScriptObject,"AndroidObject");
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes every long press, so the web view's own long-press
                // handling does not run.
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Exceptions from dismiss are caught and ignored here, as they are when showing.
                try {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }catch (Exception e){}
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                try {
                    // The showing check stops a second page start during loading from showing the
                    // dialog again.
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                }catch (Exception e){}
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Starts true so both payment-app branches keep the web view from loading the
                // scheme URL, whether or not the app was launched.
                boolean isIntercept = true;
                if (url.startsWith("weixin")) {
                    // Set in a static field of JavaScriptObject before the install check, so the
                    // label is recorded even when the app is missing.
                    JavaScriptObject.APP_PAY_TYPE = "微信";
                    //判断微信是否安装
                    if(CommonUtils.isAppInstalled(PayActivity.this, "com.tencent.mm")){
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }else{
                        ToastUtils.showText("未检测到微信客户端,请安装后重试");
                    }

                }else if (url.startsWith("alipay://") || url.startsWith("alipays://") || url.startsWith("alipayqr://")){
                    JavaScriptObject.APP_PAY_TYPE = "支付宝";
                    if (CommonUtils.isAppInstalled(PayActivity.this, "com.eg.android.AlipayGphone")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }else{
                        ToastUtils.showText("未检测到支付宝客户端,请安装后重试");
                    }
                }else{
                    // Any other URL, such as an ordinary https page, gets the default
                    // WebViewClient decision.
                    isIntercept = super.shouldOverrideUrlLoading(view, url);
                }
                return isIntercept;
            }
        });
        // The encoded parameters are sent as the request body rather than in the URL.
        String poatData = CommonUtils.getPoatData(hashMap);
        webView.postUrl(UrlUtils.PAY_CENTER,poatData.getBytes(Charset.forName("utf-8")));
    }

    @Override
    protected void initListener() {
        findViewById(CommonUtils.getVId(this,"iv_public_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // The cancel is reported after finish() is called, so the SDK is told even though
                // the page is already closing.
                Game602Sdk.getIntence().setAction(CommonUtils.PAY_CANCEL);
            }
        });
    }

    @Override
    protected void initView() {

        setTitle("支付");

        if (getIntent().hasExtra("PAY_PARA")){
            // Left null when the extra is absent, and the check below then stops setup with a
            // toast.
            hashMap = (HashMap<String, String>) getIntent().getSerializableExtra("PAY_PARA");
        }
        if (hashMap==null || hashMap.isEmpty()) {
            ToastUtils.showText("支付参数错误！！！");
            return;
        }

        Statistic statistic = ToolsBeanUtils.getIntence().getStatistic();
        GameUserBean gameUserBean = ToolsBeanUtils.getIntence().getGameUserBean();
        String user_id = gameUserBean.getUser_id();
        String login_token = gameUserBean.getLogin_token();
        String gameid = statistic.getGameid();

        // put replaces any caller-supplied value under the same key, so these user, game and
        // device values take precedence.
        hashMap.put("user_id",user_id);
        hashMap.put("login_token",login_token);
        hashMap.put("game_id",gameid);
        hashMap.put("client_type","1");//设备类型（1：安卓设备）
        hashMap.put("uid", statistic.getUid());
        hashMap.put("suid", statistic.getSuid());
        hashMap.put("device_number",CommonUtils.getDeviceId(this));

        // Created here so the page callbacks set up in initData can show and dismiss it.
        dialog = DialogUtils.showLoading(this);

        webView = findViewById(CommonUtils.getVId(this,"pay_web_view"));
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);

        settings.setAppCacheEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDomStorageEnabled(true);
    }

    /**
     * Mirrors the back-button listener, so either way of leaving reports a cancel.
     */
    @Override
    public void onBackPressed() {
        finish();
        Game602Sdk.getIntence().setAction(CommonUtils.PAY_CANCEL);
    }
}
