/*
 * Whether a field must be filled, for required_s; value() returns YES or NO, the constant name
 * shown in DataExplain.
 */
package com.quanelin.skuld.sdk.em;

import com.quanelin.skuld.sdk.IFieldValue;
import com.quanelin.skuld.sdk.annotation.DataExplain;

/**
 * 必填/非必填
 */
@DataExplain(explain = "必填/非必填", name = "required_s")
public enum Required implements IFieldValue {

    @DataExplain(explain = "必填", name = "YES")
    YES,
    @DataExplain(explain = "非必填", name = "NO")
    NO;

    @Override
    public String value() {
        return this.name();
    }
}
