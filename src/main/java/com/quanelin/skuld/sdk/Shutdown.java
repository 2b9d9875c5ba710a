package com.quanelin.skuld.sdk;

/**
 * 可关闭的资源
 */
public interface Shutdown {
}
