/*
 * Validates real-name input with two independent static checks that share only the constant tables
 * below. checkName accepts CJK-range characters, optionally split into parts by a middle dot.
 * checkIdCardNo checks an 18-character id's format, its embedded birth date and its weighted check
 * character.
 */
package com.a602.game602sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 实名认证的姓名和身份证号校验
 */
public class IDCard {

    /**
     * WEIGHTS[i] multiplies digit i of the first 17 characters, and the weighted sum mod 11
     * indexes CHECK_CODES.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 至少两个汉字，少数民族姓名各部分之间可用“·”
     */
    public static boolean checkName(String name) {
        // Removing the dots and then requiring length 2 or more rejects a single character, even
        // though the regex alone would accept it.
        return name != null && name.matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$")
                && name.replace("·", "").length() >= 2;
    }

    /**
     * 18 位身份证号：出生日期有效，最后一位校验码符合 GB 11643
     */
    public static boolean checkIdCardNo(String idCard) {
        if (idCard == null || !idCard.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        // Characters 6 to 13 hold the birth date as yyyyMMdd.
        String birth = idCard.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects a day past the month's end instead of rolling it into the
        // next month.
        format.setLenient(false);
        try {
            Date date = format.parse(birth);
            // Rejects a birth date later than now or a year below 1900.
            if (date.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // If sum % 11 is 2, the last character must be 'X'. toUpperCase lets a lowercase x pass as
        // well.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
