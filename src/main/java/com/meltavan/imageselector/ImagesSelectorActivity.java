/*
 * Lists every image in external MediaStore, newest first, in a grid, lets the user select up to
 * the "maxNum" extra, and returns the chosen file paths. initData queries once in onCreate and
 * builds the ImageItem list, which the adapter shares and marks as selected. The confirm button
 * walks that list and returns the selected paths as the "pathList" extra. The selection count is
 * shown live through the SelectListener callback.
 */
package com.meltavan.imageselector;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ImagesSelectorActivity extends Activity implements View.OnClickListener, ImagesGridAdapter.SelectListener {
    /**
     * Columns requested from MediaStore, of which only DATA, DISPLAY_NAME and DATE_ADDED are read.
     */
    private final String[] projections = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media._ID
    };

    private List<ImageItem> results;
    private ImagesGridAdapter adapter;
    private TextView numText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_imagesselector);

        GridView imagesGrid=this.findViewById(R.id.grid_imagesSelector);

        Button button=this.findViewById(R.id.enter_imagesSelector);
        button.setOnClickListener(this);

        numText=this.findViewById(R.id.selectNum_imagesSelector);

        // Must run before the adapter is built, since results is passed to it and fixes the size
        // of its selection flags.
        initData();

        //最大选择数
        int num=this.getIntent().getIntExtra("maxNum",0);

        adapter=new ImagesGridAdapter(this,results,this,num);
        imagesGrid.setAdapter(adapter);
    }

    private void initData(){

        results=new ArrayList<>();

        //获取外部存储Uri
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        //根据时间排序
        String mSortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";
        //开启一个ContentResolver
        ContentResolver mContentResolver = this.getContentResolver();
        //查询外部存储
        Cursor mCursor = mContentResolver.query(mImageUri, projections, null, null, mSortOrder);
        // A null cursor and an empty cursor both leave results empty, which gives an empty grid.
        if (mCursor == null) {
            Log.d("ImagesSelectorActivity", "call: Empty images");
        } else if (mCursor.moveToFirst()) {
            // DATA holds the on-disk file path, which ImageTask decodes and which is returned on
            // confirm.
            int mDataIndex = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int mNameIndex = mCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            int mAddIndex = mCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);

            do {
                String path = mCursor.getString(mDataIndex);
                String name = mCursor.getString(mNameIndex);
                long date = mCursor.getLong(mAddIndex);
                results.add(new ImageItem(name, path, date));
            } while (mCursor.moveToNext());
        }
        //关闭数据库连接，也包括没有图片时的空cursor
        if (mCursor != null) {
            mCursor.close();
        }
    }

    @Override
    public void onClick(View v) {
        //获取选中图片路径
        List<ImageItem> results=adapter.getImageList();
        ArrayList<String> pathList=new ArrayList<>();
        // Paths follow the query order (newest first), not the order in which the user tapped
        // them.
        for (ImageItem item:results) {
            if(item.isSelected()){
                pathList.add(item.getPath());
            }
        }
        Intent intent=new Intent();
        intent.putExtra("pathList",pathList);
        // The result code is RESULT_FIRST_USER, not RESULT_OK, so the caller must test for that.
        this.setResult(RESULT_FIRST_USER, intent);
        this.finish();
    }

    @Override
    public void selected(int selectedNum) {
        // For example, a count of 2 shows "已选择2张".
        numText.setText("已选择");
        numText.append(String.valueOf(selectedNum));
        numText.append("张");
    }
}
