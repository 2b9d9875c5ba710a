/*
 * Bridges the SJ platform layer to CSMasterSDK by turning initialization, login, account
 * switching, logout, exit, payment and role-data requests into CSMasterSDK calls, then passing the
 * results back through SJSDK as numeric codes. A single instance, created on first use, holds the
 * shared state: the login state machine, the deferred-login flag, the orientation and debug flags
 * read from SDK params, and the last user name, which later pay and role-data calls reuse.
 * initSDKFromApplication configures CSMasterSDK from the params. initSDK(Activity) then reports
 * success and registers the switch-account listener and the screen capturer. A login requested
 * before initialization first runs initialization and then performs that login.
 */
package com.sj.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.cs.master.api.CSScreenCapturer;
import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterConfig;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterCpUserInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.mirorix.ktdeviceutil.MiroRixDeviceUtil;
import com.mirorix.sj.bean.SJPayParams;
import com.mirorix.sj.bean.SJSDKParams;
import com.mirorix.sj.bean.SJUserExtraData;
import com.mirorix.sj.platform.SJSDK;
import com.lib.csmaster.sdk.CSMasterSDK;

import org.json.JSONObject;

public class CS9377SDK {
    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static CS9377SDK instance;
	private final String TAG = "CS9377SDK";


	/**
	 * Goes from StateDefault to StateInited in initSDK, to StateLogin while a login is pending,
	 * and to StateLogined on success. Handled failures return it to StateInited, but code -100102
	 * leaves it at StateLogin.
	 */
	private SDKState state = SDKState.StateDefault;
	/**
	 * Set when login arrives before initialization, so that initSDK can run that login once.
	 */
	private boolean isLoginAfterInit = false;

	
	/**
	 * Defaults used until parseSDKParams overwrites them from CS_IS_LANDSCAPE and CS_IS_DEBUG.
	 */
	private boolean isLandscape = true;
	private boolean isDebug = false;
	/**
	 * Null until a login or account switch succeeds; pay and submitGameData pass it on unchanged,
	 * so calls made before login send null.
	 */
	private String userName = null;
	
	/**
	 * login compares ordinals, so these constants must keep this order.
	 */
	enum SDKState {
		StateDefault,
		StateIniting,
		StateInited,
		StateLogin,
		StateLogined
	}
	
	private CS9377SDK() {
	}
    
    public static CS9377SDK getInstance() {
    	if (instance == null) {
    		instance = new CS9377SDK();
    	}
    	return instance;
    }

	private void initSDK(final Activity context) {
	    state = SDKState.StateIniting;
		// The state reaches StateInited before the deferred login below, so that login takes its
		// real request branch instead of re-entering initialization.
		state = SDKState.StateInited;
		SJSDK.getInstance().onInitResult(1, "init success");
		
		//如果有登陆操作则自动调用一次登录
		if (isLoginAfterInit) {
			// The flag is cleared first so that any later initialization does not repeat this
			// login.
			isLoginAfterInit = false;
			login(context);
		}

		/**
		 * 设置切换账号回调
		 */
		CSMasterSDK.getInstance().setFloatViewSwitchAccountListener(context, new CSMasterCallBack<CSMasterGotUserInfo>() {
			@Override
			public void onFailed(CSMasterErrorInfo csMasterErrorInfo) {
				// -100102 is ignored, -100101 reports switch result 5, -1000103 reports logout 10,
				// and any other code reports switch result 4.
				switch (csMasterErrorInfo.getErrorCode()) {
				case -100102:
					break;
				case -100101:
					SJSDK.getInstance().onSwitchAccount(5);
					break;
				case -1000103:
						SJSDK.getInstance().onLogout(10);
					break;
				default:
					SJSDK.getInstance().onSwitchAccount(4);
					break;
				}
			}

			@Override
			public void onSuccess(CSMasterGotUserInfo csUserInfo) {
				// Stores the new account's name so later payments and role data carry it, then
				// reports switch result 8 with the same JSON used for login.
				userName = csUserInfo.getUserName();
				String timestamp = csUserInfo.getTimestamp();
				String token = csUserInfo.getToken();
				String ext = encodeLoginResult(userName, timestamp, token);
				SJSDK.getInstance().onSwitchAccount(8, ext);
			}
		});

		// Captures the decor view through its drawing cache, copying the measured width by height
		// area into a new bitmap. The cache is disabled and destroyed only after that copy is
		// made.
		CSMasterSDK.getInstance().setScreenCapturer(new CSScreenCapturer() {
			@Override
			public Bitmap caputureImage() {//截屏回调返回Bitmap图片
				View view = context.getWindow().getDecorView();
				// 使缓存可用
				view.setDrawingCacheEnabled(true);
				// 生成缓存
				view.buildDrawingCache();
				// 调用getDrawingCache，生成图片
				Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
				view.setDrawingCacheEnabled(false);
				view.destroyDrawingCache();
				return bitmap;
			}
		});
	}
	
	/**
	 * 解析SDK参数
	 * @param params
	 */
	private void parseSDKParams(SJSDKParams params) {
		isLandscape = params.getBoolean("CS_IS_LANDSCAPE");
		isDebug = params.getBoolean("CS_IS_DEBUG");
	}

    /**
     * SDK初始化  该函数会在游戏初始化进程中被Applications调用
     * @param context
     */
    public void initSDKFromApplication(Context context, SJSDKParams params) {
    	// Params are parsed first so the config below receives the channel's orientation and debug
    	// values instead of the field defaults.
    	parseSDKParams(params);
    	CSMasterConfig config = new CSMasterConfig();
		config.setLandscape(isLandscape);//是否是横屏游戏
		config.setDebug(isDebug);//设置调试模式
		CSMasterSDK.getInstance().initApplication(context, config);
    }
    
    /**
     * SDK初始化接口，该函数会在在游戏初始化进程中被MainActivity调用
     * @param context
     */
	public void initSDK(Activity context, SJSDKParams params) {
		// The params are not used here; all setup happens in the private initSDK.
		initSDK(context);
	}

    /**
     * SDK登陆
     * @param context
     */
    public void login(Activity context) {
    	// StateDefault and StateIniting count as uninitialized, so initialization runs with the
    	// deferred flag set and calls login back. Any state from StateInited upward, including
    	// StateLogin and StateLogined, starts a new login request.
    	if (state.ordinal() < SDKState.StateInited.ordinal()) {
    		isLoginAfterInit = true;
    		initSDK(context);
    	} else {
    		state = SDKState.StateLogin;
    		CSMasterSDK.getInstance().login(context,new CSMasterCallBack<CSMasterGotUserInfo>() {
				@Override
				public void onFailed(CSMasterErrorInfo csMasterErrorInfo) {
					// -100102 is ignored, -100101 reports login result 5 as a cancel, -1000103
					// reports logout 4, and any other code reports login result 4.
					switch (csMasterErrorInfo.getErrorCode()) {
					case -100102:
						break;
					case -100101:
						SJSDK.getInstance().onLoginResult(5, "user cancel login");
						state = SDKState.StateInited;
						break;
					case -1000103:
						SJSDK.getInstance().onLogout(4);
						state = SDKState.StateInited;
						break;
					default:
						SJSDK.getInstance().onLoginResult(4, "login failed");
						state = SDKState.StateInited;
						break;
					}
				}

				@Override
				public void onSuccess(CSMasterGotUserInfo csUserInfo) {
					state = SDKState.StateLogined;
					userName=csUserInfo.getUserName();
					String timestamp = csUserInfo.getTimestamp();
					String token = csUserInfo.getToken();
					String ext = encodeLoginResult(userName, timestamp, token);
					// Result 3 carries the JSON built by encodeLoginResult as its message.
					SJSDK.getInstance().onLoginResult(3, ext);
				}
			});


    	}
    }
    
    /**
     * SDK注销
     * @param context
     */
    public void logout(Activity context) {
		// Reports logout 10 on success and 11 on failure; neither path resets state or userName.
		CSMasterSDK.getInstance().logout(context, new CSMasterCallBack<String>() {

			@Override
			public void onFailed(CSMasterErrorInfo csMasterErrorInfo) {
				SJSDK.getInstance().onLogout(11);
			}

			@Override
			public void onSuccess(String token) {
				SJSDK.getInstance().onLogout(10);
			}
		});
    }
    
    /**
     * 游戏退出（点击退出之后被调用）
     * @param context
     */
    public void gameExit(final Context context) {
		// Uses the platform's own quit UI when it offers one and otherwise shows a local
		// confirmation dialog. Either confirm path destroys the SDK and then kills the process,
		// while cancel does nothing.
		if(CSMasterSDK.getInstance().hadPlatformQuitUI()){
			CSMasterSDK.getInstance().quit(context, new CSMasterQuitCallBack() {
				@Override
				public void cancel() {

				}

				@Override
				public void quit() {
					//作销毁悬浮窗口等资源的处理
					CSMasterSDK.getInstance().destroySDK(context);
					//确认退出游戏接口

					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});

		}else{
			new AlertDialog.Builder(context)
					.setTitle("确认退出游戏？")
					.setPositiveButton(
							"确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									// Resources are destroyed before killProcess, because no code
									// runs after the process is killed.
									CSMasterSDK.getInstance().destroySDK(context);
									android.os.Process.killProcess(android.os.Process
											.myPid());
								}
							})
					.setNegativeButton(
							"取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).show();
		}
    }
    
    /**
     * 支付
     * @param params
     */
    public void pay(final SJPayParams params) {

		Log.d(TAG,"pay + orderid:"+params.getOrderID());
		CSMasterCpPayInfo csMasterCpPayInfo=new CSMasterCpPayInfo();
		CSMasterCpUserInfo.Builder builder=new CSMasterCpUserInfo.Builder();
		// The balance is fixed at "0", and the role level becomes a string through String.valueOf.
		builder.setRoleName(params.getRoleName()).setRoleId(params.getRoleId())
				.setUserName(userName).setGameLevel(String.valueOf(params.getRoleLevel()))
				.setVipLevel(params.getVip()).setBalance("0");
		csMasterCpPayInfo.setCpUserInfo(builder.build());
		// The int cast drops any fraction, so a price of 6.99 is sent as "6".
		csMasterCpPayInfo.setAmount(String.valueOf((int)params.getPrice()));
		csMasterCpPayInfo.setRatio(params.getRatio());
		csMasterCpPayInfo.setProductName(params.getProductName());
		csMasterCpPayInfo.setProductId(params.getProductId());
		//设置应用名称
		csMasterCpPayInfo.setAppName(getApplicationName(SJSDK.getInstance().getContext()));
		csMasterCpPayInfo.setZoneId(params.getServerId());
		csMasterCpPayInfo.setZoneName(params.getServerName());
		// The device ID from MiroRixDeviceUtil is sent as the terminal identifier.
		csMasterCpPayInfo.setTerminalId(MiroRixDeviceUtil.getDeviceID(SJSDK.getInstance().getContext()));
		//设置订单号和比例
		csMasterCpPayInfo.setExtraData(params.getOrderID() + "#" + params.getRatio());
		csMasterCpPayInfo.setProductNameNoCount(params.getProductName());
		csMasterCpPayInfo.setCount(params.getCoinNum());
		// Uses SJSDK's context, not an Activity passed in, and reports pay result 12 on success
		// and 13 on failure.
		CSMasterSDK.getInstance().doPayBySDK(SJSDK.getInstance().getContext(), csMasterCpPayInfo, new CSMasterCallBack<Bundle>() {
			@Override
			public void onFailed(CSMasterErrorInfo csMasterErrorInfo) {
				SJSDK.getInstance().onPayResult(13, "pay failed!");
			}

			@Override
			public void onSuccess(Bundle bundle) {
				SJSDK.getInstance().onPayResult(12, "pay success");
			}
		});
    }
    
    /**
     * 获取应用程序的名称
     */
    protected String getApplicationName(Context context) {
        // Returns the label of the current package, or null when the package lookup throws
        // NameNotFoundException.
        PackageManager packageManager = null;
        try {          
            packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo == null ? null : String.valueOf(packageManager.getApplicationLabel(packageInfo.applicationInfo));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * 提交游戏数据
     * @param data
     */
    public void submitGameData(final SJUserExtraData data) {
		//在创建角色、进入游戏、角色升级和退出游戏时提交游戏数据
		if (data.getDataType() == 2 || data.getDataType() == 3
				|| data.getDataType() == 4 || data.getDataType() == 5){

				CSMasterPlatformSubUserInfo.Builder userInfo = new CSMasterPlatformSubUserInfo.Builder();//必传
				// Fields the game data does not provide are filled with the fixed values shown,
				// such as power 0 and profession id 101.
				userInfo.setPower(0)//必传
						.setProfessionId(101)//必传
						.setProfession("无")//必传
						.setGuildName("无")//若不存在公会，则传"无"
						.setGuildId(0)//若不存在公会，则传0
						.setGuildTitleId(1)//若不存在职位,则传1
						.setGuildTitleName("无")//若不存在职位,则传"无"
						.setGender(data.getRoleGender() == 0 ? "男" : "女")//必传
						.setUserName(userName)//必传
						.setRoleName(data.getRoleName())//必传
						.setRoleId(data.getRoleID())//必传
						.setGameLevel(data.getRoleLevel())//必传（至少传1）
						.setZoneId(String.valueOf(data.getServerID()))//必传
						.setZoneName(data.getServerName())//必传
						.setBalance("0")//必传（至少传0）
						.setRoleCTime(data.getRoleCreateTime())//必传
						.setVipLevel(data.getVip());//必传（至少传1）
				userInfo.setFriendsList(null);
				CSMasterGameAction masterGameAction = null;
				// The outer check limits the type to 2 to 5, so the default branch cannot run.
				// Type 3 submits twice, LOGIN first and then ENTER_SERVER, each from its own
				// build() call.
				switch (data.getDataType()) {
					case 2://创建角色
						masterGameAction = CSMasterGameAction.CREATE_ROLE;
						break;
					case 3://登录游戏
						masterGameAction = CSMasterGameAction.ENTER_SERVER;
						CSMasterSDK.getInstance().submitUserInfo(SJSDK.getInstance().getContext(), CSMasterGameAction.LOGIN, userInfo.build());
						break;
					case 4://角色升级
						masterGameAction = CSMasterGameAction.LEVEL_UP;
						break;
					case 5://退出游戏
						masterGameAction = CSMasterGameAction.ROLE_LOGOUT;
						break;
					default:
						break;
				}
				CSMasterSDK.getInstance().submitUserInfo(SJSDK.getInstance().getContext(), masterGameAction, userInfo.build());
		}
    }

	/**
	 * 根据返回结果构建返回的字段
	 * @param username 用户帐号
	 * @param timestamp 授权时间戳
	 * @param token 授权码
	 * @return String
	 */
	private String encodeLoginResult(String username, String timestamp, String token) {
		// Builds an object such as {"username":"u","timestamp":"t","token":"k"}. If put throws,
		// the error is printed and whatever was already added is still returned.
		JSONObject object = new JSONObject();
		try {
			object.put("username", username);
			object.put("timestamp", timestamp);
			object.put("token", token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object.toString();
	}
}
