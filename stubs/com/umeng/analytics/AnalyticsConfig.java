/*
 * 替身：友盟统计 SDK 的 AnalyticsConfig（仓库里没有带这些方法的版本）。
 * 不发送任何数据，只记下收到的 appkey 和渠道并打印日志。
 */
package com.umeng.analytics;

import android.util.Log;

public class AnalyticsConfig {

	public static String appkey;
	public static String channel;

	public static void setAppkey(String key) {
		appkey = key;
		Log.i("Umeng", "appkey " + key);
	}

	public static void setChannel(String name) {
		channel = name;
		Log.i("Umeng", "channel " + name);
	}
}
