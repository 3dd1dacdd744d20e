/*
 * Shows pages of function grids with a dot indicator and no automatic scrolling. setViewList turns
 * each inner list into one GridView page and makes one dot per page. Every grid forwards item taps
 * to a single shared listener. onPageSelected moves the selected dot. getView reaches into the
 * view tree of the first attached page and returns an item's image view, or null.
 */
package com.meltavan.atlife.ui.view.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meltavan.atlife.R;
import com.meltavan.atlife.adapter.FunGridAdapter;
import com.meltavan.atlife.adapter.MPagerAdapter;
import com.meltavan.atlife.modle.home.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能模块pager
 */
public class FunctionPager extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private int currentIndex = 0; // 当前点
    /**
     * One per inner list passed to setViewList. It also equals dots.length.
     */
    private int pageCount; // 翻页数

    private ImageView[] dots;
    private LayoutInflater inflater;
    private LinearLayout linearlayout;
    private Context context;
    /**
     * Set by setViewList and shared by every page's grid, so a later call redirects taps on all
     * pages.
     */
    private ToOtherActivityListener listener;

    public FunctionPager(Context context) {
        this(context, null);
    }

    public FunctionPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunctionPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.mviewpager, this, true);
        viewPager = view.findViewById(R.id.viewpage);
        viewPager.addOnPageChangeListener(this);
        linearlayout = view.findViewById(R.id.ll_dot);
    }

    // grid跳转接口
    public interface ToOtherActivityListener {
        /**
         * index is the item's position within its own page, not across all pages.
         */
        void toOtherActivity(Class clzss, int index);
    }

    public void setViewList(List<List<Function>> funList, ToOtherActivityListener listener) {
        this.listener = listener;
        List<View> viewList = new ArrayList<>();
        for (List<Function> funs : funList) {
            viewList.add(getGrid(funs));
        }
        viewPager.setAdapter(new MPagerAdapter(viewList));

        // initDots uses dots[0], so funList must hold at least one list.
        pageCount = viewList.size();
        initDots();
    }

    private View getGrid(final List<Function> funs) {
        View view = inflater.inflate(R.layout.fungrid_home, null);
        GridView funGrid = view.findViewById(R.id.funGrid_home);
        // set adapter and listener
        initFunGrid(funGrid, funs);
        return view;
    }

    // grid 跳转
    private void initFunGrid(GridView funGrid, final List<Function> funs) {
        funGrid.setAdapter(new FunGridAdapter(context, funs));

        funGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到其他界面
                listener.toOtherActivity(funs.get(position).getClzss(), position);
            }
        });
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
        // 首页的点设为当前点（disabled 表示当前）
        dots[0].setEnabled(false);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        setCurDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // 当前点定位
    private void setCurDot(int position) {
        // Skips positions with no dot and re-selection of the current dot. A disabled dot marks
        // the current page.
        if (position < 0 || position > pageCount - 1 || currentIndex == position) {
            return;
        }
        dots[position].setEnabled(false);
        dots[currentIndex].setEnabled(true);
        currentIndex = position;
    }

    // 0页获取首位view
    public ImageView getView() {
        // Depends on the layout structure: the ViewPager's first child is a RelativeLayout, its
        // first child is the GridView, and the grid's first child is a RelativeLayout. A null
        // child or a different type throws, which is caught and logged, so the method returns
        // null, for example before the grid has laid out its items.
        ImageView image = null;
        try {
            RelativeLayout rl = (RelativeLayout) viewPager.getChildAt(0);
            GridView grid = (GridView) rl.getChildAt(0);
            RelativeLayout rl2 = (RelativeLayout) grid.getChildAt(0);
            image = rl2.findViewById(R.id.note_funGridItem);
        } catch (Exception e) {
            Log.e("FunctionPager", e.getMessage());
        }
        return image;
    }
}
