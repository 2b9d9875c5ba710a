/*
 * A loading spinner that draws a 270-degree arc whose start angle turns through a full circle each
 * second. startAnim creates a repeating linear ValueAnimator whose updates set startAngle and
 * redraw, and onDraw draws the arc at that angle. onDetachedFromWindow cancels the animator and
 * clears the start flag. isStart reports whether startAnim has run since the last detach, and each
 * startAnim call creates a new animator.
 */
package com.a602.game602sdk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 加载中转动的圆环
 */
public class RingCricleImage extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float startAngle = 0;
    /**
     * Set to true by startAnim and cleared only on detach.
     */
    private boolean start = false;
    private ValueAnimator animator;

    public RingCricleImage(Context context) {
        this(context, null);
    }

    public RingCricleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#fd8619"));
    }

    public boolean isStart() {
        return start;
    }

    public void startAnim() {
        start = true;
        // Goes from 0 to 360 over 1000 ms, repeats forever, and moves linearly at constant speed.
        // At 250 ms the start angle is 90.
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is a boxed Float, cast back to a float for drawing.
                startAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check covers detaching before startAnim was ever called.
        if (animator != null) {
            animator.cancel();
        }
        start = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the shorter side. For a 100x80 view the stroke is 8 and the
        // rect is (8, 8, 92, 72), so the centred stroke stays inside the bounds.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // The 270-degree sweep leaves a 90-degree gap. useCenter false draws only the arc line,
        // with no wedge to the centre.
        canvas.drawArc(rect, startAngle, 270, false, paint);
    }
}
