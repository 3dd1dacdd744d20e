/*
 * Repair-request screen that shows the current location and lets the user pick up to four images.
 * A LocatPresenter is started during setup and reports back through PositioningSuccess or
 * PositioningFail, which overwrite a placeholder text. The image grid is filled by
 * BitmapPresenter; a grid tap goes to selectImage, and activity results are handed back to the
 * same presenter through onActivityResult.
 */
package com.meltavan.atlife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.presenler.BitmapPresenter;
import com.meltavan.atlife.presenler.LocatPresenter;

public class RepairActivity extends Activity implements View.OnClickListener,
        LocatPresenter.LocationListener, AdapterView.OnItemClickListener{

    private TextView locationText;
    private BitmapPresenter bitmapPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair);
        // The bitmap presenter must exist before initView, which gives it the grid.
        bitmapPresenter = new BitmapPresenter(this);
        initView();
    }
    // 绑定组件
    private void initView() {
        ImageView backImage = findViewById(R.id.back_repair);
        backImage.setOnClickListener(this);
        locationText = findViewById(R.id.location_repair);
        // The location presenter is only held locally; its results come back to this activity as
        // the listener.
        LocatPresenter locatPresenter = new LocatPresenter(this, this);
        locatPresenter.startLocation();
        locationText.setText("正在定位...");
        RadioButton radioButton = findViewById(R.id.radioBtn1_repair);
        // The first radio option starts checked.
        radioButton.setChecked(true);
        GridView imageGrid = findViewById(R.id.grid_repair);
        bitmapPresenter.gridSetAdapter(imageGrid);
        bitmapPresenter.setMaxNum(4);
        imageGrid.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener, so any click closes the screen.
        finish();
    }

    @Override
    public void PositioningSuccess(String aoi, String poi) {
        // With aoi "A" and poi "B" the text reads "A [B]附近".
        locationText.setText(aoi);
        locationText.append(" [");
        locationText.append(poi);
        locationText.append("]附近");
    }

    @Override
    public void PositioningFail(String err) {
        locationText.setText(err);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        bitmapPresenter.selectImage(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and data are forwarded; resultCode is not passed on.
        bitmapPresenter.setResult(requestCode, data);
    }

}
