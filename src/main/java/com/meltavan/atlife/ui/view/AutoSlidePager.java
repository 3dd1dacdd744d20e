/*
 * Shows a header image carousel with a row of dots beneath it. setViewList builds one page per
 * image plus a blank trailing page, and creates one dot per real image. start runs a background
 * timer that posts to the UI-thread handler every 4 seconds, and the handler moves to the next
 * page. onPageSelected turns the blank page into a jump back to page 0 and updates the dots. Call
 * setViewList before start, because it sets listSize and pageCount; call stop only after start,
 * since only start creates the executor.
 */
package com.meltavan.atlife.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meltavan.atlife.R;
import com.meltavan.atlife.adapter.MPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 头部图片区域ViewPager
 */
public class AutoSlidePager extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    /**
     * Adapter position of the shown page. Each ScrollTask message advances it and onPageSelected
     * overwrites it after every page change, including user swipes, both on the UI thread.
     */
    private int currentItem = 0; // 当前item序号
    /**
     * Index into dots of the dot currently shown as selected (disabled).
     */
    private int currentIndex = 0; // 当前点
    /**
     * Number of real images, so it excludes the blank page and equals dots.length.
     */
    private int pageCount; // 翻页数
    /**
     * Adapter page count including the blank page, so it is always pageCount + 1.
     */
    private int listSize; // viewList长度

    private ImageView[] dots;
    private LayoutInflater inflater;
    private LinearLayout linearlayout;
    private ScheduledExecutorService scheduledExecutorService;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this view, normally
     * the UI thread, so handleMessage may touch the ViewPager.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example with 3 images (listSize 4): currentItem 2 becomes 3, which selects the blank
            // page, and onPageSelected then jumps back to 0. The modulo keeps the value inside the
            // adapter range.
            currentItem = (currentItem + 1) % listSize;
            viewPager.setCurrentItem(currentItem);
        }
    };

    public AutoSlidePager(Context context) {
        this(context, null);
    }

    public AutoSlidePager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSlidePager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);

        // With attachToRoot true the layout is added as a child of this view, so the lookups below
        // search that inflated content.
        View view = inflater.inflate(R.layout.mviewpager, this, true);
        viewPager = view.findViewById(R.id.viewpage);
        viewPager.addOnPageChangeListener(this);
        linearlayout = view.findViewById(R.id.ll_dot);
    }

    public void setViewList(int[] headImageIds) {
        List<View> viewList = new ArrayList<>();
        for (int id : headImageIds) {
            viewList.add(getImage(id));
        }
        // 末尾补一张空白图，滚动到此页时跳回首页
        viewList.add(getImage(R.drawable.bg_null));

        viewPager.setAdapter(new MPagerAdapter(viewList));
        // 多1张（空白图）
        listSize = viewList.size();
        // dots[0] in initDots needs pageCount to be at least 1, so headImageIds must not be empty.
        pageCount = headImageIds.length;
        initDots();
    }

    private View getImage(int id) {
        View view = inflater.inflate(R.layout.headimage_home, null);
        ImageView imageView = view.findViewById(R.id.imageview);
        imageView.setImageResource(id);
        return view;
    }

    // 添加下方滚动点
    private void initDots() {
        dots = new ImageView[pageCount];

        for (int i = 0; i < pageCount; i++) {
            View view = inflater.inflate(R.layout.image_dot, null);
            dots[i] = view.findViewById(R.id.dotImage);
            dots[i].setEnabled(true);
            linearlayout.addView(view);
        }
        // 首张图片的点设为当前点（disabled 表示当前）
        dots[0].setEnabled(false);
    }

    /**
     * With one image there is nothing to rotate, so no executor is created. The first tick fires 4
     * seconds after the call. Each call creates a fresh executor.
     */
    public void start() {
        if (pageCount > 1) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // 启动自动滚动播图任务
            scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(),
                    4, 4, TimeUnit.SECONDS);
        }
    }

    public void stop() {
        // Uses the same pageCount check as start, so it shuts down exactly when start created an
        // executor. shutdown stops further periodic runs of ScrollTask.
        if (pageCount > 1) {
            if (!scheduledExecutorService.isShutdown()) {
                scheduledExecutorService.shutdown();
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        // listSize - 1 is the blank page. Passing false to setCurrentItem jumps with no animation,
        // so the carousel appears to continue from page 0 to page 1. It also resets currentItem,
        // so the next tick goes to 1.
        if (position >= listSize - 1) {
            position = 0;
            viewPager.setCurrentItem(0, false);
        }
        setCurDot(position);
        currentItem = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // 当前点定位
    private void setCurDot(int position) {
        // Ignores positions with no dot and re-selection of the current dot. Otherwise the new dot
        // is disabled first and the old one re-enabled.
        if (position < 0 || position > pageCount - 1 || currentIndex == position) {
            return;
        }
        dots[position].setEnabled(false);
        dots[currentIndex].setEnabled(true);
        currentIndex = position;
    }

    // 自动滚动播图
    private class ScrollTask implements Runnable {

        /**
         * Runs on the executor thread, where views must not be touched, so it only posts a message
         * for the handler to handle on the UI thread.
         */
        @Override
        public void run() {
            // 通过Handler更新UI
            handler.sendEmptyMessage(0);
        }
    }
}
