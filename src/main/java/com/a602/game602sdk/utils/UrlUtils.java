package com.a602.game602sdk.utils;

/**
 *   * @Description url工具类
 **/

public class UrlUtils {

    //域名设置
    private static String BASE_URL = System.getProperty("game602.base.url", "https://sdk.example/");


    //手机号码登录的接口
    public static String MOBILE_LOGIN_URL = BASE_URL+"user/signUpByMobile";

    //密码登录的接口
    public static String PASSWORD_LOGIN_URL = BASE_URL+"user/loginByPassword";

    //快速登录的接口
    public static String FAST_LOGIN_URL = BASE_URL+"user/loginByToken";

    //手机号码绑定的接口
    public static String BINDING_MOBILE_URL = BASE_URL+"user/mobileBind";

    //注册的接口
    public static String REGEST_URL = BASE_URL+"ios/user/signUpByUserName";

    //直接修改密码的接口
    public static String SET_PASSWORD_URL = BASE_URL+"user/setPassword";

    //试玩的接口
    public static String TEST_PLAY_URL = BASE_URL+"user/quickLogin";

    //获取验证码并发送的接口
    public static String GET_CODE_URL = BASE_URL+"sms/send";

    //支付账单的接口
    public static String PAY_CENTER = BASE_URL+"order/payCenter";

    //支付结束的接口
    public static String PAY_FINISH = BASE_URL+"order/finish";

    //取消支付的接口
    public static String PAY_CANCLE = BASE_URL+"order/cancel";

    //快速注册账号的接口
    public static String FAST_REGISTER_URL = BASE_URL+"user/createAccountByRand";

    //设置用户名
    public static String SET_USERNAME_URL = BASE_URL+"user/setUserName";

    //修改密码
    public static String RESET_PASSWORD_URL = BASE_URL+"user/modifyPassword";

    //获取最新的公告
    public static String GET_NEW_MESSAGE_URL = BASE_URL+"index/newMessage";

    //获取历史公告
    public static String GET_SCORLL_MESSAGE_URL = BASE_URL+"message/scrollMessage";

    //获取用户的详细信息
    public static String GET_USER_INFOR_URL = BASE_URL+"user/getUserInfoByToken";

    //关于我们的网页
    public static String ABOUT_US_URL = BASE_URL+"aboutUs/index";

    //初始化sdk的接口
    public static String SDK_INIT_URL = BASE_URL+"log/appStartup";

    //上传渠道的id
    public static String UP_CHANLE_ID_URL = BASE_URL+"match/uid";

    //退出的日志
    public static String EXIT_INFOR_URL = BASE_URL+"log/appExit";

    //游戏时间的上传
    public static String PLAY_ALL_TIME_URL = BASE_URL+"log/onLineTime";

    //获取首页图标的列表
    public static String GET_F_ICON_URL = BASE_URL+"index/indexIconList";

    //获取用户中心的列表
    public static String GET_USER_CENTER_ICON_URL = BASE_URL+"index/userCenterIconList";

    //用户协议的网页
    public static String OPEN_DEAL = BASE_URL+"agreement";

    //找回密码的网页
    public static String OPEN_FIND_PASSWORD = BASE_URL+"user/resetPassword";

    //客服信息
    public static String GET_CUS_SERVER_INFOR = BASE_URL+"contact/index";

    //订单网页
    public static String OPEN_ORDER_LIST = BASE_URL+"order/orderList";

    //实名账号
    public static String TRUE_NAME = BASE_URL+"user/bindIdCard";

    //上传角色信息 日志
    public static String UP_ROLE_INFOR = BASE_URL+"api/log_role";

    //sdk崩溃信息
    public static String SDK_CRASH = BASE_URL+"log/appSt";

    //游戏公告信息
    public static String SHOW_NOTICE = BASE_URL + "activity/gamenews";
}
