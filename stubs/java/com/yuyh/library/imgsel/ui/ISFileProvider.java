// Stand-in for the yuyh image selector library (com.yuyh.library.imgsel), written for this project.
package com.yuyh.library.imgsel.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets the camera app write its photo into the picker's cache folder
 * (content://&lt;package&gt;.imgsel/&lt;file name&gt;); declared with grantUriPermissions.
 */
public class ISFileProvider extends ContentProvider {

    static File dir(Context context) {
        File dir = new File(context.getCacheDir(), "imgsel");
        dir.mkdirs();
        return dir;
    }

    static Uri uriFor(Context context, File file) {
        return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".imgsel")
                .appendPath(file.getName()).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File dir = dir(getContext());
        File file = new File(dir, String.valueOf(uri.getLastPathSegment()));
        if (!dir.equals(file.getParentFile()) || !file.getName().endsWith(".jpg")) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("only files can be opened");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("only files can be opened");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("only files can be opened");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("only files can be opened");
    }
}
