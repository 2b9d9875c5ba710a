/*
 * Role data built through the nested Builder: each setter stores one value and returns the builder
 * for chaining. build copies all nine fields into a new instance. The instance has no setters and
 * exposes only getUserName and getZoneId, so a value never set on the builder stays null, or 0 for
 * roleCTime.
 */
package com.cs.master.entity.user;

/**
 * 游戏（CP）传给平台的角色信息，由 Builder 创建
 */
public class CSMasterCpUserInfo {
    private String roleName;
    private String roleId;
    private String userName;
    private String gameLevel;
    private String vipLevel;
    private String balance;
    private String zoneId;
    private String zoneName;
    private long roleCTime;

    /**
     * A Builder can be reused. Each build copies the values current at that moment, so setter
     * calls made afterwards do not change objects already built.
     */
    public static class Builder {
        private String roleName;
        private String roleId;
        private String userName;
        private String gameLevel;
        private String vipLevel;
        private String balance;
        private String zoneId;
        private String zoneName;
        private long roleCTime;

        public Builder setRoleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setGameLevel(String gameLevel) {
            this.gameLevel = gameLevel;
            return this;
        }

        public Builder setVipLevel(String vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }

        public Builder setBalance(String balance) {
            this.balance = balance;
            return this;
        }

        public Builder setZoneId(String zoneId) {
            this.zoneId = zoneId;
            return this;
        }

        public Builder setZoneName(String zoneName) {
            this.zoneName = zoneName;
            return this;
        }

        public Builder setRoleCTime(long roleCTime) {
            this.roleCTime = roleCTime;
            return this;
        }

        /**
         * Each call returns a new, independent CSMasterCpUserInfo.
         */
        public CSMasterCpUserInfo build() {
            return new CSMasterCpUserInfo(this);
        }
    }

    /**
     * Protected, so instances come from Builder.build or from subclasses.
     */
    protected CSMasterCpUserInfo(Builder builder) {
        roleName = builder.roleName;
        roleId = builder.roleId;
        userName = builder.userName;
        gameLevel = builder.gameLevel;
        vipLevel = builder.vipLevel;
        balance = builder.balance;
        zoneId = builder.zoneId;
        zoneName = builder.zoneName;
        roleCTime = builder.roleCTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getZoneId() {
        return zoneId;
    }
}
