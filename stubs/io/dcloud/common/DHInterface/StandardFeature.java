/*
 * Stand-in for the DCloud H5+ runtime's feature base class (io.dcloud.common.DHInterface.StandardFeature).
 * The real runtime calls a feature's methods as (IWebview, JSONArray) when the page calls it; here a
 * caller that acts as the page calls them directly.
 */
package io.dcloud.common.DHInterface;

import android.content.Context;
import android.os.Bundle;

public class StandardFeature {

    public StandardFeature() {
    }

    public void onStart(Context context, Bundle savedInstanceState, String[] runtimeArgs) {
    }
}
