package com.obnenor.inject;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnenor.inject.Tool.CommonUtil;
import com.obnenor.inject.Tool.Log;

public class ShowOrNotBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("application","onreceive");
		String type = intent.getStringExtra("type");
		if(type!=null&&type.equals("showAd")){
			Log.e("topShowad", "onreceive adshow");
			String imgUri = intent.getStringExtra("imgUri");
			int action = intent.getIntExtra("action", -1);
			String subData =intent.getStringExtra("subData");
			String apkName = intent.getStringExtra("apkName");
			String summary = intent.getStringExtra("summary");
			((LauncherApplication)context.getApplicationContext()).showAd(imgUri, action, subData,apkName,summary);//图片，广告类型，广告url或者mmapppackage！
		}
		
		if(type!=null&&type.equals("showMenu")){
			boolean istop=intent.getBooleanExtra("isTop", false);
			if(istop){//判断本程序是否位于前台 是显示开关
				if (CommonUtil.getTopPackageName(context).equals(CommonUtil.getPackageName(context))) {
					((LauncherApplication)context.getApplicationContext()).openBar(context);
				}
				
			}else{//不是在运行则直接隐藏
				LauncherApplication.getInstance().hiddenBarView();
			}
		}
	}

}
