/*
 * Models a user event made of four sections (data, environment, event and user), passing the first
 * three to AbstractEvent and keeping the user section here. Its cleansing step cleans the user
 * section, builds two compound user keys from the channel, the app id and the user id, and writes
 * the cleaned user section back into the input object. The nested builder collects the four
 * sections in any order, and build() hands them to the constructor; any section never set stays
 * null.
 */
package com.quanelin.skuld.sdk.model.event;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.skuld.sdk.model.ModelConstant;
import com.quanelin.skuld.sdk.model.param.ParamData;
import com.quanelin.skuld.sdk.model.param.ParamEnvironment;
import com.quanelin.skuld.sdk.model.param.ParamEvent;
import com.quanelin.skuld.sdk.model.param.ParamUser;

/**
 * 用户基础行为数据
 */
public class EventUser extends AbstractEvent {

    public static final String CATEGORY = "event_user";

    private ParamUser param_user;

    public EventUser(ParamData param_data, ParamEnvironment param_environment, ParamEvent param_event, ParamUser param_user) {
        super(param_data, param_environment, param_event);
        this.param_user = param_user;
    }

    public static EventUserBuilder builderEventUser() {
        return new EventUserBuilder();
    }

    @Override
    JSONObject cleansingSpecific(JSONObject data) throws Exception {
        // Cleans the user section by its own data name; if the section is absent or empty, a
        // base-class cleaner returns a fresh empty object, so the puts below still have a target.
        JSONObject param_user = ModelConstant.PARAM_USER_CLEAN.cleansing(data.getJSONObject(ModelConstant.PARAM_USER_CLEAN.dataName()));
        // The data section is read raw here, not cleaned; if it is absent, param_data is null and
        // the next line throws.
        JSONObject param_data = data.getJSONObject(ModelConstant.PARAM_DATA_CLEAN.dataName());
        // Java string concatenation turns a missing value into the text "null"; for example,
        // channel_s "ios" and user_id_s "42" give "ios|42".
        String uid_s = param_data.get("channel_s") + "|" + param_user.get("user_id_s");
        param_user.put("uid_s", uid_s);
        // Prefixes the app id to the uid, so app_id_s "a1" with the example above gives
        // "a1|ios|42".
        param_user.put("app_uid_s", param_data.get("app_id_s") + "|" + uid_s);
        // Replaces the raw user section in the input, so the returned data carries the cleaned
        // copy with uid_s and app_uid_s.
        data.put(ModelConstant.PARAM_USER_CLEAN.dataName(), param_user);
        return data;
    }


    @Override
    public String dataName() {
        return CATEGORY;
    }

    public ParamUser getParam_user() {
        return param_user;
    }

    /**
     * The constructor is package-private, so callers outside the package get a builder only
     * through builderEventUser().
     */
    public static class EventUserBuilder {
        private ParamData param_data;

        private ParamEnvironment param_environment;

        private ParamEvent param_event;

        private ParamUser param_user;

        EventUserBuilder() {
        }

        public EventUser build() {
            return new EventUser(param_data, param_environment, param_event, param_user);
        }

        public EventUserBuilder param_data(ParamData param_data) {
            this.param_data = param_data;
            return this;
        }

        public EventUserBuilder param_environment(ParamEnvironment param_environment) {
            this.param_environment = param_environment;
            return this;
        }

        public EventUserBuilder param_event(ParamEvent param_event) {
            this.param_event = param_event;
            return this;
        }

        public EventUserBuilder param_user(ParamUser param_user) {
            this.param_user = param_user;
            return this;
        }

        @Override
        public String toString() {
            return "EventUser.EventUserBuilder(param_data=" + this.param_data + ", param_environment=" + this.param_environment + ", param_event=" + this.param_event + ", param_user=" + this.param_user + ")";
        }
    }
}
