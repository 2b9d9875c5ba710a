/*
 * Runtime-kept annotation for types and fields that pairs a name with an explanation; neither
 * element has a default, so every use sets both.
 */
package com.quanelin.skuld.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据字典：字段名及其说明
 */
@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DataExplain {

    String explain();

    String name();
}
