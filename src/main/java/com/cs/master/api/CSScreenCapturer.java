/*
 * Defines the single hook through which a caller supplies the current frame as a Bitmap.
 */
package com.cs.master.api;

import android.graphics.Bitmap;

/**
 * 截屏回调：平台需要截图时调用，返回当前画面
 */
public interface CSScreenCapturer {
    Bitmap caputureImage();
}
