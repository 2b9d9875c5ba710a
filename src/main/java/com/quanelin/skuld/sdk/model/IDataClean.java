/*
 * Contract for cleaners that turn a raw JSONObject into a cleaned one, keyed by dataName. Event
 * adds JSON serialization of the object, and Param adds nothing.
 */
package com.quanelin.skuld.sdk.model;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.skuld.sdk.annotation.Nullable;

public interface IDataClean extends IDataName {
    /**
     * @param data 收集或生成的原始的JSONObject
     * @return 对数据进行清洗后的JSONObject
     */
    @Nullable
    JSONObject cleansing(@Nullable JSONObject data) throws Exception;

    /**
     * 子类：事件数据类型
     */
    interface Event extends IDataClean {
        String toJSONString();
    }

    /**
     * 子类：参数数据类型
     */
    interface Param extends IDataClean {
    }
}
