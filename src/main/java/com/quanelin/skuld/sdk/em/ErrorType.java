/*
 * Event severity categories for the error_type_s field, each emitted by value() as its constant
 * name, which matches its DataExplain name.
 */
package com.quanelin.skuld.sdk.em;

import com.quanelin.skuld.sdk.IFieldValue;
import com.quanelin.skuld.sdk.annotation.DataExplain;

/**
 * 错误类型
 */
@DataExplain(explain = "错误类型", name = "error_type_s")
public enum ErrorType implements IFieldValue {

    @DataExplain(explain = "关键事件", name = "CRITICAL_EVENT")
    CRITICAL_EVENT,
    @DataExplain(explain = "错误事件", name = "ERROR_EVENT")
    ERROR_EVENT,
    @DataExplain(explain = "警告事件", name = "WARNING_EVENT")
    WARNING_EVENT;

    @Override
    public String value() {
        return this.name();
    }
}
