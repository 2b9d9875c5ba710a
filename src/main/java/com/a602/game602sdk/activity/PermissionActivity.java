package com.a602.game602sdk.activity;

import android.app.Activity;
import android.os.Build;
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
        RequestPermissUtils.requestPermiss(this);
        // 6.0 以下不需要动态申请；6.0 以上总会发出请求（MOUNT_UNMOUNT_FILESYSTEMS 普通应用拿不到），
        // 结果在 onRequestPermissionsResult 中返回
        if (Build.VERSION.SDK_INT < 23) {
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
        if (!isFinishing()) {
            setResult(CommonUtils.PERMISSION_RUELT_CODE);
            finish();
        }
    }
}
