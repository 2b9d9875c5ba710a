/*
 * Receives the login or register outcome from HttpUtils, which calls it on the main thread.
 */
package com.a602.game602sdk.interf;

import com.a602.game602sdk.enumtion.PublicEnum;

/**
 * 登录、注册结果的回调（主线程）
 */
public interface OnLoginBackListener {
    void onLogin(PublicEnum publicEnum);
}
