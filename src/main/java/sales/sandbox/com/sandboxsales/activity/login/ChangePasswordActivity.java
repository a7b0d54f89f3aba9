/*
 * Runs a two-step password reset for a phone account. In the first step the user enters country
 * code, phone number and an SMS code, which can be requested from the server; the confirm button
 * posts these to a verify endpoint. On success the screen switches to new-password fields, and a
 * second post to the same endpoint sends the MD5 hash of the new password with the stored phone,
 * country code and SMS code. isInputAccountStatus tells which step is active, and text watchers
 * keep the confirm button enabled only while the current step's fields are filled.
 */
package sales.sandbox.com.sandboxsales.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.Constant;
import sales.sandbox.com.sandboxsales.bean.BaseCommonBean;
import sales.sandbox.com.sandboxsales.common.GEToast;
import sales.sandbox.com.sandboxsales.common.MD5Util;
import sales.sandbox.com.sandboxsales.common.net.ServerUrl;
import sales.sandbox.com.sandboxsales.controller.ViewsController;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity;
import sales.sandbox.com.sandboxsales.frame.net.HttpHandler;
import sales.sandbox.com.sandboxsales.frame.net.RequestHelper;
import sales.sandbox.com.sandboxsales.utils.AccountValidatorUtil;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.view.ClearEditText;

/**
 * The activity itself watches the phone and SMS-code fields; the two password fields get their own
 * anonymous watchers.
 */
public class ChangePasswordActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_change_tip)
    TextView tv_change_tip;
    @BindView(R.id.view_input_account)
    View view_input_account;
    @BindView(R.id.et_account)
    ClearEditText et_account;
    @BindView(R.id.ct_confirm_password)
    ClearEditText ct_confirm_password;
    @BindView(R.id.et_input_valid_code)
    ClearEditText et_input_valid_code;
    @BindView(R.id.tv_country_code)
    TextView tv_country_code;
    @BindView(R.id.view_input_password)
    View view_input_password;
    @BindView(R.id.ct_new_password)
    ClearEditText ct_new_password;

    @BindView(R.id.btn_change_confirm)
    Button btn_change_confirm;
    @BindView(R.id.tv_valid_code)
    TextView tv_valid_code;
    /**
     * True during the phone/code step and set false only by switchToInputPassword after the server
     * accepts the code; next() and the verify response both branch on it.
     */
    private boolean isInputAccountStatus = true;

    /**
     * Phone, country code and SMS code saved in the first step are sent again with the password in
     * the second step, so they must be kept between the steps.
     */
    private String strAccount = "";
    private String password = "";
    private String confirmPassword = "";
    private String validCode = "";
    private String phoneCode = "";
    private String token = "";

    private static final String IS_FORGET_PWD = "IS_FORGET_PWD";
    /**
     * Stays true when the intent carries no extras, giving the forget-password title.
     */
    private boolean isForget = true;
    private String forgetTitle = "";

    /**
     * Builds the extras a caller puts in the intent to choose between the forget and change
     * titles.
     */
    public static Bundle setBundle(boolean isForget) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_FORGET_PWD, isForget);
        return bundle;
    }

    @Override
    protected void setupData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void findViews() {
        if(getIntent() != null && getIntent().getExtras() != null){
            // Bundle.getBoolean returns false when extras exist but lack the key, so such an
            // intent gets the change-password title.
            isForget = getIntent().getExtras().getBoolean(IS_FORGET_PWD);
        }
        if(isForget){
            forgetTitle = GetResourceUtil.getString(this, R.string.change_forget_password_title);
        }else {
            forgetTitle = GetResourceUtil.getString(this, R.string.change_password_title);
        }
        // Disabled until the watchers see both required fields filled.
        btn_change_confirm.setEnabled(false);
        et_account.setPhoneFormat(true);
        et_account.addTextChangedListener(this);
        et_input_valid_code.addTextChangedListener(this);

        ct_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isPasswordConfim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ct_confirm_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isPasswordConfim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Enables confirm once both password fields are non-empty; whether they match is only checked
     * in next().
     */
    private void isPasswordConfim() {
        String newPassword = ct_new_password.getText().toString();
        String confirmPassword = ct_confirm_password.getText().toString();
        if (StringUtil.isNull(newPassword) || StringUtil.isNull(confirmPassword)) {
            btn_change_confirm.setEnabled(false);
        } else {
            btn_change_confirm.setEnabled(true);
        }
    }

    @Override
    protected String getToolBarTitle() {
        return forgetTitle;
    }




    /**
     * Resets the button to disabled because the new password fields start empty; the password
     * watchers enable it again, and the hidden phone fields no longer change.
     */
    private void switchToInputPassword() {
        view_input_account.setVisibility(View.GONE);
        view_input_password.setVisibility(View.VISIBLE);
        btn_change_confirm.setText(R.string.change_password_confirm);
        mToolbar.setTitle(String.valueOf(GetResourceUtil.getString(ChangePasswordActivity.this, R.string.change_set_new_password_title)));
        btn_change_confirm.setEnabled(false);
        isInputAccountStatus = false;
        tv_change_tip.setText("密码可用于登录示例平台房东端手机版和电脑版");
        ct_new_password.requestFocus();

    }


    @OnClick(R.id.tv_valid_code)
    void validCode() {
        // Spaces are stripped after trimming, for example "123 4567" becomes "1234567", before the
        // emptiness check and the request.
        strAccount = et_account.getText().toString().trim();
        strAccount = strAccount.replace(" ", "");
        phoneCode = tv_country_code.getText().toString();
        // Only emptiness is checked here; the mobile-format check happens in next().
        if (StringUtil.isNull(strAccount)) {
            GEToast.showToast(ChangePasswordActivity.this, "手机号不能为空");
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("phone", strAccount);
                jsonObject.put("phone_code", phoneCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestHelper.requestByJsonParam(ChangePasswordActivity.this, ServerUrl.FORGET_CHECK_CODE.getRestDomainUrl(),
                    Request.Method.POST, jsonObject, false, true,
                    new HttpHandler<BaseCommonBean>() {
                        @Override
                        public void onSuccess(BaseCommonBean rsp) {

                            // Code 1 locks the request button for a minute via ViewsController;
                            // error 400001 shows the server's message, and any other code is
                            // silently ignored.
                            if (rsp.getCode() == 1) {
                                ViewsController.disableForOneMin(ChangePasswordActivity.this, tv_valid_code);
                            } else if (rsp.getError_code() == 400001) {
                                GEToast.showToast(ChangePasswordActivity.this, rsp.getError_message());
                            }
                        }

                        @Override
                        public void onFailure(int errCode, String response) {
                            super.onFailure(errCode, response);
                        }
                    },
                    new TypeToken<BaseCommonBean>() {
                    },
                    null);
        }
    }



    @OnClick(R.id.btn_change_confirm)
    void next() {
        // First step: checks phone format, then a non-empty code, and verifies without a password.
        if (isInputAccountStatus) {
            validCode = et_input_valid_code.getText().toString();
            strAccount = et_account.getText().toString().trim();
            strAccount = strAccount.replace(" ", "");
            phoneCode = tv_country_code.getText().toString();
            boolean isPhone = AccountValidatorUtil.isMobile(strAccount);
            if (!isPhone) {
                GEToast.showToast(ChangePasswordActivity.this, "手机格式不正确");
            } else if (StringUtil.isNull(validCode)) {
                GEToast.showToast(ChangePasswordActivity.this, "验证码不能为空");
            } else {
                setPasswordOrVerifyValidCode(strAccount,phoneCode,validCode,null);
            }
        } else {
            // Second step: both fields must be non-empty and equal, otherwise one toast covers all
            // three cases.
            password = ct_new_password.getText().toString();
            confirmPassword = ct_confirm_password.getText().toString();
            if (StringUtil.isNull(password) || StringUtil.isNull(confirmPassword)
                    || !password.equals(confirmPassword)) {
                GEToast.showToast(ChangePasswordActivity.this, "两次密码输入不正确!");
            } else {
                // The field is overwritten with the MD5 hash, so only the hash is sent.
                password = MD5Util.md5(password);

                setPasswordOrVerifyValidCode(strAccount,phoneCode,validCode,password);
            }
        }
    }

    /**
     * One endpoint serves both steps: the first call passes null and the second the hash, and the
     * password key is put only when StringUtil.isNull(password) is false.
     */
    private void setPasswordOrVerifyValidCode(String account,String phoneCode, String validCode, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", account);
            jsonObject.put("phone_code", phoneCode);
            jsonObject.put("code", validCode);
            if (!StringUtil.isNull(password)) {
                jsonObject.put("password", password);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHelper.requestByJsonParam(ChangePasswordActivity.this, ServerUrl.FORGET_CHECK_VERIFY.getRestDomainUrl(),
                Request.Method.POST, jsonObject, false, true,
                new HttpHandler<BaseCommonBean>() {
                    @Override
                    public void onSuccess(BaseCommonBean rsp) {
                        // The step is read when the response arrives: the first step switches to
                        // the password fields, the second confirms and goes to login.
                        if (rsp.getCode() == 1) {
                            if (isInputAccountStatus) {
                                switchToInputPassword();
                            } else {
                                GEToast.showToast(ChangePasswordActivity.this, "密码设置成功");
                                toLoginIntent();
                            }
                        } else if (rsp.getError_code() == 400002 || rsp.getError_code() == 400003) {
                            GEToast.showToast(ChangePasswordActivity.this, rsp.getError_message());
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String response) {
                        super.onFailure(errCode, response);
                    }
                },
                new TypeToken<BaseCommonBean>() {
                },
                null);
    }


    /**
     * Opens the country-code picker; the chosen code comes back through onActivityResult.
     */
    @OnClick(R.id.ll_option_country)
    void clickOptionCountry() {
        Intent intent = new Intent();
        intent.setClass(ChangePasswordActivity.this, PhoneCodeSelectorActivity.class);
        startActivityForResult(intent, Constant.PHONE_REQUEST_COUNTRY_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs the matching request code, an OK result and extras; String.valueOf turns a missing
        // country_code into the text "null".
        if (requestCode == Constant.PHONE_REQUEST_COUNTRY_CODE && resultCode == Activity.RESULT_OK && data != null
                && data.getExtras() != null) {
            String code = data.getExtras().getString("country_code");
            tv_country_code.setText(String.valueOf(code));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Shared by the phone and code fields, so it rereads both fields instead of using s; confirm
     * is enabled only when both are non-empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String phone = et_account.getText().toString();
        String code = et_input_valid_code.getText().toString();
        if (StringUtil.isNull(phone) || StringUtil.isNull(code)) {
            btn_change_confirm.setEnabled(false);
        } else {
            btn_change_confirm.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
