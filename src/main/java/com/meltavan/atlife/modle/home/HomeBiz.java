/*
 * Supplies home-screen data: header image ids, function entries and quick-entry items. getFunList
 * pairs each id in funImageIds0 by index with a name from the funNames0 resource and a class from
 * classes0. getE1List pairs the three text arrays the same way.
 */
package com.meltavan.atlife.modle.home;

import android.content.res.Resources;

import com.meltavan.atlife.R;
import com.meltavan.atlife.ui.activity.AtLifeActivity;
import com.meltavan.atlife.ui.activity.AttendActivity;
import com.meltavan.atlife.ui.activity.GiftsActivity;
import com.meltavan.atlife.ui.activity.LuckActivity;
import com.meltavan.atlife.ui.activity.MyServiceActivity;
import com.meltavan.atlife.ui.activity.NoticeActivity;
import com.meltavan.atlife.ui.activity.PaymentActivity;
import com.meltavan.atlife.ui.activity.RepairActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页业务类
 */
public class HomeBiz {

    /**
     * getHeadImageIds hands out this array itself, so writes by a caller change what later calls
     * return.
     */
    private int[] headImageIds = {R.mipmap.home_1, R.mipmap.home_2, R.mipmap.home_3};

    // 功能列表数组
    private int[] funImageIds0 = {R.mipmap.home_notify, R.mipmap.home_repair, R.mipmap.home_maintenance_fee, R.mipmap.home_butler, R.mipmap.home_convenience, R.mipmap.home_lottery, R.mipmap.home_shopping, R.mipmap.home_attend};
    /**
     * Must match funImageIds0 index by index and have at least its eight entries, since getFunList
     * reads both with one index.
     */
    private Class[] classes0 = {NoticeActivity.class, RepairActivity.class, PaymentActivity.class, MyServiceActivity.class, AtLifeActivity.class, LuckActivity.class, GiftsActivity.class, AttendActivity.class};

    // 快速入口列表数组
    private String[] titles = {"2016年公司中秋晚会", "双十一优惠活动"};
    private String[] subTitles = {"全场视频精彩回顾", "赶紧看看吧"};
    private String[] options = {"马上回看", "立即进入"};

    public int[] getHeadImageIds() {
        return headImageIds;
    }

    /**
     * Returns a list that holds one inner list of eight Function objects; the funNames0 resource
     * also needs at least eight entries or the loop throws ArrayIndexOutOfBoundsException.
     */
    public List<List<Function>> getFunList(Resources resources) {

        List<List<Function>> funList = new ArrayList<>();
        List<Function> funs0 = new ArrayList<>();
        String[] funNames0 = resources.getStringArray(R.array.funNames0);
        for (int i = 0; i < funImageIds0.length; i++) {
            funs0.add(new Function(funImageIds0[i], funNames0[i], classes0[i]));
        }
        funList.add(funs0);
        return funList;
    }

    /**
     * titles, subTitles and options are read by the same index, bounded by titles.length.
     */
    public List<Enter1> getE1List() {
        List<Enter1> e1List = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            e1List.add(new Enter1(titles[i], subTitles[i], options[i]));
        }
        return e1List;
    }
}
