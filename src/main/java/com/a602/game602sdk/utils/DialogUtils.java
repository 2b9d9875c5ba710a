/*
 * Builds the SDK's dialogs: an exit prompt with a promo picture, a loading spinner, a generic
 * blocking dialog and a web notice. Each method inflates a layout looked up by name through
 * CommonUtils and sizes child views with ViewSizeUtils from a 360-unit-wide design. It then wraps
 * the view in a Dialog. The exit and notice dialogs bring back the SDK's floating view through
 * Game602Sdk when they close, and they report the outcome with setAction or setShowNotice.
 * showLoading returns its dialog unshown; the other three call show() themselves.
 */
package com.a602.game602sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.a602.game602sdk.Game602Sdk;
import com.a602.game602sdk.view.RadiuImageView;
import com.a602.game602sdk.view.RingCricleImage;

import java.util.Map;

/**
 * 弹窗的工具类
 */

public class DialogUtils {

    /**
     * 退出界面
     */
    public static Dialog showExit(final Activity context, Map<Object, Object> map) {
        //绑定视图
        View view = View.inflate(context, CommonUtils.getLyoutId(context, "s602_dia_exit_layout"), null);

        //设置各种view的大小
        //最外层布局的布局大小
        ViewSizeUtils.setSizeL(context, view.findViewById(CommonUtils.getVId(context, "lin_dia_exit_layout")),
                360, 309, 0, 0, 0, 0);

        // 被加载图片
        RadiuImageView exitImage = (RadiuImageView) view.findViewById(CommonUtils.getVId(context, "iv_exit_pic"));
        exitImage.setRadiu(context, 10);
        ViewSizeUtils.setSizeL(context, exitImage,
                0, 154, 0, 0, 0, 0);

        // 退出确定的按钮
        final View exitButton = view.findViewById(CommonUtils.getVId(context, "btn_exit_dia"));
        ViewSizeUtils.setSizeL(context, exitButton,
                280, 46, 0, 24, 0, 0);

        // 取消的按钮
        final View cancelButton = view.findViewById(CommonUtils.getVId(context, "btn_exit_cancel"));
        ViewSizeUtils.setSizeL(context, cancelButton,
                280, 46, 0, 16, 0, 0);


        // The picture link comes from the "key" entry and the page link from "value". A missing
        // entry gives null. A null or empty page link makes a tap on the picture do nothing.
        String picUrl = (String) map.get("key");// 图片连接
        String url = (String) map.get("value");// 网页连接

        final Dialog exitDialog = new Dialog(context, CommonUtils.getStyleId(context, "activity_login"));
        exitDialog.setContentView(view);
        exitDialog.setCanceledOnTouchOutside(false);

        // This listener runs however the dialog closes, including the dismiss() calls in the
        // handlers below and a back-key cancel.
        exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ImageUtils.getIntence().colse();
            }
        });

        // The back key cancels the dialog as the cancel button does.
        exitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Restores the floating view that is hidden after show() and reports EXIT_CANCEL.
                // These are the same two calls the cancel button makes.
                Game602Sdk.getIntence().showFloatView();
                Game602Sdk.getIntence().setAction(CommonUtils.EXIT_CANCEL);
            }
        });

        // The dialog is shown first. The picture then loads asynchronously into exitImage, and the
        // placeholder stays visible until it arrives.
        exitDialog.show();

        // 加载图片
        ImageUtils.getIntence().setImage(context, exitImage, picUrl);

        // The floating view stays hidden while the dialog is open. Every close path except the
        // exit button calls showFloatView again.
        Game602Sdk.getIntence().hintFloatView();

        // 退出按钮的响应事件
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() does not fire the cancel listener, so each button makes its own calls.
                // Here the dialog closes, then the activity is finished through
                // ActivityManagerUtils, and EXIT_SUCSESS is reported last.
                exitDialog.dismiss();
                ActivityManagerUtils.getAppManager().finishActivity();
                Game602Sdk.getIntence().setAction(CommonUtils.EXIT_SUCSESS);
            }
        });

        // 取消的按钮响应
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                Game602Sdk.getIntence().showFloatView();
                Game602Sdk.getIntence().setAction(CommonUtils.EXIT_CANCEL);
            }
        });

        // 图片的点击事件
        exitImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a non-empty page link closes the dialog and opens the link through
                // CommonUtils.openSystemWeb. No action is reported on this path.
                if (!TextUtils.isEmpty(url)){
                    exitDialog.dismiss();
                    Game602Sdk.getIntence().showFloatView();
                    CommonUtils.openSystemWeb(context, url);
                }
            }
        });
        return exitDialog;
    }

    /**
     * 加载时的弹窗
     */
    public static Dialog showLoading(Context context) {
        View view = View.inflate(context, CommonUtils.getLyoutId(context, "s602_dia_loading_layout"), null);
        RingCricleImage ring = (RingCricleImage) view.findViewById(CommonUtils.getVId(context, "dia_ring"));
        Dialog dialog = new Dialog(context, CommonUtils.getStyleId(context, "s602_activity_dialog"));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        // The ring starts animating now, but the dialog comes back without show(). The caller
        // decides when it appears and must dismiss it. The isStart() check keeps startAnim() from
        // running on a ring that is already animating.
        if (!ring.isStart()) {
            ring.startAnim();
        }
        return dialog;
    }

    /**
     * 通用的弹窗
     */
    public static Dialog showMassage(Context context, View view) {
        Dialog dialog = new Dialog(context, CommonUtils.getStyleId(context, "activity_login"));
        dialog.setContentView(view);
        // Neither back nor an outside tap closes this dialog. The passed view needs its own
        // control that dismisses the returned dialog.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * 公告界面
     * @param url 跳转的url
     */
    public static Dialog showNotice(final Activity activity, String url){
        View view = View.inflate(activity, CommonUtils.getLyoutId(activity, "s602_dia_notice_layout"),null);
        ViewSizeUtils.setSizeL(activity, view.findViewById(CommonUtils.getVId(activity, "lin_dia_notice_layout")),
                360, 309, 0, 0, 0, 0);

        //关闭图标
        View closeView = view.findViewById(CommonUtils.getVId(activity, "ral_dia_notice_colose"));
        // setSizeR builds RelativeLayout params, unlike setSizeL. The 32-unit close area sits 320
        // units from the left of the 360-unit box, ending at 352. The 16-unit icon is inset 8
        // units inside that area.
        ViewSizeUtils.setSizeR(activity, closeView,
                32, 32, 320, 8, 0, 0);
        View actionImg = view.findViewById(CommonUtils.getVId(activity, "iv_dia_notice_colose"));
        ViewSizeUtils.setSizeR(activity, actionImg,
                16, 16, 8, 8, 0, 0);

        // The notice page runs with JavaScript, DOM storage and database storage turned on.
        // LOAD_NO_CACHE makes each open fetch the page from the network.
        WebView webView = view.findViewById(CommonUtils.getVId(activity, "web_notice_dia"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportMultipleWindows(false);
        webView.loadUrl(url);

        final Dialog dialog = new Dialog(activity, CommonUtils.getStyleId(activity, "activity_login"));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is not cancelable at all, so the close view below is the only way out.
        dialog.setCancelable(false);
        dialog.show();

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets Game602Sdk's notice flag to true and shows the floating view again.
                dialog.dismiss();
                Game602Sdk.getIntence().setShowNotice(true);
                Game602Sdk.getIntence().showFloatView();
            }
        });
        return dialog;
    }

}
