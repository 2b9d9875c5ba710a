/*
 * Shows short toasts through one shared Toast, so a new message replaces the current text instead
 * of queueing another toast.
 */
package com.a602.game602sdk.utils;

import android.widget.Toast;

/**
 * <pre>
 *  desc   : Toast相关工具类
 * </pre>
 */
public class  ToastUtils {
    private static Toast toast;

    public static void showText(String message){
        if(toast==null){
            toast=Toast.makeText(ToolsBeanUtils.getIntence().getContext(),"",Toast.LENGTH_SHORT);
        }
        toast.setText(message);
        toast.show();
    }
}
