/*
 * Stand-in for the WebView cache library's interceptor (ren.yale.android.cachewebviewlib, not served).
 * The builder keeps its settings; nothing intercepts requests.
 */
package ren.yale.android.cachewebviewlib;

import android.content.Context;

/**
 * Each Builder setter stores its value and returns the builder for chaining; the interceptor keeps
 * that builder as its only state.
 */
public class WebViewCacheInterceptor {

    public static class Builder {
        final Context context;
        long cacheSize;
        long connectTimeoutSecond;
        long readTimeoutSecond;
        CacheType cacheType = CacheType.NORMAL;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder setConnectTimeoutSecond(long connectTimeoutSecond) {
            this.connectTimeoutSecond = connectTimeoutSecond;
            return this;
        }

        public Builder setReadTimeoutSecond(long readTimeoutSecond) {
            this.readTimeoutSecond = readTimeoutSecond;
            return this;
        }

        public Builder setCacheType(CacheType cacheType) {
            this.cacheType = cacheType;
            return this;
        }
    }

    final Builder settings;

    WebViewCacheInterceptor(Builder builder) {
        this.settings = builder;
    }
}
