/*
 * Two-valued result for the boolean_result_s field; value() returns the constant name, which
 * equals each constant's DataExplain name.
 */
package com.quanelin.skuld.sdk.em;

import com.quanelin.skuld.sdk.IFieldValue;
import com.quanelin.skuld.sdk.annotation.DataExplain;

/**
 * 布尔结果
 */
@DataExplain(explain = "布尔结果", name = "boolean_result_s")
public enum BooleanResult implements IFieldValue {

    @DataExplain(explain = "TRUE", name = "TRUE")
    TRUE,
    @DataExplain(explain = "FALSE", name = "FALSE")
    FALSE;

    @Override
    public String value() {
        return this.name();
    }
}
