/*
 * Binds a phone number to the account. The code button checks the number, asks the server to send
 * a code and starts a 60-second countdown driven by delayed messages, and submit sends the phone,
 * code and login details. The same handler treats message 10 as a countdown tick and any other
 * message as a successful bind. On success it stores the number on the in-memory user, writes it
 * to the local database row for that user name, closes the page and broadcasts the refresh action.
 */
package com.a602.game602sdk.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.a602.game602sdk.bean.GameUserBean;
import com.a602.game602sdk.db.DbTableNameUtils;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.HttpUtils;
import com.a602.game602sdk.utils.SqlLiteUtils;
import com.a602.game602sdk.utils.ToastUtils;
import com.a602.game602sdk.utils.ToolsBeanUtils;

import java.util.HashMap;

/**
* @describe 设置手机号
 */

public class SetPhoneNumActivity extends BaseActivity {

	private EditText etPhone;
	private EditText etCode;
	private Button btnGetCode;
	/**
	 * Seconds left on the countdown; reset to 60 when it runs out so the next request starts from
	 * the full count.
	 */
	private int timeCode = 60;

	private Handler handler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Within this page, message 10 is sent only by the countdown, and every other message
			// is taken as the bind result.
			if (msg.what==10){
				if (timeCode>0){
					// Each tick decrements before redrawing, so starting at 60 the button shows
					// 59, 58 and so on, reaching "(0s)" after 60 ticks; the tick after that resets
					// the count and re-enables the button.
					timeCode--;

					btnGetCode.setText(CommonUtils.getStringId(SetPhoneNumActivity.this,"cf") + "(" + timeCode + "s)");

					handler.sendEmptyMessageDelayed(10,1000);

				}else{
					timeCode=60;
					btnGetCode.setClickable(true);
					btnGetCode.setText(CommonUtils.getStringId(SetPhoneNumActivity.this,"hqyzm"));
				}
			}else {

				ToastUtils.showText(CommonUtils.getStringId(SetPhoneNumActivity.this, "bdcg"));

				GameUserBean gameUserBean = ToolsBeanUtils.getIntence().getGameUserBean();
				gameUserBean.setMobile(etPhone.getText().toString());
				ContentValues values = new ContentValues();
				values.put(DbTableNameUtils.USER_TELE_NUMBER,etPhone.getText().toString());
				HashMap<String,String> map =  new HashMap<>();
				map.put(DbTableNameUtils.USER_NAME,gameUserBean.getUser_name());
				// The local row is matched by user name, so the stored record for the signed-in
				// user gets the new number.
				SqlLiteUtils.getIntence().upData(SetPhoneNumActivity.this,values,map);
				finish();
				sendBroadcast(new Intent("com.mine_refrash"));
			}
		}
	};

	@Override
	protected int getLayoutId() {
		return CommonUtils.getLyoutId(this,"s602_activity_set_user_mobile");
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
				String phone = etPhone.getText().toString();
				String code = etCode.getText().toString();

				// The same number check guards both the code request and the submit, so neither is
				// sent for a number that fails it.
				if (TextUtils.isEmpty(phone)|| !CommonUtils.isPhoneNumberValid(phone)){
					ToastUtils.showText(CommonUtils.getStringId(SetPhoneNumActivity.this,"dhhsryw"));
				}else {
					if (TextUtils.isEmpty(code)){
						ToastUtils.showText(CommonUtils.getStringId(SetPhoneNumActivity.this,"yzmsryw"));
					}else {
						GameUserBean gameUserBean = ToolsBeanUtils.getIntence().getGameUserBean();
						HashMap<String,String> map = new HashMap<>();
						map.put("code",code);
						map.put("mobile",phone);
						map.put("login_token",gameUserBean.getLogin_token());
						map.put("user_id",gameUserBean.getUser_id());
						HttpUtils.postBandPhone(SetPhoneNumActivity.this,map,handler);
					}
				}

			}
		});

		btnGetCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				String phone = etPhone.getText().toString();

				if (TextUtils.isEmpty(phone)|| !CommonUtils.isPhoneNumberValid(phone)){
					ToastUtils.showText(CommonUtils.getStringId(SetPhoneNumActivity.this,"dhhsryw"));
				}else {
					// The button stops taking clicks until the countdown ends, so a second tap
					// can't start another chain of tick messages.
					btnGetCode.setClickable(false);
					btnGetCode.setText(CommonUtils.getStringId(SetPhoneNumActivity.this,"cf") + "(" + timeCode + "s)");
					handler.sendEmptyMessageDelayed(10,1000);

					HashMap<String,String> map = new HashMap<>();
					map.put("mobile",phone);
					// Unlike the bind request, this call is given no handler.
					HttpUtils.postGetCode(SetPhoneNumActivity.this, map);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 页面关闭后倒计时不再更新
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void initView() {
		setBack(true);
		setTitle(CommonUtils.getStringId(this,"bdsj"));
		etPhone = findViewById(CommonUtils.getVId(this,"edt_user_mobile"));
		etCode = findViewById(CommonUtils.getVId(this,"edt_auth_code"));
		btnGetCode = findViewById(CommonUtils.getVId(this,"btn_get_code"));
	}
}
