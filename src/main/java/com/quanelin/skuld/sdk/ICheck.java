package com.quanelin.skuld.sdk;

/**
 * 可自检的对象
 */
public interface ICheck {
}
