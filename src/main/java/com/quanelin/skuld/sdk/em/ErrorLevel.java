package com.quanelin.skuld.sdk.em;

import com.quanelin.skuld.sdk.IFieldValue;
import com.quanelin.skuld.sdk.annotation.DataExplain;

/**
 * 错误级别
 */
@DataExplain(explain = "错误级别", name = "error_level_s")
public enum ErrorLevel implements IFieldValue {

    /**
     * INFO is declared before DEBUG, so ordinal order is not severity order.
     */
    @DataExplain(explain = "INFO", name = "INFO")
    INFO,
    /**
     * Debug is for developers.
     */
    @DataExplain(explain = "DEBUG", name = "DEBUG")
    DEBUG,
    /**
     * Warning means something is wrong.
     */
    @DataExplain(explain = "WARNING", name = "WARNING")
    WARNING,
    /**
     * Error - the reason for the failure of execution of a specific
     * request.
     */
    @DataExplain(explain = "ERROR", name = "ERROR")
    ERROR,
    /**
     * Critical faults which might potentially make your application inaccessible.
     */
    @DataExplain(explain = "CRITICAL", name = "CRITICAL")
    CRITICAL;

    @Override
    public String value() {
        return this.name();
    }
}
