/*
 * Global settings for the HTTP layer. isDebug gates CSMasterAsyTask's request logging. The report
 * URL is read from the system property once, when the class loads, and falls back to the built-in
 * default.
 */
package com.cs.master.http;

/**
 * 平台接口地址和调试开关。数据上报地址可由系统属性 csmaster.url 指定
 */
public class CSMasterHttp {

    public static boolean isDebug = false;

    public static String URL_ENTER_DATA = System.getProperty("csmaster.url", "http://localhost/api/index.php");
}
