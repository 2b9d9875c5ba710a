/*
 * Maps the Game602 SDK's broadcast actions onto the host callbacks stored in S602Helper. Each
 * broadcast reads the action int and fetches the current callback and listener from S602Helper at
 * that moment. The host has to register them there before the broadcasts arrive, and an event
 * whose callback is missing is silently dropped.
 */
package com.ma.s602.sdk.api.proxy.config;

import android.content.Context;
import android.content.Intent;

import com.a602.game602sdk.bean.GameUserBean;
import com.a602.game602sdk.brodcast.Game602BrocastReceiver;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.ToolsBeanUtils;
import com.ma.s602.sdk.connector.IInitCallback;
import com.ma.s602.sdk.connector.IUserListener;
import com.ma.s602.sdk.entiy.S6User;

/**
 * 把 Game602Sdk 的广播转给宿主：初始化结果给 IInitCallback，登录和切换账号给 IUserListener；
 * 支付和退出的事件宿主没有接口接收，不处理
 */
public class S602EventReceiver extends Game602BrocastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, which falls to default and is ignored.
        int action = intent.getIntExtra("action", -1);
        IInitCallback initCallback = S602Helper.getInstance().getiInitCallback();
        IUserListener listener = S602Helper.getInstance().getListener();
        switch (action) {
            case CommonUtils.INIT_SDK_SUCSESS:
                if (initCallback != null) {
                    initCallback.onInitSuccess();
                }
                break;
            case CommonUtils.INIT_SDK_FIAL:
                if (initCallback != null) {
                    initCallback.onInitFail("初始化失败");
                }
                break;
            case CommonUtils.LOGIN_SUCSESS:
                // The user comes from the SDK's stored bean, not from the intent, and the login is
                // reported only when both the bean and the listener exist.
                GameUserBean bean = ToolsBeanUtils.getIntence().getGameUserBean();
                if (listener != null && bean != null) {
                    S6User user = new S6User();
                    user.setUserId(bean.getUser_id());
                    user.setToken(bean.getLogin_token());
                    listener.onLoginSuccess(user);
                }
                break;
            // The host sees an account switch as a logout, and only when a listener is set.
            case CommonUtils.SWICH_LOGIN:
                if (listener != null) {
                    listener.onLogout();
                }
                break;
            default:
                break;
        }
    }
}
