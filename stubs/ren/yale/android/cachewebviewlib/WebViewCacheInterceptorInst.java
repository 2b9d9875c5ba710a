/* Stand-in for the WebView cache library's shared instance (ren.yale.android.cachewebviewlib, not served). */
package ren.yale.android.cachewebviewlib;

public class WebViewCacheInterceptorInst {

    private static final WebViewCacheInterceptorInst instance = new WebViewCacheInterceptorInst();
    private WebViewCacheInterceptor interceptor;

    public static WebViewCacheInterceptorInst getInstance() {
        return instance;
    }

    /**
     * Unlike the library, this only stores settings.
     */
    public void init(WebViewCacheInterceptor.Builder builder) {
        interceptor = new WebViewCacheInterceptor(builder);
    }

    /** Whether init has run, and with a context. */
    public boolean isInited() {
        return interceptor != null && interceptor.settings.context != null;
    }
}
