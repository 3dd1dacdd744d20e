/*
 * Manages a picture grid whose last cell is an "add" placeholder bitmap. BitmapBiz holds the
 * bitmaps, ImageGridAdapter shows them, and maxNum counts the slots still free. Tapping the last
 * cell opens ImageSelectDialog. setResult swaps in the returned images and puts the placeholder
 * back only while room remains. gridSetAdapter must run before setResult, because setResult
 * notifies the adapter.
 */
package com.meltavan.atlife.presenler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.adapter.ImageGridAdapter;
import com.meltavan.atlife.modle.BitmapBiz;
import com.meltavan.imageselector.ImageSelectDialog;

import java.util.ArrayList;

public class BitmapPresenter {
    private static final int CODE_CAMERA_REQUEST = 1;
    private static final int CODE_GALLERY_REQUEST = 2;

    private Context context;
    private Bitmap addImage;
    private BitmapBiz bitmapBiz;
    private ImageGridAdapter adapter;

    /**
     * Free picture slots; the default is 6, and the value drops as pictures are added.
     */
    private int maxNum=6;

    public BitmapPresenter(Context context) {
        this.context = context;
        bitmapBiz=new BitmapBiz();
        addImage= BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_addpic);
        bitmapBiz.addBitmap(addImage);
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void gridSetAdapter(GridView imageGrid){
        adapter = new ImageGridAdapter(context, bitmapBiz.getBitmapList());
        imageGrid.setAdapter(adapter);
    }

    public void selectImage(int position){
        // When maxNum is 0 the placeholder is absent and the last cell is a real picture, so the
        // maxNum check keeps that cell from opening the dialog.
        if(maxNum>0&&position ==bitmapBiz.getListSize()-1) {
            new ImageSelectDialog(context, maxNum).show();
        }
    }

    public void setResult(int requestCode, Intent data){
        // The placeholder is removed first and re-added at the end, so it always stays last. For
        // example, with maxNum 6 and two gallery paths returned, the list becomes p1, p2, the
        // placeholder, and maxNum becomes 4.
        bitmapBiz.removeBitmap(addImage);
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                 if(data!=null){
                     ArrayList<String> pathList = data.getStringArrayListExtra("pathList");
                     bitmapBiz.addBitmap(pathList);
                     maxNum-=pathList.size();
                 }
                break;
            case CODE_CAMERA_REQUEST:
                // A cancelled or failed camera returns no data, and adds no image.
                String mImageFilePath = data == null ? null : data.getStringExtra("image_path");
                if (mImageFilePath != null) {
                    bitmapBiz.addBitmap(mImageFilePath);
                    maxNum--;
                }
                break;
        }

        if(maxNum>0){
            bitmapBiz.addBitmap(addImage);
        }
        adapter.notifyDataSetChanged();
    }
}
