/*
 * Shows a non-cancelable dialog holding a WebView that posts the order parameters to the pay
 * center page and hands wallet payments off to the WeChat or Alipay app. The constructor runs
 * initView, which builds the dialog and, only for a non-empty parameter map, adds user, game and
 * device fields to that map and configures the web view. It then runs initData, which installs the
 * web clients and posts the form. When a page URL starts with "weixin" or an Alipay scheme, the
 * callbacks store it in payUrl and post a message to the Handler, which opens the matching app.
 * Other URLs that carry Alipay H5 order info are paid through PayTask on a worker thread, and
 * dismissing the dialog clears pending messages and shows the float view again.
 */
package com.a602.game602sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a602.game602sdk.Game602Sdk;
import com.a602.game602sdk.activity.WebPayActivity;
import com.a602.game602sdk.bean.GameUserBean;
import com.a602.game602sdk.bean.Statistic;
import com.a602.game602sdk.jsbridge.JavaScriptObject;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.ToastUtils;
import com.a602.game602sdk.utils.ToolsBeanUtils;
import com.a602.game602sdk.utils.UrlUtils;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;

import java.nio.charset.Charset;
import java.util.HashMap;

/**
 * 支持宝支付和微信支付通用
 * 可以支付成功回调关闭
 */

public class PayView {


    private Dialog dialog;
    private View contentView;
    private ProgressBar progress;
    private WebView webView;
    private HashMap<String, String> hashMap;


    private static PayView payView;
    private final  Activity activity;


    /**
     * Any earlier instance is dropped and a new PayView is always built, so each call inflates a
     * fresh dialog and posts the form again; the static field only keeps the latest one.
     */
    public static PayView getIntence(Activity activity, HashMap<String, String> hashMap) {
        if (payView != null){
            payView = null;
        }
               payView = new PayView(activity,hashMap);
        return payView;
    }

    /**
     * The order matters: initData uses the dialog, webView and progress fields that initView
     * assigns, and it posts the map after initView has added the user and device fields to it.
     */
    private PayView(Activity activity,HashMap<String, String> hashMap) {
        this.activity = activity;
        this.hashMap = hashMap;
        initView();

        initData();

        initListener();


    }

    protected void initData() {
        // Without pay parameters initView sets up no web view; the back button still cancels.
        if (webView == null) {
            return;
        }
        // Page scripts reach this bridge through the global name "AndroidObject", and the bridge
        // gets the dialog and web view it may act on.
        JavaScriptObject javaScriptObject = new JavaScriptObject(activity,dialog,webView);
        webView.addJavascriptInterface(javaScriptObject, "AndroidObject");

        // Returning true consumes every long press, so the WebView's default long-press handling
        // such as text selection never starts.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
             // newProgress runs from 0 to 100, so it can be set on the bar directly.
             progress.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The bar is hidden when the title contains the "wywfdk" string resource or "404",
                // since such a page may never reach onPageFinished's hide.
                if (title.contains(CommonUtils.getStringId(activity,"wywfdk")) || title.contains("404") ){

                  try {

                      progress.setVisibility(View.GONE);

                  }catch (Exception e){}
                }
             }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


                try {
                    progress.setVisibility(View.GONE);
                }catch (Exception e){}


                // The same scheme checks run in onPageFinished, onPageStarted and
                // shouldOverrideUrlLoading. If several of them fire for one URL, the first message
                // handled clears the rest, because handleMessage empties the queue.
                if (url.startsWith("weixin")) {
                    payUrl = url;
                    handler.sendEmptyMessageDelayed(weixin, 0);
                }

                if (url.startsWith("alipay://")||url.startsWith("alipays://")||url.startsWith("alipayqr://")) {
                    payUrl = url;
                    handler.sendEmptyMessageDelayed(ali, 0);
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                Log.e("url","onPageStarted "+url);

                try {
                    progress.setVisibility(View.VISIBLE);
                }catch (Exception e){}


                if (url.startsWith("weixin")) {
                    payUrl = url;
                    handler.sendEmptyMessageDelayed(weixin, 0);
                }

                if (url.startsWith("alipay://")||url.startsWith("alipays://")||url.startsWith("alipayqr://")) {
                    payUrl = url;
                    handler.sendEmptyMessageDelayed(ali, 0);
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {

                // request.getUrl() returns a Uri, so String.valueOf gives the text used for the
                // prefix checks.
                String url  = String.valueOf(request .getUrl());

                Log.e("url","shouldOverride "+url);

                // Returning true stops the WebView from loading the URL itself, which is the
                // outcome for both wallet schemes and for the H5 pay paths below.
                boolean override = true;


                if (url.startsWith("weixin")) {
                    // Only this overload records the pay type in the static JavaScriptObject
                    // field, as the "wx" or "zfb" resource string; the String overload below does
                    // not set it.
                    JavaScriptObject.APP_PAY_TYPE = CommonUtils.getStringId(activity,"wx");
                    payUrl = url;
                    handler.sendEmptyMessageDelayed(weixin, 0);

                } else if (url.startsWith("alipay://")||url.startsWith("alipays://")||url.startsWith("alipayqr://")) {
                    JavaScriptObject.APP_PAY_TYPE = CommonUtils.getStringId(activity,"zfb");
                    payUrl = url;
                    handler.sendEmptyMessageDelayed(ali, 0);

                }else {

                        // fetchOrderInfoFromH5PayUrl returns order info only for an Alipay H5 pay
                        // URL. For any other page it is empty, and the code falls through to the
                        // default loading at the end.
                        final PayTask task = new PayTask(activity);

                         String orderInfo = task.fetchOrderInfoFromH5PayUrl(url);

                        if (!TextUtils.isEmpty(orderInfo)) {

                            // Without the Alipay app installed, the H5 pay URL is opened in
                            // WebPayActivity and this WebView does not load it.
                            if (!CommonUtils.isAppInstalled(activity,"com.eg.android.AlipayGphone")){

                                Intent intent = new Intent(activity, WebPayActivity.class);
                                intent.putExtra("url",url);
                                activity.startActivity(intent);
                                return override;

                            }else {

                                // h5Pay blocks, so it runs on a new thread, and every outcome goes
                                // back through runOnUiThread because the WebView and dialog must
                                // be touched on the main thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        try {

                                            H5PayResultModel  result = task.h5Pay(orderInfo, true);

                                            // Only the result code "9000" takes the return path.
                                            // Any other code, or an exception such as a null
                                            // result, loads the PAY_CANCLE page instead.
                                            if(TextUtils.equals(result.getResultCode(), "9000")){
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        // A non-empty return URL is shown in this WebView;
                                                        // otherwise the dialog is dismissed, which runs the
                                                        // OnDismissListener set in initView.
                                                        if (!TextUtils.isEmpty(result.getReturnUrl())){

                                                            view.loadUrl(result.getReturnUrl());

                                                        }else {
                                                            dialog.dismiss();
                                                        }


                                                    }
                                                });

                                            }else {

                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        view.loadUrl(UrlUtils.PAY_CANCLE);

                                                    }
                                                });


                                            }

                                        }catch (Exception e){

                                            e.printStackTrace();
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    view.loadUrl(UrlUtils.PAY_CANCLE);
                                                }
                                            });

                                        }



                                    }
                                }).start();
                                // This returns true at once while the worker thread runs, so the
                                // WebView never loads the H5 pay URL itself.
                                return override;

                            }

                        }

                       override= super.shouldOverrideUrlLoading(view, request);


                }

                return override;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                boolean override = true;

                if (url.startsWith("weixin")) {
                    payUrl = url;
                    handler.sendEmptyMessageDelayed(weixin, 0);
                } else if (url.startsWith("alipay://")||url.startsWith("alipays://")||url.startsWith("alipayqr://")) {
                    payUrl = url;
                    handler.sendEmptyMessageDelayed(ali, 0);
                }else {

                    override = super.shouldOverrideUrlLoading(view, url);


                }
                return override;
            }
        });

        // getPoatData turns the map into the POST body, and postUrl sends it to PAY_CENTER as
        // UTF-8 bytes.
        String poatData = CommonUtils.getPoatData(hashMap);

        webView.postUrl(UrlUtils.PAY_CENTER,poatData.getBytes(Charset.forName("utf-8")));

    }

    /**
     * These are message codes for the Handler: 1 opens WeChat and 2 opens Alipay.
     */
    private int weixin = 1;
    private int ali = 2;

    /**
     * Messages carry no URL, so the handler opens whatever URL the last matching callback stored
     * here.
     */
    private String payUrl;
    /**
     * The no-argument Handler binds to the looper of the thread that builds PayView, which also
     * inflates views and so must be the main thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("contains","contains602: "+payUrl);
            if (msg.what == weixin){
                weixinPay();
            }

            if (msg.what == ali){
                alipay();
            }
            // Clearing every queued message after handling one drops duplicates that other
            // callbacks queued for the same URL.
            handler.removeCallbacksAndMessages(null);
        }
    };

    private void weixinPay() {

        // The app is looked up by package name. ACTION_VIEW with the weixin URL lets WeChat handle
        // the scheme; without it a toast with "wjcdwx" is shown.
        if (CommonUtils.isAppInstalled(activity,"com.tencent.mm")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(payUrl));
            activity.startActivity(intent);
        }else {
            ToastUtils.showText(CommonUtils.getStringId(activity,"wjcdwx"));
        }
    }

    private void alipay() {

        // This is the same pattern for the Alipay package, with the "wjcdzfb" toast when the app
        // is missing.
        if (CommonUtils.isAppInstalled(activity,"com.eg.android.AlipayGphone")){

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(payUrl));
            activity.startActivity(intent);

        }else {

            ToastUtils.showText(CommonUtils.getStringId(activity,"wjcdzfb"));
        }

    }

    protected void initListener() {
    }

    protected void initView() {

        // The style is looked up by name. Back key and outside touches are disabled, so the dialog
        // closes only through the back icon or a code path that dismisses it.
        dialog = new Dialog(activity, CommonUtils.getStyleId(activity,"activity_login"));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dropping pending messages keeps a queued wallet switch from starting after the
                // dialog has closed.
                handler.removeCallbacksAndMessages(null);

                handler.removeCallbacksAndMessages(null);

                // The float view comes back on every dismissal, including the back icon and a
                // successful H5 payment with no return URL.
                Game602Sdk.getIntence().showFloatView();
            }
        });

        contentView = View.inflate(activity, CommonUtils.getLyoutId(activity,"s602_activity_web_pay"), null);
        dialog.setContentView(contentView);

        TextView tv_public_title = contentView.findViewById(CommonUtils.getVId(activity,"tv_public_title"));
         progress     = contentView.findViewById(CommonUtils.getVId(activity,"web_pay_progressBar"));
        tv_public_title.setText(CommonUtils.getStringId(activity,"zf"));

        contentView.findViewById(CommonUtils.getVId(activity,"iv_public_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only the back icon reports PAY_CANCEL to the SDK, and it does so after
                // dismissing.
                Game602Sdk.getIntence().setAction(CommonUtils.PAY_CANCEL);
            }
        });

        // A null or empty map leaves webView null and shows the "zfcscw" toast, so the dialog
        // opens with only its title bar.
        if (hashMap !=null && !hashMap.isEmpty()){

            Statistic statistic = ToolsBeanUtils.getIntence().getStatistic();
            final GameUserBean gameUserBean = ToolsBeanUtils.getIntence().getGameUserBean();

            String user_id = gameUserBean.getUser_id();
            String login_token = gameUserBean.getLogin_token();
            String gameid = statistic.getGameid();


            // The caller's map is changed in place, and these keys overwrite any entries of the
            // same name it already had.
            hashMap.put("user_id",user_id);
            hashMap.put("login_token",login_token);
            hashMap.put("game_id",gameid);//游戏ID
            hashMap.put("client_type","1");
            hashMap.put("uid",statistic.getUid());
            hashMap.put("suid",statistic.getSuid());
            hashMap.put("device_number",CommonUtils.getDeviceId(activity));

            // This is the only place webView is assigned.
            webView = contentView.findViewById(CommonUtils.getVId(activity,"pay_web_view"));
            WebSettings webSettings = webView.getSettings();
            //主要设置
            webSettings.setJavaScriptEnabled(true);//支持js
            // Wide viewport mode makes the page use its declared viewport width instead of the
            // screen width.
            webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
            //次要设置
            webSettings.setSupportZoom(false); //缩放按钮
            webSettings.setAppCacheEnabled(true);//缓存
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持window.open 脚本操作
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setDomStorageEnabled(true);//启动html5 dom文档存储api

        }else {

            ToastUtils.showText(CommonUtils.getStringId(activity,"zfcscw"));

        }





    }

    /**
     * Calling show again on a dialog that is already showing posts the form again, reloading the
     * pay center with the current map before show is called.
     */
    public void show(){

        if (dialog != null && dialog.isShowing()){

            if (webView != null){

                String poatData = CommonUtils.getPoatData(hashMap);

                webView.postUrl(UrlUtils.PAY_CENTER,poatData.getBytes(Charset.forName("utf-8")));

                Log.e("string","刷新界面 ");
            }

        }

        dialog.show();


    }

}
