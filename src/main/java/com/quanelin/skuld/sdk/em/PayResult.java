/*
 * Valid or invalid flag for the pay_result_s field; value() yields the constant name, equal to
 * each DataExplain name.
 */
package com.quanelin.skuld.sdk.em;

import com.quanelin.skuld.sdk.IFieldValue;
import com.quanelin.skuld.sdk.annotation.DataExplain;

/**
 * PayResult
 */
@DataExplain(explain = "结果标识，有效/无效", name = "pay_result_s")
public enum PayResult implements IFieldValue {

    @DataExplain(explain = "有效的", name = "VALID")
    VALID,
    @DataExplain(explain = "无效的", name = "INVALID")
    INVALID;

    @Override
    public String value() {
        return this.name();
    }
}
