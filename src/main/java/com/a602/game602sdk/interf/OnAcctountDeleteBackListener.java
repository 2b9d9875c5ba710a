/*
 * Called by AccountListAdapter when a row's delete icon is tapped, with that row's position.
 */
package com.a602.game602sdk.interf;

/**
 * 账号列表删除按钮的回调
 */
public interface OnAcctountDeleteBackListener {
    void onDelete(int position);
}
