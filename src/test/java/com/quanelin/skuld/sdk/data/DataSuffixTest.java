/*
 * Checks the per-suffix value validators and the key-based lookup that picks a validator from a
 * key's trailing suffix.
 */
package com.quanelin.skuld.sdk.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DataSuffixTest {

    @Test
    public void valuesAreCheckedByTheirSuffix() {
        // _I accepts both a number and its text form.
        assertTrue(DataSuffix._I.validator(5) && DataSuffix._I.validator("5"));
        // 3000000000 is above the int maximum of 2147483647, so _I refuses it while _L accepts it;
        // null is refused.
        assertFalse(DataSuffix._I.validator("abc") || DataSuffix._I.validator(3000000000L) || DataSuffix._I.validator(null));
        assertTrue(DataSuffix._L.validator(3000000000L) && DataSuffix._UNIX.validator("1700000000"));
        // _MILLIS wants a whole number, so "1.5" fails even though _D accepts it.
        assertFalse(DataSuffix._MILLIS.validator("1.5"));
        assertTrue(DataSuffix._D.validator("1.5") && !DataSuffix._D.validator("x"));
        assertTrue(DataSuffix._B.validator("TRUE") && DataSuffix._B.validator(false));
        // Upper-case "TRUE" and a boolean pass, while "1" and "yes" do not.
        assertFalse(DataSuffix._B.validator("1") || DataSuffix._B.validator("yes"));
        assertTrue(DataSuffix._GEO_POINT.validator("30.1,120.5"));
        // A geo point needs exactly two comma-separated numbers, so a single value or a trailing
        // comma fails.
        assertFalse(DataSuffix._GEO_POINT.validator("30.1") || DataSuffix._GEO_POINT.validator("30.1,120.5,"));
    }

    @Test
    public void keyPicksTheCheckAndUnknownSuffixFails() {
        // The suffix after the last underscore of the key chooses the check: "count_i" uses _I and
        // "name_s" uses _S.
        assertTrue(DataSuffix.validator("count_i", "7") && DataSuffix.validator("name_s", "x"));
        assertFalse(DataSuffix.validator("count_i", "seven") || DataSuffix.validator("at_geo_point", "1,2,3"));
        // A key with no known suffix fails whatever its value.
        assertFalse(DataSuffix.validator("count", "7"));
    }
}
