/*
 * Short-lived screen for runtime permissions: onCreate asks RequestPermissUtils to request them,
 * and both the no-request path and the permission callback end in back(), which sets
 * PERMISSION_RUELT_CODE and finishes.
 */
package com.a602.game602sdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.RequestPermissUtils;

/**
 * 初始化时申请权限的透明页面，结束时返回 PERMISSION_RUELT_CODE
 */
public class PermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 6.0 以下不需要动态申请，权限都已授予时也不发出请求；发出的请求结果在 onRequestPermissionsResult 中返回
        if (!RequestPermissUtils.requestPermiss(this)) {
            back();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RequestPermissUtils.onAcResult(this, requestCode);
        back();
    }

    private void back() {
        // The isFinishing check stops a second setResult and finish if the callback arrives while
        // the screen is already closing.
        if (!isFinishing()) {
            setResult(CommonUtils.PERMISSION_RUELT_CODE);
            finish();
        }
    }
}
