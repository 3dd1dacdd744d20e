/*
 * Screen for writing a post. An EditPresenter counts the typed text and reports the count back
 * through textNumb. A BitmapPresenter backs the photo grid: it handles item taps and the results
 * of the activities it starts. The first radio button is checked by default.
 */
package com.meltavan.atlife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.presenler.BitmapPresenter;
import com.meltavan.atlife.presenler.EditPresenter;

/**
 * 发布帖子
 */
public class PostActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, EditPresenter.TextNumbListener {

	private TextView numbText;
	/**
	 * Kept as a field because both the grid clicks and onActivityResult forward to it.
	 */
	private BitmapPresenter bitmapPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post);
		ImageView backImage = findViewById(R.id.backImage);
		backImage.setOnClickListener(this);
		RadioButton radioBtn1 = findViewById(R.id.radioBtn1_post);
		radioBtn1.setChecked(true);

		// 监听编辑框数量
		EditPresenter editPresenter = new EditPresenter(this);
		EditText editText = findViewById(R.id.edit_post);
		editPresenter.EditTextAddWatch(editText);
		numbText = findViewById(R.id.num_post);

		// 展示照片
		bitmapPresenter = new BitmapPresenter(this);

		// 用GridView作为图片列表
		GridView imageGrid = findViewById(R.id.imageGrid_post);
		bitmapPresenter.gridSetAdapter(imageGrid);
		imageGrid.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 返回
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 共享类点击事件
		bitmapPresenter.selectImage(position);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only requestCode and data are passed to the presenter; resultCode is not passed on.
		super.onActivityResult(requestCode, resultCode, data);

		// 共享类结果设置
		bitmapPresenter.setResult(requestCode, data);
	}

	@Override
	public void textNumb(int numb) {
		// Shows the count out of 1000; for example, 25 is displayed as "25/1000".
		numbText.setText(String.valueOf(numb));
		numbText.append("/1000");
	}
}
