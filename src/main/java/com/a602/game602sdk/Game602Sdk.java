/*
 * Singleton facade the game calls for init, login, payment, role upload and the floating window.
 * Calls must come in order: regest stores the activity and registers the receiver for the
 * cast-name action. initSdk then opens PermissionActivity, and the host must forward
 * onActivityResult so that questPromissBack sets init and broadcasts the result. Every later call
 * first checks the init flag and then the login flag, and shows a toast if either is false.
 * Results reach the game as local broadcasts carrying an int "action" extra. onDestroy clears both
 * flags and tears the SDK down.
 */
package com.a602.game602sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.a602.game602sdk.activity.PermissionActivity;
import com.a602.game602sdk.activity.SetRealNameActivity;
import com.a602.game602sdk.bean.RoleInfo;
import com.a602.game602sdk.bean.Statistic;
import com.a602.game602sdk.bean.UserInfor;
import com.a602.game602sdk.bean.UserInforBean;
import com.a602.game602sdk.brodcast.Game602BrocastReceiver;
import com.a602.game602sdk.enumtion.GameOrientation;
import com.a602.game602sdk.servers.OkhttpServer;
import com.a602.game602sdk.utils.ActivityManagerUtils;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.HttpUtils;
import com.a602.game602sdk.utils.SharedPreferencesUtils;
import com.a602.game602sdk.utils.SqlLiteUtils;
import com.a602.game602sdk.utils.ToastUtils;
import com.a602.game602sdk.utils.ToolsBeanUtils;
import com.a602.game602sdk.utils.TouTiaoSdk;
import com.a602.game602sdk.utils.TrackSDK;
import com.a602.game602sdk.view.FloatWindow;
import com.a602.game602sdk.view.LoginView;
import com.a602.game602sdk.view.PayView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Game602Sdk {
    /**
     * Single shared instance, created on the first getIntence call.
     */
    private static Game602Sdk game602Sdk;
    //注册监听的Activity
    private Activity activity;

    // 是否初始化Sdk
    private boolean init = false;
    //是否登录成功
    private boolean login = false;

    private GameOrientation gameOrientation;

    private Game602BrocastReceiver receiver;

    private String channel;

    private boolean showNotice = false;

    private FloatWindow floatWindow;

    private PayView payView;

    //用户信息
    private UserInfor userInfor;

    private boolean isSwich = true;

    private boolean isAutoLogin = false;//是否自动登录

    private Game602Sdk() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public final static Game602Sdk getIntence() {
        if (game602Sdk == null) {
            synchronized (Game602Sdk.class) {
                if (game602Sdk == null) {
                    game602Sdk = new Game602Sdk();
                }
            }
        }
        return game602Sdk;
    }

    /**
     * All other methods use the stored activity, so this must be called first.
     */
    public void regest(Activity activity, Game602BrocastReceiver receiver) {
        this.activity = activity;
        this.receiver = receiver;
        ActivityManagerUtils.getAppManager().addActivity(activity);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(activity);
        IntentFilter intentFilter = new IntentFilter();
        // Matches the action string setAction and setActionSwichLogin send, so the game's receiver
        // gets every SDK result.
        intentFilter.addAction(ToolsBeanUtils.getIntence().getCastName());
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    // 初始化
    public void initSdk(GameOrientation gameOrientation) {
        this.gameOrientation = gameOrientation;
        // Nothing is initialized here; init finishes only when the permission result comes back
        // through onActivityResult.
        activity.startActivityForResult(new Intent(activity,
                        PermissionActivity.class),
                CommonUtils.PERMISSION_REQUST_CODE);
    }

    /**
     * 请求权限返回或无权限回调  初始化sdk
     */
    private void questPromissBack() {
        String gameAppID = CommonUtils.getGameAppID(activity);
        String gameAppName = CommonUtils.getGameAppName(activity);
        // On failure the init flag stays false, so every later call shows the "qxcsh" toast.
        if (TextUtils.isEmpty(gameAppID) || TextUtils.isEmpty(gameAppName)) {
            // 初始化失败
            setAction(CommonUtils.INIT_SDK_FIAL);
        } else {
            // Login and notice are reset so the floating window stays hidden until a new login.
            getIntence().setLoginState(false);
            getIntence().setShowNotice(false);
            if (floatWindow != null){
                floatWindow.hintView();
            }
            // The "autoLogin" preference is read once and then set to "no". A saved "yes"
            // therefore allows auto login only for this init, unless something stores "yes" again.
            if (TextUtils.equals(SharedPreferencesUtils.getString(activity,"autoLogin"),"yes")){
                isAutoLogin = true;
            }else{
                isAutoLogin = false;
            }
            SharedPreferencesUtils.setString(activity,"autoLogin","no");

            OkhttpServer.getIntence().init();
            //获取渠道
            String channelByFile = CommonUtils.getChannelByFile(activity);
            // The channel falls back to "game602" when the file gives no value.
            if (!TextUtils.isEmpty(channelByFile)){
                channel = channelByFile;
            }else{
                channel = "game602";
            }
            Statistic statistic = new Statistic();
            statistic.setGameid(gameAppID);
            statistic.setGameName(gameAppName);
            statistic.setDeviceId(CommonUtils.getDeviceId(activity));
            statistic.setVersion(CommonUtils.SDK_VERSION);
            statistic.setPackage_name(CommonUtils.getPackageName(activity));
            statistic.setAndroidMac(CommonUtils.getWifiMACAddress(activity));
            statistic.setAndroidIMEI(CommonUtils.getIMEI(activity));
            statistic.setAndroidId(CommonUtils.getAndroidId(activity));
            String uid = "";
            String suid = "";
            // Splits the channel into channel and sub-channel. "abc#01" gives uid "abc" and suid
            // "01". "abc#" gives uid "abc", because split drops trailing empty parts. "#01" gives
            // uid "" and suid "01". "abc" gives uid "abc" and suid "".
            if (!TextUtils.isEmpty(channel)){
                if (channel.contains("#")){
                    String[] splits = channel.split("#");
                    if (splits.length > 1){
                        uid = splits[0];
                        suid = splits[1];
                    }else{
                        uid = splits[0];
                    }
                }else{
                    uid = channel;
                }
            }
            statistic.setSuid(suid);//子渠道
            statistic.setUid(uid);//渠道
            Log.e("string", "statistic: "+statistic.toString());
            // 初始化成功
            init = true;
            ToolsBeanUtils.getIntence().setStatistic(statistic);
            setAction(CommonUtils.INIT_SDK_SUCSESS);
            //对接网页统计
            HttpUtils.putUid(activity,statistic);
            //第三方信息获取
        TrackSDK.getInstance().initTrack(activity, false);
        }
    }

    // 调用登录接口
    public void login(boolean auto) {
        if (!init) {
            ToastUtils.showText(CommonUtils.getStringId(activity, "qxcsh"));
        } else {
            // Does nothing if the user is already logged in.
            if (!login) {
                if(auto) {
                    // Fast login is tried only when the caller asks for it and the saved
                    // preference was "yes" at init; otherwise the login view opens.
                    if(isAutoLogin) {
                        List<UserInforBean> users = SqlLiteUtils.getIntence().queryAll(activity);
                        if(users.size() < 1) {
                            LoginView.getIntence(activity).show();
                        }else {
                            // Only the first stored user's token is used.
                            UserInforBean user = users.get(0);
                            Map<String, String> mp = new HashMap<>();

                            mp.put("login_token", user.getUser_token());
                            mp.put("user_id", user.getUser_id());
                            HttpUtils.postFastLogin(activity, mp,
                                    new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            // Only what == 1 counts as success; any other value
                                            // falls back to the login view.
                                            if (msg.what == 1) {
                                                //登录成功获取头条UserId
                                                TouTiaoSdk.getTouTiaoSdk().loginSuccess(ToolsBeanUtils.getIntence().getGameUserBean().getUser_id());
                                                TrackSDK.getInstance().loginSuccessTrack(ToolsBeanUtils.getIntence().getGameUserBean().getUser_id());
                                                getIntence().setLoginState(true);
                                                getIntence().setAction(CommonUtils.LOGIN_SUCSESS);
                                                HttpUtils.postNotice(
                                                        activity);
                                            } else {
                                                LoginView.getIntence(activity).show();

                                            }
                                        }

                                    });
                        }
                    }else{
                        LoginView.getIntence(activity).show();
                    }
                }else{
                    LoginView.getIntence(activity).show();
                }
            }
        }
    }

    /**
     * 获取切换账号
     */
    public void SwichLogin(){
        if (!init) {
            ToastUtils.showText(CommonUtils.getStringId(activity, "qxcsh"));
        } else {
            if (!login) {
                ToastUtils.showText(CommonUtils.getStringId(activity, "qxdl"));
            } else {
                // Notice is cleared first so a resume cannot show the floating window before the
                // new login.
                getIntence().setShowNotice(false);
                // 隐藏浮标
                hintFloatView();
                // Also clears login, broadcasts SWICH_LOGIN and opens the login view.
                getIntence().setActionSwichLogin(CommonUtils.SWICH_LOGIN);
            }
        }
    }


    /**
     * 用户登出
     */
    public void loginOut() {
        if (!init) {
            ToastUtils.showText(CommonUtils.getStringId(activity, "qxcsh"));
        } else {
            if (!login) {
                ToastUtils.showText(CommonUtils.getStringId(activity, "qxdl"));
            } else {
                // Unlike SwichLogin, this sends no broadcast and leaves showNotice as it was.
                getIntence().setLoginState(false);
                // 隐藏浮标
                hintFloatView();
                LoginView.getIntence(activity).show();
            }
        }
    }

    /**
     * 调起实名制
     */
    public void callRealNameVertify() {

        if (!init) {
            ToastUtils.showText(CommonUtils.getStringId(activity, "qxcsh"));
        } else {
            if (!login) {
                ToastUtils.showText(CommonUtils.getStringId(activity, "qxdl"));
            } else {
                // The request uses the login token of the stored game user.
                String login_token = ToolsBeanUtils.getIntence().getGameUserBean().getLogin_token();
                HashMap<String, String> params = new HashMap<>();
                params.put("login_token", login_token);
                HttpUtils.postUserInfor(activity, params,
                        new Handler() {

                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                Map<String, Object> data = (Map<String, Object>) msg.obj;
//                                is_set_password  密码状态
//                                user_name   用户名
//                                mobile  手机号
//                                fcm  实名制
//                                idcard  身份证
                                int is_set_password = (int) ((double) data.get("is_set_password"));
                                String user_name = (String) data.get("user_name");
                                String mobile = (String) data.get("mobile");
                                String fcm = (String) data.get("fcm");
                                String idcard = (String) data.get("idcard");
                                // Only an fcm of "0" shows the "ysmrz" toast. Any other value,
                                // including null, opens SetRealNameActivity with request code 22.
                                if (TextUtils.equals("0", fcm)) {
                                    ToastUtils.showText(CommonUtils.getStringId(activity, "ysmrz"));
                                } else {
                                    hintFloatView();
                                    activity.startActivityForResult(new Intent(activity, SetRealNameActivity.class), 22);
                                }
                            }

                        });
            }


        }
    }

    /**
     * 充值
     */
    public void pay(HashMap<String, String> params) {
        if (!init) {
            ToastUtils.showText(CommonUtils.getStringId(activity, "qxcsh"));
        } else {
            if (!login) {
                ToastUtils.showText(CommonUtils.getStringId(activity, "qxdl"));
            } else {
                // 充值
                TrackSDK.getInstance().payOrderSuccessTrack(params.get("game_sn"), params.get("total_fee"));
                TouTiaoSdk.getTouTiaoSdk().payOrderSuccessTrack(params);

                getIntence().hintFloatView();
                // Dropping the reference means the next showFloatView builds a new FloatWindow.
                floatWindow = null;
                payView = PayView.getIntence(activity,params);
                payView.show();
            }

        }
    }

    /**
     * 退出游戏到渠道的时候请调用此方法
     */
    public void exit() {
        if (!init) {
            ToastUtils.showText(CommonUtils.getStringId(activity, "qxcsh"));
        } else {
            HttpUtils.postAppExit(activity);
        }
    }

    /**
     * 提交角色信息
     */
    public void upRoleInfor(RoleInfo roleInfo) {
        if (!init) {
            ToastUtils.showText(CommonUtils.getStringId(activity, "qxcsh"));
        } else {
            if (!login) {
                ToastUtils.showText(CommonUtils.getStringId(activity, "qxdl"));
            } else {
                // 存储起来(包括创建角色、升级、经验变更)
                ToolsBeanUtils.getIntence().setRoleInfo(roleInfo);
                HttpUtils.postRoleInfor(activity);
            }

        }
    }

    /**
     * 设置Action
     */
    public void setAction(int action) {
        Intent intent = new Intent(ToolsBeanUtils.getIntence().getCastName());
        intent.putExtra("action", action);
        // LocalBroadcastManager delivers only inside this process, to receivers registered through
        // it, as in regest.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * 切换界面切换
     *
     */
    private void setActionSwichLogin(int action) {
        // Login is cleared before the broadcast, so a receiver that queries the SDK already sees
        // the logged-out state.
        login = false;
        Intent intent = new Intent(ToolsBeanUtils.getIntence().getCastName());
        intent.putExtra("action", action);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        LoginView.getIntence(activity).show();
    }

    /**
     * 提供接口，以便请求到用户信息实名制主动回调
     */
    public void setUserInfor(UserInfor userInfor) {
        this.userInfor = userInfor;
    }

    public void setLoginState(boolean loginState) {
        login = loginState;
    }

    public GameOrientation getOrientation() {
        // Falls back to AUTO when initSdk has not run or was given null.
        if (gameOrientation == null) {
            gameOrientation = GameOrientation.AUTO;
        }
        return gameOrientation;
    }

    public UserInfor getUserInfor() {
        return userInfor;
    }

    public void setShowNotice(boolean show) {
        this.showNotice = show;
    }

    public boolean isShowNotice() {
        return showNotice;
    }

    /**
     * 是否显示切换按钮
     */
    public void setShowSwich(boolean visible) {
        this.isSwich = visible;
    }

    public boolean isShowSwich() {
        return isSwich;
    }

    public void showFloatView() {

        // The window appears only when all three flags are set. It is created once and reused
        // after that.
        if (init && login && showNotice) {
            if (floatWindow == null) {
                floatWindow = new FloatWindow(activity);
                floatWindow.showViews();
            } else {
                floatWindow.showViews();
            }

        }

    }

    public void hintFloatView() {
        // Shows a toast before init, so lifecycle hooks call floatWindow.hintView directly
        // instead.
        if (!init) {
            ToastUtils.showText(CommonUtils.getStringId(activity, "qxcsh"));
        } else {
            if (floatWindow != null) {
                floatWindow.hintView();
            }
        }
    }

    public void showFloatViewIcon() {
        if (!init) {
            ToastUtils.showText(CommonUtils.getStringId(activity, "qxcsh"));
        } else {
            if (!login) {
                ToastUtils.showText(CommonUtils.getStringId(activity, "qxdl"));
            } else {
                if (floatWindow != null) {
                    floatWindow.showIcon();
                }
            }
        }
    }

    public void hintFloatIcon() {
        if (!init) {
            ToastUtils.showText(CommonUtils.getStringId(activity, "qxcsh"));
        } else {
            if (!login) {
                ToastUtils.showText(CommonUtils.getStringId(activity, "qxdl"));
            } else {
                if (floatWindow != null) {
                    floatWindow.hintIcon();
                }
            }

        }


    }

    public void onResume() {
        Log.e("string", "onResume: ");
        // Re-shows the floating window after the game returns, if the flags allow it.
        getIntence().showFloatView();
        TouTiaoSdk.getTouTiaoSdk().resume(activity);
    }


    public void onPause() {
        Log.e("string", "onPause: ");
        // Hides the window directly, so no toast appears when paused before init.
        if (floatWindow != null) {
            floatWindow.hintView();
        }
        TouTiaoSdk.getTouTiaoSdk().pause(activity);

    }

    public void onStop() {
        Log.e("string", "onStop: ");
        if (floatWindow != null) {
            floatWindow.hintView();
        }
    }

    public void onRestart() {
        Log.e("string", "onRestart: ");
    }

    public void onStart() {
        Log.e("string", "onStart: ");
    }

    public void onDestroy() {
        // With both flags cleared, later calls show the "qxcsh" toast until initSdk runs again.
        this.init = false;
        this.login = false;
        Log.e("string", "onDestroy: ");
        ActivityManagerUtils.getAppManager().AppExit(activity);
        if (receiver != null) {
            // Unregisters the receiver that regest registered.
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(
                    receiver);
        }
        if (floatWindow != null) {
            floatWindow.hintView();
            // The window is destroyed and released, so a later showFloatView creates a fresh one.
            floatWindow.destroy();
            floatWindow = null;
        }
        OkhttpServer.getIntence().close(null);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // 横竖屏监听，动态改变悬浮球大小
        if (floatWindow != null) {
            // Recomputes the window's size after a rotation.
            floatWindow.getScrenAndHeadSize();
        }
    }

    /**
     * activity 转发
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("string", "onActivityResult: requestCode=" + requestCode + "  -----resultCode=" + resultCode);
        // Code 22 is the request code callRealNameVertify uses. Returning with result 22 reopens
        // the pay view, if pay has created one.
        if (requestCode == 22 && resultCode == 22) {
            if(payView!= null){
                payView.show();
            }
        } else if (requestCode == CommonUtils.PERMISSION_REQUST_CODE
                && resultCode == CommonUtils.PERMISSION_RUELT_CODE) {
            // 请求权限返回
            questPromissBack();
        }

    }

    public String getVersion(){
        return CommonUtils.SDK_VERSION;
    }
}
