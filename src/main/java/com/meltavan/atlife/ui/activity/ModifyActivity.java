/*
 * Screen for editing one profile field. The "tab" extra gives the title, and the "position" extra
 * picks which ModifyFragment fills the frame. Clicks on the commit text go straight to that
 * fragment, so the fragment handles saving, not the activity.
 */
package com.meltavan.atlife.ui.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.ui.fragment.ModifyFragment;
import com.meltavan.atlife.ui.fragment.NickNameFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改个人信息
 */
public class ModifyActivity extends Activity implements View.OnClickListener {
	private ModifyFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify);

		ImageView backImage = findViewById(R.id.backImage);
		backImage.setOnClickListener(this);
		TextView tabText = findViewById(R.id.tab_modify);
		Intent intent = getIntent();
		tabText.setText(intent.getStringExtra("tab"));
		TextView commitText = findViewById(R.id.commintText_modify);

		initFragment(intent);
		// This must come after initFragment, which assigns fragment. The fragment itself serves as
		// the click listener.
		commitText.setOnClickListener(fragment);
	}

	private void initFragment(Intent intent) {
		FragmentManager manager = getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		List<ModifyFragment> fragmentList = new ArrayList<>();
		fragmentList.add(new NickNameFragment());

		// Defaults to 0 when the extra is absent. The list holds one fragment, so 0 is the only
		// index that get accepts.
		int position = intent.getIntExtra("position", 0);
		fragment = fragmentList.get(position);
		transaction.replace(R.id.frameLayout_modify, fragment);
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImage:
			// 返回修改个人信息处
			finish();
			break;

		}

	}

}
