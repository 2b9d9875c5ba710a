/*
 * User adapter whose constructor initializes CS9377SDK with its Activity and the SJSDK params, so
 * creating it reports the init result and registers the listeners. Each supported method forwards
 * to the shared SDK instance.
 */
package com.sj.sdk;

import android.app.Activity;
import android.util.Log;

import com.mirorix.sj.bean.SJUserExtraData;
import com.mirorix.sj.callinterfaceimpl.SJUserAdapter;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.utils.Util;

public class CS9377User extends SJUserAdapter{

	private Activity context;
	
	public CS9377User(Activity context) {
		this.context = context;
		// Initialization runs again for each adapter that is constructed.
		CS9377SDK.getInstance().initSDK(this.context, SJSDK.getInstance().getSDKParams());
	}
	
    // 当前渠道支持的方法
 	private String[] supportedMethods = new String[] {"login", "logout", "switchLogin", "submitExtraData", "exit"};
    @Override
    public boolean isSupportMethod(String method) {
        return Util.contain(supportedMethods, method);
    }
	
	// 登录
	@Override
	public void login() {
		CS9377SDK.getInstance().login(context);
	}

	// 注销
	@Override
	public void logout() {
		CS9377SDK.getInstance().logout(context);
	}
	
	@Override
	public void exit() {
		super.exit();
		CS9377SDK.getInstance().gameExit(context);
	}

	// 切换账号
	@Override
	public void switchLogin() {
		// Switching accounts is done only as a logout; no new login is started here.
		CS9377SDK.getInstance().logout(context);
	}
	
	@Override
	public void submitExtraData(SJUserExtraData data) {
		Log.i("SJSDK", "submitExtraData=======0");
		CS9377SDK.getInstance().submitGameData(data);
	}
}
