/*
 * Options that can be checked via ICheck and rendered as JSON text.
 */
package com.quanelin.skuld.sdk;

public interface IOptions extends ICheck {

    String toJSONString();
}
