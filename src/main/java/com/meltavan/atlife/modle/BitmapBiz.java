/*
 * Collects bitmaps into one list, either directly or by converting file paths with ImageUtil. Null
 * results are dropped, so getListSize counts only bitmaps that were actually added.
 */
package com.meltavan.atlife.modle;

import android.graphics.Bitmap;

import com.meltavan.imageselector.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class BitmapBiz {

    private List<Bitmap> bitmapList = new ArrayList<>();

    public void addBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmapList.add(bitmap);
        }
    }

    public void addBitmap(String path) {
        addBitmap(ImageUtil.convertToBitmap(path, 100, 160));
    }

    /**
     * A null pathList throws NullPointerException in the for-each, and each path that converts to
     * null is skipped.
     */
    public void addBitmap(ArrayList<String> pathList) {
        for (String path : pathList) {
            addBitmap(path);
        }
    }

    public void removeBitmap(Bitmap bitmap) {
        // Removes the first matching element and does nothing if there is none.
        bitmapList.remove(bitmap);
    }

    /**
     * Returns the internal list itself, so changes made by a caller change this object's contents.
     */
    public List<Bitmap> getBitmapList() {
        return bitmapList;
    }

    public int getListSize() {
        return bitmapList.size();
    }

}
