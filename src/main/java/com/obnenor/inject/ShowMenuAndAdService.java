package com.obnenor.inject;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.view.View;

import com.obnenor.inject.Impl.SwitchConfigParser;
import com.obnenor.inject.Tool.CommonUtil;
import com.obnenor.inject.Tool.ImageCallback;
import com.obnenor.inject.Tool.ImageUtil;
import com.obnenor.inject.Tool.Log;
import com.obnenor.inject.myhttp.BaseParser;
import com.obnenor.inject.myhttp.NetUtil;
import com.obnenor.inject.myhttp.RequestVo;
import com.obnenor.inject.vo.Constants;
import com.obnenor.inject.vo.SwitchConfig;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class ShowMenuAndAdService extends Service{
	private Timer timer;
	private Timer adTimer;
	private MyTimerTask myTimerTask;
	private String myPackageName;
	SharedPreferences.Editor edit;
	SharedPreferences sharedPreferences;

	private SwitchConfig switchConfig = null;
	Intent mShowADIntent = null;
	Intent mShowMenuIntent = null;
	private boolean isHaveAD2Show = false;

	ActivityManager activityManager = null;

	@Override
	public void onCreate() {
		Log.i("CopyOfRunService", "oncreat");
		sharedPreferences = this.getSharedPreferences("isOPen", MODE_PRIVATE);
		edit = sharedPreferences.edit();
		Log.e("application","result application pid="+android.os.Process.myPid()+",uid =" + android.os.Process.myUid());
		
		myPackageName = getPackageName();
		timer = new Timer();
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		requestConfig();
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.i("service!", "service onBind");
		return (new MyIbinder());
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		Log.i("CopyOfRunService", "onStart");
		
		if (mShowADIntent == null) {
			String sendAction = CommonUtil.getPackageName(this);
			mShowADIntent = new Intent(sendAction + ".ShowOrNot");
			mShowMenuIntent = new Intent(sendAction + ".ShowOrNot");
		}

		if (myTimerTask == null) {
			myTimerTask = new MyTimerTask();
			timer.schedule(myTimerTask, 0, 1000);
		}
	}
	
	@Override
	public void onDestroy() {
		timer.cancel();
		if (adTimer != null) {
			adTimer.cancel();
		}
		super.onDestroy();
	}

	public class MyIbinder extends Binder {
		public ShowMenuAndAdService getService() {
			return ShowMenuAndAdService.this;
		}
	}
	
	
	private class MyTimerTask extends java.util.TimerTask {
		@Override
		public void run() {
			if (LauncherApplication.getInstance().getBarVisibility() != View.VISIBLE && CommonUtil.getTopPackageName(ShowMenuAndAdService.this).equals(myPackageName)) {
				if (!(CommonUtil.getTopActivityName(ShowMenuAndAdService.this).equals("com.obnenor.inject.Welcome"))) {
				 	mShowMenuIntent.putExtra("type", "showMenu");
				 	mShowMenuIntent.putExtra("isTop", true);
				 	sendBroadcast(mShowMenuIntent);
				}
			} else if (LauncherApplication.getInstance().getBarVisibility() == View.VISIBLE 
					&& !(CommonUtil.getTopPackageName(ShowMenuAndAdService.this).equals(myPackageName))) {
				mShowMenuIntent.putExtra("type", "showMenu");
				mShowMenuIntent.putExtra("isTop", false);
				sendBroadcast(mShowMenuIntent);
			}

		}
	}
	
	public void requestConfig(){
		RequestVo vo=new RequestVo();
		vo.context=this;
		
		vo.requestUrl=Constants.AdUrl;
		
		vo.requestDataMap = new HashMap<String, Object>();
		vo.requestDataMap.put("sourceCode", LauncherApplication.getInstance().configvo.sourceCode+"");
		vo.requestDataMap.put("type", "crack");
		new AsyncTask<RequestVo,Integer,String>() {

			@Override
			protected String doInBackground(RequestVo... params) {
			    HttpResponse httpResponse;
				String result = "";
				try {
					httpResponse = NetUtil.post(params[0]);
					 result=EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				 Log.e("application","result = "+result);
				return result;
			}
			@Override
			protected void onPostExecute(String result) {
				BaseParser<SwitchConfig> parser=new SwitchConfigParser();
				SwitchConfig switchConfig;
				try {
					switchConfig = parser.parseJSON(result);
					if (switchConfig == null)
						return;
					ShowMenuAndAdService.this.switchConfig = switchConfig;
					
					edit.putBoolean("isOpenWelcome", switchConfig.isOpenWelcome);
					edit.putBoolean("isOpenMenu", switchConfig.isOpenMenu);
					edit.putBoolean("isShowAd", switchConfig.isShowAd);
					edit.commit();
					
					
					if (switchConfig != null && switchConfig.isShowAd && switchConfig.imgUri != null && !switchConfig.imgUri.equals("")){
						ShowMenuAndAdService.this.showAd(switchConfig);
						ImageUtil.loadImage(switchConfig.imgUri, new ImageCallback(){
							@Override
							public void loadImage(Bitmap bitmap, String imagePath) {
							}
						});
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				super.onPostExecute(result);
			}
		}.execute(vo);
	
	}
	
	private void showAd() {
		if (switchConfig != null) {
			mShowADIntent.putExtra("type", "showAd"); 
			mShowADIntent.putExtra("imgUri", switchConfig.imgUri);
			mShowADIntent.putExtra("action", switchConfig.action);
			mShowADIntent.putExtra("subData", switchConfig.url);
			mShowADIntent.putExtra("apkName", switchConfig.apkName);
			mShowADIntent.putExtra("summary", switchConfig.summary);
			
			sendBroadcast(mShowADIntent); 
		}
		
		
	}
	
	private void showAd(SwitchConfig switchConfig) {
		final int interval = switchConfig.interval; 
		final boolean isReat = switchConfig.isReat;  
		final boolean isImmediate = switchConfig.isImmediate;  
		final boolean isShowInapp = switchConfig.isShowInapp;

		mShowADIntent.putExtra("type", "showAd"); 
		mShowADIntent.putExtra("imgUri", switchConfig.imgUri);
		mShowADIntent.putExtra("action", switchConfig.action);
		mShowADIntent.putExtra("subData", switchConfig.url);
		mShowADIntent.putExtra("apkName", switchConfig.apkName);
		mShowADIntent.putExtra("summary", switchConfig.summary);

		adTimer = new Timer();
		long delay = interval * 1000;
		long period = interval * 1000;
		if (isImmediate) {
			delay = 0;
		}
		
		if (isReat) {
			adTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (isShowInapp) {
						if (CommonUtil.getTopPackageName(ShowMenuAndAdService.this).equals(myPackageName) && !CommonUtil.getTopActivityName(ShowMenuAndAdService.this).equals("com.obnenor.inject.Welcome")) {
							Log.i("topShowad", "package name =" + CommonUtil.getTopPackageName(ShowMenuAndAdService.this));
							sendBroadcast(mShowADIntent); 
						} else {
							isHaveAD2Show = true;
						}
					} else {
						if (CommonUtil.getTopPackageName(ShowMenuAndAdService.this).equals(CommonUtil.getPackageName(getApplicationContext())) && !CommonUtil.getTopActivityName(ShowMenuAndAdService.this).equals("com.obnenor.inject.Welcome")) {
							sendBroadcast(mShowADIntent);
						}
					}	
				}
			}, delay, period);
		} else {
			adTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (isShowInapp) {
						if (CommonUtil.getTopPackageName(ShowMenuAndAdService.this).equals(myPackageName) && !CommonUtil.getTopActivityName(ShowMenuAndAdService.this).equals("com.obnenor.inject.Welcome")) {
							sendBroadcast(mShowADIntent); 
						} else {
							isHaveAD2Show = true;
						}
					} else {
						if ( !CommonUtil.getTopActivityName(ShowMenuAndAdService.this).equals("com.obnenor.inject.Welcome")) {
							sendBroadcast(mShowADIntent);
						}
					}
					cancel();
				}
			}, delay);
		}
		
	}
	
}
