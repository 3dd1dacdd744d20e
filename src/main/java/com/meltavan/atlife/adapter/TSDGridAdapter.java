/*
 * Fills a grid with plain strings, one type name per cell, in list order. A cell is inflated from
 * item_tsdgrid only when no recycled view is given. Its TextView is found through ViewHolder.get,
 * so recycled cells reuse the cached reference.
 */
package com.meltavan.atlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavan.atlife.R;

import java.util.List;

/**
 * 类型选择对话框的格子适配器，每格显示一个类型名称
 */
public class TSDGridAdapter extends BaseAdapter {

    private List<String> typeList;
    private Context context;

    public TSDGridAdapter(Context context, List<String> typeList) {
        this.context = context;
        this.typeList = typeList;
    }

    @Override
    public int getCount() {
        return typeList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the String itself, so the selected item can be cast straight to String.
        return typeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tsdgrid, null);
        }

        TextView typeText = ViewHolder.get(convertView, R.id.text_tsdGridItem);
        typeText.setText(typeList.get(position));

        return convertView;
    }
}
