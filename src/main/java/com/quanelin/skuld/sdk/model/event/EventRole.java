/*
 * Role event type layered on EventUser. It runs EventUser's own step first, then cleans the user
 * and role sections. From the user id, the data section's region and server, and the role id it
 * builds rid_s, plus app_rid_s prefixed with the app id. Both cleaned sections go back into the
 * same JSON. The builder gathers five params and passes user before role to the constructor.
 */
package com.quanelin.skuld.sdk.model.event;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.skuld.sdk.model.ModelConstant;
import com.quanelin.skuld.sdk.model.param.ParamData;
import com.quanelin.skuld.sdk.model.param.ParamEnvironment;
import com.quanelin.skuld.sdk.model.param.ParamEvent;
import com.quanelin.skuld.sdk.model.param.ParamRole;
import com.quanelin.skuld.sdk.model.param.ParamUser;

public class EventRole extends EventUser {
    public final static String CATEGORY = "event_role";
    /**
     * cleansing never reads this field; it works on the JSON alone.
     */
    private ParamRole param_role;

    public EventRole(ParamData param_data, ParamEnvironment param_environment, ParamEvent param_event, ParamUser param_user, ParamRole param_role) {
        super(param_data, param_environment, param_event, param_user);
        this.param_role = param_role;
    }

    public static EventRoleBuilder builderEventRole() {
        return new EventRoleBuilder();
    }

    @Override
    JSONObject cleansingSpecific(JSONObject data) throws Exception {
        // EventUser's step runs before anything here, and the object it returns replaces data for
        // the rest of this method.
        data = super.cleansingSpecific(data);
        final JSONObject param_data = data.getJSONObject(ModelConstant.PARAM_DATA_CLEAN.dataName());
        JSONObject param_user = data.getJSONObject(ModelConstant.PARAM_USER_CLEAN.dataName());
        // The user section is cleaned here as well, on whatever EventUser's step left in data.
        param_user = ModelConstant.PARAM_USER_CLEAN.cleansing(param_user);
        JSONObject param_role = data.getJSONObject(ModelConstant.PARAM_ROLE_CLEAN.dataName());
        param_role = ModelConstant.PARAM_ROLE_CLEAN.cleansing(param_role);
        // For example, uid u7, region eu, server s3 and role id r5 give rid_s "u7|eu|s3|r5".
        // Missing parts show as null.
        final String rid_s = param_user.getString(ModelConstant.PARAM_USER_UID_S) +
                ModelConstant.JOIN_ID_CHAIN +
                param_data.getString(ModelConstant.PARAM_DATA_REGION_S) +
                ModelConstant.JOIN_ID_CHAIN +
                param_data.getString(ModelConstant.PARAM_DATA_SERVER_S) +
                ModelConstant.JOIN_ID_CHAIN +
                param_role.getString(ModelConstant.PARAM_ROLE_ROLE_ID_S);
        param_role.put(ModelConstant.PARAM_ROLE_RID_S, rid_s);
        // With app_id_s 100 this gives app_rid_s "100|u7|eu|s3|r5".
        param_role.put(ModelConstant.PARAM_ROLE_APP_RID_S, param_data.get(ModelConstant.PARAM_DATA_APP_ID_S) + ModelConstant.JOIN_ID_CHAIN + rid_s);
        // Both cleaned sections are written back, since the cleaners may return objects other than
        // the ones read.
        data.put(ModelConstant.PARAM_USER_CLEAN.dataName(), param_user);
        data.put(ModelConstant.PARAM_ROLE_CLEAN.dataName(), param_role);
        return data;
    }

    @Override
    public String dataName() {
        return CATEGORY;
    }

    public ParamRole getParam_role() {
        return param_role;
    }

    /**
     * Setters may be called in any order; build passes the params in constructor order, with user
     * before role.
     */
    public static class EventRoleBuilder {
        private ParamData param_data;
        private ParamEnvironment param_environment;
        private ParamEvent param_event;
        private ParamRole param_role;
        private ParamUser param_user;

        EventRoleBuilder() {
        }

        public EventRole build() {
            return new EventRole(param_data, param_environment, param_event, param_user, param_role);
        }

        public EventRoleBuilder param_data(ParamData param_data) {
            this.param_data = param_data;
            return this;
        }

        public EventRoleBuilder param_environment(ParamEnvironment param_environment) {
            this.param_environment = param_environment;
            return this;
        }

        public EventRoleBuilder param_event(ParamEvent param_event) {
            this.param_event = param_event;
            return this;
        }

        public EventRoleBuilder param_role(ParamRole param_role) {
            this.param_role = param_role;
            return this;
        }

        public EventRoleBuilder param_user(ParamUser param_user) {
            this.param_user = param_user;
            return this;
        }

        @Override
        public String toString() {
            return "EventRole.EventRoleBuilder(param_data=" + param_data + ", param_environment=" + param_environment
                    + ", param_event=" + param_event + ", param_user=" + param_user + ", param_role=" + param_role + ")";
        }
    }
}
