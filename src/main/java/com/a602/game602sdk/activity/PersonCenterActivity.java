/*
 * Shows the signed-in user's account page. It posts the login token to fetch user info, and the
 * handler fills the name, masked phone, password state and real-name rows from the returned map.
 * Once the data shows phone binding or the real-name check done, that row is disabled and its
 * arrow hidden. A receiver registered in initView and removed in onDestroy re-runs the fetch
 * whenever the password or phone pages broadcast their refresh action. Row clicks open the
 * password, order list, phone and real-name pages, and the switch row closes other pages and
 * starts a new login.
 */
package com.a602.game602sdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a602.game602sdk.Game602Sdk;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.HttpUtils;
import com.a602.game602sdk.utils.ToolsBeanUtils;
import com.a602.game602sdk.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

/**
* @describe 个人中心的页面
 */

public class PersonCenterActivity extends BaseActivity {

    private TextView tvName;
    private TextView tvBdPhone;
    private TextView tvPassword;
    private TextView tvReaName;
    private ImageView ivBdsjh;
    private ImageView ivSmrz;
    private LinearLayout linSetPhone;
    private LinearLayout linSetSmrz;
    private LinearLayout linSwichLogin;
    /**
     * Registered in initView and unregistered in onDestroy; it listens for the refresh action sent
     * by the password and phone pages.
     */
    private MyBrocastReceiver myBrocastReceiver;

    @Override
    protected int getLayoutId() {
        return CommonUtils.getLyoutId(this,"s602_activity_mine");
    }

    /**
     * Receives the user-info result requested through HttpUtils.postUserInfor; msg.obj is cast to
     * a map of the response fields.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String,Object> data = (Map<String, Object>) msg.obj;

            // The flag arrives as a Double, so it is unboxed and then truncated to int; for
            // example 1.0 becomes 1, which marks a password as set.
            int isSetPassword = (int) ((double) data.get("is_set_password"));

            String userName = (String) data.get("user_name");
            String mobile = (String) data.get("mobile");
            String fcm = (String) data.get("fcm");
            String idcard = (String) data.get("idcard");
            String truename = (String) data.get("truename");

            // The label set here is read back later by the password row's click listener to choose
            // the next page's title.
            if (isSetPassword != 1) {
                    //设置密码
                    tvPassword.setText(CommonUtils.getStringId(PersonCenterActivity.this, "wsz"));
            }else {
                //修改密码
                tvPassword.setText(CommonUtils.getStringId(PersonCenterActivity.this, "xg"));
            }

            if (!TextUtils.isEmpty(mobile)) {
                tvBdPhone.setText(mobile);
                ivBdsjh.setVisibility(View.GONE);
                // A bound phone can't be bound again from this page, so the row stops taking
                // clicks.
                linSetPhone.setEnabled(false);
                // Keeps the first three characters and everything from the eighth on; for
                // "13812345678" this shows "138****5678". Shorter numbers are shown unmasked.
                if (mobile.length()>=11){
                    String qian = mobile.substring(0,3);
                    String hou = mobile.substring(7);
                    tvBdPhone.setText(qian+"****"+hou);
                }
            }

            if (!TextUtils.isEmpty(userName)) {
                tvName.setText(userName);
            }

            if (!TextUtils.isEmpty(idcard)) {
                // Without a real name only the ID card value is shown; otherwise the name and ID
                // are joined by two spaces.
                if (TextUtils.isEmpty(truename)) {
                    tvReaName.setText(idcard);
                }else {
                    tvReaName.setText(truename+"  "+idcard);
                }
                ivSmrz.setVisibility(View.GONE);
                linSetSmrz.setEnabled(false);

            }

            if (TextUtils.equals("0",fcm)) {//防沉迷
            }
        }
    };

    @Override
    protected void initData() {
        String login_token = ToolsBeanUtils.getIntence().getGameUserBean().getLogin_token();
        HashMap<String,String> info = new HashMap<>();
        info.put("login_token",login_token);
        HttpUtils.postUserInfor(this, info,handler);
    }

    @Override
    protected void initListener() {

        findViewById(CommonUtils.getVId(this,"lin_set_password")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonCenterActivity.this, SetPasswordActivity.class);
                // Compares against the "not set" label written by the handler. A match opens the
                // page titled for setting a password, and anything else uses the change-password
                // title, which SetPasswordActivity checks to decide whether to ask for the old
                // password.
                if (TextUtils.equals(CommonUtils.getStringId(PersonCenterActivity.this,"wsz"),tvPassword.getText().toString().trim())) {
                    intent.putExtra("title",CommonUtils.getStringId(PersonCenterActivity.this,"szmm"));
                }else {
                    intent.putExtra("title",CommonUtils.getStringId(PersonCenterActivity.this,"xgmm"));
                }
                startActivity(intent);
            }
        });

        findViewById(CommonUtils.getVId(this,"lin_order_list")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String login_token = ToolsBeanUtils.getIntence().getGameUserBean().getLogin_token();
                String gameid = ToolsBeanUtils.getIntence().getStatistic().getGameid();
                // Query values are appended as they are, with no URL encoding.
                String url = UrlUtils.OPEN_ORDER_LIST+"?login_token=" + login_token + "&game_id=" + gameid;
                Intent intent = new Intent(PersonCenterActivity.this, WebViewActivity.class);
                intent.putExtra("title",CommonUtils.getStringId(PersonCenterActivity.this,"dd"));
                intent.putExtra("url",url);
                startActivity(intent);
            }
        });

        linSwichLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sent before finishing so any page listening for "com.close" can close itself
                // before the SDK switches login.
                sendBroadcast(new Intent("com.close"));
                finish();
                Game602Sdk.getIntence().SwichLogin();
            }
        });

        linSetPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonCenterActivity.this, SetPhoneNumActivity.class);
                startActivity(intent);
            }
        });

        linSetSmrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonCenterActivity.this, SetRealNameActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {

        myBrocastReceiver = new MyBrocastReceiver();
        // Registered before the views are looked up, so it stays active for the whole life of the
        // page until onDestroy.
        registerReceiver(myBrocastReceiver, new IntentFilter("com.mine_refrash"));

        setBack(true);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        tvName = findViewById(CommonUtils.getVId(this,"text_username_num"));
        tvBdPhone = findViewById(CommonUtils.getVId(this,"text_phone_bd"));
        tvPassword = findViewById(CommonUtils.getVId(this,"text_password_val"));
        tvReaName = findViewById(CommonUtils.getVId(this,"text_user_real_name_result"));
        ivBdsjh = findViewById(CommonUtils.getVId(this,"iv_bdsjh"));
        ivSmrz = findViewById(CommonUtils.getVId(this,"iv_smrz"));
        linSetPhone = findViewById(CommonUtils.getVId(this,"lin_set_phone_number"));
        linSetSmrz = findViewById(CommonUtils.getVId(this,"lin_set_smrz"));
        linSwichLogin = findViewById(CommonUtils.getVId(this,"lin_switch_login"));

        // The SDK decides whether the switch-account row is shown at all.
        if (Game602Sdk.getIntence().isShowSwich()){
            linSwichLogin.setVisibility(View.VISIBLE);
        }else {
            linSwichLogin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBrocastReceiver);
    }

    class MyBrocastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Re-runs the user-info request, so the page updates after a password or phone change
            // without being reopened.
            initData();
        }
    }
}
