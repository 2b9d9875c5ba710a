package com.a602.game602sdk.bean;

/**
 * 游戏方提供的用户信息接口（Game602Sdk.setUserInfor 保存）
 */
public interface UserInfor {
}
