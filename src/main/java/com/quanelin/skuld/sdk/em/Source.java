/*
 * Origin of data: game server, SDK sender or SDK receiver; unlike its siblings it carries no
 * DataExplain annotation.
 */
package com.quanelin.skuld.sdk.em;

import com.quanelin.skuld.sdk.IFieldValue;

/**
 * 来源
 */
public enum Source implements IFieldValue {

    /**
     * 来源于游戏内部即游戏服务器
     */
    GAME,
    /**
     * 来源于SDK，是各种数据的发送方，即sdk_sender
     */
    SDK_SENDER,
    /**
     * 来源于SDK，是各种数据的接收方，即sdk_receiver
     */
    SDK_RECEIVER;

    @Override
    public String value() {
        return this.name();
    }
}
