/*
 * Loads a whole file into memory as UTF-8 text, logging and swallowing any I/O failure so that
 * callers get null instead of an exception.
 */
package com.mirorix.ktdeviceutil;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads small text files, such as the stored device id.
 */
public class MiroRixFileUtil {

    private static final String TAG = "KTDeviceUtil";

    /** The file's text (UTF-8), or null if it cannot be read. */
    public static String readFile(String dir, String name) {
        InputStream in = null;
        try {
            in = new FileInputStream(new File(dir, name));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            // Copies the file in 1024-byte chunks until read returns -1 at end of file; a
            // 2500-byte file takes reads of 1024, 1024 and 452 bytes.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "readFile " + name + ": " + e.getMessage());
            return null;
        } finally {
            // in stays null when the file cannot be opened, so close is skipped; a failing close
            // is ignored so the text already read is still returned.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
