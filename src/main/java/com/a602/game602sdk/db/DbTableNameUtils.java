/*
 * Names of the local account table and its columns, matching the fields of UserInforBean; the
 * mobile column is named by USER_TELE_NUMBER.
 */
package com.a602.game602sdk.db;

/**
 * 账号表的表名和列名
 */
public class DbTableNameUtils {
    public static final String TABLE_NAME = "s602_user";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_TOKEN = "user_token";
    public static final String USER_TELE_NUMBER = "mobile";
    public static final String USER_REALNAME = "realname";
}
