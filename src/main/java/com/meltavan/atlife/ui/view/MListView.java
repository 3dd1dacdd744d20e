/*
 * ListView that measures itself to the full height of its rows, so an outer scroll container does
 * the scrolling.
 */
package com.meltavan.atlife.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可放在ScrollView中的ListView，高度为所有行的总高度
 */
public class MListView extends ListView {

    public MListView(Context context) {
        super(context);
    }

    public MListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 用最大高度测量，使列表完全展开
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits the measure spec's 30 size bits.
        // AT_MOST lets the list take its rows' full height, and the width spec passes through
        // unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
