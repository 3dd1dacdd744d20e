/*
 * Launches the system camera to capture a photo into a fixed file under <root>/photo and returns
 * that file's absolute path to the caller as the IMAGE_PATH extra with RESULT_OK. On a fresh
 * start, onCreate runs initialUI, which requests permissions, creates the target file and fires
 * ACTION_IMAGE_CAPTURE. onActivityResult then either reports the path or finishes without a
 * result. The path is kept in saved instance state so that a recreated instance still knows where
 * the photo was written.
 */
package com.meltavan.imageselector;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;

import java.io.File;

public class CameraActivity extends Activity {
    /**
     * Bundle key for the target path in saved instance state.
     */
    public static final String IMAGEFILEPATH = "ImageFilePath";
    /**
     * Result extra key that carries the captured file's absolute path.
     */
    public static final String IMAGE_PATH = "image_path";
    /**
     * Request code that ties the capture intent to onActivityResult.
     */
    public static final int GET_IMAGE_REQ = 5000;
    /**
     * Set in onCreate to the latest instance, and onActivityResult sets the result and finishes
     * through it.
     */
    static Activity mContext;
    private String mImageFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mImageFilePath = savedInstanceState.getString(IMAGEFILEPATH);
            File mFile = new File(IMAGEFILEPATH);
            if (mFile.exists()) {
                Intent rsl = new Intent();
                rsl.putExtra(IMAGE_PATH, mImageFilePath);
                this.setResult(Activity.RESULT_OK, rsl);
                this.finish();
            }
        }
        mContext = this;
        // A recreated instance does not launch a second capture; it waits for the pending
        // onActivityResult.
        if (savedInstanceState == null) {
            initialUI();
        }
    }

    public void initialUI() {
        try {
            //申请权限
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

            //初始化文件
            mImageFilePath = getPhotoPath() + "/photo_meltavan.png";
            File out = new File(mImageFilePath);
            if (!out.exists()) {
                // Every capture reuses this one file name, so a new photo writes over the previous
                // one.
                out.createNewFile();
            }
            showCamera(out);
        } catch (Exception e) {
            e.printStackTrace();
            // e.g. storage permission not granted yet: no camera starts, so the caller gets
            // RESULT_CANCELED instead of an empty screen.
            finish();
        }
    }

    private void showCamera(File out) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Passing a file Uri as EXTRA_OUTPUT makes the camera write the full-size image straight
        // to that file, rather than returning a thumbnail in the result intent.
        Uri uri = Uri.fromFile(out);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, GET_IMAGE_REQ);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful capture with this request code returns the path. A cancel or any other
        // code finishes without setting a result, which the caller sees as RESULT_CANCELED.
        if ((GET_IMAGE_REQ == requestCode) && (resultCode == Activity.RESULT_OK)) {
            Intent rsl = new Intent();
            rsl.putExtra(IMAGE_PATH, mImageFilePath);
            mContext.setResult(Activity.RESULT_OK, rsl);
            mContext.finish();
        } else
            mContext.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(IMAGEFILEPATH, "" + mImageFilePath);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Creates <root>/photo if it is missing and returns it without a trailing slash. initialUI
     * appends "/photo_meltavan.png".
     */
    public static String getPhotoPath() {
        String photoPath = getSdDirPath() + "/" + "photo";
        File file = new File(photoPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return photoPath;
    }

    private static String getSdDirPath() {
        // Same root choice as FileUtil.getSdDirPath: external storage when mounted, otherwise the
        // data directory.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File sdDir;
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        } else {
            sdDir = Environment.getDataDirectory();
        }
        return sdDir.getAbsolutePath();
    }
}
