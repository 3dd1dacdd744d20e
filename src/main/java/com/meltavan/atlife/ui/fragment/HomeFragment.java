/*
 * Home tab fragment that binds the top icons, an auto-sliding banner, a function pager, a grid and
 * a list with a header, and gives each to HomePresenter to fill. It implements IHomeView so the
 * presenter can show or hide a notification red dot. That dot is fetched from the function pager
 * only when initDot is called, and until then the dot callbacks do nothing. Banner sliding runs
 * only between onStart and onStop.
 */
package com.meltavan.atlife.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.presenler.HomePresenter;
import com.meltavan.atlife.ui.view.AutoSlidePager;
import com.meltavan.atlife.ui.view.MListView;
import com.meltavan.atlife.ui.view.home.FunctionPager;
import com.meltavan.atlife.ui.view.home.HomeListHead;
import com.meltavan.atlife.ui.widget.PhoneDialog;

public class HomeFragment extends Fragment implements IHomeView, View.OnClickListener {

    private FunctionPager functionPager;
    private HomePresenter presenter;
    private AutoSlidePager headPager;
    private ImageView redDot;
    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // This fragment is passed as the IHomeView the presenter reports to.
        presenter = new HomePresenter(activity, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // 绑定上半部分
        tabView(view);
        // pagerView sets headPager, which onStart and onStop rely on; onCreateView runs before
        // onStart, so it is set in time.
        pagerView(view);
        gridView(view);
        listView(view);
    }

    // 绑定ListView
    private void listView(View view) {
        MListView mList = view.findViewById(R.id.mList_home);
        HomeListHead headView = new HomeListHead(activity);
        // This fragment is the header's listener; the more_homeListHead case in onClick handles
        // that id.
        headView.setListener(this);
        // The header is added before the adapter is set, which older ListView versions require.
        mList.addHeaderView(headView);
        presenter.MListSetAdapter(mList);
    }

    // 绑定GridView
    private void gridView(View view) {
        GridView grid = view.findViewById(R.id.grid_home);
        presenter.GridSetAdapter(grid);
    }

    // 绑定ViewPager
    private void pagerView(View view) {
        headPager = view.findViewById(R.id.autoslide_home);
        presenter.headPagerSetList(headPager);
        functionPager = view.findViewById(R.id.function_home);
        presenter.funPagerSetList(functionPager);
    }

    // 绑定Tab
    private void tabView(View view) {
        ImageView msgImage = view.findViewById(R.id.message_home);
        msgImage.setOnClickListener(this);
        ImageView phoneImage = view.findViewById(R.id.phone_home);
        phoneImage.setOnClickListener(this);
    }

    // 初始化通知小圆点
    public void initDot() {
        // redDot is assigned before checkNotice so that a resulting showDot or hideDot call finds
        // the view.
        redDot = functionPager.getView();
        presenter.checkNotice();
    }

    // 滑动图片开始轮播
    @Override
    public void onStart() {
        super.onStart();
        // Starting here and stopping in onStop keeps the banner from sliding while the fragment is
        // not visible.
        headPager.start();
    }

    // 滑动图片停止轮播
    @Override
    public void onStop() {
        headPager.stop();
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_home:
                new PhoneDialog(activity).show();
                break;
            case R.id.more_homeListHead:
                presenter.toGiftsActivity();
                break;
        }
    }

    // 隐藏小圆点
    @Override
    public void hideDot() {
        // redDot is null until initDot has run, so these calls are ignored before then.
        if (redDot != null)
            redDot.setVisibility(View.INVISIBLE);
    }

    // 显示小圆点
    @Override
    public void showDot() {
        if (redDot != null)
            redDot.setVisibility(View.VISIBLE);
    }
}
