/*
 * Collects a real name and ID card number, checks them locally with IDCard, and posts them with
 * the current user's login token through HttpUtils.postTrueName. The reply comes back through the
 * handler field. That handler saves the name into the local user row, returns result code 22 to
 * the caller, closes the screen and broadcasts a refresh intent. A failed check only shows a toast
 * and leaves the screen open.
 */
package com.a602.game602sdk.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.a602.game602sdk.bean.GameUserBean;
import com.a602.game602sdk.db.DbTableNameUtils;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.HttpUtils;
import com.a602.game602sdk.utils.IDCard;
import com.a602.game602sdk.utils.SqlLiteUtils;
import com.a602.game602sdk.utils.ToastUtils;
import com.a602.game602sdk.utils.ToolsBeanUtils;

import java.util.HashMap;

/**
 * 设置真名的接口
 */

public class SetRealNameActivity extends BaseActivity {


    private EditText etName;
    private EditText etNum;
    /**
     * Built on the thread that constructs the activity, so handleMessage runs on that thread and
     * may read etName. Every message delivered here runs the same steps, and msg itself is not
     * read.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtils.showText(CommonUtils.getStringId(SetRealNameActivity.this, "rzcg"));
            GameUserBean gameUserBean = ToolsBeanUtils.getIntence().getGameUserBean();
            ContentValues contentValues = new ContentValues();
            // The name is read from the field when the reply arrives, so what is saved is whatever
            // the box holds at that moment.
            contentValues.put(DbTableNameUtils.USER_REALNAME, etName.getText().toString());
            HashMap<String, String> hashMap = new HashMap<>();
            // The update is matched on the logged-in user's name, so only that user's row gets the
            // new real name.
            hashMap.put(DbTableNameUtils.USER_NAME, gameUserBean.getUser_name());
            SqlLiteUtils.getIntence().upData(SetRealNameActivity.this, contentValues, hashMap);
            // Result code 22 is set before finish so the calling activity can tell from
            // onActivityResult that verification went through.
            setResult(22);
            finish();
            sendBroadcast(new Intent("com.mine_refrash"));
        }
    };

    @Override
    protected int getLayoutId() {
        return CommonUtils.getLyoutId(this, "s602_activity_set_user_real_name");
    }

    @Override
    protected void initView() {
        setBack(true);
        setTitle(CommonUtils.getStringId(this, "smrz"));
        etName = findViewById(CommonUtils.getVId(this, "edit_user_real_name"));
        etNum = findViewById(CommonUtils.getVId(this, "edt_user_real_name_id"));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(CommonUtils.getVId(this, "submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                String name = etName.getText().toString();
                String num = etNum.getText().toString();
                // Checks stop at the first failure. An empty name and a name rejected by checkName
                // share one message, and the ID number is only checked once the name passes.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showText(CommonUtils.getStringId(SetRealNameActivity.this, "qsrzsxm"));
                } else if (!IDCard.checkName(name)) {
                    ToastUtils.showText(CommonUtils.getStringId(SetRealNameActivity.this, "qsrzsxm"));
                } else if (!IDCard.checkIdCardNo(num)) {
                    ToastUtils.showText(CommonUtils.getStringId(SetRealNameActivity.this, "qsrzqhm"));
                } else {
                    GameUserBean gameUserBean = ToolsBeanUtils.getIntence().getGameUserBean();
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("idcard", num);
                    hashMap.put("truename", name);
                    hashMap.put("login_token", gameUserBean.getLogin_token());
                    // Passing the handler lets the request report its outcome back to
                    // handleMessage above.
                    HttpUtils.postTrueName(SetRealNameActivity.this, hashMap, handler);
                }
            }
        });
    }

}
