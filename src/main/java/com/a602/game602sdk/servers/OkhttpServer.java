/*
 * Keeps a single lazily built OkHttpClient for the SDK, with 15-second connect, read and write
 * timeouts. getClient builds it on first use if init has not run, and close cancels calls either
 * by request tag or all together. The methods are synchronized, so init, getClient and close all
 * see one client.
 */
package com.a602.game602sdk.servers;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 共享的 OkHttpClient
 */
public class OkhttpServer {

    private static OkhttpServer okhttpServer;
    private OkHttpClient client;

    private OkhttpServer() {
    }

    public static OkhttpServer getIntence() {
        // The outer null check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer one from each creating an instance.
        if (okhttpServer == null) {
            synchronized (OkhttpServer.class) {
                if (okhttpServer == null) {
                    okhttpServer = new OkhttpServer();
                }
            }
        }
        return okhttpServer;
    }

    public synchronized void init() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
    }

    public synchronized OkHttpClient getClient() {
        if (client == null) {
            init();
        }
        return client;
    }

    /**
     * 取消请求：tag 为 null 时取消所有
     */
    public synchronized void close(Object tag) {
        // Before the client exists there is nothing to cancel.
        if (client == null) {
            return;
        }
        if (tag == null) {
            client.dispatcher().cancelAll();
            return;
        }
        // Queued and running calls are both scanned because a tagged call can be in either state;
        // equals is called on the given tag, so requests without a tag never match.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
