package com.a602.game602sdk.brodcast;

import android.content.BroadcastReceiver;

/**
 * SDK 事件的广播接收者：游戏方继承它，在 onReceive 中读取 intent 的 "action"（CommonUtils 的事件码）
 */
public abstract class Game602BrocastReceiver extends BroadcastReceiver {
}
