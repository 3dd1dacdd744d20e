/*
 * My-services screen: a MyScePresenter fills the list view, and the back image closes the
 * activity.
 */
package com.meltavan.atlife.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.presenler.MyScePresenter;

/**
 * 我的服务
 */

public class MyServiceActivity extends Activity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myservice);
        // Kept as a local variable, since it is needed only to attach the adapter.
        MyScePresenter presenter=new MyScePresenter(this);

        ImageView backImage= findViewById(R.id.backImage);
        backImage.setOnClickListener(this);
        ListView listView= findViewById(R.id.list_myService);
        presenter.ListViewSetAdapter(listView);
    }

    @Override
    public void onClick(View v) {
        // The back image is the only registered view, so any click finishes the activity.
        finish();
    }
}
