package com.quanelin.skuld.sdk.model;

/**
 * @see ModelConstant#PARAM_PREFIX
 * @see ModelConstant#EVENT_PREFIX
 */
public interface IDataName {
    /**
     * @return 对应事件数据或参数数据的键名
     */
    String dataName();
}
