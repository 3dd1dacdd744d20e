/*
 * Lists MFun items one per row, showing only each item's name. A row is inflated from
 * item_minefunlist only when no recycled view is passed in. The name TextView is fetched through
 * ViewHolder.get, so reused rows skip findViewById.
 */
package com.meltavan.atlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.modle.mine.MFun;

import java.util.List;

/**
 * “我的”页面功能列表适配器，每行显示一个功能名称
 */
public class MineFunListAdapter extends BaseAdapter {

    private List<MFun> mFunList;
    private Context context;

    public MineFunListAdapter(Context context, List<MFun> mFunList) {
        this.context = context;
        this.mFunList = mFunList;
    }

    @Override
    public int getCount() {
        return mFunList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFunList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a list click that reports an id gives the same index
        // that getItem accepts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_minefunlist, null);
        }

        TextView nameText = ViewHolder.get(convertView, R.id.name_mineFunListItem);
        nameText.setText(mFunList.get(position).getName());

        return convertView;
    }
}
