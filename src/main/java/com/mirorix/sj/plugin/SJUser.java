/*
 * Keeps the type-1 plugin made by PluginFactory and forwards login, logout, extra data and exit to
 * it. SJSDK.init calls init after storing its activity, which the plugin constructor receives.
 * Until then, or when no user plugin is configured, each call is silently dropped.
 */
package com.mirorix.sj.plugin;

import com.mirorix.sj.bean.SJUserExtraData;
import com.mirorix.sj.callinterfaceimpl.SJUserAdapter;

/**
 * Singleton that holds the user plugin (type 1) and passes the page's user calls to it.
 */
public class SJUser {

    private static SJUser instance;
    private SJUserAdapter userPlugin;

    private SJUser() {
    }

    public static SJUser getInstance() {
        if (instance == null) {
            instance = new SJUser();
        }
        return instance;
    }

    public void init() {
        // The cast throws ClassCastException if the configured class does not extend
        // SJUserAdapter; an unconfigured or failed plugin gives null.
        userPlugin = (SJUserAdapter) PluginFactory.getInstance().initPlugin(1);
    }

    public SJUserAdapter getPlugin() {
        return userPlugin;
    }

    public void login() {
        if (userPlugin != null) {
            userPlugin.login();
        }
    }

    public void logout() {
        if (userPlugin != null) {
            userPlugin.logout();
        }
    }

    public void submitExtraData(SJUserExtraData data) {
        if (userPlugin != null) {
            userPlugin.submitExtraData(data);
        }
    }

    public void exit() {
        if (userPlugin != null) {
            userPlugin.exit();
        }
    }
}
