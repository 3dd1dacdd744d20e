/*
 * Returns the device's ANDROID_ID from Settings.Secure, read through the context's content
 * resolver.
 */
package com.meltavan.atlife.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 通用工具类
 */
public class Util {

    /**
     * 获取设备id（ANDROID_ID），登录时作为loginId提交
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
