/*
 * Builds the "mine" menu list by reading labels from a string-array resource and pairing each one
 * by index with an activity class from a fixed seven-entry array. The resulting MFun items come
 * out in resource order.
 */
package com.meltavan.atlife.modle.mine;

import android.content.res.Resources;

import com.meltavan.atlife.R;
import com.meltavan.atlife.ui.activity.AtLifeActivity;
import com.meltavan.atlife.ui.activity.GiftsActivity;
import com.meltavan.atlife.ui.activity.LuckActivity;
import com.meltavan.atlife.ui.activity.MyServiceActivity;
import com.meltavan.atlife.ui.activity.NoticeActivity;
import com.meltavan.atlife.ui.activity.PaymentActivity;
import com.meltavan.atlife.ui.activity.RepairActivity;

import java.util.ArrayList;
import java.util.List;

public class MineBiz {

    /**
     * This order must follow the order of funNames_myList, because a label and its class are
     * matched only by position.
     */
    private Class[] classes={
            NoticeActivity.class,
            RepairActivity.class,
            PaymentActivity.class,
            MyServiceActivity.class,
            AtLifeActivity.class,
            LuckActivity.class,
            GiftsActivity.class
    };

    public List<MFun> getFunList(Resources resources) {
        List<MFun> mFunList = new ArrayList<>();
        String[] names = resources.getStringArray(R.array.funNames_myList);
        // The loop runs over names.length, so the resource may hold at most seven strings, or
        // classes[i] throws ArrayIndexOutOfBoundsException. Classes beyond the last name are never
        // used.
        for (int i = 0; i < names.length; i++) {
            mFunList.add(new MFun(names[i],classes[i]));
        }
        return mFunList;
    }
}
