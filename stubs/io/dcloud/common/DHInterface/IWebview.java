/* Stand-in for the DCloud H5+ runtime's page web view (io.dcloud.common.DHInterface.IWebview), which is not served. */
package io.dcloud.common.DHInterface;

import android.view.View;

public interface IWebview {

    View obtainWindowView();

    void evalJS(String js);
}
