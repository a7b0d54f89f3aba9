// Stand-in for the yuyh image selector library (com.yuyh.library.imgsel), written for this project.
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISCameraConfig;

import java.io.File;

/**
 * Takes one photo with the device's camera app and returns its path (cropped if asked) in the
 * extra "result".
 */
public class ISCameraActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    private ISCameraConfig config;
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISCameraConfig) getIntent().getSerializableExtra(ISNav.EXTRA_CONFIG);
        if (config == null) {
            config = new ISCameraConfig.Builder().build();
        }
        if (savedInstanceState != null) {
            photo = new File(savedInstanceState.getString("photo"));
            return;
        }
        photo = new File(ISFileProvider.dir(this), "photo_" + System.currentTimeMillis() + ".jpg");
        Uri uri = ISFileProvider.uriFor(this, photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.setClipData(ClipData.newRawUri("", uri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo", photo.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        String path = null;
        if (resultCode == RESULT_OK && photo.length() > 0) {
            path = config.needCrop
                    ? CropUtil.crop(this, photo.getAbsolutePath(), config.aspectX, config.aspectY, config.outputX, config.outputY)
                    : photo.getAbsolutePath();
        }
        if (path == null || config.needCrop) {
            photo.delete();
        }
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(ISNav.EXTRA_RESULT, path));
        }
        finish();
    }
}
