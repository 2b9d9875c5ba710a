/*
 * Stand-in for the S602 host framework's role info (com.ma.s602.sdk.common.S6RoleInfo), which the
 * game hands to the host.
 */
package com.ma.s602.sdk.common;

public class S6RoleInfo {
    private String roleId;
    private String roleName;
    private String roleLevel;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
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
}
