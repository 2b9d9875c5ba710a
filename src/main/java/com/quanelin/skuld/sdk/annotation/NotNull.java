package com.quanelin.skuld.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 返回值不为 null
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NotNull {
}
