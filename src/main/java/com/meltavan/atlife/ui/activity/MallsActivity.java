/*
 * Points-mall screen with three views: an auto-sliding header, a gift grid and an earn-more list.
 * A MallsPresenter created with this activity fills all three. The header slides only while the
 * activity is started, with start called in onStart and stop in onStop.
 */
package com.meltavan.atlife.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.presenler.MallsPresenter;
import com.meltavan.atlife.ui.view.AutoSlidePager;

/**
 * 积分超市
 */

public class MallsActivity extends Activity implements View.OnClickListener{
    private MallsPresenter presenter;
    private AutoSlidePager headPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_malls);
        presenter=new MallsPresenter(this);
        initView();
    }

    private void initView() {
        ImageView backImage = findViewById(R.id.back_malls);
        backImage.setOnClickListener(this);
        //自动循环滚动
        headPager = findViewById(R.id.autoslide_malls);
        // The presenter supplies the pager's items here, before onStart calls start.
        presenter.PagerSetList(headPager);
        //礼品选择
        GridView gridView= findViewById(R.id.grid_malls);
        presenter.GridSetAdapter(gridView);
        //赚取更多
        ListView listView= findViewById(R.id.mList_malls);
        presenter.ListSetAdapter(listView);

    }

    @Override
    protected void onStart() {
        super.onStart();
        headPager.start();
    }
    @Override
    protected void onStop() {
        headPager.stop();
        super.onStop();
    }

    /**
     * Only the back image registers this listener, so every click means back.
     */
    @Override
    public void onClick(View v) {
        //返回
        finish();
    }
}
