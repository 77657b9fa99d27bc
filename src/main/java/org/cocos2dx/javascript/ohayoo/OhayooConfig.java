/*
 * Holds the SDK settings as static fields with built-in defaults. init overwrites every field from
 * the app's string resources, so code reading these fields sees the resource values only after
 * init has run.
 */
package org.cocos2dx.javascript.ohayoo;

import android.app.Activity;

import com.inkflame.ollie.mz.R;

/**
 * 简介：配置文件
 */
public class OhayooConfig {

    //应用渠道号
    public static String APP_CHANNEL = "jrtt";

    //中文应用名
    public static String APP_NAME = "奥利的庄园_android";

    //应用ID
    public static String APP_AID = "8YTdTC29KPHn8gdj/kGzloMYVtJRlbLdUTSHKMn1+wlQyFK+j7AqWMBGofH0QyusSbWKgQFq61i3lo8uacJWvZGFBULVPMD3210TlRy3kZJNGI0Z8/nmRR/cCo/lzUYXzRPmz9tABoMH";

    //广告代码位
    public static String AD_CODE_ID = "YOUR_AD_CODE_ID";

    //是否调试模式
    public static boolean AD_DEBUG = false;


    public static void init(Activity activity){
        APP_CHANNEL = activity.getResources().getString(R.string.lg_app_channel);
        APP_NAME = activity.getResources().getString(R.string.lg_app_name);
        APP_AID = activity.getResources().getString(R.string.lg_app_id);
        AD_CODE_ID = activity.getResources().getString(R.string.AD_CODE_ID);

        // Only the exact resource text "true" turns debug on; "TRUE", "1" or any other text leaves
        // it false.
        AD_DEBUG = activity.getResources().getString(R.string.APP_DEBUG).equals("true");

        System.out.println("---->APP_CHANNEL:"+APP_CHANNEL);
    }

}
