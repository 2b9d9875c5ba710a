/*
 * Field annotation kept at runtime, so reflection can read each field's explanation, Required
 * value and Source value; none has a default, so all three must be given.
 */
package com.quanelin.skuld.sdk.annotation;

import com.quanelin.skuld.sdk.em.Required;
import com.quanelin.skuld.sdk.em.Source;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段说明：含义、是否必填、数据来源
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldState {

    String explain();

    Required required();

    Source source();
}
