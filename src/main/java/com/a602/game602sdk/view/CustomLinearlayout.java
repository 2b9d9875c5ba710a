/*
 * A LinearLayout that builds its own EditText in the constructor and sizes it to fill the layout.
 * Any children declared in XML are added after it. Callers reach the field through getEditText to
 * set its hint and input type.
 */
package com.a602.game602sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 包着一个输入框的布局，输入框的提示和输入类型由调用方设置
 */
public class CustomLinearlayout extends LinearLayout {

    private EditText editText;

    public CustomLinearlayout(Context context) {
        // Delegates so that instances created in code get the same child as instances inflated
        // from XML.
        this(context, null);
    }

    public CustomLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centres the child vertically when the layout is taller than the text.
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        // A null background removes the EditText's default drawable, so only the layout's own
        // background shows.
        editText.setBackground(null);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public EditText getEditText() {
        return editText;
    }
}
