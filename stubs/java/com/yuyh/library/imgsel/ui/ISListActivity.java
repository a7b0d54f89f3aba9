// Stand-in for the yuyh image selector library (com.yuyh.library.imgsel), written for this project.
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A list of the image files under the device's DCIM and Pictures folders, newest first. A tap
 * returns one image; with multiSelect the images are ticked and returned by the confirm button.
 * The paths (cropped if asked) come back in the extra "result".
 */
public class ISListActivity extends Activity implements AdapterView.OnItemClickListener {
    private final List<File> images = new ArrayList<>();
    private ISListConfig config;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISListConfig) getIntent().getSerializableExtra(ISNav.EXTRA_CONFIG);
        if (config == null) {
            config = new ISListConfig.Builder().build();
        }
        setTitle("选择图片");
        // Images are found by walking the DCIM and Pictures folders and are listed by file name
        // only. The library instead reads them from the media store and shows them as a thumbnail
        // grid.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File image : images) {
            names.add(image.getName());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, config.multiSelect
                ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1, names));
        listView.setChoiceMode(config.multiSelect ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        listView.setOnItemClickListener(this);
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);
        listView.setEmptyView(empty);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (config.multiSelect) {
            Button confirm = new Button(this);
            confirm.setText("确定");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<File> chosen = new ArrayList<>();
                    SparseBooleanArray checked = listView.getCheckedItemPositions();
                    for (int i = 0; i < images.size(); i++) {
                        if (checked.get(i)) {
                            chosen.add(images.get(i));
                        }
                    }
                    if (chosen.isEmpty()) {
                        Toast.makeText(ISListActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                    } else {
                        finishWith(chosen);
                    }
                }
            });
            root.addView(confirm);
        }
        setContentView(root);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!config.multiSelect) {
            finishWith(Collections.singletonList(images.get(position)));
        } else if (listView.getCheckedItemCount() > config.maxNum) {
            listView.setItemChecked(position, false);
            Toast.makeText(this, "最多选择" + config.maxNum + "张图片", Toast.LENGTH_SHORT).show();
        }
    }

    private void finishWith(List<File> chosen) {
        ArrayList<String> result = new ArrayList<>();
        for (File image : chosen) {
            String path = config.needCrop
                    ? CropUtil.crop(this, image.getAbsolutePath(), config.aspectX, config.aspectY, config.outputX, config.outputY)
                    : image.getAbsolutePath();
            if (path != null) {
                result.add(path);
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ISNav.EXTRA_RESULT, result));
        finish();
    }

    private void collect(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collect(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp")) {
                images.add(file);
            }
        }
    }
}
