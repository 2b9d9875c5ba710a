/*
 * Stand-in for the DCloud H5+ runtime's integration SDK (io.dcloud.feature.internal.sdk.SDK), which is
 * not served. createWebview builds an Android WebView that loads the page URL and reports it ready
 * and then finished; its IWebview records the JS handed to it.
 */
package io.dcloud.feature.internal.sdk;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;

public class SDK {

    public enum IntegratedMode {
        WEBVIEW
    }

    /** The page web view of the stand-in: a WebView, and the JS evaluated in it. */
    public static final class PageWebview implements IWebview {
        public final String url;
        public final String appid;
        public final List<String> evaluated = new ArrayList<>();
        private final WebView view;

        PageWebview(Activity activity, String url, String appid) {
            this.url = url;
            this.appid = appid;
            this.view = new WebView(activity);
            view.loadUrl(url);
        }

        @Override
        public View obtainWindowView() {
            return view;
        }

        @Override
        public void evalJS(String js) {
            evaluated.add(js);
            view.evaluateJavascript(js, null);
        }
    }

    private static ICore core;
    private static final List<PageWebview> webviews = new ArrayList<>();

    public static void initSDK(ICore c) {
        core = c;
    }

    public static void requestAllFeature() {
    }

    public static IWebview createWebview(Activity activity, String url, String appid, IWebviewStateListener listener) {
        PageWebview webview = new PageWebview(activity, url, appid);
        webviews.add(webview);
        listener.onCallBack(IWebviewStateListener.ON_WEBVIEW_READY, webview);
        listener.onCallBack(IWebviewStateListener.ON_PAGE_FINISHED, webview);
        return webview;
    }

    /** The page web views created so far, oldest first. */
    public static List<PageWebview> getWebviews() {
        return new ArrayList<>(webviews);
    }
}
