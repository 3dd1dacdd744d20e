/*
 * Binds a list of Enter2 entries to item_mallsgrid cells, each showing an image and a name. The
 * name colour is set per entry: getColorId gives a colour resource id, which ContextCompat
 * resolves on every bind.
 */
package com.meltavan.atlife.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.modle.malls.Enter2;

import java.util.List;

public class MallsGridAdapter extends BaseAdapter{

    private List<Enter2> e2List;
    private Context context;

    public MallsGridAdapter(Context context, List<Enter2> e2List){
        this.context = context;
        this.e2List = e2List;
    }

    @Override
    public int getCount() {
        return e2List.size();
    }

    @Override
    public Object getItem(int position) {
        return e2List.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mallsgrid, null);
        }

        TextView nameText = ViewHolder.get(convertView, R.id.name_mallsGridItem);
        ImageView imageView = ViewHolder.get(convertView, R.id.iamge_mallsGridItem);

        Enter2 e2 = e2List.get(position);
        nameText.setText(e2.getName());
        imageView.setImageResource(e2.getImageId());
        // Resolving on each bind gives a recycled cell the colour of its current entry. The id
        // must name a colour resource, or getColor throws.
        int color = ContextCompat.getColor(context, e2.getColorId());
        nameText.setTextColor(color);

        return convertView;
    }
}
