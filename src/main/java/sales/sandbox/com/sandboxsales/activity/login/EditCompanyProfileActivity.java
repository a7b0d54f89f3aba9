/*
 * Screen that edits the current company profile. It pre-fills avatar, gender, nickname and email
 * from Constant.profileBean, lets the user replace the avatar through the image picker and an
 * upload, and lets them choose a gender in a DialogSexRadio. The toolbar's right-hand action
 * gathers the fields and POSTs them, with the id of Constant.currentSaleClient, as JSON to the
 * client profile endpoint. A successful save shows a toast, returns RESULT_OK and finishes. Avatar
 * state lives in imageUrl, seeded from the stored profile and overwritten by each successful
 * upload.
 */
package sales.sandbox.com.sandboxsales.activity.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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
import sales.sandbox.com.sandboxsales.view.DialogSexRadio;

public class EditCompanyProfileActivity extends BaseActivity implements DialogSexRadio.OnCheckSexListener {

    /**
     * Avatar URL to submit; initProfileInfoView sets it to the stored avatar, so saving without a
     * new upload resends the existing one.
     */
    private String imageUrl = "";
    @BindView(R.id.civ_user_header)
    CircleImageView civ_user_header;
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.tv_sex)
    TextView tv_sex;

    /**
     * With no stored profile nothing is filled and imageUrl keeps its initial value; an empty
     * gender, nickname or email leaves the layout's own text in place.
     */
    private void initProfileInfoView() {
        if (Constant.profileBean != null) {
            imageUrl = Constant.profileBean.getAvatar();
            GlideImageUtil.loadImageView(this, Constant.profileBean.getAvatar(), civ_user_header);
            if (!StringUtil.isNull(Constant.profileBean.getGender())) {
                tv_sex.setText(Constant.profileBean.getGender());
            }
            if (!StringUtil.isNull(Constant.profileBean.getNickname())) {
                et_nickname.setText(Constant.profileBean.getNickname());
            }
            if (!StringUtil.isNull(Constant.profileBean.getEmail())) {
                et_email.setText(Constant.profileBean.getEmail() + "");
            }
        }
    }

    @OnClick(R.id.view_update_avatar)
    void onClickUpdateAvatar() {
        ISNav.getInstance().toListActivity(this, SelectImageController.getImageSelectedConfig(false, true), Constant.REQUEST_LIST_CODE);
    }

    @OnClick(R.id.view_sex)
    void onClickSex() {
        // The listener is set after show(); this is still in time because show() commits the
        // fragment transaction asynchronously, so no choice can be made before it is attached.
        DialogSexRadio dialogSexRadio = new DialogSexRadio();
        dialogSexRadio.show(getSupportFragmentManager(), "optionSex");
        dialogSexRadio.setOnCheckSexListener(this);
    }

    @OnClick(R.id.view_nickname)
    void onNickName() {

    }

    @OnClick(R.id.view_email)
    void OnEmail() {

    }

    @Override
    protected void setupData() {
        permissionRequestStorage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_profile_edit;
    }

    @Override
    protected void findViews() {
        initProfileInfoView();
    }

    /**
     * Supplies the toolbar's right-hand label; the tap arrives in onClickRight and so in
     * saveCompanyProfileInfo.
     */
    @Override
    protected String getRightText() {
        return "保存";
    }

    @Override
    protected void onClickRight() {
        saveCompanyProfileInfo();
    }

    private void saveCompanyProfileInfo() {
        // Only the nickname is required; email and gender are sent as they stand, including the
        // gender label's default text if the user never picked one.
        if (StringUtil.isNull(et_nickname.getText().toString())) {
            ToastUtil.showShort(this, "请输入昵称");
        } else {
            KeyBoardUtil.closeKeyboard(et_nickname, this);
            KeyBoardUtil.closeKeyboard(et_email, this);

            JSONObject jsonObject = new JSONObject();
            try {
                // Constant.currentSaleClient must be set before saving, as its id is read
                // unconditionally.
                jsonObject.put("sales_company_id", Constant.currentSaleClient.getId());
                jsonObject.put("nickname", et_nickname.getText().toString());
                jsonObject.put("avatar", imageUrl);
                jsonObject.put("gender", tv_sex.getText().toString());
                jsonObject.put("email", et_email.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestHelper.requestByJsonParam(this, ServerUrl.GET_CLIENT_PROFILE.getRestDomainUrl(), Request.Method.POST,
                    jsonObject, false, true, new HttpHandler<ProfileBean>() {
                        @Override
                        public void onSuccess(ProfileBean rsp) {
                            // On success the caller gets RESULT_OK; failures use HttpHandler's
                            // default handling and this screen does not finish.
                            GEToast.showToast(EditCompanyProfileActivity.this, "保存成功");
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
    protected String getToolBarTitle() {
        return "个人信息";
    }

    @Override
    public void onSelect(String content) {
        // An empty selection keeps the previously shown gender.
        if (!StringUtil.isNull(content)) {
            tv_sex.setText(content);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.REQUEST_LIST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> paths = data.getStringArrayListExtra("result");
            if (paths != null) {
                // Each picked path is uploaded on its own; every success overwrites imageUrl and
                // the header image, so the last upload to finish wins.
                for (String path : paths) {
                    OssUploadController.uploadImage(this, path, null, new OssUploadController.OssUploadResultListener() {
                        @Override
                        public void uploadSuccess(final String url, String localUri) {
                            // Success updates go through handler, while uploadFailed shows its
                            // toast directly from the callback.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    imageUrl = url;
                                    GlideImageUtil.loadImageView(context, url, civ_user_header);
                                }
                            });
                        }

                        @Override
                        public void uploadFailed() {
                            GEToast.showToast(context, "图片上传失败!");
                        }
                    });
                }
            }
        }
    }

}
