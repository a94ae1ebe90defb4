/*
 * Builds analytics event records as JSON objects for page open, click and close, download
 * completion and push registration. Each method starts from the client data object given by the
 * base class. It adds an eventtype and an entrytype plus fields for that event. It then attaches a
 * channel read from the application meta-data key channel_name, or a fixed default when that key
 * yields null. Each method catches every exception raised while building, so callers never receive
 * one.
 */
package com.obnenor.inject.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.obnenor.inject.Tool.Tools;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatisticsApi extends BaseAction {

	public static String getMetaData(Context ctx, String key) {
		// Stays null when the package lookup fails or the key is missing; callers treat null as no
		// channel set.
		String value = null;
		try {
			ApplicationInfo ai = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			value = ai.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static void pageClick(Context mContext, String pageName,
			String entryType, JSONArray tags) {
		try {
			JSONObject data;
			data = getClientDataJSONObject(mContext);
			data.put("eventtype", "click");
			data.put("entrytype", entryType);
			data.put("page_name", pageName);
			// Tags are optional for clicks; a null array leaves the field out instead of storing
			// null.
			if (tags != null) {
				data.put("tags", tags);
			}
			String channel = getMetaData(mContext, "channel_name");
			if (channel == null) {
				channel = "crack_ccplay";
			}
			data.put("channel", channel);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void pageEnd(Context mContext, String pageName,
			String entryType) {
		try {
			JSONObject data = getClientDataJSONObject(mContext);
			data.put("eventtype", "close");
			data.put("entrytype", entryType);
			data.put("page_name", pageName);
			String channel = getMetaData(mContext, "channel_name");
			if (channel == null) {
				channel = "crack_ccplay";
			}
			data.put("channel", channel);
		} catch (Exception e) {

		}
	}

	public static void pageStart(Context mContext, String pageName,
			String entryType) {
		try {
			JSONObject data = getClientDataJSONObject(mContext);
			data.put("eventtype", "open");
			data.put("entrytype", entryType);
			data.put("page_name", pageName);
			// Unlike clicks, page opens build their own one-element tags array holding the app
			// name.
			final JSONArray tagsArray = new JSONArray();
			tagsArray.put(Tools.getAppName(mContext));
			data.put("tags", tagsArray);
			String channel = getMetaData(mContext, "channel_name");
			if (channel == null) {
				channel = "crack_ccplay";
			}
			data.put("channel", channel);
		} catch (Exception e) {

		}
	}

	public void downLoadComplete(Context mContext, String current_uri) {
		try {
			JSONObject data = getClientDataJSONObject(mContext);
			data.put("eventtype", "downloaded");
			data.put("entrytype", "sdk");
			data.put("current_uri", current_uri);
			String channel = getMetaData(mContext, "channel_name");
			if (channel == null) {
				channel = "crack_ccplay";
			}
			data.put("channel", channel);
		} catch (Exception e) {

		}
	}

	public void sendPushInfo(Context mContext, String app_id, String user_id,
			String channel_id) {
		try {
			JSONObject data = getClientDataJSONObject(mContext);
			data.put("eventtype", "open");
			data.put("entrytype", "sdk");
			data.put("baidu_push_user_id", user_id);
			data.put("baidu_push_channel_id", channel_id);
			data.put("baidu_push_app_id", app_id);
			String channel = getMetaData(mContext, "channel_name");
			if (channel == null) {
				channel = "crack_ccplay";
			}
			data.put("channel", channel);
		} catch (Exception e) {

		}
	}
}
