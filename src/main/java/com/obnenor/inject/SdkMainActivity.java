/*
 * Shows an in-game menu panel whose buttons open web pages, a sort list, sharing, a hide-bar
 * dialog or close, and fills four recommendation slots with apps from a recommendation endpoint.
 * onCreate inflates the layout by name, wires listeners in initAction, then takes the MmBarManage
 * singleton and the application's ConfigVo, which later click handlers read. Clicks are routed by
 * each view's String tag. Tapping a recommendation leads to downLoadapk, which either hands the
 * download to MmBarManage after a Wi-Fi check or passes its path to the application's load
 * service.
 */
package com.obnenor.inject;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.obnenor.inject.Impl.MMReCommendApkParser;
import com.obnenor.inject.Tool.CommonUtil;
import com.obnenor.inject.Tool.ImageCallback;
import com.obnenor.inject.Tool.ImageUtil;
import com.obnenor.inject.Tool.Log;
import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.myhttp.NetUtil;
import com.obnenor.inject.myhttp.RequestVo;
import com.obnenor.inject.view.HomeRecommondView;
import com.obnenor.inject.view.LionSdkDialog;
import com.obnenor.inject.view.MmBarManage;
import com.obnenor.inject.view.TCAgent;
import com.obnenor.inject.vo.ConfigVo;
import com.obnenor.inject.vo.Constants;
import com.obnenor.inject.vo.MMRecommendAppInfoVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SdkMainActivity extends BaseActivity implements View.OnClickListener {
	private MmBarManage mMBarManage;
	private ConfigVo mConfigVo;
	/**
	 * Recommended apps; if empty when initAction runs, a network fetch replaces it in
	 * onPostExecute.
	 */
	public List<MMRecommendAppInfoVo> lists = new ArrayList<MMRecommendAppInfoVo>();
	protected LoadService loadService;
	/**
	 * The four recommendation slots homeAd1 to homeAd4, indexed in the same order as lists.
	 */
	public List<HomeRecommondView> views= new ArrayList<HomeRecommondView>();
	/**
	 * On confirm, the home-screen intent is started before the process is killed, so the launcher
	 * is brought up as this app goes away.
	 */
	private void exitGame() {
		new LionSdkDialog(this, "退出当前游戏", "清除后台进程，释放手机内存")
		.setPositiveButton(null, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				Intent intent = new Intent(Intent.ACTION_MAIN);   
		        intent.addCategory(Intent.CATEGORY_HOME);   
		        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK  | 
		          Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED); 
				startActivity(intent);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}).show();
	}
	/**
	 * Resolves the view id from its resource name through Tools.findId instead of a generated R
	 * constant.
	 */
	private View findView(String name){
		return findViewById(Tools.findId(this, name, "id"));
	}

	private ConfigVo getConfigInfo() {
		return CommonUtil.getConfig(this);
	}


	/**
	 * 
	 * 隐藏浮窗
	 * ****/
	private void hideBar() {
		// Confirming hides the floating bar through the application, marks the menu hidden, then
		// closes this panel.
		new LionSdkDialog(this, "关闭么么浮窗",
				"重启游戏自动打开浮窗，方便获取最新破解游戏！").setPositiveButton(null,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						LauncherApplication.getInstance().hiddenBarView();
						LauncherApplication.getInstance().SethideMenu();
						onBackPressed();
					}
				}).show();
	}
	private void initAction() {
		findView("mm_sdk_gift_btn").setOnClickListener(this);
		findView("mm_sdk_bbs_btn").setOnClickListener(this);
		findView("mm_sdk_strategy_btn").setOnClickListener(this);
		findView("mm_sdk_sort_btn").setOnClickListener(this);
		findView("mm_sdk_ceping_btn").setOnClickListener(this);
		findView("mm_sdk_share_btn").setOnClickListener(this);
		findView("mm_sdk_kfb_btn").setOnClickListener(this);
		findView("mm_sdk_hide_btn").setOnClickListener(this);
		findView("mm_sdk_close_btn").setOnClickListener(this);
		//推荐游戏相关
		HomeRecommondView recommondview1 = (HomeRecommondView) findView("homeAd1");
		HomeRecommondView recommondview2 = (HomeRecommondView) findView("homeAd2");
		HomeRecommondView recommondview3 = (HomeRecommondView) findView("homeAd3");
		HomeRecommondView recommondview4 = (HomeRecommondView) findView("homeAd4");
        views.add(recommondview1);
        views.add(recommondview2);
        views.add(recommondview3);
        views.add(recommondview4);
        final ViewGroup linlayout = (ViewGroup) findView("mm_allAds");
        // Cached path: slot i gets entry i's name and icon URL, and clicks on it go to this
        // activity's onClick.
        if (lists!=null && lists.size()>0 ) {
        	linlayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < lists.size(); i++) {
				HomeRecommondView recomView = views.get(i);
				recomView.setApkname(lists.get(i).getName());
				recomView.setApkIcon(lists.get(i).getIcon_url());
				recomView.setOnClickListener(this);
			}
		}else{
			//请求推荐游戏的接口
			RequestVo vo = new RequestVo();
			vo.requestUrl =Constants.recommend_url;
			new AsyncTask<RequestVo, Integer, String>() {
				@Override
				protected String doInBackground(RequestVo... params) {
					return NetUtil.get(vo);
				}
				protected void onPostExecute(String result) {
					linlayout.setVisibility(View.VISIBLE);
					MMReCommendApkParser parser = new MMReCommendApkParser();
					// The parsed result replaces lists, so a later initAction would take the
					// cached path.
					lists = parser.parseJSON(result);
					for (int i = 0; i < lists.size(); i++) {
						final MMRecommendAppInfoVo vo = lists.get(i);
						// j keeps a final copy of i so the image callback and click listener refer
						// to this slot's index.
						final int j = i;
						String imageUrl = vo.getIcon_url();
						ImageUtil.loadImage(imageUrl,
								new ImageCallback() {
							@Override
							public void loadImage(Bitmap bitmap,String imagePath) {
								// A slot is filled only once its bitmap arrives; a null bitmap
								// leaves the slot unchanged and just prints.
								if (bitmap != null) {
									vo.setBit_icon(bitmap);
									HomeRecommondView recomView = views.get(j);
									recomView.setApkname(vo.getName());
									recomView.setApkIcon(vo.getBit_icon());
									recomView.SetImageHeight();
									recomView.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// The event carries the slot index j, e.g. 0 for
											// homeAd1.
											TCAgent.onEvent(SdkMainActivity.this,"loadInmain",new HashMap<String, String>(),j);
											//我要下载
											downLoadapk(vo,Constants.IsSystemdown);
										}
									});
								} else {
									System.out.println("bitmap = null");
								}
							}
						});
					}
					super.onPostExecute(result);
				}
			}.execute(vo);
		}
	}
	
	
	
	private void installCCplayApk() {
		// If the market package is installed it is opened, otherwise MmBarManage installs a file
		// named from mmPlayNameCrack plus ".apk".
		if (Tools.checkApkExist(SdkMainActivity.this, "com.lion.market")) {
			Tools.openApk(SdkMainActivity.this, "com.lion.market");
			TCAgent.onEvent(this,"openClient");
		} else {
			// Reads mConfigVo, which onCreate assigns from the application's configvo.
			mMBarManage.installCCplay(SdkMainActivity.this,mConfigVo.mmPlayNameCrack+ ".apk");
			TCAgent.onEvent(this,"installClient");
		}

	}

	/**
	 * Builds the share text as shareVo.content followed by the query
	 * "packagename=<pkg>&vercode=<code>"; for content ending in "?" and package com.x at version 5
	 * this gives "...?packagename=com.x&vercode=5". Nothing is shared when the config or its
	 * shareVo is null.
	 */
	private void share() {
		if (mConfigVo != null) {
			if (mConfigVo.shareVo != null) {
				StringBuffer contentString = new StringBuffer(
						mConfigVo.shareVo.content);
				contentString.append("packagename=");
				contentString.append(CommonUtil.getPackageName(this));
				contentString.append("&vercode=");
				contentString.append(CommonUtil.getVersionCode(this));
				Log.e("share", contentString.toString());
				mMBarManage.share(this, mConfigVo.shareVo.title,
						contentString.toString(), null);
			}
		}
	}

	private void toBBs() {
		mMBarManage.openBrowser(this, Constants.bbsUrl);
	}

	private void toUnlockGame() {
		// FLAG_ACTIVITY_PREVIOUS_IS_TOP makes the new activity treat this one as the top for
		// deciding where the new intent goes.
		startActivity(new Intent(SdkMainActivity.this, SortListActivity.class).addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP));
	}

	private void toWebGift() {
		mMBarManage.openBrowser(this, Constants.giftUrl);
	}

	private void toWebKfb() {
		mMBarManage.openBrowser(this, Constants.kfbUrl);
	}
	private void toWebCePing() {		
		mMBarManage.openBrowser(this, Constants.cepingUrl);
	}

	private void toWebGonglue() {
		mMBarManage.openBrowser(this, Constants.gonglueUrl);
	}

	@Override
	public void onClick(View view) {
		
		// Dispatch keys on the view's String tag, matched against the same names used in
		// initAction.
		String tag = (String) view.getTag();
		if (tag.equals("mm_sdk_close_btn")) {
			onBackPressed();
			TCAgent.onEvent(this,"closeBar");
		} else {
			// The gift check is its own if, so the else-if chain below still runs, but no other
			// tag equals the gift name, so each click still triggers only one action.
			if (tag.equals("mm_sdk_gift_btn")) {
				toWebGift();
				TCAgent.onEvent(this,"toGift");
			}
			if (tag.equals("mm_sdk_bbs_btn")) {
				toBBs();
				TCAgent.onEvent(this,"toBBS");
			} else if (tag.equals("mm_sdk_strategy_btn")) {
				toWebGonglue();
				TCAgent.onEvent(this,"toGonglue");
			} else if (tag.equals("mm_sdk_sort_btn")) {
				toUnlockGame();
				TCAgent.onEvent(this,"openSort");
			} else if (tag.equals("mm_sdk_ceping_btn")) {
				toWebCePing();
				TCAgent.onEvent(this,"toCeping");
			} else if (tag.equals("mm_sdk_share_btn")) {
				share();
				TCAgent.onEvent(this,"toShare");
			} else if(tag.equals("mm_sdk_kfb_btn")){
				toWebKfb();
				TCAgent.onEvent(this,"toKfb");
			} else if(tag.equals("mm_sdk_hide_btn")){
				hideBar();
				TCAgent.onEvent(this,"hideBar");
			}
		}
	}
	
	/**
	 * isSystem picks the path: true goes through MmBarManage's startDownload with name, summary
	 * and path; false passes only the path to the application's load service.
	 */
	void downLoadapk(final MMRecommendAppInfoVo mmRecommendAppInfoVo,boolean isSystem){
		if(isSystem){
			 // Off Wi-Fi, a warning dialog is shown and only its positive button starts the
			 // download; any other button does nothing.
			 if (!CommonUtil.isNetworkTypeWifi(this)) {
				 CommonUtil.showInfoDialog(this, "您的网络环境非wifi，确定要下载？", "流量警告", "土豪随意", "不下了",
			              new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{
			         switch (which)
			         {
			           case DialogInterface.BUTTON_POSITIVE:
			        	   MmBarManage.getInstance(SdkMainActivity.this).startDownload(SdkMainActivity.this,mmRecommendAppInfoVo.getName(), mmRecommendAppInfoVo.getSummary(), mmRecommendAppInfoVo.getDownLoadPath(),mmRecommendAppInfoVo.getName()+"已开始下载");
			          break;
			           default:
			          break;
			     	}
			 	}
			 });
			 }else{
				 // On Wi-Fi the download starts at once with the same arguments as the confirmed
				 // case.
				 MmBarManage.getInstance(SdkMainActivity.this).startDownload(SdkMainActivity.this,mmRecommendAppInfoVo.getName(), mmRecommendAppInfoVo.getSummary(), mmRecommendAppInfoVo.getDownLoadPath(),mmRecommendAppInfoVo.getName()+"已开始下载");
			 }
		}else{
			LauncherApplication.getInstance().loadService.startDownLoad(mmRecommendAppInfoVo.getDownLoadPath());
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is also resolved by name at runtime.
		setContentView(Tools.findId(this, "mm_sdk_dialog_layout", "layout"));
		// initAction runs before mMBarManage and mConfigVo are assigned; they are first read in
		// click handlers, which fire later.
		initAction();
		mMBarManage = MmBarManage.getInstance(this);
		mConfigVo =  LauncherApplication.getInstance().configvo;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counted on every resume, so returning to the panel logs "openBar" again, not only the
		// first open.
		TCAgent.onEvent(this,"openBar");

	}
}
