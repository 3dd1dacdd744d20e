/*
 * Supplies a grid with one cell per Function in the list, showing its image resource and its name.
 * getView inflates item_fungrid only when no recycled cell is passed in, then fetches the image
 * and name views through ViewHolder.get, which caches them on the cell's tag. The list is stored
 * by reference, so later changes to it show up only once the grid redraws its cells.
 */
package com.meltavan.atlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.modle.home.Function;

import java.util.List;

/**
 * 主页功能格子适配器，每格显示一个功能的图片和名称
 * 每格的根布局是RelativeLayout，其中的note_funGridItem为通知小红点，初始不可见
 */
public class FunGridAdapter extends BaseAdapter {

    private List<Function> funList;
    private Context context;

    public FunGridAdapter(Context context, List<Function> funList) {
        this.context = context;
        this.funList = funList;
    }

    @Override
    public int getCount() {
        return funList.size();
    }

    @Override
    public Object getItem(int position) {
        return funList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it stays tied to the index and not to the Function it
        // belongs to if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A null parent means the root's XML layout params are not applied; a recycled
            // convertView skips inflation and keeps its cached child views.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fungrid, null);
        }

        ImageView funImage = ViewHolder.get(convertView, R.id.image_funGridItem);
        TextView nameText = ViewHolder.get(convertView, R.id.name_funGridItem);

        // Image and name are set again on every call, so a recycled cell never keeps the previous
        // position's content.
        Function function = funList.get(position);
        funImage.setImageResource(function.getImageId());
        nameText.setText(function.getName());
        // 小红点的显示与隐藏由主页控制，这里不做修改（布局中初始为INVISIBLE）

        return convertView;
    }
}
