package com.meltavan.atlife.modle.login;

import java.util.regex.Pattern;

/**
 * 登录、注册业务类的父类，提供输入校验
 */
public class LRBiz {

    // 11位手机号码，以1开头
    private static final Pattern MOBILE = Pattern.compile("^1[0-9]{10}$");

    /**
     * 判断是否为手机号码
     *
     * @param mobiles 输入的号码
     * @return 11位且以1开头的数字串为true，null或其他为false
     */
    public boolean isMobileNO(String mobiles) {
        if (mobiles == null) {
            return false;
        }
        return MOBILE.matcher(mobiles).matches();
    }

    /**
     * 判断字符串是否为空
     *
     * @param str 输入的字符串
     * @return null或""为true
     */
    public boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
