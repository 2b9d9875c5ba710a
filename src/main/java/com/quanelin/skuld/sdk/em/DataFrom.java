/*
 * Where a log record came from, declared for the data_from_s field; each constant's value() is its
 * own name, identical to its DataExplain name.
 */
package com.quanelin.skuld.sdk.em;

import com.quanelin.skuld.sdk.IFieldValue;
import com.quanelin.skuld.sdk.annotation.DataExplain;

/**
 * 日志数据来源
 */
@DataExplain(explain = "日志数据来源", name = "data_from_s")
public enum DataFrom implements IFieldValue {

    @DataExplain(explain = "ADR_SDK_LOG", name = "ADR_SDK_LOG")
    ADR_SDK_LOG,
    @DataExplain(explain = "IOS_SDK_LOG", name = "IOS_SDK_LOG")
    IOS_SDK_LOG,
    @DataExplain(explain = "IOS_YY_SDK_LOG", name = "IOS_YY_SDK_LOG")
    IOS_YY_SDK_LOG,
    @DataExplain(explain = "PHP_SDK_LOG", name = "PHP_SDK_LOG")
    PHP_SDK_LOG,
    @DataExplain(explain = "JS_SDK_LOG", name = "JS_SDK_LOG")
    JS_SDK_LOG,
    @DataExplain(explain = "SERVER_LOG", name = "SERVER_LOG")
    SERVER_LOG,
    @DataExplain(explain = "CLIENT_LOG", name = "CLIENT_LOG")
    CLIENT_LOG,
    /**
     * NONE is an ordinary constant and is emitted as the string NONE.
     */
    @DataExplain(explain = "NONE", name = "NONE")
    NONE;

    /**
     * Returns name(), so renaming a constant also changes the emitted string.
     */
    @Override
    public String value() {
        return this.name();
    }
}
