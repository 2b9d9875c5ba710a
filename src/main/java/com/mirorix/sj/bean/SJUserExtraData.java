/*
 * Plain bean with no checks: setters store whatever they receive, and the dataType codes listed
 * above are not enforced, so any int is kept.
 */
package com.mirorix.sj.bean;

/**
 * Role data the page submits (submitExtraData). dataType: 2 create role, 3 enter game, 4 level up,
 * 5 exit game.
 */
public class SJUserExtraData {
    /**
     * Defaults to 0, which is none of the listed codes, until setDataType is called.
     */
    private int dataType;
    private String roleID = "";
    private String roleName = "";
    /**
     * roleLevel is text here, unlike the int roleLevel of SJPayParams.
     */
    private String roleLevel = "";
    /**
     * serverID, roleGender and roleCreateTime default to 0 when never set; the String fields
     * default to "".
     */
    private int serverID;
    private String serverName = "";
    private int roleGender;
    /**
     * A long, so it can hold values beyond 2147483647.
     */
    private long roleCreateTime;
    private String vip = "";

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getRoleGender() {
        return roleGender;
    }

    public void setRoleGender(int roleGender) {
        this.roleGender = roleGender;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
