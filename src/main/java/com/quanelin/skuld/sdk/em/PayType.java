package com.quanelin.skuld.sdk.em;

import com.quanelin.skuld.sdk.IFieldValue;
import com.quanelin.skuld.sdk.annotation.DataExplain;

/**
 * 付费类型
 */
@DataExplain(explain = "结果标识，有效/无效", name = "pay_result_s")
public enum PayType implements IFieldValue {

    /**
     * The type annotation names pay_result_s, the same field that PayResult names.
     */
    @DataExplain(explain = "游戏内充值", name = "IN_GAME")
    IN_GAME,
    @DataExplain(explain = "非游戏内充值", name = "NO_IN_GAME")
    NO_IN_GAME;

    @Override
    public String value() {
        return this.name();
    }
}
