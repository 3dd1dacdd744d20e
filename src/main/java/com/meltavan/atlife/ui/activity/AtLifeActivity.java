/*
 * Screen that hosts AtCircleFragment inside frameLayout_atLife, under a back button. onCreate sets
 * the layout, wires backImage to this activity's onClick and adds the fragment only on a fresh
 * start.
 */
package com.meltavan.atlife.ui.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.ui.fragment.AtCircleFragment;

/**
 * 便民，单独页面显示邻里圈
 */
public class AtLifeActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atlife);

        ImageView backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);

        // 重建时FragmentManager会自动恢复fragment，只在首次创建时添加
        if (savedInstanceState == null) {
            FragmentManager manager = getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // add is enough because the container is empty on first creation; commit only
            // schedules the transaction, so the fragment attaches after onCreate returns.
            transaction.add(R.id.frameLayout_atLife, new AtCircleFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        // 返回
        finish();
    }
}
