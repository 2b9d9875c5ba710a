/*
 * Builds a tag from the nanosecond clock joined to a random number below 10000.
 */
package com.quanelin.skuld.sdk.tools;

import java.util.Random;

public class RandomTools {


    /**
     * 纳秒时间加随机数，产生低重复率的字符串
     */
    public static String randomNanoTime() {
        // The suffix ranges from 0 to 9999; for example, a nanoTime of 5000 and a draw of 42 give
        // 5000_42.
        return System.nanoTime() + "_" + (new Random().nextInt(10000));
    }

}
