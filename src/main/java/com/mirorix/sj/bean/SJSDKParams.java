/*
 * Config values are trimmed once, when the map is built from Properties, and each typed getter
 * converts the stored text again on every call.
 */
package com.mirorix.sj.bean;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The SJ config (SJ_developer_config.properties) as key/value strings. Missing keys read as "",
 * 0 and false.
 */
public class SJSDKParams {

    private final Map<String, String> configs = new HashMap<String, String>();

    public SJSDKParams() {
    }

    public SJSDKParams(Properties properties) {
        for (String name : properties.stringPropertyNames()) {
            configs.put(name, properties.getProperty(name).trim());
        }
    }

    public String getString(String key) {
        String value = configs.get(key);
        return value == null ? "" : value;
    }

    public int getInt(String key) {
        try {
            // Text such as "1.5" or "abc" fails parseInt and reads as 0, the same as a missing
            // key.
            return Integer.parseInt(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        // Only "true" in any letter case is true; "1" or "yes" read as false.
        return "true".equalsIgnoreCase(getString(key));
    }
}
