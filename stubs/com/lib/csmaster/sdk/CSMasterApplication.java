/* Stand-in for the CS master channel SDK's Application base class (com.lib.csmaster.sdk, not served). */
package com.lib.csmaster.sdk;

import android.app.Application;

public class CSMasterApplication extends Application {
}
