/*
 * Extends CSMasterCpUserInfo with extra role data: profession, gender, guild, guild title, power
 * and a friends list. The nested Builder extends the parent builder, gathers these extra values
 * and overrides build() to return this subtype. The constructor passes the builder to the parent
 * and then copies each extra field. buildQihoo360FriendList serializes the friends list to JSON
 * text.
 */
package com.cs.master.entity.user;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

/**
 * 避免Ai兼容有不同的用户信息，做的一个扩展类
 * 
 */
public class CSMasterPlatformSubUserInfo extends CSMasterCpUserInfo {

    public final static String KEY_ROLE_ID = "roleid";
    public final static String KEY_NEXUS_ID = "nexusid";
    public final static String KEY_INTIMACY = "intimacy";
    public final static String KEY_NEXUS_NAME = "nexusname";

    /**
     * Setters for the extra fields return this Builder, so they can be chained before build(). Any
     * field left unset keeps its default: 0 for ints and null for references.
     */
    public static class Builder extends CSMasterCpUserInfo.Builder {

        private int professionId;
        private String profession;
        private String gender;
        private int guildId;
        private String guildName;
        private int guildTitleId;
        private String guildTitleName;
        private int power;
        private ArrayList<Map<String, Object>> friendsList;

        /**
         * Returns the subtype, so callers get the extra getters without a cast.
         */
        @Override
        public CSMasterPlatformSubUserInfo build() {
            return new CSMasterPlatformSubUserInfo(this);
        }

        public Builder setFriendsList(ArrayList<Map<String, Object>> friendsList) {
            this.friendsList = friendsList;
            return this;
        }

        public Builder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder setGuildId(int guildId) {
            this.guildId = guildId;
            return this;
        }

        public Builder setGuildName(String guildName) {
            this.guildName = guildName;
            return this;
        }

        public Builder setGuildTitleId(int guildTitleId) {
            this.guildTitleId = guildTitleId;
            return this;
        }

        public Builder setGuildTitleName(String guildTitleName) {
            this.guildTitleName = guildTitleName;
            return this;
        }

        public Builder setPower(int power) {
            this.power = power;
            return this;
        }

        public Builder setProfession(String profession) {
            this.profession = profession;
            return this;
        }

        public Builder setProfessionId(int professionId) {
            this.professionId = professionId;
            return this;
        }

    }

    private int professionId;
    private String profession;
    private String gender;
    private int guildId;
    private String guildName;
    private int guildTitleId;
    private String guildTitleName;
    private int power;
    private ArrayList<Map<String, Object>> friendsList;

    public String getGender() {
        return gender;
    }

    public int getGuildId() {
        return guildId;
    }

    public String getGuildName() {
        return guildName;
    }

    public int getGuildTitleId() {
        return guildTitleId;
    }

    public String getGuildTitleName() {
        return guildTitleName;
    }

    public int getPower() {
        return power;
    }

    public String getProfession() {
        return profession;
    }

    public int getProfessionId() {
        return professionId;
    }

    /**
     * Copies the extra values from the builder after the parent has taken its own. friendsList is
     * assigned by reference, so the builder and the new object share one list.
     */
    public CSMasterPlatformSubUserInfo(Builder builder) {
        super(builder);
        professionId = builder.professionId;
        profession = builder.profession;
        gender = builder.gender;
        guildId = builder.guildId;
        guildName = builder.guildName;
        guildTitleId = builder.guildTitleId;
        guildTitleName = builder.guildTitleName;
        power = builder.power;
        friendsList = builder.friendsList;
    }

    /**
     * Returns the stored list itself, so changes made to it are seen by buildQihoo360FriendList.
     */
    public ArrayList<Map<String, Object>> getFriendsList() {
        return friendsList;
    }

    /**
     * A null or empty list yields a fixed text instead of "[]". Otherwise each map becomes a JSON
     * object, so a list holding {"roleid": "7"} gives [{"roleid":"7"}].
     */
    public String buildQihoo360FriendList() {
        if (friendsList == null || friendsList.size() <= 0) {
            return "无";
        }
        JSONArray jArray = new JSONArray(friendsList);
        return jArray.toString();
    }
}
