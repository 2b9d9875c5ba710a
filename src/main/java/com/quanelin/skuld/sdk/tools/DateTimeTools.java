/*
 * Static helpers that read the system clock in milliseconds or whole seconds, work out how many
 * seconds ago a timestamp was, and format dates.
 */
package com.quanelin.skuld.sdk.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具
 */
public final class DateTimeTools {

    private DateTimeTools() {
        throw new Error("private tools");
    }

    public static long nowUnixMillis() {
        return System.currentTimeMillis();
    }

    public static long nowUnixSec() {
        // Integer division truncates toward zero, so 12999 ms gives 12 s.
        return nowUnixMillis() / 1000;
    }

    /**
     * 延迟到达时间，单位 s
     */
    public static long delaySecCalculate(long dataUnixSec) {
        // A timestamp ahead of the clock gives a negative delay.
        return nowUnixSec() - dataUnixSec;
    }

    /**
     * 按默认时区格式化；SimpleDateFormat 非线程安全，每次新建
     */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
