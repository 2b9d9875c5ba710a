/*
 * Base for SDK screens: onCreate removes the title bar, inflates the subclass layout and then
 * calls initView, initData and initListener in that fixed order, so views are found before data
 * fills them and listeners are attached last. The title and back helpers find shared views by
 * resource name at runtime, so any layout that carries those ids can use them.
 */
package com.a602.game602sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.a602.game602sdk.utils.CommonUtils;

/**
 * SDK 页面的基类：加载布局，然后依次 initView、initData、initListener
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the platform throws if a
        // window feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * 设置标题栏的文字
     */
    protected void setTitle(String title) {
        View view = findViewById(CommonUtils.getVId(this, "tv_public_title"));
        // The instanceof check covers both a layout without this view (null) and a view of another
        // type; in either case nothing happens.
        if (view instanceof TextView) {
            ((TextView) view).setText(title);
        }
    }

    /**
     * 显示返回按钮，点击关闭页面
     */
    protected void setBack(boolean back) {
        View view = findViewById(CommonUtils.getVId(this, "iv_public_back"));
        if (view == null) {
            return;
        }
        // true shows the arrow and makes a tap close this screen; false takes it out of the layout
        // entirely (GONE, not just invisible).
        if (back) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The decor view's token stands for the whole window, so the keyboard is hidden
            // whichever field has focus.
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
