/*
 * Binds each Goods in the list to one row showing its image resource, name, introduction, type and
 * price in points. A row is inflated from item_mallslist only when no recycled view is passed in.
 * The five child views are looked up through ViewHolder.get, so a reused row reads them from its
 * tag cache.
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
import com.meltavan.atlife.modle.malls.Goods;

import java.util.List;

/**
 * 积分超市商品列表适配器，每行显示商品的图片、名称、简介、类型和价格
 */
public class MallsListAdapter extends BaseAdapter {

    private List<Goods> goodsList;
    private Context context;

    public MallsListAdapter(Context context, List<Goods> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a click handler that receives an id gets the same
        // index it can pass to getItem.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mallslist, null);
        }

        // On a row's first bind these five lookups each run findViewById once; later binds of the
        // same row read the cached SparseArray.
        ImageView goodsImage = ViewHolder.get(convertView, R.id.image_mallsListItem);
        TextView nameText = ViewHolder.get(convertView, R.id.name_mallsListItem);
        TextView introduceText = ViewHolder.get(convertView, R.id.introduce_mallsListItem);
        TextView typeText = ViewHolder.get(convertView, R.id.type_mallsListItem);
        TextView priceText = ViewHolder.get(convertView, R.id.price_mallsListItem);

        // All five views are rewritten on every call, so a recycled row keeps nothing from the
        // item it showed before.
        Goods goods = goodsList.get(position);
        goodsImage.setImageResource(goods.getImageId());
        nameText.setText(goods.getName());
        introduceText.setText(goods.getIntroduce());
        typeText.setText(goods.getType());
        //价格以积分显示，如 500积分
        priceText.setText(String.valueOf(goods.getPrice()));
        priceText.append("积分");

        return convertView;
    }
}
