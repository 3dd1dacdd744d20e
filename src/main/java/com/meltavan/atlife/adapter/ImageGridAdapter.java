/*
 * Shows one Bitmap per grid cell, in list order. A cell is inflated from item_imagegrid only when
 * no recycled view is supplied. Its single ImageView is looked up through ViewHolder.get, so a
 * recycled cell reads it from the cached tag instead of searching again.
 */
package com.meltavan.atlife.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltavan.atlife.R;

import java.util.List;

/**
 * 图片格子适配器，每格显示一张图片（最后一张可能是“添加”图片）
 */
public class ImageGridAdapter extends BaseAdapter {

    private List<Bitmap> bitmapList;
    private Context context;

    public ImageGridAdapter(Context context, List<Bitmap> bitmapList) {
        this.context = context;
        this.bitmapList = bitmapList;
    }

    @Override
    public int getCount() {
        return bitmapList.size();
    }

    @Override
    public Object getItem(int position) {
        return bitmapList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_imagegrid, null);
        }

        ImageView imageView = ViewHolder.get(convertView, R.id.image_imageGridItem);
        // The bitmap is reset on every call, so a reused cell shows only the image for its new
        // position.
        imageView.setImageBitmap(bitmapList.get(position));

        return convertView;
    }
}
