/*
 * Sets or changes the account password. When the launch title matches the change-password string,
 * an old-password field is shown and both old and new values are sent; otherwise only a new
 * password is sent. Either request gets the handler, which shows a matching success message,
 * closes the page and broadcasts the refresh action so the account page reloads the user's info.
 */
package com.a602.game602sdk.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.a602.game602sdk.bean.GameUserBean;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.HttpUtils;
import com.a602.game602sdk.utils.ToastUtils;
import com.a602.game602sdk.utils.ToolsBeanUtils;

import java.util.HashMap;

public class SetPasswordActivity extends BaseActivity {

	private EditText oldPwd;
	private EditText newPwd;
	private LinearLayout linOldPassword;

	/**
	 * Any message on this handler counts as success, and the old-password field's visibility
	 * decides which success text is shown.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (linOldPassword.getVisibility()==View.VISIBLE) {
				ToastUtils.showText(CommonUtils.getStringId(SetPasswordActivity.this,"xgmmwc"));
			}else {
				ToastUtils.showText(CommonUtils.getStringId(SetPasswordActivity.this,"szmmwc"));
			}
			finish();
			sendBroadcast(new Intent("com.mine_refrash"));
		}
	};

	/**
	 * True only in change mode, set in initView; it decides which fields the submit click checks
	 * and which request it sends.
	 */
	private boolean isShow = false;

	@Override
	protected int getLayoutId() {
		return CommonUtils.getLyoutId(this,"s602_activity_set_user_pwd");
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {
		findViewById(CommonUtils.getVId(this,"submit")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();

				if (isShow){
					String old_password = oldPwd.getText().toString();
					String new_password = newPwd.getText().toString();
					// Each password must be at least 6 characters; for example "12345" fails with
					// the format message and nothing is sent.
					if (TextUtils.isEmpty(old_password)||TextUtils.isEmpty(new_password)||old_password.length()<6||new_password.length()<6){
						ToastUtils.showText(CommonUtils.getStringId(SetPasswordActivity.this,"mmgsyw"));
					}else {
						GameUserBean gameUserBean = ToolsBeanUtils.getIntence().getGameUserBean();
						HashMap<String,String> map = new HashMap<>();
						map.put("new_password",new_password);
						map.put("old_password",old_password);
						map.put("login_token",gameUserBean.getLogin_token());
						map.put("user_id",gameUserBean.getUser_id());
						HttpUtils.postReversPassword(SetPasswordActivity.this,map,handler);
					}
				}else {
					String new_password = newPwd.getText().toString();
					if (TextUtils.isEmpty(new_password)||new_password.length()<6){
						ToastUtils.showText(CommonUtils.getStringId(SetPasswordActivity.this,"mmgsyw"));
					}else {
						GameUserBean gameUserBean = ToolsBeanUtils.getIntence().getGameUserBean();
						HashMap<String,String> map = new HashMap<>();
						map.put("password",new_password);
						map.put("login_token",gameUserBean.getLogin_token());
						map.put("user_id",gameUserBean.getUser_id());
						HttpUtils.postSetPassword(SetPasswordActivity.this,map,handler);
					}
				}
			}
		});
	}

	@Override
	protected void initView() {
		setBack(true);
		String title = getIntent().getStringExtra("title");
		setTitle(title);
		oldPwd = findViewById(CommonUtils.getVId(this,"edt_old_pwd"));
		newPwd = findViewById(CommonUtils.getVId(this,"edt_user_pwd"));
		linOldPassword = findViewById(CommonUtils.getVId(this,"lin_old_password"));
		// The title comes from the launching intent, so this page's mode depends on the exact
		// string the caller passed.
		if (TextUtils.equals(CommonUtils.getStringId(this,"xgmm"),title)) {
			linOldPassword.setVisibility(View.VISIBLE);
			newPwd.setHint(CommonUtils.getStringId(this,"qsrxmm"));
			isShow = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops any pending result message so it can't run finish or broadcast after the page is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
	}
}
