/*
 * Binds a list of MyService entries to item_myservicelist rows, each with a round head image, a
 * name, a job and a rating. getView inflates a row only when none is recycled, then overwrites all
 * four views from the entry at that position, so no row keeps data from an earlier entry.
 */
package com.meltavan.atlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.modle.myservice.MyService;
import com.meltavan.atlife.ui.view.RoundImageView;

import java.util.List;

public class MyServiceListAdapter extends BaseAdapter {

    private List<MyService> myServiceList;
    private Context context;

    public MyServiceListAdapter(Context context, List<MyService> myServiceList){
        this.context = context;
        this.myServiceList = myServiceList;
    }

    @Override
    public int getCount() {
        return myServiceList.size();
    }

    @Override
    public Object getItem(int position) {
        return myServiceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null) {
            // With a null parent, the layout params on the layout's root are not applied, and the
            // list supplies its own.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myservicelist, null);
        }

        RoundImageView headImage = ViewHolder.get(convertView, R.id.head_myServiceList);
        TextView nameText = ViewHolder.get(convertView, R.id.name_myServiceList);
        TextView jobText = ViewHolder.get(convertView, R.id.job_myServiceList);
        RatingBar scoreBar = ViewHolder.get(convertView, R.id.score_myServiceList);

        MyService myService = myServiceList.get(position);
        headImage.setImageResource(myService.getImageId());
        nameText.setText(myService.getName());
        jobText.setText(myService.getJob());
        // The score is shown as filled stars, and the bar clamps values above its star count.
        scoreBar.setRating(myService.getScore());

        return convertView;
    }

}
