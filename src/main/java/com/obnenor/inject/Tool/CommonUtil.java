package com.obnenor.inject.Tool;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.webkit.URLUtil;

import com.obnenor.inject.view.MmBarManage;
import com.obnenor.inject.view.StatisticsApi;
import com.obnenor.inject.vo.ConfigVo;
import com.obnenor.inject.vo.PhoneInfo;
import com.obnenor.inject.vo.ShareVo;

import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class CommonUtil {

	/** 读取assets下的配置文件config */
	public static ConfigVo getConfig(Context context) {
		try (InputStream in = context.getAssets().open("config")) {
			JSONObject json = new JSONObject(IoUtils.streamToString(in));
			ConfigVo configVo = new ConfigVo();
			configVo.sourceCode = json.optInt("sourceCode");
			configVo.isOpenWelcome = json.optBoolean("isOpenWelcome");
			configVo.isOpenMenu = json.optBoolean("isOpenMenu");
			configVo.isShowAd = json.optBoolean("isShowAd");
			configVo.umengAppkey = json.optString("umengAppkey");
			configVo.umengMessageSecret = json.optString("umengMessageSecret");
			configVo.umengChannel = json.optString("umengChannel");
			configVo.mmPlayNameCrack = json.optString("mmPlayNameCrack");
			JSONObject share = json.optJSONObject("shareVo");
			if (share != null) {
				configVo.shareVo = new ShareVo();
				configVo.shareVo.title = share.optString("title");
				configVo.shareVo.picPath = share.optString("picPath");
				configVo.shareVo.content = share.optString("content");
			}
			return configVo;
		} catch (Exception e) {
			Log.e("CommonUtil", "读取配置文件config出错");
			return null;
		}
	}

	public static PhoneInfo getPhoneInfo(Context context) {
		PhoneInfo phoneInfo = new PhoneInfo();
		phoneInfo.deviceSoftWareVersion = Build.VERSION.INCREMENTAL;
		phoneInfo.deviceType = Build.DEVICE;
		phoneInfo.romName = Build.DISPLAY;
		phoneInfo.androidVersion = Build.VERSION.RELEASE;
		phoneInfo.model = Build.MODEL;
		phoneInfo.localContry = Locale.getDefault().getCountry();
		phoneInfo.localLanguage = Locale.getDefault().getLanguage();
		return phoneInfo;
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	private static ActivityManager.RunningTaskInfo getTopTask(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return null;
		}
		return tasks.get(0);
	}

	/** 最上层应用的包名，没有时为"" */
	public static String getTopPackageName(Context context) {
		ActivityManager.RunningTaskInfo task = getTopTask(context);
		return task == null ? "" : task.topActivity.getPackageName();
	}

	/** 最上层Activity的类名，没有时为"" */
	public static String getTopActivityName(Context context) {
		ActivityManager.RunningTaskInfo task = getTopTask(context);
		return task == null ? "" : task.topActivity.getClassName();
	}

	public static void showInfoDialog(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
	}

	public static void showInfoDialog(Context context, String message, String title, String positive,
			String negative, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(positive, listener).setNegativeButton(negative, listener).show();
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkTypeWifi(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isWiFiActive(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifiManager != null && wifiManager.isWifiEnabled();
	}

	/** 网络类型：WIFI、2G或3G，没有网络时为"" */
	public static String getNetworkTypeWIFI2G3G(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || !info.isConnected()) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2G";
		default:
			return "3G";
		}
	}

	/** 运营商的mcc和mnc */
	public static JSONObject getCellInfo(Context context) {
		JSONObject cell = new JSONObject();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getNetworkOperator();
		try {
			if (operator != null && operator.length() > 3) {
				cell.put("mcc", operator.substring(0, 3));
				cell.put("mnc", operator.substring(3));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cell;
	}

	public static boolean isHaveGravity(Context context) {
		SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		return sm != null && sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
	}

	public static boolean checkIsURL(String url) {
		return URLUtil.isNetworkUrl(url);
	}

	public static void openBrowser(Context context, String url) {
		MmBarManage.getInstance(context).openBrowser(context, url);
	}

	public static String getStringApplicationMetaData(Context context, String key) {
		return StatisticsApi.getMetaData(context, key);
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return new PackageInfo();
		}
	}

	public static int getVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	public static String getOsVersion(Context context) {
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceName() {
		return Build.DEVICE;
	}
}
