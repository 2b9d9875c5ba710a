/*
 * Client platform for the platform_s field, with jailbroken iOS as its own constant IOS_YY;
 * value() emits the constant name, matching each DataExplain name.
 */
package com.quanelin.skuld.sdk.em;

import com.quanelin.skuld.sdk.IFieldValue;
import com.quanelin.skuld.sdk.annotation.DataExplain;

/**
 * 平台
 */
@DataExplain(explain = "平台类型", name = "platform_s")
public enum Platform implements IFieldValue{

    @DataExplain(explain = "安卓", name = "ADR")
    ADR,
    @DataExplain(explain = "IOS", name = "IOS")
    IOS,
    @DataExplain(explain = "IOS-越狱", name = "IOS_YY")
    IOS_YY,
    @DataExplain(explain = "H5", name = "H5")
    H5;

    @Override
    public String value() {
        return this.name();
    }
}
