/*
 * Plain holder for the game role; HttpUtils.postRoleInfor copies all four fields into the role
 * report form as strings.
 */
package com.a602.game602sdk.bean;

/**
 * 游戏角色信息（创建角色、升级时上报）
 */
public class RoleInfo {
    private String role_id;
    private String role_name;
    /**
     * Level is kept as text, not a number, and goes into the form unchanged.
     */
    private String level;
    private String server_id;

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }
}
