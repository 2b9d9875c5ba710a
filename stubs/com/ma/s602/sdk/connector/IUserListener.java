/*
 * Stand-in for the S602 host framework's user listener (com.ma.s602.sdk.connector.IUserListener),
 * implemented by the host.
 */
package com.ma.s602.sdk.connector;

import com.ma.s602.sdk.entiy.S6User;

public interface IUserListener {
    void onLoginSuccess(S6User user);

    void onLogout();
}
