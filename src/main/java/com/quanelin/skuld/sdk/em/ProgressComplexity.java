/*
 * Difficulty grade of a progress event for progress_complexity_s, from EASY through GENERAL to
 * DIFFICULT; value() returns the constant name.
 */
package com.quanelin.skuld.sdk.em;

import com.quanelin.skuld.sdk.IFieldValue;
import com.quanelin.skuld.sdk.annotation.DataExplain;

/**
 * 进程复杂度
 */
@DataExplain(explain = "进程复杂度", name = "progress_complexity_s")
public enum ProgressComplexity implements IFieldValue {

    @DataExplain(explain = "容易", name = "EASY")
    EASY,
    @DataExplain(explain = "一般", name = "GENERAL")
    GENERAL,
    @DataExplain(explain = "难", name = "DIFFICULT")
    DIFFICULT;

    @Override
    public String value() {
        return this.name();
    }
}
