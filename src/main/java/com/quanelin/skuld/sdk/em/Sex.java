/*
 * Sex marker for the sex_s field; value() returns M or W, the constant name used in DataExplain.
 */
package com.quanelin.skuld.sdk.em;

import com.quanelin.skuld.sdk.IFieldValue;
import com.quanelin.skuld.sdk.annotation.DataExplain;

/**
 * 性别
 */
@DataExplain(explain = "性别", name = "sex_s")
public enum Sex implements IFieldValue {

    @DataExplain(explain = "男", name = "M")
    M,
    @DataExplain(explain = "女", name = "W")
    W;

    @Override
    public String value() {
        return this.name();
    }
}
