/*
 * Stage or outcome of a progress event for progress_result_s: started, completed or failed;
 * value() returns the constant name, matching DataExplain.
 */
package com.quanelin.skuld.sdk.em;

import com.quanelin.skuld.sdk.IFieldValue;
import com.quanelin.skuld.sdk.annotation.DataExplain;

/**
 * 进程事件结果
 */
@DataExplain(explain = "进程事件结果", name = "progress_result_s")
public enum ProgressResult implements IFieldValue {

    @DataExplain(explain = "开始", name = "START")
    START,
    @DataExplain(explain = "完成", name = "COMPLETE")
    COMPLETE,
    @DataExplain(explain = "失败", name = "FAILURE")
    FAILURE;

    @Override
    public String value() {
        return this.name();
    }
}
