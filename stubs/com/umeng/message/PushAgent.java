/*
 * 替身：友盟推送 SDK 的 PushAgent（仓库里没有）。
 * 不连接推送服务，只记下 appkey、secret 和是否打开，并打印日志。
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {

	private static PushAgent mPushAgent;
	public String appkey;
	public String secret;
	public boolean enabled;

	public static synchronized PushAgent getInstance(Context context) {
		if (mPushAgent == null) {
			mPushAgent = new PushAgent();
		}
		return mPushAgent;
	}

	public void setAppkeyAndSecret(String key, String secret) {
		this.appkey = key;
		this.secret = secret;
		Log.i("UmengPush", "appkey " + key);
	}

	public void enable() {
		enabled = true;
		Log.i("UmengPush", "enable");
	}
}
