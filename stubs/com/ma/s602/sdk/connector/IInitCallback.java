/*
 * Stand-in for the S602 host framework's init callback (com.ma.s602.sdk.connector.IInitCallback),
 * implemented by the host.
 */
package com.ma.s602.sdk.connector;

public interface IInitCallback {
    void onInitSuccess();

    void onInitFail(String msg);
}
