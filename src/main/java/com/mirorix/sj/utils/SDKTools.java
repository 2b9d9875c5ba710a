/*
 * Reads a whole asset file into a string in 4096-byte chunks; try-with-resources closes the stream
 * on every path.
 */
package com.mirorix.sj.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class SDKTools {

    /**
     * The asset's text as UTF-8, or null if it cannot be read.
     */
    public static String getAssetConfigs(Context context, String assetsPropertiesFile) {
        try (InputStream in = context.getAssets().open(assetsPropertiesFile)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
