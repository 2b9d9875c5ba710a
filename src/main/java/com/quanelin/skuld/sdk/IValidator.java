/*
 * Single yes/no check of whether an arbitrary value is acceptable.
 */
package com.quanelin.skuld.sdk;

public interface IValidator {
    boolean validator(Object value);
}
