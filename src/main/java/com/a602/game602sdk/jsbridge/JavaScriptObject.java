/*
 * Exposes native actions to H5 pages loaded in a WebView. Bridge methods that touch the UI post a
 * message code to a Handler, which closes the activity, shows toasts, copies text, opens phone
 * binding or real-name checks, or records payment success. Calls that only read a value return it
 * directly. The Handler binds to the Looper of the thread that builds this object, so it must be
 * constructed on a thread with a Looper, normally the main one, for the posted work to run there.
 */
package com.a602.game602sdk.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.a602.game602sdk.Game602Sdk;
import com.a602.game602sdk.activity.SetPhoneNumActivity;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.ToastUtils;
import com.a602.game602sdk.utils.TouTiaoSdk;
import com.a602.game602sdk.utils.TrackSDK;

public class JavaScriptObject {

    private Activity activity;
    private Dialog dialog;
    private WebView webView;

    /**
     * Message codes shared by the bridge methods and the handler switch; each must stay unique or
     * two actions would land in one case.
     */
    private static final int APP_EXIT = 1;
    private static final int APP_SHOW_TOAST = 2;
    private static final int APP_COPY_TEXT = 3;
    private static final int APP_BIND_MOBILE = 4;
    private static final int APP_REAL_NAME = 5;
    private static final int APP_PAY_SCCESS = 6;
    private static final int APP_PAY_SCCESS_V2 = 7;
    private static final int APP_COPY_ORDER = 8;
    /**
     * Read only by the APP_PAY_SCCESS_V2 branch and passed to TouTiaoSdk, so it should be set
     * before the page calls paySuccess_V2.
     */
    public static String APP_PAY_TYPE = "";

    public JavaScriptObject(Activity activity, Dialog dialog, WebView webView) {
        this.activity = activity;
        this.dialog = dialog;
        this.webView = webView;
    }

    /**
     * Leaves dialog null; both payment branches check for that before dismissing.
     */
    public JavaScriptObject(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;

    }


    //h5关闭界面
    @JavascriptInterface
    public void closeView() {
        Message.obtain(handler, APP_EXIT).sendToTarget();
    }

    //h5弹出提示消息
    @JavascriptInterface
    public void showToast(String text) {
        // text must not be null, since the handler calls toString on it.
        Message.obtain(handler, APP_SHOW_TOAST, text).sendToTarget();
    }

    //h5复制文字
    @JavascriptInterface
    public void copyText(String text) {
        Message.obtain(handler, APP_COPY_TEXT, text).sendToTarget();
    }

    //h5支付成功打点
    @JavascriptInterface
    public void paySuccess() {
        Message.obtain(handler, APP_PAY_SCCESS).sendToTarget();
    }

    //h5支付成功打点
    @JavascriptInterface
    public void paySuccess_V2() {
        Message.obtain(handler, APP_PAY_SCCESS_V2).sendToTarget();
    }

    //h5获取设备号
    @JavascriptInterface
    public String getDeviceId() {
        // Answers synchronously without the handler, since it only reads a value.
        return CommonUtils.getDeviceId(activity);
    }


    //h5绑定手机号
    @JavascriptInterface
    public void bindMobile() {
        // The empty-string payload is never read by the handler.
        Message.obtain(handler, APP_BIND_MOBILE, "").sendToTarget();
    }

    //h5发起实名验证
    @JavascriptInterface
    public void callRealName() {
        Message.obtain(handler, APP_REAL_NAME).sendToTarget();
    }

    //h5返回是否能返回
    @JavascriptInterface
    public void setBackFlag(boolean flag) {
        // Writes the shared static flag directly from the calling thread rather than through the
        // handler.
        CommonUtils.WebViewGoBackFlag = flag;
    }

    //h5复制订单号
    @JavascriptInterface
    public void copyOrder(String orderid) {
        Message.obtain(handler, APP_COPY_ORDER, orderid).sendToTarget();
    }

    //h5获取SDK版本号
    @JavascriptInterface
    public String getSDKVersion() {
        return CommonUtils.SDK_VERSION;
    }
    /**
     * 拨打电话
     */
    @JavascriptInterface
    public void callNumber(String phoneNum) {

        requestPermiss(phoneNum);
    }

    private void requestPermiss(String phoneNum) {

        //1、检查该权限是否已经获取
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
        //2、权限是否已经 授权 GRANTED---授权  DINIED---拒绝
        if (permission == PackageManager.PERMISSION_GRANTED) {
            //使用intent调起打电话的界面
            callPhone(phoneNum);
            // 需要说明权限用途时，直接调起拨号界面
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.CALL_PHONE)) {
            // When a rationale should be shown, the dial screen is still opened without asking for
            // the permission again.
            callPhone(phoneNum);
            // 申请授权，该方法会弹出权限申请对话框
        } else {
            // The number is not kept, so after the user grants the permission the page has to call
            // callNumber again; 1001 is the request code the activity receives in its permission
            // result.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1001);
        }

    }

    private void callPhone(String phone) {
        // ACTION_DIAL only fills the dialer with the number; the user still has to start the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);

    }


    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //退出
                case APP_EXIT:
                    activity.finish();
                    break;
                case APP_SHOW_TOAST:
                    ToastUtils.showText(msg.obj.toString());
                    break;
                    //复制文字
                case APP_COPY_TEXT:
                    // The boolean from copytText picks the success or failure string resource for
                    // the toast.
                    if (CommonUtils.copytText(activity, msg.obj.toString())) {
                        ToastUtils.showText(CommonUtils.getStringId(activity, "lbkhyfz"));
                    } else {
                        ToastUtils.showText(CommonUtils.getStringId(activity, "lbkhsb"));
                    }
                    break;
                    //绑定手机号
                case APP_BIND_MOBILE:
                    Intent intent = new Intent(activity, SetPhoneNumActivity.class);
                    activity.startActivity(intent);
                    break;
                case APP_REAL_NAME:
                    Game602Sdk.getIntence().callRealNameVertify();
                    break;
                case APP_PAY_SCCESS:
                    //支付成功打点
                    TrackSDK.getInstance().paySuccessTrack();
                    if (dialog != null) dialog.dismiss();
                    Game602Sdk.getIntence().setAction(CommonUtils.PAY_SUCSESS);
                    break;
                case APP_COPY_ORDER:
                    if (CommonUtils.copytText(activity, msg.obj.toString())) {
                        ToastUtils.showText(CommonUtils.getStringId(activity, "ddxxfz"));
                    } else {
                        ToastUtils.showText(CommonUtils.getStringId(activity, "ddfzsb"));
                    }
                    break;
                case APP_PAY_SCCESS_V2:
                    //支付成功打点
                    TrackSDK.getInstance().paySuccessTrack();
                    // Same as the APP_PAY_SCCESS case, plus a TouTiaoSdk report carrying the
                    // static APP_PAY_TYPE.
                    TouTiaoSdk.getTouTiaoSdk().paySuccess(APP_PAY_TYPE);
                    if (dialog != null) dialog.dismiss();
                    Game602Sdk.getIntence().setAction(CommonUtils.PAY_SUCSESS);
                    break;
            }
        }

    };

}
