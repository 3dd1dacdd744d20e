/*
 * The entry screen waits one second, then opens the next screen based on ISFIRST in the "USER"
 * preferences and finishes itself. LoginActivity opens while ISFIRST is missing or true.
 * AdvertActivity opens once LoginPresenter has stored false.
 */
package com.meltavan.atlife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class LaunchActivity extends Activity{

    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //SharedPreferences对象
        sp = getSharedPreferences("USER",MODE_PRIVATE);
        //休眠1秒
        try {
            // The sleep runs on the thread calling onCreate. If it is interrupted, skip and finish
            // are not reached and the screen stays open.
            Thread.sleep(1000);
            //跳转到登录界面或广告界面
            skip();
            this.finish();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    //跳转到登录界面或广告界面
    private void skip() {
        //第一次使用软件时登录,否则显示广告
        if(sp.getBoolean("ISFIRST",true)){
            //跳转到登录界面
            startActivity(new Intent(this,LoginActivity.class));
        }else{
            //跳转到广告界面
            startActivity(new Intent(this,AdvertActivity.class));
        }
    }
}
