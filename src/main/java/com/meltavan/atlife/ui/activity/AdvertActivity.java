/*
 * Shows an advert screen with a countdown of about five seconds, then opens MainActivity and
 * finishes itself. The skip button calls the timer's onFinish directly to end early, and onDestroy
 * cancels the timer so its end opens no main screen. The status bar is tinted when the screen is
 * created.
 */
package com.meltavan.atlife.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavan.atlife.R;

public class AdvertActivity extends Activity implements View.OnClickListener{

    private TimeCount timeCount;
    private TextView countText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);

        setAdvertActivityStatusBarColor();
        LinearLayout skipBtn = findViewById(R.id.skip_advert);
        skipBtn.setOnClickListener(this);
        countText = findViewById(R.id.countTime_advert);
        //创建TimeCount的对象
        timeCount = new TimeCount(5000,1000);
        //开始倒计时
        timeCount.start();
    }

    //修改广告界面状态栏颜色
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setAdvertActivityStatusBarColor() {
        Window window = getWindow();
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(Color.rgb(40,40,108));
    }

    @Override
    public void onClick(View v) {
        // A second tap before the screen is gone opens no second main screen.
        if (!isFinishing()) {
            timeCount.onFinish();
        }
    }

    // Leaving the screen (e.g. back) stops the countdown, so its end opens no main screen.
    @Override
    protected void onDestroy() {
        timeCount.cancel();
        super.onDestroy();
    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);//millisInFuture总时长,countDownInterval时间间隔
        }

        @Override
        public void onTick(long millisUntil) { //计时过程显示
            // Integer division drops the remainder, so for example 4300 ms left shows "4s".
            long second = millisUntil / 1000;
            countText.setText(String.valueOf(second));
            countText.append("s");
        }

        @Override
        public void onFinish() { //计时完毕时触发
            //跳转到主界面MainActivity
            startActivity(new Intent(AdvertActivity.this,MainActivity.class));
            finish();
            // When skip calls onFinish by hand, cancel stops the timer from ticking on and from
            // calling onFinish a second time.
            cancel();
        }
    }
}
