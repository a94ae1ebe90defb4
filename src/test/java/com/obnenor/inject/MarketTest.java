package com.obnenor.inject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drareto.nanren.GameActivity;
import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.view.MmBarManage;
import com.obnenor.inject.vo.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import gamesite.GameSite;

/** 悬浮球打开的菜单、推荐、排行、详情和下载 */
@RunWith(RobolectricTestRunner.class)
public class MarketTest extends Host {


	static View view(Activity activity, String id) {
		return activity.findViewById(Tools.findId(activity, id, "id"));
	}

	static String text(View root, String id) {
		return ((TextView) root.findViewById(Tools.findId(root.getContext(), id, "id"))).getText().toString();
	}

	/** 从启动到悬浮球的主页按钮打开菜单 */
	static SdkMainActivity openMenu() {
		Application app = RuntimeEnvironment.getApplication();
		LaunchTest.launch();
		LauncherApplication.getInstance().mBarLayout.findViewById(Tools.findId(app, "lion_bar_sdk_home_btn", "id")).performClick();
		return Robolectric.buildActivity(SdkMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	/** 四个推荐游戏的名字都显示了 */
	static void waitForRecommendations(final SdkMainActivity menu) throws Exception {
		Host.waitFor(() -> {
			for (int i = 1; i <= 4; i++) {
				if (text(view(menu, "homeAd" + i), "mm.ad_apkName").length() == 0) {
					return false;
				}
			}
			return true;
		});
	}

	static ShadowDownloadManager.ShadowRequest lastDownload(Context context) {
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = shadowOf(dm).getRequest(Constants.enqueueID);
		return request == null ? null : shadowOf(request);
	}

	@Test
	public void menuLinksSortShareAndClose() {
		SdkMainActivity menu = openMenu();
		String[][] links = { { "mm_sdk_gift_btn", Constants.giftUrl }, { "mm_sdk_bbs_btn", Constants.bbsUrl },
				{ "mm_sdk_strategy_btn", Constants.gonglueUrl }, { "mm_sdk_ceping_btn", Constants.cepingUrl },
				{ "mm_sdk_kfb_btn", Constants.kfbUrl } };
		for (String[] link : links) {
			view(menu, link[0]).performClick();
			Intent browser = shadowOf(menu).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertEquals(link[1], browser.getDataString());
		}
		view(menu, "mm_sdk_sort_btn").performClick();
		assertEquals(SortListActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		view(menu, "mm_sdk_share_btn").performClick();
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("我在玩南人，一起来吧！packagename=com.drareto.nanren&vercode=0", share.getStringExtra(Intent.EXTRA_TEXT));

		view(menu, "mm_sdk_close_btn").performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void hideAsksThenKeepsBarHidden() throws Exception {
		SdkMainActivity menu = openMenu();
		view(menu, "mm_sdk_hide_btn").performClick();
		View affirm = ShadowDialog.getLatestDialog().findViewById(Tools.findId(app, "mm_sdk_affirm_btn", "id"));
		affirm.performClick();
		assertTrue(menu.isFinishing());
		Host.setTop(app, app.getPackageName(), GameActivity.class.getName());
		Host.run(1500);
		assertNotEquals(View.VISIBLE, LauncherApplication.getInstance().getBarVisibility());
	}

	@Test
	public void recommendedGamesDownload() throws Exception {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860001");
		final SdkMainActivity menu = openMenu();
		waitForRecommendations(menu);
		assertEquals("三国志", text(view(menu, "homeAd1"), "mm.ad_apkName"));
		assertEquals("钓鱼", text(view(menu, "homeAd4"), "mm.ad_apkName"));
		ImageView icon = (ImageView) view(menu, "homeAd1").findViewById(Tools.findId(app, "mm.ad_icon", "id"));
		assertNotNull(icon.getDrawable());

		// 移动网络：先提示流量，确认后才下载
		Host.setWifi(app, false);
		view(menu, "homeAd2").performClick();
		assertNull(lastDownload(menu));
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的网络环境非wifi，确定要下载？", shadowOf(warning).getMessage().toString());
		warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		ShadowDownloadManager.ShadowRequest request = lastDownload(menu);
		assertEquals(Uri.parse("http://games.example/apk/racing.apk"), request.getUri());
		assertEquals("赛车", request.getTitle());
		assertEquals("极速狂飙", request.getDescription());
		// 下载请求带上设备信息
		JSONObject client = new JSONObject(request.getRequestHeaders().get(0).second);
		assertEquals("860001", client.getString("imei"));
		assertEquals(Build.MODEL, client.getString("model_name"));

		// wifi：直接下载，再点一次提示正在下载
		Host.setWifi(app, true);
		view(menu, "homeAd1").performClick();
		assertEquals(Uri.parse("http://games.example/apk/sanguo.apk"), lastDownload(menu).getUri());
		assertEquals("三国志已开始下载", ShadowToast.getTextOfLatestToast());
		view(menu, "homeAd1").performClick();
		assertEquals("已经在下载中，请不要重复下载", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rankingListsGamesAndOpensDetail() throws Exception {
		final SortListActivity list = Robolectric.buildActivity(SortListActivity.class).setup().get();
		final ListView listView = (ListView) view(list, "lion_sdk_list_view");
		Host.waitFor(() -> listView.getAdapter().getCount() == 6);
		final View first = listView.getAdapter().getView(0, null, listView);
		assertEquals("消除", text(first, "lion_app_title"));
		assertEquals("轻松消除", text(first, "lion_app_description"));
		Host.waitFor(() -> ((ImageView) first.findViewById(Tools.findId(app, "lion_icon", "id"))).getDrawable() != null);

		listView.performItemClick(first, 0, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(SortDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(13, detail.getIntExtra("id", -1));
		assertEquals("消除", detail.getStringExtra("detail_title"));
		assertEquals("http://games.example/img/xiaochu.png", detail.getStringExtra("detail_icon_url"));
	}

	@Test
	public void rankingFailureShowsErrorAndRetryReloads() throws Exception {
		GameSite.unavailable = true;
		final SortListActivity list = Robolectric.buildActivity(SortListActivity.class).setup().get();
		final ListView listView = (ListView) view(list, "lion_sdk_list_view");
		final View retry = view(list, "lion_error_retrybtn");
		Host.waitFor(() -> ((View) retry.getParent()).getVisibility() == View.VISIBLE);
		assertEquals("服务器出错了", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		GameSite.unavailable = false;
		retry.performClick();
		Host.waitFor(() -> listView.getAdapter().getCount() == 6);
		assertEquals(View.INVISIBLE, ((View) retry.getParent()).getVisibility());

		// 连不上站点
		String rankURl = Constants.rankURl;
		Constants.rankURl = "http://localhost:1/";
		try {
			final SortListActivity down = Robolectric.buildActivity(SortListActivity.class).setup().get();
			final View downRetry = view(down, "lion_error_retrybtn");
			Host.waitFor(() -> ((View) downRetry.getParent()).getVisibility() == View.VISIBLE);
			assertEquals("服务器出错了", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		} finally {
			Constants.rankURl = rankURl;
		}

		// 没有网络
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		final SortListActivity offline = Robolectric.buildActivity(SortListActivity.class).setup().get();
		final View offlineRetry = view(offline, "lion_error_retrybtn");
		Host.waitFor(() -> ((View) offlineRetry.getParent()).getVisibility() == View.VISIBLE);
		assertEquals("网络异常", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	static SortDetailActivity openDetail(int id) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortDetailActivity.class).putExtra("id", id)
				.putExtra("detail_title", "title").putExtra("detail_icon_url", "http://games.example/img/x.png");
		final SortDetailActivity detail = Robolectric.buildActivity(SortDetailActivity.class, intent).setup().get();
		Host.waitFor(() -> ((View) view(detail, "lion_error_retrybtn").getParent()).getVisibility() != View.VISIBLE
				&& view(detail, "mm_HorizontalListView") != null && text(detail.getWindow().getDecorView(), "mm_detail_versions").indexOf("%s") < 0);
		return detail;
	}

	@Test
	public void detailShowsGameAndDownloads() throws Exception {
		Host.setWifi(RuntimeEnvironment.getApplication(), false);
		SortDetailActivity detail = openDetail(11);
		View root = detail.getWindow().getDecorView();
		assertEquals("版本：2.1", text(root, "mm_detail_versions"));
		assertEquals("下载：15.2万次", text(root, "mm_detail_download"));
		ViewGroup shots = (ViewGroup) ((ViewGroup) view(detail, "mm_HorizontalListView")).getChildAt(0);
		assertEquals(2, shots.getChildCount());
		assertEquals("经典三国策略", text(view(detail, "small_remind_box"), "content"));

		// 移动网络上不下了：按钮还能再点
		view(detail, "lion_detail_download_btn").performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("下载", text(root, "detail_downloadorretry_tv"));
		assertTrue(view(detail, "lion_detail_download_btn").isClickable());

		Host.setWifi(RuntimeEnvironment.getApplication(), true);
		view(detail, "lion_detail_download_btn").performClick();
		assertEquals("下载中", text(root, "detail_downloadorretry_tv"));
		assertEquals(Uri.parse("http://games.example/apk/sanguo.apk"), lastDownload(detail).getUri());
	}

	@Test
	public void detailArrivingBeforeShownCanUnfoldSummary() throws Exception {
		Intent intent = new Intent(app, SortDetailActivity.class).putExtra("id", 16);
		ActivityController<SortDetailActivity> controller = Robolectric.buildActivity(SortDetailActivity.class, intent).create();
		final View summary = view(controller.get(), "small_remind_box");
		Host.waitFor(() -> text(summary, "content").length() > 0);
		controller.start().resume().visible();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, summary.findViewById(Tools.findId(app, "arrow", "id")).getVisibility());
		summary.performClick();
		assertEquals(3, ((TextView) summary.findViewById(Tools.findId(app, "content", "id"))).getMaxLines());
	}

	@Test
	public void detailWithoutApkUrlSaysDataError() throws Exception {
		SortDetailActivity detail = openDetail(16);
		view(detail, "lion_detail_download_btn").performClick();
		assertEquals("数据异常", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void downloadCompleteOpensInstallerForMarketFiles() throws Exception {
		MmBarManage.getInstance(app).startDownload(app, "跑酷", "一路狂奔", "http://games.example/apk/paoku.apk", "跑酷已开始下载");
		long marketId = Constants.enqueueID;
		String local = lastDownload(app).getDestination().toString();
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, marketId));
		ShadowLooper.idleMainLooper();
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(local, installer.getDataString());
		assertEquals("application/vnd.android.package-archive", installer.getType());

		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		long otherId = dm.enqueue(new DownloadManager.Request(Uri.parse("http://games.example/apk/x.apk"))
				.setDestinationUri(Uri.parse("file:///sdcard/Download/x.apk")));
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, otherId));
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
