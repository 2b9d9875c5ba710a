/*
 * Builds a full-screen, non-cancelable dialog whose only content is a center-cropped image, used
 * as a splash until it is dismissed.
 */
package com.mirorix.h5pluseproject.plugins;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Full-screen splash showing one image until the page has loaded.
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    public static CustomDialog createDialog(Context context, Bitmap bitmap) {
        CustomDialog dialog = new CustomDialog(context);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        dialog.setContentView(imageView);
        // Back presses and outside touches leave it up; only dismiss closes it, as
        // KTWebviewModeListener does when the page finishes loading.
        dialog.setCancelable(false);
        return dialog;
    }
}
