/*
 * Event type for app events. It adds nothing to AbstractEvent's common cleaning, returning the
 * data as that step left it, and reports event_app as its name. A builder collects the data,
 * environment and event params before construction.
 */
package com.quanelin.skuld.sdk.model.event;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.skuld.sdk.model.param.ParamData;
import com.quanelin.skuld.sdk.model.param.ParamEnvironment;
import com.quanelin.skuld.sdk.model.param.ParamEvent;

public class EventApp extends AbstractEvent {
    /**
     * Returned by dataName.
     */
    public final static String CATEGORY = "event_app";

    public EventApp(ParamData param_data, ParamEnvironment param_environment, ParamEvent param_event) {
        super(param_data, param_environment, param_event);
    }

    public static EventAppBuilder builderEventApp() {
        return new EventAppBuilder();
    }

    @Override
    JSONObject cleansingSpecific(JSONObject data) {
        // 1. nothing to do
        return data;
    }

    @Override
    public String dataName() {
        return CATEGORY;
    }

    /**
     * Builder whose setters each return the builder for chaining. Any param left unset stays null.
     */
    public static class EventAppBuilder {
        private ParamData param_data;
        private ParamEnvironment param_environment;
        private ParamEvent param_event;

        EventAppBuilder() {
        }

        /**
         * Builds with whatever was set. ModelConstant keeps one built with nothing set as its
         * shared cleaner.
         */
        public EventApp build() {
            return new EventApp(param_data, param_environment, param_event);
        }

        public EventAppBuilder param_data(ParamData param_data) {
            this.param_data = param_data;
            return this;
        }

        public EventAppBuilder param_environment(ParamEnvironment param_environment) {
            this.param_environment = param_environment;
            return this;
        }

        public EventAppBuilder param_event(ParamEvent param_event) {
            this.param_event = param_event;
            return this;
        }

        /**
         * Lists the three params held so far, for debugging output.
         */
        @Override
        public String toString() {
            return "EventApp.EventAppBuilder(param_data=" + param_data + ", param_environment=" + param_environment
                    + ", param_event=" + param_event + ")";
        }
    }
}
