/*
 * Shows the login and registration dialog with three panels: account/password login, phone plus
 * verification-code login, and registration of a generated account. The private constructor builds
 * the dialog, and building it chains initView into setView, then initData, then initListener. So
 * every view reference is resolved before data is loaded or listeners are attached. Accounts saved
 * in SQLite fill a drop-down list and prefill the password panel. Each submit path sends a request
 * through HttpUtils with loginBackListener as its callback. That callback closes the dialog and
 * records login state. The static showing flag ties the cached instance to whether its dialog is
 * on screen.
 */
package com.a602.game602sdk.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.a602.game602sdk.Game602Sdk;
import com.a602.game602sdk.activity.WebViewActivity;
import com.a602.game602sdk.adapter.AccountListAdapter;
import com.a602.game602sdk.bean.UserInforBean;
import com.a602.game602sdk.db.DbTableNameUtils;
import com.a602.game602sdk.enumtion.PublicEnum;
import com.a602.game602sdk.interf.OnAcctountDeleteBackListener;
import com.a602.game602sdk.interf.OnCustomLayoutActionTouchListener;
import com.a602.game602sdk.interf.OnLoginBackListener;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.HttpUtils;
import com.a602.game602sdk.utils.SqlLiteUtils;
import com.a602.game602sdk.utils.ToastUtils;
import com.a602.game602sdk.utils.ToolsBeanUtils;
import com.a602.game602sdk.utils.TouTiaoSdk;
import com.a602.game602sdk.utils.TrackSDK;
import com.a602.game602sdk.utils.UrlUtils;
import com.a602.game602sdk.utils.ViewSizeUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 登录和注册界面
 */

public class LoginView {
    /**
     * Cached instance handed out by getIntence; it is replaced whenever showing is not 1.
     */
    private static LoginView loginView;
    /**
     * 1 from show() until the dialog is dismissed, 0 otherwise; static so getIntence can tell
     * whether the cached instance is still on screen.
     */
    private static int showing = 0;
    private Activity activity;
    //整个窗口
    private Dialog dialog;
    /**
     * 账号
     */
    private CustomLinearlayout cuslinLogin;
    private EditText etPassLoginName;
    private EditText etPassLoginPassword;
    private ImageView ivShow;
    private LinearLayout linShowAccount;
    private ListView lvPassworld;
    private AccountListAdapter accountListAdapter;
    private List<UserInforBean> beanList;
    private View ralRegestScreen;
    private Button btnPhoneNum;
    private Button btnPassWord;
    private Button btnRegister;
    //注册账号
    private CustomRelLayout baseRaLayout;
    private LinearLayout baseLayout;
    private EditText etRegisterName;
    private EditText etRegisterPassword;
    //手机登录
    private EditText etPhoneName;
    private EditText etPhonePassword;
    private TextView tvYzCode;
    /**
     * 0 until a random account has been requested for the register panel. After that, the register
     * tab only requests a new one if the name field is empty.
     */
    private int first = 0;
    /**
     * Seconds left on the verification-code countdown. The handler counts it down from 60 and
     * resets it to 60 when the countdown ends.
     */
    private int timeCode = 60;
    /**
     * Runs the code countdown: each message lowers timeCode by one, updates the label and posts
     * the next message 1000 ms later. Starting at 60, the messages for 60 down to 1 show "(59)" to
     * "(0)". The next message finds timeCode 0 and restores the label, colour and clickability,
     * about 60 seconds after the first. This handler is passed to HttpUtils.postGetCode. The
     * dismiss listener clears its pending messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (timeCode > 0) {
                // Only the first message of a countdown sees 60, so focus moves to the code field
                // once, when the countdown starts.
                if (timeCode == 60) {
                    etPhonePassword.setFocusable(true);
                    etPhonePassword.setFocusableInTouchMode(true);
                    etPhonePassword.requestFocus();
                }
                timeCode--;
                tvYzCode.setText(CommonUtils.getStringId(activity, "cxhq") + "(" + timeCode + ")");
                // After the first decrement the value is 59, so the keyboard is also opened for
                // the code field exactly once per countdown.
                if (timeCode == 59) {
                    etPhonePassword.setFocusable(true);
                    etPhonePassword.setFocusableInTouchMode(true);
                    etPhonePassword.requestFocus();
                    ((InputMethodManager) activity.
                            getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etPhonePassword, 0);
                }
                // Re-posting here is what keeps the countdown going; each message schedules the
                // next one.
                handler.sendEmptyMessageDelayed(1, 1000);

            } else {
                // Resetting to 60 lets the next countdown start the same way, including the
                // one-time focus steps for 60 and 59.
                timeCode = 60;
                tvYzCode.setClickable(true);
                tvYzCode.setText(CommonUtils.getStringId(activity, "hqyzm"));
                tvYzCode.setTextColor(Color.parseColor("#fd8619"));
            }
        }
    };

    private TextView tvAccount;
    private TextView tvPassword;
    private View linLoginName;
    private View btnLoginIn;
    private View btnPhoneLoginIn;
    private View btnRegisLoginIn;
    private TextView tvTitle;
    private View linPhoneNum;
    private View linPassWord;
    private View linRegister;
    private View contentView;

    /**
     * Returns the cached instance only while its dialog is showing. Otherwise it builds a new one,
     * which rebuilds the dialog and reloads saved accounts for the given activity. Two calls while
     * the dialog is visible therefore return the same object, even when the activity differs.
     */
    public static LoginView getIntence(Activity activity) {
        // A cached instance whose dialog was dismissed (showing 0) is discarded here rather than
        // reused.
        if (loginView == null||showing!=1) {
            loginView = null;
            loginView = new LoginView(activity);
        }
        return loginView;
    }


    /**
     * 判断权限
     */
    private boolean isPromis() {
        boolean isPre;
        // Runtime permission checks exist from API 23; below that the permission comes with
        // installation, so the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int write =
                    activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            isPre = write == PackageManager.PERMISSION_GRANTED;
        } else {
            isPre = true;
        }
        return isPre;
    }

    /**
     * Hands the form layout to CommonUtils.loadBitmapFromView. It is called on successful
     * registration while the form still shows the new credentials.
     */
    private void screenCut() {
        CommonUtils.loadBitmapFromView(activity, baseLayout);
    }

    /**
     * Private so instances come only from getIntence; the whole dialog and its data are set up
     * here, before show() can be called.
     */
    private LoginView(Activity activity) {
        this.activity = activity;
        initView();

    }



    private void setView() {
        // Inflates the layout resolved by name through CommonUtils, so resource ids are looked up
        // at run time instead of through R constants.
        contentView =
                View.inflate(activity, CommonUtils.getLyoutId(activity, "s602_login_layout"), null);
        baseRaLayout = contentView.findViewById(CommonUtils.getVId(activity, "ral_login_base_layout"));
        baseLayout = contentView.findViewById(CommonUtils.getVId(activity, "lin_login_base_layout"));
        ViewSizeUtils.setSizeR(activity, baseLayout, 360, 309, 0, 0, 0, 0);
        // Content is set on the dialog created in initView, which is why initView must create the
        // dialog before calling this method.
        dialog.setContentView(contentView);
        tvTitle = contentView.findViewById(CommonUtils.getVId(activity, "tv_login_title"));
        ViewSizeUtils.setSizeL(activity, tvTitle, 0, 28, 0, 20, 0, 20);
        linPhoneNum = contentView.findViewById(CommonUtils.getVId(activity, "lin_phone_num_layout"));
        ViewSizeUtils.setSizeR(activity, linPhoneNum, 0, 189, 24, 0, 24, 0);
        linRegister = contentView.findViewById(CommonUtils.getVId(activity, "lin_register_layout"));
        ViewSizeUtils.setSizeR(activity, linRegister, 0, 189, 24, 0, 24, 0);
        linPassWord = contentView.findViewById(CommonUtils.getVId(activity, "lin_password_layout"));
        ViewSizeUtils.setSizeR(activity, linPassWord, 0, 189, 24, 0, 24, 0);
        linLoginName = contentView.findViewById(CommonUtils.getVId(activity, "lin_login_name"));
        ViewSizeUtils.setSizeL(activity, linLoginName, 312, 47, 0, 0, 0, 0);
        View linLoginPassword = contentView.findViewById(CommonUtils.getVId(activity, "lin_login_password"));
        ViewSizeUtils.setSizeL(activity, linLoginPassword, 312, 47, 0, 0, 0, 0);
        View linLoginFindPassword = contentView.findViewById(CommonUtils.getVId(activity, "lin_login_find_password"));
        ViewSizeUtils.setSizeL(activity, linLoginFindPassword, 312, 46, 0, 0, 0, 0);
        View linLoginPhoneNum = contentView.findViewById(CommonUtils.getVId(activity, "lin_login_phone_num"));
        ViewSizeUtils.setSizeL(activity, linLoginPhoneNum, 312, 47, 0, 0, 0, 0);
        View linLoginPhoneYzm = contentView.findViewById(CommonUtils.getVId(activity, "lin_login_phone_yzm"));
        ViewSizeUtils.setSizeL(activity, linLoginPhoneYzm, 312, 47, 0, 0, 0, 0);
        View linLoginPhoneZcxy = contentView.findViewById(CommonUtils.getVId(activity, "lin_login_phone_zcxy"));
        ViewSizeUtils.setSizeL(activity, linLoginPhoneZcxy, 312, 46, 0, 0, 0, 0);
        View linRegistName = contentView.findViewById(CommonUtils.getVId(activity, "lin_regist_name"));
        ViewSizeUtils.setSizeL(activity, linRegistName, 312, 47, 0, 0, 0, 0);
        View linRegistPass = contentView.findViewById(CommonUtils.getVId(activity, "lin_regist_pass"));
        ViewSizeUtils.setSizeL(activity, linRegistPass, 312, 47, 0, 0, 0, 0);
        View linRegistZcxy = contentView.findViewById(CommonUtils.getVId(activity, "lin_regist_zcxy"));
        ViewSizeUtils.setSizeL(activity, linRegistZcxy, 312, 46, 0, 0, 0, 0);
        ralRegestScreen = contentView.findViewById(CommonUtils.getVId(activity, "ral_regest_screen"));

        btnLoginIn = contentView.findViewById(CommonUtils.getVId(activity, "btn_password_login_in"));
        ViewSizeUtils.setSizeL(activity, btnLoginIn, 312, 47, 0, 0, 0, 0);
        btnPhoneLoginIn = contentView.findViewById(CommonUtils.getVId(activity, "btn_phone_num_login_in"));
        ViewSizeUtils.setSizeL(activity, btnPhoneLoginIn, 312, 47, 0, 0, 0, 0);
        btnRegisLoginIn = contentView.findViewById(CommonUtils.getVId(activity, "btn_register_login_in"));
        ViewSizeUtils.setSizeL(activity, btnRegisLoginIn, 312, 47, 0, 0, 0, 0);

        btnPhoneNum = contentView.findViewById(CommonUtils.getVId(activity, "btn_phone_num_login"));
        btnPassWord = contentView.findViewById(CommonUtils.getVId(activity, "btn_password_login"));
        btnRegister = contentView.findViewById(CommonUtils.getVId(activity, "btn_register_login"));

        linShowAccount = contentView.findViewById(CommonUtils.getVId(activity, "lin_show_account"));
        ViewSizeUtils.setSizeR(activity, linShowAccount, 315, 144, 0, 46, 0, 0);
        View linLoginBaseBottom = contentView.findViewById(CommonUtils.getVId(activity, "lin_login_base_bottom_layout"));
        ViewSizeUtils.setSizeL(activity, linLoginBaseBottom, 312, 52, 24, 0, 24, 0);
        lvPassworld = contentView.findViewById(CommonUtils.getVId(activity, "lv_passworld"));

        // The register and login inputs are CustomLinearlayout wrappers; getEditText gives the
        // inner field that the listeners read and write.
        etRegisterName = ((CustomLinearlayout) contentView.findViewById(CommonUtils.getVId(activity,
                "et_register_name"))).getEditText();
        etRegisterName.setHint("账号");
        etRegisterPassword = ((CustomLinearlayout) contentView.findViewById(CommonUtils.getVId(activity,
                "et_register_password"))).getEditText();
        etRegisterPassword.setHint("密码");
        // Same id as the next lookup: cuslinLogin keeps the wrapper so initData and deleteAccount
        // can change its layout margins, while etPassLoginName is the field inside it.
        cuslinLogin = contentView.findViewById(CommonUtils.getVId(activity,
                "et_pass_login_name"));
        etPassLoginName = ((CustomLinearlayout) contentView.findViewById(CommonUtils.getVId(activity,
                "et_pass_login_name"))).getEditText();
        etPassLoginName.setHint("账号");
        etPassLoginPassword = ((CustomLinearlayout) contentView.findViewById(CommonUtils.getVId(activity,
                "et_pass_login_password"))).getEditText();
        etPassLoginPassword.setHint("密码");
        // Password variation masks the saved password text that initData and the account list copy
        // into this field.
        etPassLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPhoneName = ((CustomLinearlayout) contentView.findViewById(CommonUtils.getVId(activity,
                "et_phone_num_name"))).getEditText();
        etPhoneName.setHint("手机号");
        etPhoneName.setInputType(InputType.TYPE_CLASS_PHONE);

        // The code field is looked up directly as an EditText, unlike the other inputs, which are
        // unwrapped from CustomLinearlayout.
        etPhonePassword = contentView.findViewById(CommonUtils.getVId(activity, "et_phone_num_password"));
        ivShow = contentView.findViewById(CommonUtils.getVId(activity, "iv_pass_show_account"));
        tvYzCode = contentView.findViewById(CommonUtils.getVId(activity, "tv_login_get_code"));
        tvAccount = contentView.findViewById(CommonUtils.getVId(activity, "tv_account"));
        tvPassword = contentView.findViewById(CommonUtils.getVId(activity, "tv_password"));
        // initData must run after every findViewById above, because it and initListener use these
        // fields right away.
        initData();
        // The get-code label stays hidden until the phone watcher sees a valid 11-character
        // number.
        tvYzCode.setVisibility(View.GONE);



    }

    /**
     * Called from the adapter's delete callback with the row's position, which is used to index
     * beanList directly.
     */
    private void deleteAccount(final int position) {
        final UserInforBean userInforBean = beanList.get(position);
        // The database row is removed by user name, so every stored row with that name goes too.
        SqlLiteUtils.getIntence().delete(activity, DbTableNameUtils.USER_NAME, userInforBean.getUser_name());

        beanList.remove(position);
        accountListAdapter.notifyDataSetChanged();

        // When the last account is removed, the drop-down and its arrow are hidden, and the name
        // wrapper gets the same 15dp right margin initData uses for the empty case. Both login
        // fields are cleared.
        if (beanList.size() < 1) {
            linShowAccount.setVisibility(View.GONE);
            ivShow.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT);
            params.rightMargin = CommonUtils.dp2px(activity, 15);
            cuslinLogin.setLayoutParams(params);
            etPassLoginPassword.setText("");
            etPassLoginName.setText("");
        } else {
            // Otherwise the form is refilled from the new first entry, in the same way initData
            // prefills: user name into the name field, getUser_id into the password field.
            UserInforBean bean = beanList.get(0);
            String pass = bean.getUser_id();
            String name = bean.getUser_name();
            etPassLoginName.setText(name);
            etPassLoginPassword.setText(pass);
        }

    }

    /**
     * Loads all saved accounts and picks the starting panel: with none saved it opens
     * registration; otherwise it prefills the password panel from the first record. It then
     * attaches all listeners, so it must run only once per instance.
     */
    protected void initData() {
        beanList = SqlLiteUtils.getIntence().queryAll(activity);
        // With no saved accounts the arrow is hidden and the name wrapper gets a 15dp right
        // margin. With accounts, the arrow shows and the wrapper takes weight 1 with a 2dp margin,
        // leaving room beside it.
        if (beanList.size() < 1) {
            ivShow.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT);
            params.rightMargin = CommonUtils.dp2px(activity, 15);
            cuslinLogin.setLayoutParams(params);
        } else {
            ivShow.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT);
            params.rightMargin = CommonUtils.dp2px(activity, 2);
            params.weight = 1;
            cuslinLogin.setLayoutParams(params);
        }
        // The adapter is built around the list just loaded; deleteAccount later removes from the
        // same beanList and calls notifyDataSetChanged.
        if (accountListAdapter == null) {
            accountListAdapter = new AccountListAdapter(activity, beanList);
        }
        lvPassworld.setAdapter(accountListAdapter);
        // No saved accounts: a random account is requested for the register fields, and first is
        // set to 1 so the register tab does not request another while the name is filled.
        if (beanList.size() < 1) {
            first = 1;
            tvTitle.setText(CommonUtils.getStringId(activity, "zczh"));
            HttpUtils.createAccountByRand(activity, etRegisterName, etRegisterPassword, true);
            linPhoneNum.setVisibility(View.GONE);
            linPassWord.setVisibility(View.GONE);
            linRegister.setVisibility(View.VISIBLE);
            btnPhoneNum.setSelected(false);
            btnPassWord.setSelected(false);
            btnRegister.setSelected(true);

        } else {
            // Prefills from the first saved record: user name into the name field, getUser_id into
            // the password field. The password tab is marked selected.
            UserInforBean bean = beanList.get(0);
            String pass = bean.getUser_id();
            String name = bean.getUser_name();
            etPassLoginName.setText(name);
            etPassLoginPassword.setText(pass);
            btnPassWord.setSelected(true);
        }
        // Listeners are attached only after the list, adapter and prefilled text exist, since
        // several of them read beanList and accountListAdapter.
        initListener();
    }


    /**
     * Wires tab switching, the three submit paths, the keyboard Done actions, agreement and
     * password-recovery links, the saved-account drop-down, the phone-number watcher, and
     * outside-touch handling. The three tabs all follow one pattern: show one panel, hide the
     * other two, and mark the matching button selected.
     */
    protected void initListener() {
        btnPhoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTitle.setText(CommonUtils.getStringId(activity, "sjhdl"));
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
                tvTitle.setText(CommonUtils.getStringId(activity, "zhdl"));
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
                tvTitle.setText(CommonUtils.getStringId(activity, "zczh"));
                String name = etRegisterName.getText().toString();
                // A new random account is requested on the first visit to this tab, or when the
                // user has cleared the generated name.
                if (first == 0 || TextUtils.isEmpty(name)) {
                    first = 1;
                    HttpUtils.createAccountByRand(activity, etRegisterName, etRegisterPassword, true);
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
                // The code request is sent only for a non-empty number that passes
                // CommonUtils.isPhoneNumberValid; otherwise a toast is shown.
                if (TextUtils.isEmpty(phone) || !CommonUtils.isPhoneNumberValid(phone)) {
                    ToastUtils.showText(CommonUtils.getStringId(activity, "dhhsryw"));
                } else {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("mobile", phone);
                    // The countdown handler and label are passed along with the number in the
                    // "mobile" field.
                    HttpUtils.postGetCode(activity, map, handler, tvYzCode);

                }

            }
        });

        contentView.findViewById(CommonUtils.getVId(activity, "btn_register_screen"))
                .setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        btnRegisLoginIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etRegisterName.getText().toString();
                String password = etRegisterPassword.getText().toString();
                // trim() rejects names or passwords made only of spaces. The untrimmed values are
                // what gets sent.
                if (TextUtils.isEmpty(name.trim()) || TextUtils.isEmpty(password.trim())) {
                    ToastUtils.showText(CommonUtils.getStringId(activity, "zhmmwk"));
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("user_name", name);
                    map.put("password", password);
                    HttpUtils.postRegister(activity, map, loginBackListener);

                }
            }
        });
        // Keyboard Done on the register password field repeats the register button's checks and
        // request, after closing the keyboard.
        etRegisterPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Returning true only for IME_ACTION_DONE consumes that action, even when
                // validation fails; other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String name = etRegisterName.getText().toString();
                    String password = etRegisterPassword.getText().toString();
                    if (TextUtils.isEmpty(name.trim()) || TextUtils.isEmpty(password.trim())) {
                        ToastUtils.showText(CommonUtils.getStringId(activity, "zhmmwk"));
                    } else {

                        InputMethodManager manager;
                        manager = ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                        if (manager.isActive()) {
                            manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                        HashMap<String, String> map = new HashMap<>();
                        map.put("user_name", name);
                        map.put("password", password);
                        HttpUtils.postRegister(activity, map, loginBackListener);

                    }
                    flag = true;
                }
                return flag;
            }
        });
        btnPhoneLoginIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String phone = etPhoneName.getText().toString();
                String code = etPhonePassword.getText().toString();
                // The number is checked before the code, so an invalid number wins over an empty
                // code. When the number is valid, the phone part of the second check cannot be
                // empty, so only an empty or blank code can trigger it.
                if (TextUtils.isEmpty(phone) || !CommonUtils.isPhoneNumberValid(phone)) {
                    ToastUtils.showText(CommonUtils.getStringId(activity, "dhhsryw"));
                } else if (TextUtils.isEmpty(phone.trim()) || TextUtils.isEmpty(code.trim())) {
                    ToastUtils.showText(CommonUtils.getStringId(activity, "dhhyzmwk"));
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("mobile", phone);
                    map.put("code", code);
                    HttpUtils.postPhoneLogin(activity, map, loginBackListener);
                }
            }
        });
        // Keyboard Done on the code field runs the same validation and phone-login request as the
        // phone login button.
        etPhonePassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    String phone = etPhoneName.getText().toString();
                    String code = etPhonePassword.getText().toString();
                    if (TextUtils.isEmpty(phone) || !CommonUtils.isPhoneNumberValid(phone)) {
                        ToastUtils.showText(CommonUtils.getStringId(activity, "dhhsryw"));
                    } else if (TextUtils.isEmpty(phone.trim()) || TextUtils.isEmpty(code.trim())) {
                        ToastUtils.showText(CommonUtils.getStringId(activity, "dhhyzmwk"));
                    } else {

                        InputMethodManager manager;
                        manager = ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                        if (manager.isActive()) {
                            manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }

                        HashMap<String, String> map = new HashMap<>();
                        map.put("mobile", phone);
                        map.put("code", code);
                        HttpUtils.postPhoneLogin(activity, map, loginBackListener);

                    }
                    flag = true;

                }

                return flag;
            }

        });

        // Account login sends the typed name under the "mobile" key together with the password.
        btnLoginIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = etPassLoginName.getText().toString();
                String password = etPassLoginPassword.getText().toString();
                if (TextUtils.isEmpty(name.trim()) || TextUtils.isEmpty(password.trim())) {
                    ToastUtils.showText(CommonUtils.getStringId(activity, "zhmmwk"));
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("password", password);
                    map.put("mobile", name);
                    HttpUtils.postAccountLogin(activity, map, loginBackListener);
                }

            }
        });
        // Keyboard Done on the password field repeats the account-login checks and request, after
        // closing the keyboard.
        etPassLoginPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String name = etPassLoginName.getText().toString();
                    String password = etPassLoginPassword.getText().toString();
                    if (TextUtils.isEmpty(name.trim()) || TextUtils.isEmpty(password.trim())) {
                        ToastUtils.showText(CommonUtils.getStringId(activity, "zhmmwk"));
                    } else {

                        InputMethodManager manager;
                        manager = ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                        if (manager.isActive()) {
                            manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                        HashMap<String, String> map = new HashMap<>();
                        map.put("password", password);
                        map.put("mobile", name);
                        HttpUtils.postAccountLogin(activity, map, loginBackListener);


                    }
                    flag = true;
                }
                return flag;
            }
        });

        // Both agreement links and the find-password link open WebViewActivity with a URL from
        // UrlUtils and a title string as extras.
        contentView.findViewById(CommonUtils.getVId(activity, "tv_register_zcxy"))
                .setOnClickListener(new
                        View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(activity, WebViewActivity.class);
                                intent.putExtra("url", UrlUtils.OPEN_DEAL);
                                intent.putExtra("title", CommonUtils.getStringId(activity, "yhxy"));
                                activity.startActivity(intent);

                            }
                        });
        contentView.findViewById(CommonUtils.getVId(activity, "tv_phone_num_zcxy"))
                .setOnClickListener(new
                        View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, WebViewActivity.class);
                                intent.putExtra("url", UrlUtils.OPEN_DEAL);
                                intent.putExtra("title", CommonUtils.getStringId(activity, "yhxy"));
                                activity.startActivity(intent);
                            }
                        });
        contentView.findViewById(CommonUtils.getVId(activity, "tv_find_password")).setOnClickListener
                (new
                         View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 Intent intent = new Intent(activity, WebViewActivity.class);
                                 intent.putExtra("url", UrlUtils.OPEN_FIND_PASSWORD);
                                 intent.putExtra("title", CommonUtils.getStringId(activity, "zhmm"));
                                 activity.startActivity(intent);
                             }
                         });


        ivShow.setOnClickListener(new
                                          View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {


                                                  // The arrow toggles the drop-down and swaps its icon
                                                  // between "up" and "down". With no saved accounts it
                                                  // only ever closes the list.
                                                  if (beanList.size() > 0) {
                                                      if (linShowAccount.getVisibility() == View.GONE) {


                                                          linShowAccount.setVisibility(View.VISIBLE);
                                                          ivShow.setImageResource(CommonUtils.getDrawableId(activity,
                                                                  "up"));
                                                      } else {
                                                          linShowAccount.setVisibility(View.GONE);
                                                          ivShow.setImageResource(CommonUtils.getDrawableId(activity,
                                                                  "down"));
                                                      }
                                                  } else {
                                                      linShowAccount.setVisibility(View.GONE);
                                                      ivShow.setImageResource(CommonUtils.getDrawableId(activity,
                                                              "down"));
                                                  }


                                              }
                                          }

        );
        // Row deletion in the adapter comes back here with the row position and is handled by
        // deleteAccount.
        accountListAdapter.setOnDelete(new OnAcctountDeleteBackListener() {
            @Override
            public void onDelete(int position) {
                deleteAccount(position);
            }
        });

        // Picking a saved account copies its name and getUser_id into the login fields, marks the
        // password tab selected, and closes the drop-down.
        lvPassworld.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserInforBean userInforBean = beanList.get(position);
                String pass = userInforBean.getUser_id();
                String name = userInforBean.getUser_name();
                etPassLoginName.setText(name);
                etPassLoginPassword.setText(pass);
                btnPassWord.setSelected(true);
                linShowAccount.setVisibility(View.GONE);
                ivShow.setImageResource(CommonUtils.getDrawableId(activity, "down"));
            }
        });

        etPhoneName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // At exactly 11 characters the number is validated; a valid one shows the get-code
                // label and moves focus to the code field. Any other length hides the label.
                if (s.length() == 11) {
                    if (CommonUtils.isPhoneNumberValid(s.toString())) {
                        tvYzCode.setVisibility(View.VISIBLE);
                        etPhonePassword.setFocusable(true);
                        etPhonePassword.setFocusableInTouchMode(true);
                        etPhonePassword.requestFocus();
                    } else {
                        tvYzCode.setVisibility(View.GONE);
                    }
                } else if (s.length() > 11) {

                    // Input over 11 characters is cut to the first 11, with the cursor at the end.
                    // For a paste of 14 characters, the first 11 are kept. setText fires this
                    // watcher again with length 11, so the 11-character branch runs too.
                    etPhoneName.setText(s.subSequence(0, 11).toString());
                    etPhoneName.setSelection(11);
                    if (CommonUtils.isPhoneNumberValid(s.subSequence(0, 11).toString())) {
                        tvYzCode.setVisibility(View.VISIBLE);
                    } else {
                        tvYzCode.setVisibility(View.GONE);
                    }
                } else {
                    tvYzCode.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        // Receives touch coordinates from the outer custom layout and compares them with the name
        // row's screen position. A touch outside the drop-down closes it. If the drop-down is
        // closed, a touch outside the name area moves focus to the title and hides the keyboard.
        baseRaLayout.setOnCustomLayoutActionTouchListener(new OnCustomLayoutActionTouchListener() {
            // Screen Y of the name row at the first touch; later touches compare against it to
            // measure how far the form has moved since then.
            private int oldLocationY = 0;

            @Override
            public void touch(float x, float y) {
                Log.e("string", "onTouch: x =" + x);
                Log.e("string", "onTouch: y =" + y);
                int[] location = new int[2];
                linLoginName.getLocationOnScreen(location);
                // 0 means no touch has been recorded yet, so the first touch only records the
                // position and shift stays 0.
                if (oldLocationY == 0) {
                    oldLocationY = location[1];
                }
                int shift = 0;
                // If the row moved, for example from 300 to 220, shift is 80 and the hit box
                // starts 80 below the current row.
                if (oldLocationY != location[1]) {
                    shift = Math.abs((oldLocationY - location[1]));
                }
                // With the drop-down open, the hit box spans the drop-down's width, from the top
                // of the name row to the bottom of the drop-down. Any touch outside that box
                // closes it and resets the arrow.
                if (linShowAccount.getVisibility() == View.VISIBLE) {
                    int left = linShowAccount.getLeft();
                    int right = linShowAccount.getRight();
                    int bottom = linShowAccount.getBottom();
                    int top = linLoginName.getTop();
                    int height = Math.abs(bottom - top);
                    int width = Math.abs(right - left);
                    if ((x < location[0] || x > location[0] + width) ||
                            (y < location[1] + shift || y > location[1] + shift + height)) {
                        linShowAccount.setVisibility(View.GONE);
                        ivShow.setImageResource(CommonUtils.getDrawableId(activity, "down"));

                    }


                } else {
                    // With the drop-down closed, the hit box is the name row's width and twice its
                    // height. A row from top 0 to bottom 47 at screen Y 300 with shift 0 gives a Y
                    // range of 300 to 394.
                    int left = linLoginName.getLeft();
                    int right = linLoginName.getRight();
                    int bottom = linLoginName.getBottom();
                    int top = linLoginName.getTop();
                    int height = Math.abs(bottom - top);
                    height = height * 2;
                    int width = Math.abs(right - left);
                    if ((x < location[0] || x > location[0] + width) ||
                            (y < location[1] + shift || y > location[1] + shift + height)) {

                        // Making the title focusable and giving it focus takes focus away from the
                        // input fields before the keyboard is hidden.
                        tvTitle.setFocusable(true);
                        tvTitle.setFocusableInTouchMode(true);
                        tvTitle.requestFocus();
                        ((InputMethodManager) activity.
                                getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(tvTitle
                                .getWindowToken(), 0);

                    }

                }
            }
        });

    }

    /**
     * 登录注册结果的回调
     */
    private OnLoginBackListener loginBackListener = new OnLoginBackListener() {
        @Override
        public void onLogin(PublicEnum publicEnum) {
            // Password and phone logins do the same steps: close the dialog, report the current
            // user id from ToolsBeanUtils to both tracking SDKs, set the SDK login state, show the
            // floating view, signal LOGIN_SUCSESS, and post the notice request.
            if (publicEnum == PublicEnum.PASSWORD) {
                dialog.dismiss();
                TouTiaoSdk.getTouTiaoSdk().loginSuccess(ToolsBeanUtils.getIntence().getGameUserBean().getUser_id());
                TrackSDK.getInstance().loginSuccessTrack(ToolsBeanUtils.getIntence().getGameUserBean().getUser_id());
                Game602Sdk.getIntence().setLoginState(true);
                Game602Sdk.getIntence().showFloatView();
                Game602Sdk.getIntence().setAction(CommonUtils.LOGIN_SUCSESS);
                HttpUtils.postNotice(activity);
            } else if (publicEnum == PublicEnum.PHONENUMBER) {
                dialog.dismiss();
                TouTiaoSdk.getTouTiaoSdk().loginSuccess(ToolsBeanUtils.getIntence().getGameUserBean().getUser_id());
                TrackSDK.getInstance().loginSuccessTrack(ToolsBeanUtils.getIntence().getGameUserBean().getUser_id());
                Game602Sdk.getIntence().setLoginState(true);
                Game602Sdk.getIntence().showFloatView();
                Game602Sdk.getIntence().setAction(CommonUtils.LOGIN_SUCSESS);
                HttpUtils.postNotice(activity);
            } else if (publicEnum == PublicEnum.REGISTER_REPEAT) {
                ToastUtils.showText("此账号已注册，请重新注册");
                HttpUtils.createAccountByRand(activity, etRegisterName, etRegisterPassword, false);

            } else if (publicEnum == PublicEnum.REGISTER) {

                // Registration does the same steps as login and also reports registration to both
                // tracking SDKs. It captures the form before dismissing the dialog, so the new
                // credentials are still on screen when the image is taken.
                HttpUtils.postNewMessage(activity);
                screenCut();

                // The toast tells the user the account was saved to the gallery only when
                // write-storage permission is granted.
                if (isPromis()) {
                    ToastUtils.showText("        注册完成        \n账号已保存到相册");
                } else {
                    ToastUtils.showText("注册完成");
                }

                TouTiaoSdk.getTouTiaoSdk().registerSuccess(ToolsBeanUtils.getIntence().getGameUserBean().getUser_id());
                TouTiaoSdk.getTouTiaoSdk().loginSuccess(ToolsBeanUtils.getIntence().getGameUserBean().getUser_id());

                TrackSDK.getInstance().registerSuccess(ToolsBeanUtils.getIntence().getGameUserBean().getUser_id());
                TrackSDK.getInstance().loginSuccessTrack(ToolsBeanUtils.getIntence().getGameUserBean().getUser_id());

                Game602Sdk.getIntence().setLoginState(true);
                Game602Sdk.getIntence().showFloatView();
                Game602Sdk.getIntence().setAction(CommonUtils.LOGIN_SUCSESS);
                // Here the dialog is dismissed after the tracking and state updates, unlike the
                // login branches, which dismiss it first.
                dialog.dismiss();
                HttpUtils.postNotice(activity);
            }

        }
    };

    /**
     * 创建一个登陆界面
     */
    protected void initView() {
        // Back presses and outside touches cannot close the dialog, so the dismiss calls in
        // loginBackListener are the only ways out shown here.
        dialog = new Dialog(activity, CommonUtils.getStyleId(activity, "activity_login"));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // On dismissal the showing flag goes back to 0, so the next getIntence builds a fresh
        // instance. Pending countdown messages are removed so the handler stops posting.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showing = 0;
                handler.removeCallbacksAndMessages(null);
            }
        });

        // setView runs after the dialog exists because it sets the dialog's content view.
        setView();

    }

    /**
     * Sets showing to 1 before showing the dialog, which is what lets getIntence keep returning
     * this instance.
     */
    public void show() {
        // The guard stops a repeated call from showing an already visible dialog again.
        if (!dialog.isShowing()) {
            showing = 1;
            dialog.show();
        }
    }


}
