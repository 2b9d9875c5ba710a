/*
 * Client for the SDK server's form-POST endpoints. Each public method builds a parameter map and
 * hands it to post, which adds shared fields from the Statistic in ToolsBeanUtils, sends the
 * request through the shared OkHttpClient, unpacks the code/msg/data envelope with Gson and
 * delivers the result on the main thread through a Result. The callbacks then store session state
 * (the current user, the saved account, CommonUtils.iconJson and CHILD_SHOW), notify listeners or
 * Handlers, or show a toast. Successful login, registration and fast login all go through
 * saveLogin.
 */
package com.a602.game602sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.a602.game602sdk.Game602Sdk;
import com.a602.game602sdk.bean.GameUserBean;
import com.a602.game602sdk.bean.RoleInfo;
import com.a602.game602sdk.bean.Statistic;
import com.a602.game602sdk.bean.UserInforBean;
import com.a602.game602sdk.enumtion.PublicEnum;
import com.a602.game602sdk.interf.OnLoginBackListener;
import com.a602.game602sdk.servers.OkhttpServer;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 与 602 服务器的接口。每个回答都是 {"code":1,"msg":"","data":{}}，code 为 1 表示成功；
 * 结果都在主线程返回。
 */
public class HttpUtils {

    private static final String TAG = "HttpUtils";
    /**
     * Any other code, including the -1 that post produces for network or parse failures, counts as
     * failure.
     */
    private static final int SUCCESS = 1;
    //注册时账号已存在
    private static final int REPEAT = 2;
    /**
     * Bound to the main looper; deliver posts every Result through it because OkHttp calls back on
     * its own threads and the callbacks touch views and toasts.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 一次请求的结果（主线程）；网络或解析失败时 code 为 -1
     */
    private interface Result {
        /**
         * data is whatever Gson made of the data field: a Map for a JSON object, a Double for a
         * number, and null when the field is absent or the request failed.
         */
        void onResult(int code, String msg, Object data);
    }

    /**
     * 上报渠道信息
     */
    public static void putUid(Activity activity, Statistic statistic) {
        // LinkedHashMap keeps the fields in insertion order in the form body; the OS value is sent
        // under client_type, and because that key is already present post does not add its own
        // client_type.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("is_first", statistic.getIs_first());
        map.put("uid", statistic.getUid());
        map.put("suid", statistic.getSuid());
        map.put("gameid", statistic.getGameid());
        map.put("gameName", statistic.getGameName());
        map.put("deviceId", statistic.getDeviceId());
        map.put("version", statistic.getVersion());
        map.put("package_name", statistic.getPackage_name());
        map.put("androidMac", statistic.getAndroidMac());
        map.put("androidIMEI", statistic.getAndroidIMEI());
        map.put("androidId", statistic.getAndroidId());
        map.put("client_type", statistic.getOs());
        map.put("signature", statistic.getSignature());
        // A null Result means the response is read and then dropped.
        post(activity, UrlUtils.UP_CHANLE_ID_URL, map, null);
    }

    /**
     * 用保存的 token 快速登录：成功 what=1，其他情况 what=0
     */
    public static void postFastLogin(final Activity activity, Map<String, String> map, final Handler handler) {
        post(activity, UrlUtils.FAST_LOGIN_URL, map, new Result() {
            @Override
            public void onResult(int code, String msg, Object data) {
                // The && short-circuits, so nothing is saved unless the code is success, and the
                // handler only ever sees what=1 or what=0.
                if (code == SUCCESS && saveLogin(activity, data)) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * 账号密码登录（账号放在 mobile 字段）
     */
    public static void postAccountLogin(Activity activity, HashMap<String, String> map, OnLoginBackListener listener) {
        login(activity, UrlUtils.PASSWORD_LOGIN_URL, map, listener, PublicEnum.PASSWORD);
    }

    /**
     * 手机号 + 验证码登录
     */
    public static void postPhoneLogin(Activity activity, HashMap<String, String> map, OnLoginBackListener listener) {
        login(activity, UrlUtils.MOBILE_LOGIN_URL, map, listener, PublicEnum.PHONENUMBER);
    }

    /**
     * 注册：账号已存在时回调 REGISTER_REPEAT
     */
    public static void postRegister(final Activity activity, HashMap<String, String> map, final OnLoginBackListener listener) {
        post(activity, UrlUtils.REGEST_URL, map, new Result() {
            @Override
            public void onResult(int code, String msg, Object data) {
                // A success whose data is not an object only produces a toast from saveLogin; the
                // listener is not called in that case.
                if (code == SUCCESS) {
                    if (saveLogin(activity, data)) {
                        listener.onLogin(PublicEnum.REGISTER);
                    }
                } else if (code == REPEAT) {
                    listener.onLogin(PublicEnum.REGISTER_REPEAT);
                } else {
                    showError(msg);
                }
            }
        });
    }

    /**
     * 服务器生成随机账号和密码，填到输入框（all 为 false 时只换账号）
     */
    public static void createAccountByRand(Activity activity, final EditText name, final EditText password, final boolean all) {
        // The map is empty, so the form carries only the shared fields that post adds.
        post(activity, UrlUtils.FAST_REGISTER_URL, new HashMap<String, String>(), new Result() {
            @Override
            public void onResult(int code, String msg, Object data) {
                if (code == SUCCESS && data instanceof Map) {
                    Map<?, ?> map = (Map<?, ?>) data;
                    name.setText(str(map.get("user_name")));
                    // With all false the password is kept unless its field is empty, so a password
                    // the user typed survives a new random name.
                    if (all || TextUtils.isEmpty(password.getText())) {
                        password.setText(str(map.get("password")));
                    }
                } else {
                    showError(msg);
                }
            }
        });
    }

    /**
     * 发送验证码（调用方自己倒计时）
     */
    public static void postGetCode(Context context, HashMap<String, String> map) {
        // Only failures are reported, as a toast; a successful send produces no callback.
        post(context, UrlUtils.GET_CODE_URL, map, new Result() {
            @Override
            public void onResult(int code, String msg, Object data) {
                if (code != SUCCESS) {
                    showError(msg);
                }
            }
        });
    }

    /**
     * 发送验证码，成功后按钮不可点并开始倒计时
     */
    public static void postGetCode(Activity activity, HashMap<String, String> map, final Handler handler, final TextView textView) {
        post(activity, UrlUtils.GET_CODE_URL, map, new Result() {
            @Override
            public void onResult(int code, String msg, Object data) {
                if (code == SUCCESS) {
                    // The view is disabled and what=1 sent only after the server accepted the
                    // request, so a failed send leaves the button usable.
                    textView.setClickable(false);
                    textView.setTextColor(Color.parseColor("#B8B8B8"));
                    handler.sendEmptyMessage(1);
                } else {
                    showError(msg);
                }
            }
        });
    }

    /**
     * 用户信息：成功时 handler 收到 what=1，obj 为 data
     */
    public static void postUserInfor(Activity activity, HashMap<String, String> map, final Handler handler) {
        post(activity, UrlUtils.GET_USER_INFOR_URL, map, new Result() {
            @Override
            public void onResult(int code, String msg, Object data) {
                if (code == SUCCESS && data != null) {
                    // obj carries the raw data, usually a Gson Map, for the handler to read.
                    Message.obtain(handler, 1, data).sendToTarget();
                } else {
                    showError(msg);
                }
            }
        });
    }

    /**
     * Bind phone, set password, reset password and real-name verification all share postForOk: the
     * handler gets what=1 on success and a toast is shown otherwise.
     */
    public static void postBandPhone(Activity activity, HashMap<String, String> map, Handler handler) {
        postForOk(activity, UrlUtils.BINDING_MOBILE_URL, map, handler);
    }

    public static void postSetPassword(Activity activity, HashMap<String, String> map, Handler handler) {
        postForOk(activity, UrlUtils.SET_PASSWORD_URL, map, handler);
    }

    public static void postReversPassword(Activity activity, HashMap<String, String> map, Handler handler) {
        postForOk(activity, UrlUtils.RESET_PASSWORD_URL, map, handler);
    }

    public static void postTrueName(Activity activity, HashMap<String, String> map, Handler handler) {
        postForOk(activity, UrlUtils.TRUE_NAME, map, handler);
    }

    /**
     * 浮标菜单的图标列表：成功时保存到 CommonUtils.iconJson，handler 收到 what=3
     */
    public static void postIconList(Activity activity, final Handler handler) {
        post(activity, UrlUtils.GET_F_ICON_URL, userParams(), new Result() {
            @Override
            public void onResult(int code, String msg, Object data) {
                if (code == SUCCESS && data instanceof Map) {
                    // child_show may arrive as a number (Gson reads 3 as 3.0) or as text; str
                    // turns 3.0 into "3", parseDouble reads it and the cast gives 3, while a
                    // non-numeric value is logged and CHILD_SHOW keeps its previous value.
                    Object childShow = ((Map<?, ?>) data).get("child_show");
                    if (childShow != null) {
                        try {
                            CommonUtils.CHILD_SHOW = (int) Double.parseDouble(str(childShow));
                        } catch (NumberFormatException e) {
                            Log.e(TAG, "child_show: " + childShow);
                        }
                    }
                    // iconJson is stored before the message is sent, so a handler that reads the
                    // static field on what=3 sees the new data.
                    CommonUtils.iconJson = data;
                    Message.obtain(handler, 3, data).sendToTarget();
                } else {
                    showError(msg);
                    // On failure the float view is still requested, after the error toast.
                    Game602Sdk.getIntence().showFloatView();
                }
            }
        });
    }

    /**
     * 登录后的公告：有地址就弹出，没有就直接显示浮标
     */
    public static void postNotice(final Activity activity) {
        post(activity, UrlUtils.SHOW_NOTICE, userParams(), new Result() {
            @Override
            public void onResult(int code, String msg, Object data) {
                // url stays "" on failure or when the field is missing, which takes the float-view
                // branch, so a failed request still reaches that step.
                String url = "";
                if (code == SUCCESS && data instanceof Map) {
                    url = str(((Map<?, ?>) data).get("url"));
                }
                if (!TextUtils.isEmpty(url)) {
                    DialogUtils.showNotice(activity, url);
                } else {
                    Game602Sdk.getIntence().setShowNotice(true);
                    Game602Sdk.getIntence().showFloatView();
                }
            }
        });
    }

    /**
     * 退出信息：图片地址（key）和链接（value），然后弹出退出框
     */
    public static void postAppExit(final Activity activity) {
        // Without a current user the form holds only the fields that post adds.
        Map<String, String> map = ToolsBeanUtils.getIntence().getGameUserBean() == null
                ? new HashMap<String, String>() : userParams();
        post(activity, UrlUtils.EXIT_INFOR_URL, map, new Result() {
            @Override
            public void onResult(int code, String msg, Object data) {
                // The exit dialog is shown for every outcome; on failure, or when key or value is
                // empty, the map simply lacks those entries.
                Map<Object, Object> exit = new HashMap<>();
                if (code == SUCCESS && data instanceof Map) {
                    String key = str(((Map<?, ?>) data).get("key"));
                    String value = str(((Map<?, ?>) data).get("value"));
                    if (!TextUtils.isEmpty(key)) {
                        exit.put("key", key);
                    }
                    if (!TextUtils.isEmpty(value)) {
                        exit.put("value", value);
                    }
                }
                DialogUtils.showExit(activity, exit);
            }
        });
    }

    /**
     * 上报角色信息
     */
    public static void postRoleInfor(Activity activity) {
        Map<String, String> map = userParams();
        RoleInfo roleInfo = ToolsBeanUtils.getIntence().getRoleInfo();
        // Without role info only the user fields are sent; with it the four role fields are added,
        // and any null among them goes out as "" through post.
        if (roleInfo != null) {
            map.put("role_id", roleInfo.getRole_id());
            map.put("role_name", roleInfo.getRole_name());
            map.put("level", roleInfo.getLevel());
            map.put("server_id", roleInfo.getServer_id());
        }
        post(activity, UrlUtils.UP_ROLE_INFOR, map, null);
    }

    /**
     * 注册后获取最新消息
     */
    public static void postNewMessage(Activity activity) {
        // Nothing is done with the response, as result is null.
        post(activity, UrlUtils.GET_NEW_MESSAGE_URL, userParams(), null);
    }

    /**
     * Shared by password and phone login: the listener hears only success, after the user has been
     * saved, while failures become toasts.
     */
    private static void login(final Activity activity, String url, Map<String, String> map,
                              final OnLoginBackListener listener, final PublicEnum publicEnum) {
        post(activity, url, map, new Result() {
            @Override
            public void onResult(int code, String msg, Object data) {
                if (code == SUCCESS) {
                    if (saveLogin(activity, data)) {
                        listener.onLogin(publicEnum);
                    }
                } else {
                    showError(msg);
                }
            }
        });
    }

    private static void postForOk(Activity activity, String url, Map<String, String> map, final Handler handler) {
        post(activity, url, map, new Result() {
            @Override
            public void onResult(int code, String msg, Object data) {
                if (code == SUCCESS) {
                    handler.sendEmptyMessage(1);
                } else {
                    showError(msg);
                }
            }
        });
    }

    /**
     * 登录成功：保存当前用户、保存账号、下次初始化可自动登录
     */
    private static boolean saveLogin(Context context, Object data) {
        // A success without an object data field is treated as an error: showError("") shows the
        // default network text, and false stops the caller from reporting success.
        if (!(data instanceof Map)) {
            showError("");
            return false;
        }
        Map<?, ?> map = (Map<?, ?>) data;
        GameUserBean bean = new GameUserBean();
        bean.setUser_id(str(map.get("user_id")));
        bean.setUser_name(str(map.get("user_name")));
        bean.setLogin_token(str(map.get("login_token")));
        bean.setMobile(str(map.get("mobile")));
        // The current user is replaced first, so userParams adds the new user_id and login_token
        // to every request made after this.
        ToolsBeanUtils.getIntence().setGameUserBean(bean);

        // The local account copy stores the login token as user_token and leaves realname unset.
        UserInforBean user = new UserInforBean();
        user.setUser_id(bean.getUser_id());
        user.setUser_name(bean.getUser_name());
        user.setUser_token(bean.getLogin_token());
        user.setMobile(bean.getMobile());
        SqlLiteUtils.getIntence().saveUser(context, user);

        SharedPreferencesUtils.setString(context, "autoLogin", "yes");
        return true;
    }

    /**
     * Returns an empty map when nobody is logged in, so callers still send the shared fields; a
     * new HashMap is built on every call, so callers such as postRoleInfor can add to it.
     */
    private static Map<String, String> userParams() {
        Map<String, String> map = new HashMap<>();
        GameUserBean bean = ToolsBeanUtils.getIntence().getGameUserBean();
        if (bean != null) {
            map.put("user_id", bean.getUser_id());
            map.put("login_token", bean.getLogin_token());
        }
        return map;
    }

    private static void showError(String msg) {
        // A null or empty msg falls back to the fixed network error text; failures from post
        // arrive here with msg "".
        ToastUtils.showText(TextUtils.isEmpty(msg) ? "网络异常" : msg);
    }

    /**
     * 数字（Gson 读成 Double）按整数写出，null 为 ""
     */
    private static String str(Object value) {
        if (value == null) {
            return "";
        }
        // Gson reads every JSON number as a Double, so 12345 would print as 12345.0; whole values
        // are written through long instead, giving "12345", while 2.5 is not whole and stays
        // "2.5".
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    /**
     * 表单 POST，附带公共字段；result 为 null 时不关心结果
     */
    private static void post(Context context, String url, Map<String, String> params, final Result result) {
        // The caller's entries are added first, in the map's iteration order, with null values
        // sent as "".
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Statistic statistic = ToolsBeanUtils.getIntence().getStatistic();
        // Shared fields are added only when a Statistic exists and only for keys the caller did
        // not set, so the caller's own value always wins; client_type defaults to "1".
        if (statistic != null) {
            addIfAbsent(builder, params, "game_id", statistic.getGameid());
            addIfAbsent(builder, params, "client_type", "1");
            addIfAbsent(builder, params, "uid", statistic.getUid());
            addIfAbsent(builder, params, "suid", statistic.getSuid());
            // getDeviceId may create and save a UUID the first time it runs.
            addIfAbsent(builder, params, "device_number", CommonUtils.getDeviceId(context));
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        // enqueue runs the call on OkHttp's dispatcher threads and returns at once, before any
        // result exists.
        OkhttpServer.getIntence().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure: " + call.request().url(), e);
                // Connection errors, timeouts and cancellations, such as those from
                // OkhttpServer.close, all arrive here and become code -1 with an empty msg.
                deliver(result, -1, "", null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // These defaults mean failure and stay unless the HTTP status is 2xx and the body
                // is a JSON object.
                int code = -1;
                String msg = "";
                Object data = null;
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    // Parsing into Object lets Gson choose the shape: a JSON object becomes a Map
                    // and numbers become Double; an empty body gives null and a malformed one
                    // throws, and both end as -1.
                    Object json = new Gson().fromJson(body, Object.class);
                    if (response.isSuccessful() && json instanceof Map) {
                        Map<?, ?> envelope = (Map<?, ?>) json;
                        // The code goes through str and parseDouble so that both 1 (read as 1.0)
                        // and "1" become 1; a missing code gives "", which throws and is caught as
                        // -1.
                        code = (int) Double.parseDouble(str(envelope.get("code")));
                        msg = str(envelope.get("msg"));
                        data = envelope.get("data");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: " + call.request().url(), e);
                    code = -1;
                } finally {
                    // Closing in finally releases the connection even when reading or parsing
                    // fails.
                    response.close();
                }
                // deliver runs after the finally block, so every response, good or bad, reaches
                // the Result once.
                deliver(result, code, msg, data);
            }
        });
    }

    private static void addIfAbsent(FormBody.Builder builder, Map<String, String> params, String key, String value) {
        // The caller's map is checked rather than the builder, which has no lookup; a key the
        // caller set, even to null, is left alone.
        if (!params.containsKey(key)) {
            builder.add(key, value == null ? "" : value);
        }
    }

    private static void deliver(final Result result, final int code, final String msg, final Object data) {
        // With no Result there is nothing to run, so nothing is posted to the main thread.
        if (result == null) {
            return;
        }
        // Posting to the main looper makes every Result run on the UI thread, where the callbacks
        // update views and show toasts.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                result.onResult(code, msg, data);
            }
        });
    }
}
