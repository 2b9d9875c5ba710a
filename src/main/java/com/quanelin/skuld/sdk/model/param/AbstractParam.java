/*
 * Base for parameter sections: the final cleansing method runs shared steps, then calls the
 * subclass's cleansingSpecific. Each subclass supplies only that hook and dataName.
 */
package com.quanelin.skuld.sdk.model.param;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.skuld.sdk.annotation.NotNull;
import com.quanelin.skuld.sdk.annotation.Nullable;
import com.quanelin.skuld.sdk.model.IDataClean;
import com.quanelin.skuld.sdk.model.ModelConstant;

import java.beans.ConstructorProperties;
import java.util.Iterator;
import java.util.Map;

public abstract class AbstractParam implements IDataClean.Param {

    private Map<String, String> custom;

    protected AbstractParam() {
    }

    @ConstructorProperties({"custom"})
    protected AbstractParam(Map<String, String> custom) {
        this.custom = custom;
    }

    @Override
    @NotNull
    public final JSONObject cleansing(@Nullable JSONObject object) throws Exception {
        // Null or empty input returns a new empty object, and cleansingSpecific is never
        // called.
        if (object == null || object.isEmpty()) {
            return new JSONObject();
        }
        // 通用 自定义参数解析
        JSONObject custom = object.getJSONObject("custom");
        if (custom != null && !custom.isEmpty()) {
            // Lifts custom entries to the top level, so {"custom":{"k":"v"}} becomes {"k":"v"}; a
            // custom key that matches an existing key overwrites it.
            object.remove("custom");
            object.putAll(custom);
        }

        // 检测空值
        for (Iterator<Map.Entry<String, Object>> it = object.entrySet().iterator(); it.hasNext(); ) {
            String key = it.next().getKey();
            if ("".equals(object.get(key))) {
                // Removal goes through the iterator so the loop stays valid while the map shrinks;
                // only exact "" values are dropped, and null or blank strings stay.
                it.remove();
            }
        }

        // 各个级别字段具体清洗
        JSONObject result = cleansingSpecific(object);
        // A null from the hook becomes the shared empty constant, not a new object.
        return (result == null ? ModelConstant.EMPTY_JSON_OBJECT : result);
    }


    @NotNull
    abstract JSONObject cleansingSpecific(@Nullable JSONObject object) throws Exception;


    public Map<String, String> getCustom() {
        return this.custom;
    }

}
