/* Stand-in for the DCloud H5+ runtime's web view state listener (io.dcloud.common.DHInterface.IWebviewStateListener). */
package io.dcloud.common.DHInterface;

public interface IWebviewStateListener {

    int ON_WEBVIEW_READY = 0;
    int ON_PAGE_STARTED = 1;
    int ON_PAGE_FINISHED = 3;

    Object onCallBack(int type, Object args);
}
