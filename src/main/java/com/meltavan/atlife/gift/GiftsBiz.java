/*
 * Builds gift data for screens from fixed parallel arrays and from string-array resources.
 * getGiftList and getHomeGiftList both walk the arrays by one shared index and create new Gift
 * objects on every call. The two type-list methods copy a resource array into a new list.
 */
package com.meltavan.atlife.gift;

import android.content.res.Resources;

import com.meltavan.atlife.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务类
 */
public class GiftsBiz {

    private int[] giftImageIds = {R.mipmap.gift1, R.mipmap.gift2, R.mipmap.gift3, R.mipmap.gift4, R.mipmap.gift1};
    /**
     * giftImageIds, giftNums and recommends are read at the same index as giftNames, so each needs
     * at least giftNames.length entries or the loops throw ArrayIndexOutOfBoundsException.
     */
    private String[] giftNames = {
            "优模多功能电热杯",
            "雅诚德25头骨瓷餐具套装",
            "旭强防滑梅花砧板",
            "富光双层玻璃杯",
            "齐飞扬方形小号易扣罐1.2L"
    };
    private int[] giftNums = {8100, 15000, 5280, 7000, 6240};
    private boolean[] recommends = {true, false, false, false, true};

    public List<Gift> getGiftList() {
        List<Gift> giftList = new ArrayList<>();
        for (int i = 0; i < giftNames.length; i++) {
            Gift gift = new Gift(giftImageIds[i], giftNames[i], giftNums[i]);
            // Every gift gets the same exchange text, while recommend comes from the array; with
            // the values shown, only indexes 0 and 4 are flagged.
            gift.setExchanged("已兑换15/100");
            gift.setRecommend(recommends[i]);
            giftList.add(gift);
        }
        return giftList;
    }

    public List<Gift> getHomeGiftList() {
        List<Gift> giftList = new ArrayList<>();
        for (int i = 0; i < giftNames.length; i++) {
            Gift gift = new Gift(giftImageIds[i], giftNames[i], giftNums[i]);
            // Unlike getGiftList, every entry is marked recommended and exchanged is left null.
            gift.setRecommend(true);
            giftList.add(gift);
        }
        return giftList;
    }

    public List<String> getGiftTypeList(Resources resources) {
        List<String> giftTypeList = new ArrayList<>();
        String[] types = resources.getStringArray(R.array.giftType_gifts);
        for (int i = 0; i < types.length; i++) {
            giftTypeList.add(types[i]);
        }
        return giftTypeList;
    }

    /**
     * Each call reads the resource again and returns a fresh list.
     */
    public List<String> getSortTypeList(Resources resources) {
        List<String> sortTypeList = new ArrayList<>();
        String[] types = resources.getStringArray(R.array.sortType_gifts);
        for (int i = 0; i < types.length; i++) {
            sortTypeList.add(types[i]);
        }
        return sortTypeList;
    }

}
