/*
 * A RelativeLayout that reports the raw screen coordinates of each touch-down to a listener before
 * normal dispatch. Hooking dispatchTouchEvent rather than onTouchEvent means it also sees presses
 * that land on children. It never consumes the event itself.
 */
package com.a602.game602sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.a602.game602sdk.interf.OnCustomLayoutActionTouchListener;

/**
 * 把按下的屏幕坐标（包括落在子view上的）交给监听者的布局
 */
public class CustomRelLayout extends RelativeLayout {

    private OnCustomLayoutActionTouchListener listener;

    public CustomRelLayout(Context context) {
        super(context);
    }

    public CustomRelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomLayoutActionTouchListener(OnCustomLayoutActionTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first pointer's ACTION_DOWN is reported. Later pointer downs arrive as
        // ACTION_POINTER_DOWN and are skipped.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
            // Raw coordinates are relative to the screen, not to this view.
            listener.touch(ev.getRawX(), ev.getRawY());
        }
        // Always forwards the event, so children still receive it.
        return super.dispatchTouchEvent(ev);
    }
}
