/*
 * Replaces WebView.postUrl under Robolectric with a real HTTP POST of the form bytes, keeping the
 * response body in postedPage for tests to read.
 */
package com.a602.game602sdk.view;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** Robolectric's web view, which loads nothing, made to send a postUrl form to the server as a browser would. */
@Implements(WebView.class)
public class PostingWebView extends ShadowWebView {
    /**
     * Response body of the latest postUrl; it stays null until a post succeeds.
     */
    public String postedPage;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(postData);
            }
            try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // body as one token; an empty body makes next() throw, which surfaces as an
                // AssertionError.
                postedPage = s.useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            // Network or HTTP errors fail the calling test directly.
            throw new AssertionError(e);
        }
        // Reached only after a successful post and read of the reply.
        pushEntryToHistory(url);
    }
}
