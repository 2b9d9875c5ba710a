/*
 * Declares a callback that receives a touch position as raw screen coordinates.
 */
package com.a602.game602sdk.interf;

public interface OnCustomLayoutActionTouchListener {
    void touch(float rawX, float rawY);
}
