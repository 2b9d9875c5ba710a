/*
 * Every call builds a new KTCSNetWork request sender; nothing is cached between calls.
 */
package com.mirorix.sj.RetrofitManager;

public class KTCSNetWorkManager {

    public static KTCSNetworkInterface getnet() {
        return new KTCSNetWork();
    }
}
