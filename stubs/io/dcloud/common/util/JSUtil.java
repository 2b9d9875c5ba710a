/*
 * Stand-in for the DCloud H5+ runtime's callback helper (io.dcloud.common.util.JSUtil). execCallback
 * hands the answer to the page's IWebview as a JS call and records it, so that a caller acting as
 * the page can read what the page received.
 */
package io.dcloud.common.util;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.common.DHInterface.IWebview;

public class JSUtil {

    public static final int OK = 1;
    public static final int ERROR = 9;

    /** One callback as the page received it. */
    public static final class Callback {
        public final IWebview webview;
        public final String callbackId;
        public final String message;
        public final int status;
        public final boolean keep;

        Callback(IWebview webview, String callbackId, String message, int status, boolean keep) {
            this.webview = webview;
            this.callbackId = callbackId;
            this.message = message;
            this.status = status;
            this.keep = keep;
        }

        @Override
        public String toString() {
            return callbackId + (status == OK ? " OK " : " ERROR ") + message + (keep ? " (kept)" : "");
        }
    }

    private static final List<Callback> callbacks = new ArrayList<>();

    public static void execCallback(IWebview webview, String callbackId, String message, int status,
                                    boolean isJson, boolean keep) {
        synchronized (callbacks) {
            callbacks.add(new Callback(webview, callbackId, message, status, keep));
        }
        String arg = isJson ? message : "'" + message.replace("\\", "\\\\").replace("'", "\\'") + "'";
        webview.evalJS("window.__JSUtil && __JSUtil.execCallback('" + callbackId + "'," + arg + ","
                + status + "," + keep + ");");
    }

    /** Every callback handed to a page so far, oldest first. */
    public static List<Callback> getCallbacks() {
        synchronized (callbacks) {
            return new ArrayList<>(callbacks);
        }
    }
}
