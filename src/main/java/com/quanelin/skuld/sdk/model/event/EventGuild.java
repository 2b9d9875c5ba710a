/*
 * Guild event type. After the common cleaning it cleans the guild section and derives two
 * composite ids: one from the data section's region and server plus the guild id, and an
 * app-scoped one that also starts with the app id. The builder adds a guild param to the data,
 * environment and event params.
 */
package com.quanelin.skuld.sdk.model.event;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.skuld.sdk.model.ModelConstant;
import com.quanelin.skuld.sdk.model.param.ParamData;
import com.quanelin.skuld.sdk.model.param.ParamEnvironment;
import com.quanelin.skuld.sdk.model.param.ParamEvent;
import com.quanelin.skuld.sdk.model.param.ParamGuild;

public class EventGuild extends AbstractEvent {
    public final static String CATEGORY = "event_guild";
    /**
     * cleansing never reads this field; it works on the JSON alone.
     */
    private ParamGuild param_guild;

    public EventGuild(ParamData param_data, ParamEnvironment param_environment, ParamEvent param_event, ParamGuild param_guild) {
        super(param_data, param_environment, param_event);
        this.param_guild = param_guild;
    }

    public static EventGuildBuilder builderEventGuild() {
        return new EventGuildBuilder();
    }

    @Override
    JSONObject cleansingSpecific(JSONObject data) throws Exception {
        // The data section read below was already cleaned by AbstractEvent before this hook runs.
        JSONObject param_guild = data.getJSONObject(ModelConstant.PARAM_GUILD_CLEAN.dataName());
        param_guild = ModelConstant.PARAM_GUILD_CLEAN.cleansing(param_guild);
        final JSONObject param_data = data.getJSONObject(ModelConstant.PARAM_DATA_CLEAN.dataName());
        // For example, region eu, server s3 and guild id g42 give gid_s "eu|s3|g42". A missing
        // part appears as the text null through string concatenation.
        final String gid_s = param_data.getString(ModelConstant.PARAM_DATA_REGION_S) +
                ModelConstant.JOIN_ID_CHAIN +
                param_data.getString(ModelConstant.PARAM_DATA_SERVER_S) +
                ModelConstant.JOIN_ID_CHAIN +
                param_guild.getString(ModelConstant.PARAM_GUILD_GUILD_ID_S);
        param_guild.put(ModelConstant.PARAM_GUILD_GID_S, gid_s);
        // With app_id_s 100 this gives app_gid_s "100|eu|s3|g42".
        param_guild.put(ModelConstant.PARAM_GUILD_APP_GID_S, param_data.get(ModelConstant.PARAM_DATA_APP_ID_S) + ModelConstant.JOIN_ID_CHAIN + gid_s);
        // Written back because the cleaned guild object may not be the one read from data.
        data.put(ModelConstant.PARAM_GUILD_CLEAN.dataName(), param_guild);
        return data;
    }

    @Override
    public String dataName() {
        return CATEGORY;
    }

    public ParamGuild getParam_guild() {
        return param_guild;
    }

    /**
     * Builder mirroring the four-argument constructor; any param left unset stays null.
     */
    public static class EventGuildBuilder {
        private ParamData param_data;
        private ParamEnvironment param_environment;
        private ParamEvent param_event;
        private ParamGuild param_guild;

        EventGuildBuilder() {
        }

        public EventGuild build() {
            return new EventGuild(param_data, param_environment, param_event, param_guild);
        }

        public EventGuildBuilder param_data(ParamData param_data) {
            this.param_data = param_data;
            return this;
        }

        public EventGuildBuilder param_environment(ParamEnvironment param_environment) {
            this.param_environment = param_environment;
            return this;
        }

        public EventGuildBuilder param_event(ParamEvent param_event) {
            this.param_event = param_event;
            return this;
        }

        public EventGuildBuilder param_guild(ParamGuild param_guild) {
            this.param_guild = param_guild;
            return this;
        }

        @Override
        public String toString() {
            return "EventGuild.EventGuildBuilder(param_data=" + param_data + ", param_environment=" + param_environment
                    + ", param_event=" + param_event + ", param_guild=" + param_guild + ")";
        }
    }
}
