/*
 * Shows gifts in a pull-to-refresh list, whose inner ListView is handed to GiftsPresenter to get
 * its adapter. The back icon finishes the screen, and the sift icon asks the presenter to show its
 * dialog.
 */
package com.meltavan.atlife.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.presenler.GiftsPresenter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class GiftsActivity extends Activity implements View.OnClickListener{

    private GiftsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifts);

        presenter = new GiftsPresenter(this);

        ImageView backimageView = findViewById(R.id.backImage);
        backimageView.setOnClickListener(this);

        ImageView sift = findViewById(R.id.sift_gifts);
        sift.setOnClickListener(this);

        PullToRefreshListView pListView = findViewById(R.id.list_gifts);
        // The adapter goes on the inner ListView taken from getRefreshableView, not on the
        // pull-to-refresh wrapper.
        ListView refreshableView = pListView.getRefreshableView();
        // Divider height is 1 pixel between rows.
        refreshableView.setDividerHeight(1);
        presenter.listSetAdapter(refreshableView);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.backImage:
                finish();
                break;
            case R.id.sift_gifts:
                presenter.showDialog();
                break;
        }
    }
}
