/*
 * Serves a fixed list of prebuilt page views to a ViewPager and uses each View itself as the page
 * key. instantiateItem adds the view for a position to the container and returns it, and
 * destroyItem removes it again, so the same View objects are reused rather than rebuilt.
 */
package com.meltavan.atlife.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager适配器，每个View为一页，按列表顺序排列
 */
public class MPagerAdapter extends PagerAdapter {

    private List<View> viewList;

    public MPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the View itself as the key object.
        return view == object;
    }

    // 添加页面
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        // 页面仍在其他容器中时先移除，避免重复添加
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    // 移除页面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
