/*
 * Template for event cleaning. cleansing changes the given JSON in place: it keeps only
 * param_-prefixed top-level keys, then cleans the data, environment and event sections with the
 * shared ModelConstant cleaners. It then hands the result to the subclass hook cleansingSpecific.
 * The data section is cleaned first because the environment step reads app_id_s from it. cleansing
 * never reads the three fields; they hold the builder-supplied params for the getters and
 * toJSONString.
 */
package com.quanelin.skuld.sdk.model.event;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.skuld.sdk.annotation.NotNull;
import com.quanelin.skuld.sdk.annotation.Nullable;
import com.quanelin.skuld.sdk.model.IDataClean;
import com.quanelin.skuld.sdk.model.ModelConstant;
import com.quanelin.skuld.sdk.model.param.ParamData;
import com.quanelin.skuld.sdk.model.param.ParamEnvironment;
import com.quanelin.skuld.sdk.model.param.ParamEvent;
import com.quanelin.skuld.sdk.tools.FastJSONConvert;

import java.beans.ConstructorProperties;
import java.util.Iterator;
import java.util.Map;

public abstract class AbstractEvent implements IDataClean.Event {
    private ParamData param_data;
    private ParamEnvironment param_environment;
    private ParamEvent param_event;

    /**
     * Lets bean-aware libraries map the constructor arguments to these property names.
     */
    @ConstructorProperties({"param_data", "param_environment", "param_event"})
    protected AbstractEvent(ParamData param_data, ParamEnvironment param_environment, ParamEvent param_event) {
        this.param_data = param_data;
        this.param_environment = param_environment;
        this.param_event = param_event;
    }

    /**
     * Package-private form for events without an environment section, so param_environment stays
     * null.
     */
    AbstractEvent(ParamData param_data, ParamEvent param_event) {
        this.param_data = param_data;
        this.param_event = param_event;
    }

    @Override
    @Nullable
    public final JSONObject cleansing(@Nullable JSONObject original) throws Exception {
        // This is the caller's own object, so the caller sees every change made below as well as
        // getting it returned.
        final JSONObject result = original;
        // 0. 没有用的参数 param 应该提前过滤掉
        Iterator<Map.Entry<String, Object>> iterator = result.entrySet().iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().getKey().startsWith(ModelConstant.PARAM_PREFIX)) {
                iterator.remove();
            }
        }
        // 1. 分别 cleansing 对应的字段
        result.put(ModelConstant.PARAM_DATA_CLEAN.dataName(), ModelConstant.PARAM_DATA_CLEAN.cleansing(result.getJSONObject(ModelConstant.PARAM_DATA_CLEAN.dataName())));
        JSONObject param_data = result.getJSONObject(ModelConstant.PARAM_DATA_CLEAN.dataName());
        JSONObject param_environment = result.getJSONObject(ModelConstant.PARAM_ENVIRONMENT_CLEAN.dataName());
        // The environment section is optional: when it is absent, nothing is cleaned or added for
        // it.
        if (param_environment != null) {
            param_environment = ModelConstant.PARAM_ENVIRONMENT_CLEAN.cleansing(param_environment);
            final String device_id_s = param_environment.getString(ModelConstant.PARAM_ENVIRONMENT_DEVICE_ID_S);
            if (device_id_s != null && !ModelConstant.EMPTY_STRING.equals(device_id_s)) {
                // For example, app_id_s 100 and device_id_s d9 give app_device_id_s "100|d9". An
                // empty or absent device id adds nothing.
                param_environment.put(ModelConstant.PARAM_ENVIRONMENT_APP_DEVICE_ID_S, param_data.get(ModelConstant.PARAM_DATA_APP_ID_S) + ModelConstant.JOIN_ID_CHAIN + device_id_s);
            }
            result.put(ModelConstant.PARAM_ENVIRONMENT_CLEAN.dataName(), param_environment);
        }
        // Unlike the environment section, the event section is always cleaned and written back,
        // even when it is missing from the input.
        result.put(ModelConstant.PARAM_EVENT_CLEAN.dataName(), ModelConstant.PARAM_EVENT_CLEAN.cleansing(result.getJSONObject(ModelConstant.PARAM_EVENT_CLEAN.dataName())));
        // 2. 执行子类数据清洗
        return cleansingSpecific(result);
    }

    /**
     * 子类清洗
     *
     * @param data 经过初步的通用清洗后的数据，子类需要基于此进行具体的清洗
     * @return 子类清洗后的结果
     */
    @NotNull
    abstract JSONObject cleansingSpecific(@Nullable JSONObject data) throws Exception;

    public ParamData getParam_data() {
        return param_data;
    }

    public ParamEnvironment getParam_environment() {
        return param_environment;
    }

    public ParamEvent getParam_event() {
        return param_event;
    }

    /**
     * Serializes this event object through FastJSONConvert, not the JSON produced by cleansing.
     */
    @Override
    public String toJSONString() {
        return FastJSONConvert.JSON_CONVERT.toJSONString(this);
    }
}
