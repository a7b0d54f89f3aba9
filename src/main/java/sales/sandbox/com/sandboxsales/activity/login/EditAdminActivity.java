/*
 * Screen for setting the account's nickname and avatar. The user picks images, each picked file is
 * uploaded through OssUploadController, and the returned URL is shown and remembered. The next
 * button then POSTs the nickname and avatar URL as JSON to the client profile endpoint. Editing
 * the nickname drives the button's enabled state through the TextWatcher callbacks, and a
 * successful save returns RESULT_OK to the caller and finishes; the toolbar's left icon is hidden
 * and its click listener removed.
 */
package sales.sandbox.com.sandboxsales.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.yuyh.library.imgsel.ISNav;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.Constant;
import sales.sandbox.com.sandboxsales.bean.ProfileBean;
import sales.sandbox.com.sandboxsales.common.GEToast;
import sales.sandbox.com.sandboxsales.common.net.ServerUrl;
import sales.sandbox.com.sandboxsales.controller.OssUploadController;
import sales.sandbox.com.sandboxsales.controller.SelectImageController;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity;
import sales.sandbox.com.sandboxsales.frame.net.HttpHandler;
import sales.sandbox.com.sandboxsales.frame.net.RequestHelper;
import sales.sandbox.com.sandboxsales.utils.GlideImageUtil;
import sales.sandbox.com.sandboxsales.utils.KeyBoardUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.utils.ToastUtil;
import sales.sandbox.com.sandboxsales.view.CircleImageView;

public class EditAdminActivity extends BaseActivity implements TextWatcher {

    /**
     * Remote URL of the last uploaded avatar; it stays empty until an upload succeeds, and the
     * empty value is what gets submitted if none does.
     */
    private String imageUrl = "";
    @BindView(R.id.view_update_avatar)
    View view_update_avatar;
    @BindView(R.id.view_nickname)
    View view_nickname;
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.civ_user_header)
    CircleImageView civ_user_header;

    @Override
    protected String getToolBarTitle() {
        return "个人信息";
    }

    @Override
    protected void setupData() {
        permissionRequestStorage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admin_edit;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        if (mToolbar != null) {
            // Hiding the icon and also clearing its listener means it neither shows nor responds,
            // even if something later makes it visible again.
            ImageView mLeftImageIcon = mToolbar.findViewById(R.id.iv_left_image_icon);
            mLeftImageIcon.setVisibility(View.GONE);
            mLeftImageIcon.setOnClickListener(null);
        }
    }

    @Override
    protected void findViews() {
        et_nickname.addTextChangedListener(this);
    }

    @OnClick(R.id.view_update_avatar)
    void uploadAvatar() {
        // The chosen images come back in onActivityResult under Constant.REQUEST_LIST_CODE.
        ISNav.getInstance().toListActivity(this, SelectImageController.getImageSelectedConfig(false, true), Constant.REQUEST_LIST_CODE);
    }

    @OnClick(R.id.view_nickname)
    void editNickName() {

    }

    @OnClick(R.id.btn_next)
    void next() {
        submitAdminInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick that carries data is handled; a cancelled pick has another result
        // code and is ignored. Paths arrive under the "result" extra.
        if (requestCode == Constant.REQUEST_LIST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> paths = data.getStringArrayListExtra("result");
            if (paths != null) {
                // Each selected path is uploaded separately; every success overwrites imageUrl, so
                // with several images the one whose upload finishes last is the one submitted.
                for (String path : paths) {
                    OssUploadController.uploadImage(this, path, null, new OssUploadController.OssUploadResultListener() {
                        @Override
                        public void uploadSuccess(final String url, String localUri) {
                            // The success work is run through handler rather than directly in the
                            // upload callback, and it first checks that the activity is still
                            // alive.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips the update once the activity is finishing or
                                    // destroyed, so Glide is not asked to load into a screen that
                                    // is gone.
                                    if (EditAdminActivity.this == null || EditAdminActivity.this.isDestroyed() || EditAdminActivity.this.isFinishing()) {
                                        return;
                                    }
                                    imageUrl = url;
                                    GlideImageUtil.loadImageView(context, url, civ_user_header);
                                }
                            });
                        }

                        @Override
                        public void uploadFailed() {
                            if (EditAdminActivity.this == null || EditAdminActivity.this.isDestroyed() || EditAdminActivity.this.isFinishing()) {
                                return;
                            }
                            GEToast.showToast(context, "图片上传失败!");
                        }
                    });
                }
            }
        }
    }

    private void submitAdminInfo() {
        // Second guard on the nickname: the raw text is checked here, whereas onTextChanged tests
        // the trimmed text.
        if (StringUtil.isNull(et_nickname.getText().toString())) {
            ToastUtil.showShort(this, "用户名不能为空");
        } else {
            KeyBoardUtil.closeKeyboard(et_nickname, this);

            JSONObject jsonObject = new JSONObject();
            // JSONObject.put with non-null keys and string values does not fail here; the catch
            // only logs, and the request is sent regardless.
            try {
                jsonObject.put("avatar", imageUrl);
                jsonObject.put("nickname", et_nickname.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestHelper.requestByJsonParam(this, ServerUrl.GET_CLIENT_PROFILE.getRestDomainUrl(), Request.Method.POST,
                    jsonObject, false, true, new HttpHandler<ProfileBean>() {
                        @Override
                        public void onSuccess(ProfileBean rsp) {
                            // RESULT_OK tells the caller the profile changed; errors fall through
                            // to HttpHandler's default onFailure and this screen does not finish.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFailure(int errCode, String response) {
                            super.onFailure(errCode, response);
                        }
                    }, new TypeToken<ProfileBean>() {
                    }, null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-evaluated on every edit from the trimmed field text rather than from s, so whitespace
        // around the name does not count toward enabling the button.
        String content = et_nickname.getText().toString().trim();
        if (StringUtil.isNull(content)) {
            btn_next.setEnabled(false);
        } else {
            btn_next.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
