package com.obnenor.inject.Tool;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class Tools {

	/**
	 * 按名字在本应用包里查找资源id，type为空时按"id"查找
	 */
	public static int findId(Context context, String name, String type) {
		if (type == null || type.equals("")) {
			type = "id";
		}
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/** 判断应用是否已安装 */
	public static boolean checkApkExist(Context context, String packageName) {
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 通过启动intent打开已安装的应用 */
	public static void openApk(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static String md5(String string) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/** 下载次数的显示：过万以"万"为单位 */
	public static String getSuitableCount(int count) {
		if (count < 10000) {
			return String.valueOf(count);
		}
		return String.format("%.1f万", count / 10000f);
	}
}
