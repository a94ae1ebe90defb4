package com.obnenor.inject.vo;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class Constants {
	public static String sdCardPath, mmMarket, picPath, apkPath;
	

	/**
	 * The URLs below are concatenated once when the class loads, so reassigning Home_URL later
	 * does not change them.
	 */
	public static String Home_URL="http://www.gamesite.example";
	

	public static String MM_DectailInfo_URL=Home_URL+"/api/phone/phone_apk_info.php";	//游戏接口
	public static String bbsUrl=Home_URL+"/api/phone/redirection/bbs.php";
	public static String cepingUrl=Home_URL+"/api/phone/redirection/pingce.php";
	public static String giftUrl=Home_URL+"/api/phone/redirection/libao.php";
	public static String gonglueUrl=Home_URL+"/api/phone/redirection/gonglue.php";
	public static String kfbUrl=Home_URL+"/api/phone/redirection/kaifu.php";
	
	public static String recommend_url =Home_URL+"/api/phone/phone_recommend.php?type=2&num=4";//推介接口
	public static String rankURl = Home_URL+"/api/phone/phone_ranking.php";	//排行接口
	
	public static String AdUrl=Home_URL+"/api/phone/phone_ad.php";	
	
	public static boolean IsSystemdown=true;
	/**
	 * Must run before any path field is read; until then those fields stay null.
	 */
	public static void initConfig(Context context) {
		Constants.sdCardPath = StorageUtils.getOwnCacheDirectory(context.getApplicationContext(), "")
				.getPath();
		Constants.mmMarket = StorageUtils.getOwnCacheDirectory(context.getApplicationContext(), "mmmarket")
				.getPath();
		Constants.picPath = Constants.mmMarket+"/pic";
		Constants.apkPath=Constants.mmMarket+"/apks";

		// mkdirs also creates missing parents, so making pic and apks creates the mmmarket folder
		// too.
		File sd = new File(Constants.sdCardPath);
		File pic = new File(Constants.picPath);
		File apk = new File(Constants.apkPath);
		if(!sd.exists()) sd.mkdirs();
		if(!pic.exists()) pic.mkdirs();
		apk.mkdirs();
	}

	public static long enqueueID=0;

	
}
