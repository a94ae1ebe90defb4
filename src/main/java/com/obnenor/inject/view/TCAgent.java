/*
 * Wraps the Umeng analytics and push SDKs in static calls. The app key, message secret and channel
 * come from configvo on the LauncherApplication instance, which must be filled before init or
 * enableUmengPush runs. The remaining methods forward activity pauses, resumes and custom events.
 */
package com.obnenor.inject.view;

import android.app.Activity;
import android.content.Context;

import com.obnenor.inject.LauncherApplication;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;

public class TCAgent {

	public static void enableUmengPush(Context mContext)

	{
		PushAgent mPushAgent = PushAgent.getInstance(mContext);
		mPushAgent.setAppkeyAndSecret(LauncherApplication.getInstance()
				.configvo.umengAppkey, LauncherApplication.getInstance()
				.configvo.umengMessageSecret);
		// 打开推送服务
		mPushAgent.enable();

	}

	public static void init(Context mContext) {
		AnalyticsConfig.setAppkey(LauncherApplication.getInstance()
				.configvo.umengAppkey);
		AnalyticsConfig.setChannel(LauncherApplication.getInstance()
				.configvo.umengChannel);

	}

	public static void onEvent(Context mContext, String eventId) {

		MobclickAgent.onEvent(mContext, eventId);
	}

	public static void onPause(Activity mContext) {
		MobclickAgent.onPause(mContext);
	}

	public static void onResume(Activity mContext) {
		MobclickAgent.onResume(mContext);
	}

	public static void onEvent(Context mContext, String eventId, String label) {
		MobclickAgent.onEvent(mContext, eventId, label);
	}

	public static void onEvent(Context mContext, String eventId,
			HashMap<String, String> map, int count) {
		// Writes the count into the caller's own map under __ct__, changing that map and replacing
		// any value already stored under that key.
		map.put("__ct__", String.valueOf(count));
		MobclickAgent.onEvent(mContext, eventId, map);
	}

}
