/*
 * Fills the gift list from GiftsBiz and opens a filter dialog offering gift types and sort types
 * under fixed labels.
 */
package com.meltavan.atlife.presenler;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ListView;

import com.meltavan.atlife.adapter.GiftListAdapter;
import com.meltavan.atlife.gift.Gift;
import com.meltavan.atlife.gift.GiftsBiz;
import com.meltavan.atlife.ui.widget.TypeSelectDialog;

import java.util.List;

public class GiftsPresenter {
    private Context context;
    private GiftsBiz giftsBiz;
    private Resources resources;
    public GiftsPresenter(Context context) {
        this.context = context;
        giftsBiz=new GiftsBiz();
        resources=context.getResources();
    }

    public void listSetAdapter(ListView lv_gift){
        List<Gift>gifts=giftsBiz.getGiftList();
        // A null or empty list sets no adapter, so the ListView keeps its previous adapter or
        // stays blank.
        if(gifts!=null&&gifts.size()>0) {
            GiftListAdapter giftListAdapter = new GiftListAdapter(context, gifts);
            lv_gift.setAdapter(giftListAdapter);
        }
    }

    public void showDialog(){
        // The first list holds gift types and the second holds sort types, matching the setText1
        // and setText2 labels below.
        TypeSelectDialog dialog=new TypeSelectDialog(context,giftsBiz.getGiftTypeList(resources),giftsBiz.getSortTypeList(resources));
        dialog.setTabText("积分商城");
        dialog.setText1("商品类型");
        dialog.setText2("排序类型");
        dialog.show();
    }

}
