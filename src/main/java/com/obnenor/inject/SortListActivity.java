package com.obnenor.inject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnenor.inject.Impl.MMSortListApkParser;
import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.adapter.SortListAdapter;
import com.obnenor.inject.myhttp.BaseParser;
import com.obnenor.inject.myhttp.DataCallback;
import com.obnenor.inject.myhttp.RequestVo;
import com.obnenor.inject.view.MarketCarryLoadingView;
import com.obnenor.inject.view.TCAgent;
import com.obnenor.inject.vo.AppInfoVo;
import com.obnenor.inject.vo.Constants;

import java.util.HashMap;
import java.util.List;

public class SortListActivity extends BaseActivity {

	private ListView mListView;
	private SortListAdapter mSortListAdapter;
	private MarketCarryLoadingView mMarketCarryLoadingView;
	private void initAction(){
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
				TCAgent.onEvent(SortListActivity.this, "ClickinSortList", new HashMap<String, String>(), position);
				Intent intent = new Intent(SortListActivity.this, SortDetailActivity.class);
				intent.putExtra("id", mSortListAdapter.getItem(position).getId());
				intent.putExtra("detail_icon_url", mSortListAdapter.getItem(position).getIcon());
				intent.putExtra("detail_title", mSortListAdapter.getItem(position).getApkName());
				startActivity(intent);
			}
		});
		mMarketCarryLoadingView.setReloadListener(new MarketCarryLoadingView.ReLoadListener() {
			@Override
			public void reLoad() {
				loadData();
			}
		});
	}
	
	private void loadData() {
		final RequestVo vo = new RequestVo();
		vo.requestUrl = Constants.rankURl;
		final BaseParser<List<AppInfoVo>> jsonParser = new MMSortListApkParser();
		vo.jsonParser = jsonParser;
		vo.context = this;
		getDataFromServer(vo, new DataCallback<List<AppInfoVo>>() {

			@Override
			public void processData(List<AppInfoVo> result, boolean paramBoolean) {
				mMarketCarryLoadingView.loadSucceed();
				mSortListAdapter.appendData(result);
			}

			@Override
			public void processFail(List<AppInfoVo> result, boolean paramBoolean) {
				mMarketCarryLoadingView.loadFailure();
			}
			
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Tools.findId(this, "mm_sort_list", "layout"));
		mListView = (ListView) findViewById(Tools.findId(this,
				"lion_sdk_list_view", "id"));
		mMarketCarryLoadingView = (MarketCarryLoadingView) findViewById(Tools.findId(this,
				"lion_sdk_MarketCarryLoadingView", "id"));
		mSortListAdapter = new SortListAdapter(this);
		mListView.setAdapter(mSortListAdapter);
		initAction();
		loadData();
	}
}
