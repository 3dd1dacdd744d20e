/*
 * Registers the SMS verification SDK with its app key and secret when the process starts, then
 * calls BDAutoUpdateSDK's silent update action.
 */
package com.meltavan.atlife;

import android.app.Application;

import cn.smssdk.SMSSDK;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;

public class ATLifeApp extends Application{
    public void onCreate() {
        super.onCreate();
        //注册短信验证码APIkey
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        BDAutoUpdateSDK.silenceUpdateAction(this);
    }
}
