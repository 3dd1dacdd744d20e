/*
 * Lucky-draw wheel. Tapping the wheel picks a prize at random and spins the wheel image to that
 * prize's angle. When the spin ends, a toast shows the points won. startAnimation stores the prize
 * in gift, and onAnimationEnd reads it back. fromDegrees carries where one spin stopped to where
 * the next one starts.
 */
package com.meltavan.atlife.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.meltavan.atlife.R;
import com.meltavan.atlife.ui.view.RoundImageView;

import java.util.Random;

/**
 * 幸运大抽奖
 */

public class LuckActivity extends Activity implements View.OnClickListener,Animation.AnimationListener{

    private RoundImageView luckWheel;
    /**
     * The start angle of the next spin, in degrees. It is 0 before the first tap.
     */
    private int fromDegrees=0;
    /**
     * Points from the latest draw. startAnimation sets this value and onAnimationEnd shows it.
     */
    private int gift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.luckdraw);
        ImageView backImage= findViewById(R.id.backImage);
        backImage.setOnClickListener(this);
        luckWheel= findViewById(R.id.wheel_luck);
        luckWheel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backImage:
                finish();
                break;
            case R.id.wheel_luck:
                startAnimation();
                break;
        }
    }

    private void startAnimation() {
        int luck;
        Random r = new Random();
        // draw is uniform over 0..999, so each band's width over 1000 is its chance: 2, 8, 10, 30,
        // 150 and 800 per thousand.
        int draw=r.nextInt(1000);
        if (draw<2){//千分之2
            luck=0;
            gift=1000;
        }else if (draw<10){//千分之8
            luck=120;
            gift=500;
        }else if (draw<20){//千分之10
            luck=240;
            gift=100;
        }else if (draw<50){//千分之30
            luck=180;
            gift=50;
        }else if (draw<200){//千分之150
            luck=300;
            gift=10;
        }else {//千分之800
            luck=60;
            gift=5;
        }
        // 1800 is five full turns, and luck is the final angle that lands on the prize. Example:
        // draw = 5 gives luck 120, so the wheel turns to 1920 degrees and awards 500.
        RotateAnimation rotateAnimation=new RotateAnimation(fromDegrees,1800+luck,
                Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        // 1800 + luck and luck are the same position modulo 360, because 1800 is 5 × 360. So the
        // next spin starts exactly where this one visibly stopped. Example: after luck 120 the
        // wheel rests at 1920 degrees, and the next spin begins from 120.
        fromDegrees=luck;
        rotateAnimation.setDuration(2000);
        // Keeps the wheel at its final angle once the animation is over; without it the image
        // would jump back to its unrotated position.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(this,android.R.anim.accelerate_decelerate_interpolator);
        rotateAnimation.setAnimationListener(this);
        luckWheel.startAnimation(rotateAnimation);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Toast.makeText(this,"获得"+gift+"积分", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
