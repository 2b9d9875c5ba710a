/*
 * Starts the SDK's analytics side when the app process starts. It stores the instance in a static
 * field and installs CrashHandler unless the Toutiao test flag is set. It then gives
 * ToolsBeanUtils the app context and the cast name "Game602", which Game602Sdk uses as its
 * broadcast action. Finally it starts TeaAgent. The channel comes from the "INSTALL_CHANNEL"
 * preference, then from getChannelByFile, and otherwise falls back to "game602", which is then
 * saved.
 */
package com.a602.game602sdk;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.CrashHandler;
import com.a602.game602sdk.utils.SharedPreferencesUtils;
import com.a602.game602sdk.utils.ToolsBeanUtils;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;

public class Game602Application extends Application {
	public static Game602Application application;
	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		//初始化CrashHandler
		if (!CommonUtils.getToutiaoIsTest(getApplicationContext())){
			CrashHandler.getInstence().init(this);
		}

		//初始化tools
		ToolsBeanUtils.getIntence().setContext(getApplicationContext());
		// Game602Sdk registers its receiver and sends its broadcasts under this name, so it must
		// be set before regest or setAction run.
		ToolsBeanUtils.getIntence().setCastName("Game602");

		initToutiao();
	}


	private void initToutiao(){
		String appId="";
		String ttchannelId="";
		String appName="";
		boolean debugMode=false;
		//获取头条的app_id
		appId= CommonUtils.getGameAppToutiaoId(getApplicationContext());
		// The literal text "null" counts as missing, as well as an empty value.
		if (TextUtils.isEmpty(appId)||"null".equals(appId)){
			Log.e("string","提示：请检查头条app_id是否添加 !");
			return;
		}
		//获取app应用名
		appName=CommonUtils.getToutiaoAppName(getApplicationContext());
		if (TextUtils.isEmpty(appName)||"null".equals(appName)){
			Log.e("string","提示：请检查应用名是否为空! ");
			return;
		}
		//获取渠道号
		ttchannelId=SharedPreferencesUtils.getString(getApplicationContext(),"INSTALL_CHANNEL");
		if (TextUtils.isEmpty(ttchannelId)){
			ttchannelId=CommonUtils.getChannelByFile(getApplicationContext());
		}
		// Saving the default means later starts read "game602" from preferences and skip the file
		// lookup.
		if (TextUtils.isEmpty(ttchannelId)){
			ttchannelId="game602";
			SharedPreferencesUtils.setString(getApplicationContext(),"INSTALL_CHANNEL","game602");
		}
		//是否是测试模式
		debugMode=CommonUtils.getToutiaoIsTest(getApplicationContext());

		//如果渠道号中包含#替换成_
		if (ttchannelId.contains("#")){
			// For example, "abc#01" becomes "abc_01".
			ttchannelId=ttchannelId.replaceAll("#","_");
		}
		int aId = 0;
		// If appId is not numeric, aId stays 0 and TeaAgent is still started with that id.
		try {
			aId = Integer.parseInt(appId);
		}catch (Exception e){}
		//控制应用名有英文
		if (TextUtils.isEmpty(appName)){
			Log.e("string","提示：请检查应用名是否为英文或汉字! ");
		}else {
			// TeaAgent starts only when the name from getProcessNam equals the package name.
			if (this.getPackageName().equals(CommonUtils.getProcessNam(this.getApplicationContext()))) {
				TeaAgent.init(TeaConfigBuilder.create(getApplicationContext())
						.setAppName(appName)
						.setChannel(ttchannelId)
						.setAid(aId)
						.createTeaConfig());
				TeaAgent.setDebug(debugMode);
				Log.e("string", "appName0T01= "+appName);
				Log.e("string", "ttchannelId0T= "+ttchannelId);
				Log.e("string", "appId03= "+appId);
				Log.e("string", "debugMode03= "+debugMode);
			}
		}
	}
}
