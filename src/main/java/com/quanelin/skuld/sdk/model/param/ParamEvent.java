/*
 * Holds a record's list of event names, with optional custom parameters through the public
 * Lombok-built constructor. Cleaning requires event_s, merges in the fields that SpecialString
 * derives from the event chain, and then replaces the array with its bracketed text form.
 */
package com.quanelin.skuld.sdk.model.param;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quanelin.skuld.sdk.annotation.FieldState;
import com.quanelin.skuld.sdk.em.Required;
import com.quanelin.skuld.sdk.em.Source;
import com.quanelin.skuld.sdk.model.SpecialString;
import com.quanelin.skuld.sdk.tools.Preconditions;
import lombok.Builder;

import java.beans.ConstructorProperties;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ParamEvent extends AbstractParam {

    private static final String CATEGORY = "param_event";
    @FieldState(explain = "事件",required = Required.YES,source = Source.GAME)
    private List<String> event_s;

    @ConstructorProperties({"event_s"})
    private ParamEvent(List<String> event_s) {
        super();
        this.event_s = event_s;
    }

    @Builder
    public ParamEvent(Map<String, String> custom, List<String> event_s) {
        super(custom);
        this.event_s = event_s;
    }

    @Override
    JSONObject cleansingSpecific(JSONObject object) throws Exception {
        Preconditions.checkArgument(object.containsKey("event_s"), "event_s must be not null");
        JSONArray eventList = object.getJSONArray("event_s");
        // The analyzer runs before event_s is overwritten, so it still sees the array; any key it
        // returns overwrites the same key in the object.
        object.putAll(SpecialString.eventChainAnalyzier(eventList));
        // Flattens the list to one string, so ["login","pay"] becomes "[login, pay]".
        object.put("event_s", Arrays.toString(eventList.toArray()));
        return object;
    }

    @Override
    public String dataName() {
        return CATEGORY;
    }

    public List<String> getEvent_s() {
        return this.event_s;
    }
}
