/*
 * Fills item_giftlist rows from a list of Gift objects, showing the image, name, count, exchanged
 * text and a recommend badge. The count's text colour comes from the color field. It defaults to
 * black and can be replaced through setColor, which affects only rows bound after the call. Rows
 * already on screen keep their old colour until they are bound again, for example after
 * notifyDataSetChanged.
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
import com.meltavan.atlife.gift.Gift;

import java.util.List;

public class GiftListAdapter extends BaseAdapter {
    private List<Gift> giftList;
    private Context context;

    private int color;

    public GiftListAdapter(Context context, List<Gift> giftList){
        // Resolved once from resources, so getView does not look the colour up for each row.
        color = ContextCompat.getColor(context, R.color.black);
        this.context = context;
        this.giftList = giftList;
    }

    /**
     * Does not refresh the list by itself.
     */
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getCount() {
        return giftList.size();
    }

    @Override
    public Object getItem(int position) {
        return giftList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_giftlist, null);
        }

        ImageView giftImage = ViewHolder.get(convertView, R.id.giftImage_gridListItem);
        TextView nameText = ViewHolder.get(convertView, R.id.giftName_gridListItem);
        TextView numbText = ViewHolder.get(convertView, R.id.giftNum_gridListItem);
        TextView exchangedText = ViewHolder.get(convertView, R.id.exchanged_giftListItem);
        ImageView recommendImage = ViewHolder.get(convertView, R.id.recommend_gridListItem);

        Gift gift = giftList.get(position);
        giftImage.setImageResource(gift.getImageId());
        nameText.setText(gift.getName());
        // The count is turned into a string so that setText shows it as text instead of treating
        // the int as a string resource id.
        numbText.setText(String.valueOf(gift.getNum()));
        numbText.setTextColor(color);
        // Both are set for every gift, so a recycled row keeps no text or badge of the gift it
        // showed before; a null value clears the text.
        exchangedText.setText(gift.getExchanged());
        if(gift.isRecommend()) {
            recommendImage.setVisibility(View.VISIBLE);
        } else {
            recommendImage.setVisibility(View.GONE);
        }

        return convertView;
    }


}
