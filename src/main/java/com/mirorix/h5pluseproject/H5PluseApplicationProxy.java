/*
 * Configures and starts a process-wide WebView cache interceptor when the application proxy is
 * created. It uses the context stored by onProxyAttachBaseContext, so that method must run before
 * onProxyCreate, or the builder receives a null mContext. The terminate and configuration hooks
 * are empty.
 */
package com.mirorix.h5pluseproject;

import android.content.Context;
import android.content.res.Configuration;

import com.mirorix.sj.callinterface.IApplicationListener;

import ren.yale.android.cachewebviewlib.CacheType;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class H5PluseApplicationProxy implements IApplicationListener {
    private Context mContext;

    @Override
    public void onProxyCreate() {
        // The cache size works out to 1024 * 1024 * 300 = 314,572,800 bytes, written with a long
        // literal so the product cannot overflow int.
        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(mContext);
        //缓存大小，目前默认300M
        builder.setCacheSize(1024L * 1024 * 300)
                //连接超时,目前默认20s
                .setConnectTimeoutSecond(20L)
                //读取超时,目前默认20s
                .setReadTimeoutSecond(20L)
                //默认类型
                .setCacheType(CacheType.NORMAL);
        //初始化
        WebViewCacheInterceptorInst.getInstance().init(builder);
    }

    @Override
    public void onProxyTerminate() {

    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        // Keeps the base context for onProxyCreate, which builds the cache interceptor from it.
        mContext = base;
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }
}
