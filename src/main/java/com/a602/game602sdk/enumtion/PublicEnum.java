package com.a602.game602sdk.enumtion;

/**
 * 登录、注册的结果（HttpUtils 回调给 OnLoginBackListener）
 */
public enum PublicEnum {
    //账号密码登录成功
    PASSWORD,
    //手机号登录成功
    PHONENUMBER,
    //注册成功
    REGISTER,
    //账号已被注册
    REGISTER_REPEAT
}
