package com.quanelin.skuld.sdk;

import java.io.Serializable;

/**
 * Serializable, so a SkuldLog that holds one can itself be serialized.
 */
public interface JSONConvert extends Serializable {

    /**
     * 对象转JSON字符串
     *
     * @param object 对象
     * @return JSON字符串
     */
    String toJSONString(Object object);

    /**
     * 对象转美化后的JSON字符串（阅读友好）
     *
     * @param object 对象
     * @return 美化后的JSON字符串
     */
    String toJSONPrettilyString(Object object);
}
