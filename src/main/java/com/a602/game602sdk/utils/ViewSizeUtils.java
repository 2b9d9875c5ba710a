/*
 * Converts sizes and margins given in 360-unit design values into pixels scaled to the screen's
 * shorter side, then applies them as fixed layout params. setSizeL builds LinearLayout params and
 * setSizeR builds RelativeLayout params; the math is the same in both.
 */
package com.a602.game602sdk.utils;

import android.app.Activity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 控制页面自适应的工具类
 */

public class ViewSizeUtils {
    //设计时候用的数据
    private static int sjWidth = 360;
    private static int sjPWidth = 375;

    /**
     * Holds the shorter screen side in pixels, read from the first activity passed in and reused
     * by every later call. A value of 0 means it has not been read yet.
     */
    private static int size = 0;

    public static void setSizeL(Activity activity, View view, double width, double height,
                                double leftMargin, double topMargin, double rightMargin, double bottomMargin) {

        if (size == 0) {
            WindowManager wm = activity.getWindowManager();

            Display display = wm.getDefaultDisplay();

            size = Math.min(display.getWidth(), display.getHeight());
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Computed in int arithmetic before it becomes a double. A 1080-pixel short side gives
        // 1080*360/375 = 1036. A design width of 280 then becomes 1036*280/360 = 805 pixels.
        double pro = size * sjWidth / sjPWidth;

        //按设计尺寸比例换算成实际像素
        width = pro * width / sjWidth;

        height = pro * height / sjWidth;

        leftMargin = pro * leftMargin / sjWidth;

        rightMargin = pro * rightMargin / sjWidth;

        topMargin = pro * topMargin / sjWidth;

        bottomMargin = pro * bottomMargin / sjWidth;

        // A design width of 0 means the full scaled width pro, as the exit picture uses. A height
        // of 0 stays 0.
        if (width != 0) {
            layoutParams.width = (int) width;
        } else {
            layoutParams.width = (int) pro;
        }

        layoutParams.height = (int) height;

        layoutParams.setMargins((int) leftMargin, (int) topMargin, (int) rightMargin, (int) bottomMargin);

        //清除内边距
        view.setPadding(0,0,0,0);

        // Replaces the view's existing layout params, so values set in the layout file, such as
        // weight or gravity, are lost.
        view.setLayoutParams(layoutParams);
    }

    public static void setSizeR(Activity activity, View view, double width, double height,
                                double leftMargin, double topMargin, double rightMargin, double bottomMargin) {

        double pro;

        if (size == 0) {
            WindowManager wm = activity.getWindowManager();

            Display display = wm.getDefaultDisplay();

            size = Math.min(display.getWidth(), display.getHeight());
        }

        RelativeLayout.LayoutParams  layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        pro = size * sjWidth / sjPWidth;

        //按设计尺寸比例换算成实际像素
        width = pro * width / sjWidth;

        height = pro * height / sjWidth;

        leftMargin = pro * leftMargin / sjWidth;

        rightMargin = pro * rightMargin / sjWidth;

        topMargin = pro * topMargin / sjWidth;

        bottomMargin = pro * bottomMargin / sjWidth;

        if (width != 0) {
            layoutParams.width = (int) width;
        } else {
            layoutParams.width = (int) pro;
        }

        layoutParams.height = (int) height;

        layoutParams.setMargins((int) leftMargin, (int) topMargin, (int) rightMargin, (int) bottomMargin);

        //清除内边距
        view.setPadding(0,0,0,0);

        view.setLayoutParams(layoutParams);
    }

}
