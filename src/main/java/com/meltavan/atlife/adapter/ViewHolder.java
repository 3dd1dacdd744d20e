/*
 * Caches child-view lookups per row. FunGridAdapter, ImageGridAdapter, MallsListAdapter,
 * MineFunListAdapter and TSDGridAdapter all call get from getView.
 */
package com.meltavan.atlife.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 通用的行视图查找类，各个Adapter共用
 * 找到的子控件按id存放在SparseArray中，并作为行视图的tag保存，复用的行不会再次查找
 */
public class ViewHolder {

    /**
     * 根据id获取行视图中的子控件
     *
     * @param convertView 行视图
     * @param id          子控件id
     * @return 子控件，行中不存在该id时为null
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        SparseArray<View> viewHolder;
        Object tag = convertView.getTag();
        // Any other tag already on the row is replaced by a fresh cache, so rows must not use
        // setTag for anything else.
        if (tag instanceof SparseArray) {
            viewHolder = (SparseArray<View>) tag;
        } else {
            // 第一次使用该行时创建缓存，并保存到行视图的tag中
            viewHolder = new SparseArray<>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // A null result from findViewById is stored too, but a stored null counts as a miss here,
        // so a missing id is searched again on every call.
        if (childView == null) {
            // 缓存中没有时才查找，找到后放入缓存
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException at
        // the caller's assignment, not on this line.
        return (T) childView;
    }
}
