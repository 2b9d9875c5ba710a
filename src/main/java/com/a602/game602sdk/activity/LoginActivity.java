/*
 * Shows the SDK's login dialog with three switchable panels (phone-code login, account login and
 * registration) and sends each submit through HttpUtils with loginBackListener as the result
 * callback. initData loads the saved accounts from SQLite into beanList, which the dropdown
 * adapter shares, and picks the opening panel: registration with a generated account when none are
 * saved, otherwise account login filled from the first saved entry. initListener uses the adapter
 * and list that initData creates, so initData has to run first. On a successful login or
 * registration the activity finishes, reports the user id to two tracking helpers, and marks the
 * SDK as logged in with its floating view shown.
 */
package com.a602.game602sdk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a602.game602sdk.Game602Sdk;
import com.a602.game602sdk.adapter.AccountListAdapter;
import com.a602.game602sdk.bean.UserInforBean;
import com.a602.game602sdk.db.DbTableNameUtils;
import com.a602.game602sdk.enumtion.PublicEnum;
import com.a602.game602sdk.interf.OnAcctountDeleteBackListener;
import com.a602.game602sdk.interf.OnLoginBackListener;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.HttpUtils;
import com.a602.game602sdk.utils.SqlLiteUtils;
import com.a602.game602sdk.utils.ToastUtils;
import com.a602.game602sdk.utils.ToolsBeanUtils;
import com.a602.game602sdk.utils.TouTiaoSdk;
import com.a602.game602sdk.utils.TrackSDK;
import com.a602.game602sdk.utils.UrlUtils;
import com.a602.game602sdk.view.CustomLinearlayout;

import java.util.HashMap;
import java.util.List;

/**
 * Every view and string id in this activity is resolved by resource name through CommonUtils, so
 * the layout must define each name used here.
 */
public class LoginActivity extends BaseActivity {
    private Button btnPhoneNum, btnPassWord, btnRegister;
    private TextView tvYzCode, tvAccount, tvPassword, tvTitle;
    private EditText etRegisterName, etRegisterPassword, etPassLoginName, etPassLoginPassword, etPhoneName, etPhonePassword;
    private View linPhoneNum, linRegister, linPassWord, ralRegestScreen;
    private ImageView ivShow;
    private ListView lvPassworld;
    private AccountListAdapter accountListAdapter;
    private List<UserInforBean> beanList;
    /**
     * Stays 0 until a random account has been requested. The register tab requests another one
     * only while this is 0 or the name field is empty.
     */
    private int first = 0;
    private LinearLayout linShowAccount;
    /**
     * Seconds left on the verification-code countdown. It is reset to 60 when the countdown ends,
     * so the next request starts from the full period.
     */
    private int timeCode = 60;
    /**
     * Each message lowers timeCode, updates the label and posts the next message one second later.
     * The click shows (60), the first tick shows (59), and the sixtieth tick shows (0). The
     * following message finds timeCode at 0, resets it and makes the button clickable again, so
     * the lock lasts about 61 seconds.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (timeCode > 0) {
                timeCode--;
                tvYzCode.setText(CommonUtils.getStringId(LoginActivity.this, "cxhq") + "(" + (timeCode) + ")");
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                timeCode = 60;
                tvYzCode.setClickable(true);
                tvYzCode.setText(CommonUtils.getStringId(LoginActivity.this, "hqyzm"));
                tvYzCode.setTextColor(Color.parseColor("#fd8619"));
            }
        }
    };

    /**
     * Captures the whole window as a bitmap through CommonUtils. Both callers run it before
     * finish() while the dialog is still on screen.
     */
    private void screenCut() {
        CommonUtils.loadBitmapFromView(LoginActivity.this, getWindow().getDecorView());
    }

    /**
     * The empty override swallows the back key, so the dialog can't be dismissed with back and
     * only closes through the success paths that call finish().
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected int getLayoutId() {
        return CommonUtils.getLyoutId(this, "s602_login_layout");
    }

    @Override
    protected void initView() {
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int sreenHeight = display.getHeight();
        // Both dialog dimensions come from the shorter screen side, so the dialog keeps the same
        // shape in portrait and landscape. For example, on 1080x1920 the shorter side is 1080,
        // giving a 972 wide by 810 high box.
        int shorterSide = Math.min(screenWidth, sreenHeight);
        LinearLayout linBaseLayout = findViewById(CommonUtils.getVId(this, "lin_login_base_layout"));
        // The full-screen size passed here is only a starting value; the next two lines replace
        // height and width with fractions of the shorter side.
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(screenWidth, sreenHeight);
        relParams.height = (int) (shorterSide * .75);
        relParams.width = (int) (shorterSide * .9);
        linBaseLayout.setLayoutParams(relParams);
        linPhoneNum = findViewById(CommonUtils.getVId(this, "lin_phone_num_layout"));
        linRegister = findViewById(CommonUtils.getVId(this, "lin_register_layout"));
        linPassWord = findViewById(CommonUtils.getVId(this, "lin_password_layout"));
        ralRegestScreen = findViewById(CommonUtils.getVId(this, "ral_regest_screen"));
        btnPhoneNum = findViewById(CommonUtils.getVId(this, "btn_phone_num_login"));
        btnPassWord = findViewById(CommonUtils.getVId(this, "btn_password_login"));
        btnRegister = findViewById(CommonUtils.getVId(this, "btn_register_login"));
        etRegisterName = ((CustomLinearlayout) findViewById(CommonUtils.getVId(this, "et_register_name"))).getEditText();
        etRegisterPassword = ((CustomLinearlayout) findViewById(CommonUtils.getVId(this, "et_register_password"))).getEditText();
        etPassLoginName = ((CustomLinearlayout) findViewById(CommonUtils.getVId(this, "et_pass_login_name"))).getEditText();
        etPassLoginPassword = ((CustomLinearlayout) findViewById(CommonUtils.getVId(this, "et_pass_login_password"))).getEditText();
        etPhoneName = ((CustomLinearlayout) findViewById(CommonUtils.getVId(this, "et_phone_num_name"))).getEditText();
        etPhonePassword = findViewById(CommonUtils.getVId(this, "et_phone_num_password"));
        lvPassworld = findViewById(CommonUtils.getVId(this, "lv_passworld"));
        ivShow = findViewById(CommonUtils.getVId(this, "iv_pass_show_account"));


        tvTitle = findViewById(CommonUtils.getVId(this, "tv_login_title"));
        tvYzCode = findViewById(CommonUtils.getVId(this, "tv_login_get_code"));
        tvAccount = findViewById(CommonUtils.getVId(this, "tv_account"));
        tvPassword = findViewById(CommonUtils.getVId(this, "tv_password"));
        linShowAccount = findViewById(CommonUtils.getVId(this, "lin_show_account"));
    }

    @Override
    protected void initListener() {


        // Each tab handler sets its own title, shows only its own panel, hides the other two, and
        // leaves only its own button selected, so exactly one panel is visible after any tab
        // click.
        btnPhoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTitle.setText(CommonUtils.getStringId(LoginActivity.this, "sjhdl"));
                linRegister.setVisibility(View.GONE);
                linPassWord.setVisibility(View.GONE);
                linPhoneNum.setVisibility(View.VISIBLE);
                btnPassWord.setSelected(false);
                btnRegister.setSelected(false);
                btnPhoneNum.setSelected(true);
            }
        });
        btnPassWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTitle.setText(CommonUtils.getStringId(LoginActivity.this, "zhdl"));
                linPhoneNum.setVisibility(View.GONE);
                linRegister.setVisibility(View.GONE);
                linPassWord.setVisibility(View.VISIBLE);
                btnRegister.setSelected(false);
                btnPhoneNum.setSelected(false);
                btnPassWord.setSelected(true);
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTitle.setText(CommonUtils.getStringId(LoginActivity.this, "zczh"));
                String name = etRegisterName.getText().toString();
                // The first visit to the register tab, or any visit with an empty name, hands both
                // register fields to createAccountByRand. Setting first to 1 stops later tab
                // switches from requesting again over what the user typed.
                if (first == 0 || TextUtils.isEmpty(name)) {
                    first = 1;
                    HttpUtils.createAccountByRand(LoginActivity.this, etRegisterName, etRegisterPassword, true);
                }
                linPhoneNum.setVisibility(View.GONE);
                linPassWord.setVisibility(View.GONE);
                linRegister.setVisibility(View.VISIBLE);
                btnPhoneNum.setSelected(false);
                btnPassWord.setSelected(false);
                btnRegister.setSelected(true);
            }
        });

        tvYzCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhoneName.getText().toString();
                // An empty or invalid number only shows a toast. Otherwise the button is locked,
                // greyed and the countdown started before the code request is sent, so the lock
                // holds for the full period whatever the request returns.
                if (TextUtils.isEmpty(phone) || !CommonUtils.isPhoneNumberValid(phone)) {
                    ToastUtils.showText(CommonUtils.getStringId(LoginActivity.this, "dhhsryw"));
                } else {
                    tvYzCode.setClickable(false);
                    tvYzCode.setText(CommonUtils.getStringId(LoginActivity.this, "cxhq") + "(" + timeCode + ")");
                    tvYzCode.setTextColor(Color.parseColor("#B8B8B8"));
                    handler.sendEmptyMessageDelayed(1, 1000);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("mobile", phone);
                    HttpUtils.postGetCode(LoginActivity.this, hashMap);
                }
            }
        });

        // Runs the same completion steps as the REGISTER branch of loginBackListener, without its
        // toast. The user id reported to the trackers is read from whatever user bean
        // ToolsBeanUtils holds at that moment.
        findViewById(CommonUtils.getVId(this, "btn_register_screen")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpUtils.postNewMessage(LoginActivity.this);
                screenCut();
                LoginActivity.this.finish();
                TouTiaoSdk.getTouTiaoSdk().registerSuccess(ToolsBeanUtils.getIntence().getGameUserBean().getUser_id());
                TouTiaoSdk.getTouTiaoSdk().loginSuccess(ToolsBeanUtils.getIntence().getGameUserBean().getUser_id());
                TrackSDK.getInstance().registerSuccess(ToolsBeanUtils.getIntence().getGameUserBean().getUser_id());
                TrackSDK.getInstance().loginSuccessTrack(ToolsBeanUtils.getIntence().getGameUserBean().getUser_id());
                Game602Sdk.getIntence().setLoginState(true);
                Game602Sdk.getIntence().showFloatView();
                Game602Sdk.getIntence().setAction(CommonUtils.LOGIN_SUCSESS);
            }
        });

        findViewById(CommonUtils.getVId(this, "btn_register_login_in")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etRegisterName.getText().toString();
                String password = etRegisterPassword.getText().toString();
                // Trimming is used only for the emptiness check; the untrimmed name and password
                // are what go into the request map.
                if (TextUtils.isEmpty(name.trim()) || TextUtils.isEmpty(password.trim())) {
                    ToastUtils.showText(CommonUtils.getStringId(LoginActivity.this, "zhmmwk"));
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("user_name", name);
                    map.put("password", password);
                    HttpUtils.postRegister(LoginActivity.this, map, loginBackListener);
                }
            }
        });

        findViewById(CommonUtils.getVId(this, "btn_phone_num_login_in")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhoneName.getText().toString();
                String code = etPhonePassword.getText().toString();
                // The phone number is validated first, so the empty-field branch is reached only
                // with a number that passed that check.
                if (TextUtils.isEmpty(phone) || !CommonUtils.isPhoneNumberValid(phone)) {
                    ToastUtils.showText(CommonUtils.getStringId(LoginActivity.this, "dhhsryw"));
                } else if (TextUtils.isEmpty(phone.trim()) || TextUtils.isEmpty(code.trim())) {
                    ToastUtils.showText(CommonUtils.getStringId(LoginActivity.this, "dhhyzmwk"));
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("mobile", phone);
                    map.put("code", code);
                    HttpUtils.postPhoneLogin(LoginActivity.this, map, loginBackListener);
                }
            }
        });
        findViewById(CommonUtils.getVId(this, "btn_password_login_in")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etPassLoginName.getText().toString();
                String password = etPassLoginPassword.getText().toString();
                if (TextUtils.isEmpty(name.trim()) || TextUtils.isEmpty(password.trim())) {
                    ToastUtils.showText(CommonUtils.getStringId(LoginActivity.this, "zhmmwk"));
                } else {
                    // The typed account name goes into the map under the "mobile" key alongside
                    // the password.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("password", password);
                    map.put("mobile", name);
                    HttpUtils.postAccountLogin(LoginActivity.this, map, loginBackListener);
                }
            }
        });
        // Both agreement links open the same UrlUtils.OPEN_DEAL page with the same title, one from
        // the register panel and one from the phone panel.
        findViewById(CommonUtils.getVId(this, "tv_register_zcxy")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", UrlUtils.OPEN_DEAL);
                intent.putExtra("title", CommonUtils.getStringId(LoginActivity.this, "yhxy"));
                startActivity(intent);
            }
        });
        findViewById(CommonUtils.getVId(this, "tv_phone_num_zcxy")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", UrlUtils.OPEN_DEAL);
                intent.putExtra("title", CommonUtils.getStringId(LoginActivity.this, "yhxy"));
                startActivity(intent);
            }
        });
        // The find-password link opens UrlUtils.OPEN_FIND_PASSWORD in the same web view activity;
        // this dialog stays open underneath.
        findViewById(CommonUtils.getVId(this, "tv_find_password")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", UrlUtils.OPEN_FIND_PASSWORD);
                intent.putExtra("title", CommonUtils.getStringId(LoginActivity.this, "zhmm"));
                startActivity(intent);
            }
        });

        // The arrow toggles the saved-account dropdown only when beanList has entries. With none
        // it forces the dropdown closed and shows the down arrow, so an emptied list can't be
        // opened.
        ivShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beanList.size() > 0) {
                    if (linShowAccount.getVisibility() == View.GONE) {
                        linShowAccount.setVisibility(View.VISIBLE);
                        ivShow.setImageResource(CommonUtils.getDrawableId(LoginActivity.this, "up"));
                    } else {
                        linShowAccount.setVisibility(View.GONE);
                        ivShow.setImageResource(CommonUtils.getDrawableId(LoginActivity.this, "down"));
                    }
                } else {
                    linShowAccount.setVisibility(View.GONE);
                    ivShow.setImageResource(CommonUtils.getDrawableId(LoginActivity.this, "down"));
                }
            }
        });
        // Reads accountListAdapter, which initData creates, so this line needs initData to have
        // already run. Delete taps from a list row are routed to deleteAccount with that row's
        // position.
        accountListAdapter.setOnDelete(new OnAcctountDeleteBackListener() {
            @Override
            public void onDelete(int position) {
                deleteAccount(position);
            }
        });

        // Choosing a saved account fills the account-login fields from that bean, selects the
        // account tab button, closes the dropdown and turns the arrow back down.
        lvPassworld.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserInforBean userInforBean = beanList.get(position);
                String user_id = userInforBean.getUser_id();
                String user_name = userInforBean.getUser_name();
                etPassLoginName.setText(user_name);
                etPassLoginPassword.setText(user_id);
                btnPassWord.setSelected(true);
                linShowAccount.setVisibility(View.GONE);
                ivShow.setImageResource(CommonUtils.getDrawableId(LoginActivity.this, "down"));
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter receives this same list object, so removals made in deleteAccount show up
        // once notifyDataSetChanged is called.
        beanList = SqlLiteUtils.getIntence().queryAll(this);
        if (accountListAdapter == null) {
            accountListAdapter = new AccountListAdapter(LoginActivity.this, beanList);
        }
        lvPassworld.setAdapter(accountListAdapter);
        // With no saved accounts the dialog opens straight on registration, and first is set here
        // so the register tab won't request a second generated account.
        if (beanList.size() < 1) {
            first = 1;
            tvTitle.setText(CommonUtils.getStringId(LoginActivity.this, "zczh"));
            HttpUtils.createAccountByRand(LoginActivity.this, etRegisterName, etRegisterPassword, true);
            linPhoneNum.setVisibility(View.GONE);
            linPassWord.setVisibility(View.GONE);
            linRegister.setVisibility(View.VISIBLE);
            btnPhoneNum.setSelected(false);
            btnPassWord.setSelected(false);
            btnRegister.setSelected(true);
        } else {
            // Otherwise the first entry returned by queryAll fills the account-login fields. Which
            // account that is depends on the order the query returns.
            UserInforBean userInforBean = beanList.get(0);
            String user_id = userInforBean.getUser_id();
            String user_name = userInforBean.getUser_name();
            etPassLoginName.setText(user_name);
            etPassLoginPassword.setText(user_id);
            btnPassWord.setSelected(true);
        }
    }

    /**
     * Deletes a stored account by its user_name, both from the database and from the shared list.
     * The bean is read before remove(position), so the right entry is deleted. When the last account
     * goes, the dropdown and its toggle arrow are hidden.
     */
    private void deleteAccount(int position) {
        UserInforBean userInforBean = beanList.get(position);
        SqlLiteUtils.getIntence().delete(LoginActivity.this, DbTableNameUtils.USER_NAME, userInforBean.getUser_name());
        beanList.remove(position);
        accountListAdapter.notifyDataSetChanged();
        if (beanList.size() < 1) {
            linShowAccount.setVisibility(View.GONE);
            // The arrow is hidden outright rather than reset, and this is the only place in the
            // class that changes its visibility.
            ivShow.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the result of the three login requests. PASSWORD and PHONENUMBER run identical
     * steps. REGISTER also posts a message, captures the screen, shows a toast and reports a
     * registration before the login. Any other value does nothing, and the dialog stays open.
     */
    private OnLoginBackListener loginBackListener = new OnLoginBackListener() {
        @Override
        public void onLogin(PublicEnum publicEnum) {
            // finish() is called first, but the tracking and SDK state calls after it still run in
            // this same callback.
            if (publicEnum == PublicEnum.PASSWORD) {
                LoginActivity.this.finish();
                TouTiaoSdk.getTouTiaoSdk().loginSuccess(ToolsBeanUtils.getIntence().getGameUserBean().getUser_id());
                TrackSDK.getInstance().loginSuccessTrack(ToolsBeanUtils.getIntence().getGameUserBean().getUser_id());
                Game602Sdk.getIntence().setLoginState(true);
                Game602Sdk.getIntence().showFloatView();
                Game602Sdk.getIntence().setAction(CommonUtils.LOGIN_SUCSESS);
            } else if (publicEnum == PublicEnum.PHONENUMBER) {
                LoginActivity.this.finish();
                TouTiaoSdk.getTouTiaoSdk().loginSuccess(ToolsBeanUtils.getIntence().getGameUserBean().getUser_id());
                TrackSDK.getInstance().loginSuccessTrack(ToolsBeanUtils.getIntence().getGameUserBean().getUser_id());
                Game602Sdk.getIntence().setLoginState(true);
                Game602Sdk.getIntence().showFloatView();
                Game602Sdk.getIntence().setAction(CommonUtils.LOGIN_SUCSESS);
            } else if (publicEnum == PublicEnum.REGISTER) {
                // The screen capture runs before finish(), matching the order in the
                // btn_register_screen handler.
                HttpUtils.postNewMessage(LoginActivity.this);
                screenCut();
                LoginActivity.this.finish();
                ToastUtils.showText(CommonUtils.getStringId(LoginActivity.this, "dlcg"));
                TouTiaoSdk.getTouTiaoSdk().registerSuccess(ToolsBeanUtils.getIntence().getGameUserBean().getUser_id());
                TouTiaoSdk.getTouTiaoSdk().loginSuccess(ToolsBeanUtils.getIntence().getGameUserBean().getUser_id());
                TrackSDK.getInstance().registerSuccess(ToolsBeanUtils.getIntence().getGameUserBean().getUser_id());
                TrackSDK.getInstance().loginSuccessTrack(ToolsBeanUtils.getIntence().getGameUserBean().getUser_id());
                Game602Sdk.getIntence().setLoginState(true);
                Game602Sdk.getIntence().showFloatView();
                Game602Sdk.getIntence().setAction(CommonUtils.LOGIN_SUCSESS);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending countdown message so the handler stops updating tvYzCode once the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
