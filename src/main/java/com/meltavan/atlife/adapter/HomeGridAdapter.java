/*
 * Binds a list of Enter1 entries to item_homegrid cells. Each cell has a title, a subtitle, option
 * text, a play icon and a container. The cell at position 1 is styled differently from the rest.
 * Because cells are recycled, each branch sets every property that the other branch changes.
 */
package com.meltavan.atlife.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.modle.home.Enter1;

import java.util.List;

public class HomeGridAdapter extends BaseAdapter {

    private List<Enter1> e1List;
    private Context context;

    public HomeGridAdapter(Context context, List<Enter1> e1List){
        this.context = context;
        this.e1List = e1List;
    }

    @Override
    public int getCount() {
        return e1List.size();
    }

    @Override
    public Object getItem(int position) {
        return e1List.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The annotation lets lint accept newer API calls in this method, which covers setBackground
     * (added in API 16).
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_homegrid, null);
        }

        TextView titleText = ViewHolder.get(convertView, R.id.title_homeGridItem);
        TextView subTitleText = ViewHolder.get(convertView, R.id.subtitle_homeGridItem);
        TextView optionText = ViewHolder.get(convertView, R.id.option_homeGridItem);
        ImageView playImage = ViewHolder.get(convertView, R.id.playImage_homeGridItem);
        LinearLayout playll = ViewHolder.get(convertView, R.id.playll_homeGridItem);

        Enter1 e1 = e1List.get(position);
        titleText.setText(e1.getTitle());
        subTitleText.setText(e1.getSubTitle());
        optionText.setText(e1.getOption());
        // The second entry (index 1) gets red title and background and loses the play icon. The
        // others get back the layout's look, which a recycled view of index 1 has lost; the
        // subtitle keeps the default text colour.
        if(position==1) {
            titleText.setTextColor(Color.RED);
            playImage.setVisibility(View.GONE);
            playll.setBackgroundColor(Color.RED);
        } else {
            // getTextColors returns the subtitle's whole ColorStateList, so the title matches the
            // subtitle's colour in every state, pressed included.
            titleText.setTextColor(subTitleText.getTextColors());
            playImage.setVisibility(View.VISIBLE);
            // A null background removes the red colour that a recycled view from index 1 still
            // carries.
            playll.setBackground(null);
        }

        return convertView;
    }

}
