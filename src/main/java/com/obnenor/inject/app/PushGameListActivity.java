/*
 * Lists games fetched for the app id passed in the intent. onCreate builds the list with its
 * adapter and the loading view, then sends the request. The callback either marks the loading view
 * as succeeded and hands the results to the adapter, or marks it as failed when the result is null
 * or the request fails. The loading view's reload action repeats the same request. A separate
 * button opens a market app if it is installed, or else asks MmBarManage to install the package
 * named in the app config.
 */
package com.obnenor.inject.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.obnenor.inject.BaseActivity;
import com.obnenor.inject.Impl.MMPushGameListParser;
import com.obnenor.inject.LauncherApplication;
import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.adapter.PushGameListAdapter;
import com.obnenor.inject.myhttp.DataCallback;
import com.obnenor.inject.myhttp.RequestVo;
import com.obnenor.inject.view.MarketCarryLoadingView;
import com.obnenor.inject.view.MmBarManage;
import com.obnenor.inject.vo.AppInfoVo;
import com.obnenor.inject.vo.ConfigVo;
import com.obnenor.inject.vo.ListVo;

import java.util.HashMap;

/**
 * 推送插屏广告Activity
 * 
 */
public class PushGameListActivity extends BaseActivity {
	private String recommend_url = "http://games.example/api/topics/topic-sdktop3/items/";
	private String appId;// 上一个activity中选择的主应用
	private ListView mListView;
	private PushGameListAdapter mPushGameListAdapter;
	private ImageView downloadCCBtn;
	private MarketCarryLoadingView mMarketCarryLoadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(Tools.findId(this, "lion_push_game_list", "layout"));
		// May be null if the starting intent lacks the extra; it is put into the request map as
		// is.
		appId = getIntent().getStringExtra("appId");

		mListView = (ListView) findViewById(Tools.findId(this, "lion_sdk_list_view", "id"));
		downloadCCBtn = (ImageView) findViewById(Tools.findId(this, "lion_sdk_push_download_cc", "id"));
		mMarketCarryLoadingView = (MarketCarryLoadingView) findViewById(Tools.findId(this, "lion_sdk_MarketCarryLoadingView", "id"));

		mPushGameListAdapter = new PushGameListAdapter(this);
		mListView.setAdapter(mPushGameListAdapter);
		downloadCCBtn.setImageResource(Tools.findId(this, "lion_sdk_open_cc_btn", "drawable"));
		initAction();
		loadData(appId);
	}

	private void initAction() {
		mMarketCarryLoadingView.setReloadListener(new MarketCarryLoadingView.ReLoadListener() {
			@Override
			public void reLoad() {
				// Reuses the appId field stored in onCreate, so a retry requests the same list.
				loadData(appId);
			}
		});
		downloadCCBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 启动市场应用
				if (Tools.checkApkExist(PushGameListActivity.this, "com.lion.market")) {
					Tools.openApk(PushGameListActivity.this, "com.lion.market");
				} else {
				// 下载安装市场应用
				MmBarManage barManage = MmBarManage.getInstance(PushGameListActivity.this);
				ConfigVo configVo = LauncherApplication.getInstance().configvo;
				// With no config loaded or an empty name, the click does nothing. Otherwise a name
				// of, say, x becomes the file x.apk.
				if (configVo != null && configVo.mmPlayNameCrack != null && !configVo.mmPlayNameCrack.equals("")) {
					barManage.installCCplay(PushGameListActivity.this, configVo.mmPlayNameCrack + ".apk");
				}
				}
			}
		});
	}

	private void loadData(final String appId) {
		final RequestVo vo = new RequestVo();
		vo.requestUrl = recommend_url;
		vo.jsonParser = new MMPushGameListParser();
		vo.context = this;
		vo.requestDataMap = new HashMap<String, Object>();
		vo.requestDataMap.put("appId", appId);
		getDataFromServer(vo, new DataCallback<ListVo<AppInfoVo>>() {

			@Override
			public void processData(ListVo<AppInfoVo> result, boolean paramBoolean) {
				// A null result counts as failure even though the request reached processData.
				if (result != null) {
					mMarketCarryLoadingView.loadSucceed();
					mPushGameListAdapter.appendData(result.results);
				} else {
					mMarketCarryLoadingView.loadFailure();
				}
			}

			@Override
			public void processFail(ListVo<AppInfoVo> result, boolean paramBoolean) {
				mMarketCarryLoadingView.loadFailure();
			}

		});
	}

}
