/*
 * Shows the activity_payment layout with a back button that finishes the activity; it holds no
 * state and reads no intent extras.
 */
package com.meltavan.atlife.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.meltavan.atlife.R;

/**
 * 物业缴费
 */
public class PaymentActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        // The generic findViewById lets the result be assigned to ImageView without a cast.
        ImageView backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 只有返回按钮注册了监听，点击即销毁
        finish();
    }
}
