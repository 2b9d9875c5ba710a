/* Stand-in for the WebView cache library's cache types (ren.yale.android.cachewebviewlib, not served). */
package ren.yale.android.cachewebviewlib;

public enum CacheType {
    NORMAL
}
