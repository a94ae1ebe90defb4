/*
 * Static helpers gather device, network and app details into a JSON object and serialize it as a
 * client event. Instance helpers set up the global ImageLoader and copy a bundled APK out of the
 * assets, then open the system installer on it. The JSON builder catches every exception, so a
 * failing lookup leaves only the fields added so far.
 */
package com.obnenor.inject.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.obnenor.inject.Tool.CommonUtil;
import com.obnenor.inject.Tool.IoUtils;
import com.obnenor.inject.vo.Constants;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAction{
	
    /**
     * Fields are added in order inside one try block. If any call throws, for example a
     * SecurityException from a telephony or Wi-Fi getter, the remaining fields are skipped and the
     * partial object is returned.
     */
    public static JSONObject getClientDataJSONObject(Context context) {
        // 获取Tel话筒服务
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        JSONObject sourceTmp = new JSONObject();
        try {
            // 系统版本
            sourceTmp.put("os_version", CommonUtil.getOsVersion(context));
            // 设备平台
            sourceTmp.put("platform", "android");
            sourceTmp.put("language", Locale.getDefault().getLanguage());
            // A null device id is stored as the number 0 rather than being omitted.
            if (tm.getDeviceId() == null){
                sourceTmp.put("imei", 0);
            } else {
                sourceTmp.put("imei", tm.getDeviceId());
            }
                sourceTmp.put("manufacturer", Build.MANUFACTURER);
                sourceTmp.put("module_name", Build.PRODUCT);
                sourceTmp.put("model_name", Build.MODEL);
                sourceTmp.put("device_name", CommonUtil.getDeviceName());
                // Width x height of the default display in pixels, for example 1080x1920 in
                // portrait.
                sourceTmp.put("resolution",dm.widthPixels + "x" + dm.heightPixels);
                sourceTmp.put("is_mobiledevice", true);
                sourceTmp.put("phone_type", tm.getPhoneType());
                // When a value such as the subscriber id or the MAC address is null,
                // JSONObject.put removes the key instead of storing null.
                sourceTmp.put("imsi", tm.getSubscriberId());
                sourceTmp.put("network",
                        CommonUtil.getNetworkTypeWIFI2G3G(context));
                sourceTmp.put("version_name",
                        CommonUtil.getVersionName(context));
                sourceTmp.put("package_name",
                        CommonUtil.getPackageName(context));
                sourceTmp.put("cell", CommonUtil.getCellInfo(context));
                sourceTmp.put("wifi_mac", wifiManager.getConnectionInfo()
                        .getMacAddress());

                sourceTmp.put("have_bt", false);
                sourceTmp.put("have_wifi", CommonUtil.isWiFiActive(context));


            sourceTmp.put("have_gps", false);
            sourceTmp.put("have_gravity", CommonUtil.isHaveGravity(context));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e){
        	e.printStackTrace();
        }
        return sourceTmp;
    }

    /**
     * Adds entrytype to the device JSON and returns its string form; if that put fails, it is
     * logged and the string is returned without it.
     */
    public static String getXCClientEvent(Context context) {
        JSONObject j = BaseAction.getClientDataJSONObject(context);
        try {
            j.put("entrytype", "sdk");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j.toString();
    }
    
    
    /**
     * 图片加载
     * 
     * @param context
     */
    public void initImageLoader(Context context){
    	// initConfig has to run first so that picPath is set before the File for the disc cache is
    	// built from it.
    	Constants.initConfig(context);
    	File picFile = new File(Constants.picPath);
		int memoryCacheSize;
		int memoryClass = ((ActivityManager) context.getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// The memory cache gets one eighth of the app's memory class, in bytes, using integer
		// division: a class of 64 gives 8 * 1024 * 1024 = 8388608.
		memoryCacheSize = (memoryClass / 8) * 1024 * 1024;
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context
				.getApplicationContext())
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCacheSize(memoryCacheSize)
				.discCacheSize(100 * 1024 * 1024)
				.discCache(new UnlimitedDiscCache(picFile))
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.build();
		// ImageLoader is a singleton, so this configuration applies to every later getInstance
		// caller, such as the imageLoader field of AppItemView.
		ImageLoader.getInstance().init(config);
    }
    
    //安装
    public void installCCplay(final Context context,final String apkName){
    	
    	// The copy runs off the UI thread, while onPreExecute and onPostExecute run on the UI
    	// thread, so the Toasts and the install Intent start there.
    	AsyncTask<Object[], Integer, String> task = new AsyncTask<Object[], Integer, String>() {
    		private File apkFile;
    		@Override
    		protected void onPreExecute() {
    			// apkFile must be set here before doInBackground uses it as the copy target; an
    			// existing file only skips the Toast, and the copy always runs.
    			apkFile = new File(Constants.apkPath+"/"+apkName);
    			if (!apkFile.exists()) {
    				Toast.makeText(context, "",
    						Toast.LENGTH_SHORT).show();
    			}
    		}
    		
    		@Override
    		protected String doInBackground(Object[]... params) {
    			String output = null;
    			InputStream in = null;
    			OutputStream out = null;
    			try {
    				in = context.getApplicationContext().getAssets()
    						.open(apkName);
    				out = new FileOutputStream(apkFile);
    				// On success the returned path tells onPostExecute to install; an IOException
    				// returns null, and onPostExecute shows a Toast instead.
    				IoUtils.copyStream(in, out);
    				output = apkFile.getPath();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    			return output;
    		}
    		@Override
    		protected void onPostExecute(String result) {
    			if (result != null) {
    				// 安装应用
    				Intent intent = new Intent(Intent.ACTION_VIEW);
    				// The APK MIME type makes the system offer its package installer for the
    				// copied file.
    				intent.setDataAndType(
    						Uri.fromFile(new File(result)),
    						"application/vnd.android.package-archive");
    				// NEW_TASK is needed because the context passed in may not be an Activity.
    				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    				context.startActivity(intent);
    			} else {
    				Toast.makeText(context, "",
    						Toast.LENGTH_SHORT).show();
    

    			}
    		}
    	};
    	// The empty array is the single params argument, which doInBackground ignores.
    	task.execute(new Object[0]);
    
    }
}
