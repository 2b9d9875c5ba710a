/*
 * Login or logout marker for the login_type_s field; value() returns the constant name, the same
 * as its DataExplain name.
 */
package com.quanelin.skuld.sdk.em;

import com.quanelin.skuld.sdk.IFieldValue;
import com.quanelin.skuld.sdk.annotation.DataExplain;

@DataExplain(explain = "登录、登出类型", name = "login_type_s")
public enum LoginType implements IFieldValue {

    @DataExplain(explain = "登录", name = "LOGIN")
    LOGIN,
    @DataExplain(explain = "登出", name = "LOGOUT")
    LOGOUT;

    @Override
    public String value() {
        return this.name();
    }
}
