/*
 * 替身：友盟统计 SDK 的 MobclickAgent。
 * 不发送任何数据，只按顺序记下事件id、页面的 onResume/onPause，并打印日志。
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	private static void keep(String what) {
		events.add(what);
		Log.i("Umeng", what);
	}

	public static void onEvent(Context context, String eventId) {
		keep(eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		keep(eventId + " " + label);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		keep(eventId + " " + map);
	}

	public static void onResume(Context context) {
		keep("onResume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		keep("onPause " + context.getClass().getName());
	}
}
