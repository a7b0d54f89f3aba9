/*
 * Activity that shows one image full screen in a ViewTouchImage. A caller builds its extras with
 * setArgument, setupData reads the URL and local path back from the intent, and findViews loads
 * through Glide, using the URL when one is present and otherwise a File made from the local path.
 */
package sales.sandbox.com.sandboxsales.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import java.io.File;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity;
import sales.sandbox.com.sandboxsales.utils.GlideImageUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.view.ViewTouchImage;

/**
 * 描述：图片浏览界面
 *
 */
public class BrowerImageActivity extends BaseActivity{

    @BindView(R.id.vt_pic)
    ViewTouchImage vt_pic;

    //传入的网络大图
    private static final String IMAGE_URL = "IMAGE_URL";
    //传入的本地大图
    private static final String IMAGE_LOCAL = "IMAGE_LOCAL";


    private String imageUrl;

    private String localPath;

    /**
     * Builds the launch extras under the two keys that setupData reads back.
     */
    public static Bundle setArgument(String imageUrl,String localPath) {
        Bundle args = new Bundle();
        args.putString(IMAGE_URL, imageUrl);
        args.putString(IMAGE_LOCAL, localPath);
        return args;
    }

    @Override
    protected void setupData() {
        final Intent intent = getIntent();
        // Without extras, both imageUrl and localPath stay null.
        if(intent != null && intent.getExtras() != null){
            Bundle bundle = intent.getExtras();
            imageUrl = bundle.getString(IMAGE_URL);
            localPath = bundle.getString(IMAGE_LOCAL);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brower_image;
    }


    @Override
    protected String getToolBarTitle() {
        return "图片";
    }


    @Override
    protected void findViews() {
        // A URL that StringUtil.isNull does not reject wins, and the local path is only used
        // otherwise.
        if(!StringUtil.isNull(imageUrl)){
            // Transparent color resource passed with the image to GlideImageUtil.
            GlideImageUtil.loadImageView(this,imageUrl,vt_pic,R.color.transparent);
        }else {
            File file = new File(localPath);
            GlideImageUtil.loadImageView(this,file,vt_pic,R.color.transparent);
        }
    }



}
