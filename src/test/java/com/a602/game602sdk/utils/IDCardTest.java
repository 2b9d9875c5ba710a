/*
 * Unit checks of the ID-number validator, which covers date, check character, length and null, and
 * of the Chinese-name validator.
 */
package com.a602.game602sdk.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IDCardTest {

    @Test
    public void idNumbersNeedADateAndTheCheckCharacter() {
        assertTrue(IDCard.checkIdCardNo("11010519491231002X"));
        // A lowercase x is accepted as the check character.
        assertTrue(IDCard.checkIdCardNo("11010519491231002x"));
        assertFalse(IDCard.checkIdCardNo("110105194912310021")); // wrong check character
        assertFalse(IDCard.checkIdCardNo("11010519490230002X")); // no 30 February
        // Sixteen characters are rejected by length alone.
        assertFalse(IDCard.checkIdCardNo("1101051949123100"));
        assertFalse(IDCard.checkIdCardNo(null));
    }

    @Test
    public void namesAreTwoOrMoreChineseCharactersWithDotsBetweenParts() {
        assertTrue(IDCard.checkName("张三"));
        // A middle dot may join name parts.
        assertTrue(IDCard.checkName("阿卜杜·热合曼"));
        assertFalse(IDCard.checkName("张"));
        // A dot with nothing after it fails.
        assertFalse(IDCard.checkName("张三·"));
        assertFalse(IDCard.checkName("Zhang San"));
    }
}
