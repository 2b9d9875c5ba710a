package com.quanelin.skuld.sdk;

/**
 * 常量枚举的标记
 */
public interface SkuldConstantEnum {
}
