/*
 * Constants that extend SkuldConstantEnum and expose a string form via value().
 */
package com.quanelin.skuld.sdk;

public interface IFieldValue extends SkuldConstantEnum {

    String value();
}
