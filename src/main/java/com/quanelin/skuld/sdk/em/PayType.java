/*
 * Whether a payment was made in-game or not, for pay_type_s; value() returns the constant name as
 * written in DataExplain.
 */
package com.quanelin.skuld.sdk.em;

import com.quanelin.skuld.sdk.IFieldValue;
import com.quanelin.skuld.sdk.annotation.DataExplain;

/**
 * 付费类型
 */
@DataExplain(explain = "付费类型", name = "pay_type_s")
public enum PayType implements IFieldValue {

    @DataExplain(explain = "游戏内充值", name = "IN_GAME")
    IN_GAME,
    @DataExplain(explain = "非游戏内充值", name = "NO_IN_GAME")
    NO_IN_GAME;

    @Override
    public String value() {
        return this.name();
    }
}
