/*
 * Unit checks of two plain helpers: form-encoding an order map into a POST body, and validating
 * mainland mobile numbers.
 */
package com.a602.game602sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonUtilsTest {

    @Test
    public void postDataIsUrlEncodedAndSendsNullAsEmpty() {
        // A LinkedHashMap keeps insertion order, so the expected string can list the pairs in a
        // fixed order.
        Map<String, String> order = new LinkedHashMap<>();
        order.put("subject", "元宝 x10");
        // A null value is sent as an empty value, giving game_param= in the output.
        order.put("game_param", null);
        order.put("url", "a=1&b=2");
        // Chinese characters are UTF-8 percent-encoded, the space becomes +, and = and & inside a
        // value are escaped as %3D and %26.
        assertEquals("subject=%E5%85%83%E5%AE%9D+x10&game_param=&url=a%3D1%26b%3D2", CommonUtils.getPoatData(order));
    }

    @Test
    public void phoneNumbersAreElevenDigitsStartingWith13To19() {
        assertTrue(CommonUtils.isPhoneNumberValid("13800138000"));
        assertTrue(CommonUtils.isPhoneNumberValid("19912345678"));
        // Eleven digits, but the second digit is 2, which is outside 3 to 9.
        assertFalse(CommonUtils.isPhoneNumberValid("12800138000"));
        // Ten digits are rejected even with a valid prefix.
        assertFalse(CommonUtils.isPhoneNumberValid("1380013800"));
        assertFalse(CommonUtils.isPhoneNumberValid(null));
    }
}
