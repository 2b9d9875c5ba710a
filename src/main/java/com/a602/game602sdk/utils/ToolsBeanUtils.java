/*
 * Holds process-wide SDK state in one lazily created singleton: a Context, a broadcast name,
 * statistics, the logged-in game user and the role info. Each field is a plain get/set pair with
 * no checks. A getter returns null until its setter has run, and each set overwrites the previous
 * value.
 */
package com.a602.game602sdk.utils;

import android.content.Context;

import com.a602.game602sdk.bean.GameUserBean;
import com.a602.game602sdk.bean.RoleInfo;
import com.a602.game602sdk.bean.Statistic;

/**
 * SDK 运行时的共享数据：上下文、广播名、统计信息、登录用户、角色信息
 */
public class ToolsBeanUtils {

    /**
     * The one shared instance, created on the first getIntence call.
     */
    private static ToolsBeanUtils toolsBeanUtils;

    /**
     * Stores the Context exactly as passed. Unlike SqlLiteUtils.getDb, it does not switch to the
     * application context.
     */
    private Context context;
    private String castName;
    private Statistic statistic;
    private GameUserBean gameUserBean;
    private RoleInfo roleInfo;

    private ToolsBeanUtils() {
    }

    /**
     * Creates the instance under the class lock the first time, then returns the same object on
     * every call.
     */
    public static ToolsBeanUtils getIntence() {
        if (toolsBeanUtils == null) {
            synchronized (ToolsBeanUtils.class) {
                if (toolsBeanUtils == null) {
                    toolsBeanUtils = new ToolsBeanUtils();
                }
            }
        }
        return toolsBeanUtils;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getCastName() {
        return castName;
    }

    public void setCastName(String castName) {
        this.castName = castName;
    }

    public Statistic getStatistic() {
        return statistic;
    }

    public void setStatistic(Statistic statistic) {
        this.statistic = statistic;
    }

    public GameUserBean getGameUserBean() {
        return gameUserBean;
    }

    public void setGameUserBean(GameUserBean gameUserBean) {
        this.gameUserBean = gameUserBean;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }
}
