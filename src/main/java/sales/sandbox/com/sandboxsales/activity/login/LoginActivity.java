/*
 * Signs a user in with a two-step exchange. First, the country code, account and password from the
 * form are folded into a Base64 authorization header, and a POST checks them and returns a code.
 * Second, a POST carries that code plus client details to get a token, which is stored through
 * LoginController; the username and country code are then saved to preferences. isPressed is
 * shared by both requests, so repeated taps do nothing until a request fails or the first response
 * lacks a code. A country picker started for result refreshes the country-code label that the
 * header reads.
 */
package sales.sandbox.com.sandboxsales.activity.login;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.Constant;
import sales.sandbox.com.sandboxsales.bean.LoginTokenBean;
import sales.sandbox.com.sandboxsales.common.GEToast;
import sales.sandbox.com.sandboxsales.common.MD5Util;
import sales.sandbox.com.sandboxsales.common.encrypt.Base64;
import sales.sandbox.com.sandboxsales.common.net.ServerUrl;
import sales.sandbox.com.sandboxsales.controller.LoginController;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity;
import sales.sandbox.com.sandboxsales.frame.net.HttpHandler;
import sales.sandbox.com.sandboxsales.frame.net.RequestHelper;
import sales.sandbox.com.sandboxsales.preferences.GePreferences;
import sales.sandbox.com.sandboxsales.utils.SystemUiVisibilityUtil;
import sales.sandbox.com.sandboxsales.view.ClearEditText;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_country_code)
    TextView tv_country_code;
    @BindView(R.id.et_account)
    ClearEditText et_account;
    @BindView(R.id.et_password)
    ClearEditText et_password;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_forget)
    TextView tv_forget;

    /**
     * These are overwritten by getSandboxAdminAuthorization each time a header is built, so they
     * hold the values last sent; the token success handler saves username and phoneCode from here.
     */
    String username = "";
    String phoneCode = "";
    String password = "";

    /**
     * Set when a login starts and cleared only on failure paths or when the check response has no
     * code. It stays true after a token is received, so the button stays inert while the screen
     * moves on.
     */
    private boolean isPressed = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initToolBar() {
    }

    /**
     * Puts the account field into phone format; whatever spaces its text contains are stripped
     * again when the header is built.
     */
    @Override
    protected void findViews() {
        //noinspection ConstantConditions
        et_account.setPhoneFormat(true);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Hides the status bar on top of the base class setup.
        SystemUiVisibilityUtil.hideStatusBar(getWindow(), true);
    }

    @Override
    protected void setupData() {

    }

    /**
     * Builds "countryCode-account:md5(password)" and Base64-encodes its bytes in the platform
     * default charset. For example, code "+86", account "138 0000 0000" and any password give
     * "+86-13800000000:<MD5 of password>" before encoding.
     */
    private String getSandboxAdminAuthorization(){
        // Spaces are removed, so "138 0000 0000" is sent as "13800000000".
        username = et_account.getText().toString().replace(" ", "");
        password = et_password.getText().toString();

        phoneCode = tv_country_code.getText().toString();
        // 区号-账号:密码MD5，整体Base64编码
        String username_detail = phoneCode + "-" + username;
        return Base64.encode((username_detail + ":" + MD5Util.md5(password)).getBytes());
    }

    @OnClick(R.id.btn_login)
    void login() {
        // Ignores taps while a login is already in flight.
        if (isPressed) return;

        isPressed = true;
        Map<String, String> header = new HashMap<>();
        // The request body is null, so the credentials travel only in this header.
        header.put("SandboxAdminAuthorization", getSandboxAdminAuthorization());
        RequestHelper.requestByJsonParam(this, ServerUrl.LOGIN_CHECK.getRestDomainUrl(), Request.Method.POST,
                null, false, true, new HttpHandler<String>() {
                    @Override
                    public void onSuccess(String rsp) {

                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(rsp);
                            // Only a response with a "code" field goes on to the token request.
                            // isPressed then stays true until that request fails or succeeds.
                            if (jsonObject.has("code")){
                                String code = jsonObject.getString("code");
                                loginReal(code);
                            } else {
                                isPressed = false;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            isPressed = false;
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String response) {
                        // Every failure of the check request shows the wrong-credentials toast
                        // whatever errCode is, then passes to the base handler.
                        GEToast.showToast(LoginActivity.this, "账号或密码错误");
                        super.onFailure(errCode, response);
                        isPressed = false;
                    }
                }, new TypeToken<String>() {}, header);
    }

    @OnClick(R.id.tv_forget)
    void forgetPassword() {
        Intent intent = new Intent();
        intent.setClass(this, ChangePasswordActivity.class);
        // Closes this screen after launching the password screen, so back does not return here.
        intent.putExtras(ChangePasswordActivity.setBundle(true));
        startActivity(intent);
        finish();
    }

    /**
     * Second step: posts the check code with clientId 0, so no client id is sent, and expects a
     * LoginTokenBean.
     */
    private void loginReal(String code){
        Map<String, String> header = new HashMap<>();
        // Read from the fields again, so edits made between the two requests change what is sent.
        header.put("SandboxAdminAuthorization", getSandboxAdminAuthorization());

        JSONObject jsonObject = LoginPostObjectGenerator.generateLoginAdminPostObject(context, code, 0);
        RequestHelper.requestByJsonParam(this, ServerUrl.LOGIN_REQUEST.getRestDomainUrl(), Request.Method.POST, jsonObject, false, true,
                new HttpHandler<LoginTokenBean>() {

                    @Override
                    public void onSuccess(LoginTokenBean rsp) {
                        // Auth data is saved before navigating. username and phoneCode are the
                        // values captured by the most recent header build.
                        LoginController.saveAuthData(LoginActivity.this, rsp);
                        GePreferences.getInstance(LoginActivity.this).setUsername(username);
                        GePreferences.getInstance(LoginActivity.this).setCountryCode(phoneCode);
                        toChooseSaleIntent();
                    }

                    @Override
                    public void onFailure(int errCode, String response) {
                        // Only errCode 8 gets the credential message; other codes are left to the
                        // base handler.
                        if (errCode == 8) {
                            GEToast.showToast(LoginActivity.this, "登录名或密码错误!");
                        }
                        super.onFailure(errCode, response);
                        isPressed = false;
                    }
                }, new TypeToken<LoginTokenBean>() {
                }, header);
    }

    @OnClick(R.id.tv_country_code)
    void clickOptionCountry() {
        Intent intent = new Intent();
        intent.setClass(this, PhoneCodeSelectorActivity.class);
        // The picked code comes back in onActivityResult under PHONE_REQUEST_COUNTRY_CODE.
        startActivityForResult(intent, Constant.PHONE_REQUEST_COUNTRY_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.PHONE_REQUEST_COUNTRY_CODE) {
            if (resultCode == RESULT_OK) {
                // Only an OK result with extras updates the label. If country_code is absent,
                // String.valueOf turns the null into the text "null".
                if (data != null && data.getExtras() != null) {
                    String code = data.getExtras().getString("country_code");
                    tv_country_code.setText(String.valueOf(code));
                }
            }
        }
    }


}
