/*
 * Defines typed key suffixes and checks that a value fits the type a suffix names. Each constant
 * holds its suffix text and a validatorImpl rule. The public validator(Object) rejects null first,
 * so those rules can call toString without a null check. The static validator(String, Object)
 * finds the suffix from the key's ending and applies that constant's rule.
 */
package com.quanelin.skuld.sdk.data;

import com.quanelin.skuld.sdk.IFieldValue;
import com.quanelin.skuld.sdk.IValidator;

/**
 * key的后缀
 */
public enum DataSuffix implements IFieldValue, IValidator {

    _S("_s") {
        @Override
        boolean validatorImpl(Object value) {
            return true;
        }
    }, _I("_i") {
        // Accepts anything whose text parses as an int, so "2147483648" fails.
        @Override
        boolean validatorImpl(Object value) {
            try {
                Integer.parseInt(value.toString());
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }, _L("_l") {
        @Override
        boolean validatorImpl(Object value) {
            try {
                Long.parseLong(value.toString());
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }, _D("_d") {
        @Override
        boolean validatorImpl(Object value) {
            try {
                Double.parseDouble(value.toString());
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }, _B("_b") {
        @Override
        boolean validatorImpl(Object value) {
            String string = value.toString();
            return "true".equalsIgnoreCase(string) || "false".equalsIgnoreCase(string);
        }
    }, _DATE("_date") {
        @Override
        boolean validatorImpl(Object value) {
            return true;
        }
    }, _UNIX("_unix") {
        // Delegates to _L's full validator, so the value must parse as a long.
        @Override
        boolean validatorImpl(Object value) {
            return _L.validator(value);
        }
    }, _MILLIS("_millis") {
        @Override
        boolean validatorImpl(Object value) {
            return _L.validator(value);
        }
    }, _GEO_POINT("_geo_point") {
        // The -1 limit keeps empty trailing parts, so "1.5," counts as two parts and passes, while
        // "1,2,3" fails.
        @Override
        boolean validatorImpl(Object value) {
            return value.toString().split(",", -1).length == 2;
        }
    };

    private String dataSuffix;

    DataSuffix(String dataSuffix) {
        this.dataSuffix = dataSuffix;
    }

    /**
     * Takes the first constant, in declaration order, whose suffix ends the key; e.g. ("age_i",
     * "12") is true, while a key with no known suffix returns false.
     */
    public static boolean validator(String key, Object value) {
        for (DataSuffix suffix : values()) {
            if (key.endsWith(suffix.dataSuffix)) {
                return suffix.validator(value);
            }
        }
        return false;
    }

    @Override
    public final boolean validator(Object value) {
        return value != null && validatorImpl(value);
    }

    abstract boolean validatorImpl(Object value);

    @Override
    public String value() {
        return this.dataSuffix;
    }
}
