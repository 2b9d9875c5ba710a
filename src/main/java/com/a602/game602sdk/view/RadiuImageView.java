/*
 * An ImageView that clips its drawing to a rounded rectangle covering the whole view. setRadiu
 * converts dp to pixels with CommonUtils.dp2px and redraws. onDraw rebuilds the clip path from the
 * current size on every frame, so a radius of zero draws as a plain ImageView.
 */
package com.a602.game602sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.a602.game602sdk.utils.CommonUtils;

/**
 * 圆角图片
 */
public class RadiuImageView extends ImageView {

    /**
     * The radius in pixels. Zero means no clipping.
     */
    private float radius = 0;
    /**
     * Reused across draws so that onDraw allocates nothing.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RadiuImageView(Context context) {
        super(context);
    }

    public RadiuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置圆角（dp）
     */
    public void setRadiu(Context context, int dp) {
        radius = CommonUtils.dp2px(context, dp);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            path.reset();
            rect.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            // The clip is applied before super.onDraw, so the image is confined to the rounded
            // shape.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
