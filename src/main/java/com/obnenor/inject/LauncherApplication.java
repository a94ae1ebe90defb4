package com.obnenor.inject;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;

import com.obnenor.inject.Impl.SwitchConfigParser;
import com.obnenor.inject.Tool.CommonUtil;
import com.obnenor.inject.Tool.ImageCallback;
import com.obnenor.inject.Tool.ImageUtil;
import com.obnenor.inject.Tool.Log;
import com.obnenor.inject.myhttp.BaseParser;
import com.obnenor.inject.myhttp.NetUtil;
import com.obnenor.inject.myhttp.RequestVo;
import com.obnenor.inject.view.BarLayout;
import com.obnenor.inject.view.MmBarManage;
import com.obnenor.inject.vo.AppInfoVo;
import com.obnenor.inject.vo.ConfigVo;
import com.obnenor.inject.vo.Constants;
import com.obnenor.inject.vo.PhoneInfo;
import com.obnenor.inject.vo.SwitchConfig;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class LauncherApplication extends Application {
	private static LauncherApplication mMApplication;

	private Timer timer;
	private MyTimerTask myTimerTask;
	public BarLayout mBarLayout = null;
	public MmBarManage mBarManage = null;
	public PhoneInfo phoneInfo;
	public ConfigVo configvo;
	Handler handler;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor edit;
	public String myPackageName;
	public HashMap<String, AppInfoVo.AppStatue> downloadApk = new HashMap<String, AppInfoVo.AppStatue>();

	protected LoadService loadService;
	final public int SHOWMENU = 0;
	final public int HIDEMENU = 1;
	final public int SHOWAD = 3;
	final public int HIDEAD = 4;
	private boolean hideMenuBtn = false;//外面是否要求要隐藏menu

	@Override
	public void onCreate() {

		mMApplication = this;
		Constants.initConfig(this);
		if (myTimerTask == null) {
			myTimerTask = new MyTimerTask();
		}
		if (timer == null) {
			timer = new Timer();
		}
		bindService(new Intent(this, LoadService.class), new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				loadService = ((LoadService.MyIbinder) service).getService();
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				loadService = null;
			}
		}, Context.BIND_AUTO_CREATE);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {

				case SHOWMENU:
					if (!hideMenuBtn) {
						openBar(LauncherApplication.this);

					}
					break;

				case HIDEMENU:
					hiddenBarView();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}

		};
		timer.schedule(myTimerTask, 0, 1000);

		super.onCreate();
	}

	public void requestConfig() {

		RequestVo requestVo = new RequestVo();
		requestVo.context = LauncherApplication.this;
		requestVo.requestUrl = Constants.AdUrl;
		requestVo.requestDataMap = new HashMap<>();
		requestVo.requestDataMap.put("sourceCode", configvo.sourceCode + "");
		requestVo.requestDataMap.put("type", "crack");

		new AsyncTask<RequestVo, Integer, String>() {

			protected String doInBackground(RequestVo... params) {
				String resultJSON = "";
				try {
					HttpResponse response = NetUtil.post(params[0]);
					resultJSON =  EntityUtils.toString(
							response.getEntity(), "UTF-8");
					
				} catch (ParseException e1) {
					e1.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				Log.e("application", "result = " + resultJSON);
				return resultJSON;
			};

			protected void onPostExecute(String result) {
				BaseParser<SwitchConfig> parser = new SwitchConfigParser();
				try {
					final SwitchConfig switchConfig = parser.parseJSON(result);
					if (switchConfig==null)
						return ;

					edit.putBoolean("isOpenWelcome", switchConfig.isOpenWelcome);
					edit.putBoolean("isOpenMenu", switchConfig.isOpenMenu);
					edit.putBoolean("isShowAd", switchConfig.isShowAd);
					edit.commit();
					if (switchConfig != null && switchConfig.isShowAd
							&& switchConfig.imgUri != null
							&& !switchConfig.imgUri.equals("")
							) 
					{
						ImageUtil.loadImage(switchConfig.imgUri, new ImageCallback() {
							
							@Override
							public void loadImage(Bitmap bitmap, String imagePath) {
								if (bitmap != null) {
									Log.e("LaucnerApplication", "下载广告完成");
									showAd(switchConfig);
								}else {
									Log.e("LaucnerApplication", "下载广告失败");
								}
							}
						});
					
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				super.onPostExecute(result);
			};

		}.execute(requestVo);

	}


	private void showAd(final SwitchConfig switchConfig) {

		int interval = switchConfig.interval;
		boolean isReat = switchConfig.isReat;
		boolean isImmediate = switchConfig.isImmediate;
		final boolean isShowInapp = switchConfig.isShowInapp;


		Timer timer = new Timer();
		long periodTime = interval * 1000;
		long delayTime = interval * 1000;
		if (isImmediate) {
			delayTime = 0;
			if (CommonUtil.getTopActivityName(this).equals(
					"com.obnenor.inject.Welcome")) {
				delayTime = 1000 * 2;// 如果自己的 welcomeActivity在最上层 需要延时2秒
			}
		}

		if (isReat) {
			timer.schedule(new TimerTask() {

				public void run() {
					
				
					// 仅当本应用在前台且不在欢迎页时显示广告

					if (CommonUtil.getTopPackageName(LauncherApplication.this)
							.equals(myPackageName)
							&& !CommonUtil.getTopActivityName(
									LauncherApplication.this).equals(
									"com.obnenor.inject.Welcome")) {

						if (isShowInapp) {
							String imgUri = switchConfig.imgUri;
							int action = switchConfig.action;
							String subData = switchConfig.url;
							String apkName = switchConfig.apkName;
							String summary = switchConfig.summary;

							showAd(imgUri, action, subData, apkName,
									summary);

						} else {
							String imgUri = switchConfig.imgUri;
							int action = switchConfig.action;
							String subData = switchConfig.url;
							String apkName = switchConfig.apkName;
							String summary = switchConfig.summary;
							showAd(imgUri, action, subData, apkName,
									summary);

						}

					}

				}

			}, delayTime,periodTime);
		} else {
			timer.schedule(new TimerTask() {

				public void run() {
					
				
					// 仅当本应用在前台且不在欢迎页时显示广告

					if (CommonUtil.getTopPackageName(LauncherApplication.this)
							.equals(myPackageName)
							&& !CommonUtil.getTopActivityName(
									LauncherApplication.this).equals(
									"com.obnenor.inject.Welcome")) {

						if (isShowInapp) {
							String imgUri = switchConfig.imgUri;
							int action = switchConfig.action;
							String subData = switchConfig.url;
							String apkName = switchConfig.apkName;
							String summary = switchConfig.summary;

							showAd(imgUri, action, subData, apkName,
									summary);

						} else {
							String imgUri = switchConfig.imgUri;
							int action = switchConfig.action;
							String subData = switchConfig.url;
							String apkName = switchConfig.apkName;
							String summary = switchConfig.summary;
							showAd(imgUri, action, subData, apkName,
									summary);

						}

					}
					cancel();

				}

			}, delayTime);

		}

	}

	public void showAd(String imgUri, int action, String subData, String apkName,
			String summary) {
		Intent intent = new Intent(this, ChaPingActivity.class);
		intent.putExtra("imgURI", imgUri);
		intent.putExtra("action", action);
		intent.putExtra("subData", subData);
		intent.putExtra("apkName", apkName);
		intent.putExtra("summary", summary);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void createBarView(Context activity) {

		// 创建悬浮球
		mBarManage = MmBarManage.getInstance(this);
		mBarManage.CreatBarView(this);
		mBarLayout = mBarManage.getBar();

	}

	public static LauncherApplication getInstance() {
		return mMApplication;
	}

	public void closeBar(Context activity) {
		if (mBarLayout != null) {
			mBarLayout.closeBarView();
		}
	}

	public int getBarVisibility() {
		if (mBarLayout != null) {
			return mBarLayout.getBarVisibility();
		} else {
			return View.INVISIBLE;
		}
	}

	public void hiddenBarView() {
		if (mBarLayout != null) {
			mBarLayout.hiddenBarView();
		}
	}

	public void initLionSdk(Context activity) {
		if (sharedPreferences != null) {
			boolean isOpenMenu = sharedPreferences.getBoolean("isOpenMenu",true);
			if (isOpenMenu) {
				// 开了menu 
				if (mBarLayout == null) {
					createBarView(activity);
				}

			}
		}

	}

	public void openBar(Context context) {
		if (mBarLayout != null) {

			mBarLayout.openBarView();
		}
	}

	public void removeBar() {
		if (mBarLayout != null) {
			mBarLayout.removeBarView();
			mBarLayout = null;
		}
	}

	/** 定时检查前台应用，决定显示或隐藏悬浮球 */
	private class MyTimerTask extends TimerTask {
		@Override
		public void run() {



			if (LauncherApplication.getInstance().getBarVisibility() != View.VISIBLE
					&& CommonUtil.getTopPackageName(LauncherApplication.this)
							.equals(CommonUtil
									.getPackageName(LauncherApplication.this))) {


				if (!CommonUtil.getTopActivityName(LauncherApplication.this)
						.equals("com.obnenor.inject.Welcome")) {
					handler.sendEmptyMessage(SHOWMENU);				}

			} else if (LauncherApplication.getInstance().getBarVisibility() == View.VISIBLE
					&& !CommonUtil.getTopPackageName(LauncherApplication.this)
							.equals(CommonUtil
									.getPackageName(LauncherApplication.this))) {
				handler.sendEmptyMessage(HIDEMENU);

			}
		}
	}

	public void SethideMenu()
	{
		hideMenuBtn = true;
	}
}
