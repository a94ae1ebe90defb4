package com.obnenor.inject;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnenor.inject.Impl.MMDetailAppInfoParser;
import com.obnenor.inject.Tool.CommonUtil;
import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.adapter.DetailScreenImageAdapter;
import com.obnenor.inject.myhttp.BaseParser;
import com.obnenor.inject.myhttp.DataCallback;
import com.obnenor.inject.myhttp.RequestVo;
import com.obnenor.inject.view.HorizontalListView;
import com.obnenor.inject.view.LionDetailAppInfo;
import com.obnenor.inject.view.MarketCarryLoadingView;
import com.obnenor.inject.view.MmBarManage;
import com.obnenor.inject.vo.AppInfoVo;
import com.obnenor.inject.vo.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class SortDetailActivity extends BaseActivity {

	private AppInfoVo mAppInfoVo;
	private DisplayImageOptions options;
	private DetailScreenImageAdapter mDetailScreenImageAdapter;
	private HorizontalListView mHorizontalListView;
	private MarketCarryLoadingView mMarketCarryLoadingView;
	private int apkId = -1;

	private void drawDetail(AppInfoVo appInfoVo) {
		mAppInfoVo = appInfoVo;
		initScreen();
		mDetailScreenImageAdapter.appendData(appInfoVo.screenshots);
		LionDetailAppInfo lionDetailAppInfo = (LionDetailAppInfo) findViewById(Tools
				.findId(this, "MM_DetailAppInfo", "id"));
		lionDetailAppInfo.drawView(appInfoVo, LionDetailAppInfo.VIEW_TYPE_UNLOCK);
	}

	private void initAction() {
		final View view = findViewById(Tools.findId(this,
				"lion_detail_download_btn", "id"));
		final TextView tview = (TextView) findViewById(Tools.findId(this,
				"detail_downloadorretry_tv", "id"));
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAppInfoVo != null && mAppInfoVo.getApkUri() != null && CommonUtil.checkIsURL(mAppInfoVo.getApkUri())) {
					if (!CommonUtil.isNetworkTypeWifi(SortDetailActivity.this)) {
						CommonUtil.showInfoDialog(SortDetailActivity.this, "您的网络环境非wifi，确定要下载？", "流量警告", "土豪随意", "不下了", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										view.setClickable(false);
										tview.setText("下载中");
										mAppInfoVo.statue = AppInfoVo.AppStatue.DOWNING;
										MmBarManage.getInstance(SortDetailActivity.this).startDownload(SortDetailActivity.this,
												mAppInfoVo.getApkName(), mAppInfoVo.getSummary(), mAppInfoVo.getApkUri(), mAppInfoVo.getApkName()+"开始下载");
										break;
									default:
										break;
								}
							}
						});
					} else {
						view.setClickable(false);
						tview.setText("下载中");
						mAppInfoVo.statue = AppInfoVo.AppStatue.DOWNING;
						MmBarManage.getInstance(SortDetailActivity.this).startDownload(SortDetailActivity.this,
								mAppInfoVo.getApkName(), mAppInfoVo.getSummary(), mAppInfoVo.getApkUri(), mAppInfoVo.getApkName()+"开始下载");
					}
				} else {
					CommonUtil.showInfoDialog(SortDetailActivity.this, "数据异常");
				}	
			}
		});

		mMarketCarryLoadingView
				.setReloadListener(new MarketCarryLoadingView.ReLoadListener() {
					@Override
					public void reLoad() {
						loadData();
					}
				});
	}

	private void initScreen() {
		mDetailScreenImageAdapter = new DetailScreenImageAdapter(this);
		mHorizontalListView = (HorizontalListView) findViewById(Tools
				.findId(this, "mm_HorizontalListView", "id"));
		mHorizontalListView.setAdapter(mDetailScreenImageAdapter);
		
		View view = findViewById(Tools.findId(this,
				"lion_detail_download_btn", "id"));
		TextView tview = (TextView) findViewById(Tools.findId(this,
				"detail_downloadorretry_tv", "id"));
		if (mAppInfoVo.statue == AppInfoVo.AppStatue.DOWNING) {
			view.setClickable(false);
			tview.setText("下载中");
		}
	}

	private void loadData() {
		final RequestVo vo = new RequestVo();
		vo.requestUrl = Constants.MM_DectailInfo_URL;
		final BaseParser<AppInfoVo> jsonParser = new MMDetailAppInfoParser();
		vo.context = this;
		vo.jsonParser = jsonParser;
		vo.requestDataMap = new HashMap<String, Object>();
		vo.requestDataMap.put("id", apkId + "");
		getDataFromServer(vo, new DataCallback<AppInfoVo>() {

			@Override
			public void processData(AppInfoVo result, boolean paramBoolean) {
				if (result != null) {
					if (LauncherApplication.getInstance().downloadApk.containsKey(result.apkUri)) {
						result.statue = AppInfoVo.AppStatue.DOWNING;
					}
					mMarketCarryLoadingView.loadSucceed();
					drawDetail(result);
				} else {
					mMarketCarryLoadingView.loadFailure();
				}
			}

			@Override
			public void processFail(AppInfoVo result, boolean paramBoolean) {
				mMarketCarryLoadingView.loadFailure();
			}

		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Tools.findId(this, "mm_sort_detail", "layout"));
		apkId = getIntent().getIntExtra("id", -1);
		String title = getIntent().getStringExtra("detail_title");
		String iconURl = getIntent().getStringExtra("detail_icon_url");
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(
						Tools.findId(this, "mm_sdk_splash_nopic", "drawable"))
				.build();
		mMarketCarryLoadingView = (MarketCarryLoadingView) findViewById(Tools
				.findId(this, "lion_sdk_MarketCarryLoadingView", "id"));
		TextView textView = (TextView) findViewById(Tools.findId(this,
				"mm_app_name", "id"));
		textView.setText(title);

		ImageView imageView = (ImageView) findViewById(Tools.findId(this,
				"mm_defaulticon", "id"));
		ImageLoader.getInstance().displayImage(iconURl, imageView, options);
		initAction();
		loadData();
	}
}
