/*
 * Custom event type that carries only data and event params, with no environment param. Its extra
 * cleaning step returns the data unchanged, and its name is event_custom.
 */
package com.quanelin.skuld.sdk.model.event;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.skuld.sdk.model.param.ParamData;
import com.quanelin.skuld.sdk.model.param.ParamEvent;

public class EventCustom extends AbstractEvent {
    public final static String CATEGORY = "event_custom";

    /**
     * Uses AbstractEvent's two-argument constructor, so getParam_environment returns null.
     */
    public EventCustom(ParamData param_data, ParamEvent param_event) {
        super(param_data, param_event);
    }

    public static EventCustomBuilder builderEventCustom() {
        return new EventCustomBuilder();
    }

    /**
     * Adds nothing beyond the common cleaning. AbstractEvent still cleans an environment section
     * if the input JSON has one.
     */
    @Override
    JSONObject cleansingSpecific(JSONObject data) {
        return data;
    }

    @Override
    public String dataName() {
        return CATEGORY;
    }

    /**
     * The builder has no environment setter, matching the constructor.
     */
    public static class EventCustomBuilder {
        private ParamData param_data;
        private ParamEvent param_event;

        EventCustomBuilder() {
        }

        public EventCustom build() {
            return new EventCustom(param_data, param_event);
        }

        public EventCustomBuilder param_data(ParamData param_data) {
            this.param_data = param_data;
            return this;
        }

        public EventCustomBuilder param_event(ParamEvent param_event) {
            this.param_event = param_event;
            return this;
        }

        @Override
        public String toString() {
            return "EventCustom.EventCustomBuilder(param_data=" + param_data + ", param_event=" + param_event + ")";
        }
    }
}
