package com.mirorix.sj.RetrofitManager;

import java.util.Map;

/**
 * Sends a form request to the SJ server; the answer comes back through the response handler.
 */
public interface KTCSNetworkInterface {
    int sendRequests(String path, Map<String, String> params, KTCSNetResponse res);
}
