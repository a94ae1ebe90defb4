package com.obnenor.inject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.app.PushGameListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gamesite.GameSite;

/** 推送游戏列表 */
@RunWith(RobolectricTestRunner.class)
public class PushGameListTest extends Host {
	@Before
	public void setUp() throws Exception {
		LaunchTest.launch();
	}

	PushGameListActivity open() {
		Intent intent = new Intent(app, PushGameListActivity.class).putExtra("appId", "nanren");
		return Robolectric.buildActivity(PushGameListActivity.class, intent).setup().get();
	}

	View box(View item) {
		return item.findViewById(Tools.findId(app, "sdk_push_game_box", "id"));
	}

	@Test
	@Config(qualifiers = "h800dp") // 要两项都排得下
	public void listShowsGamesFoldsAndDownloads() throws Exception {
		final PushGameListActivity push = open();
		final ListView list = (ListView) MarketTest.view(push, "lion_sdk_list_view");
		Host.waitFor(() -> list.getAdapter().getCount() == 6 && list.getChildCount() >= 2);
		View first = list.getChildAt(0);
		View second = list.getChildAt(1);
		assertEquals("三国志", MarketTest.text(first, "mm_tv_ad"));
		assertEquals("版本：2.1", MarketTest.text(first, "mm_detail_versions"));
		assertEquals("经典三国策略", MarketTest.text(first, "small_remind_content"));
		assertEquals("群雄逐鹿，统一天下。", MarketTest.text(first, "referral_content"));
		// 封面已在内存缓存里时再绑定这一行：显示封面而不是占位图
		final ImageView cover = (ImageView) first.findViewById(Tools.findId(app, "mm_img_ad", "id"));
		Host.waitFor(() -> shadowOf(cover.getDrawable()).getCreatedFromResId() == -1);
		list.getAdapter().getView(0, first, list);
		assertEquals(-1, shadowOf(cover.getDrawable()).getCreatedFromResId());

		// 箭头只折叠自己那一项
		second.findViewById(Tools.findId(app, "sdk_push_game_arrow", "id")).performClick();
		assertEquals(View.GONE, box(second).getVisibility());
		assertEquals(View.VISIBLE, box(first).getVisibility());
		second.findViewById(Tools.findId(app, "sdk_push_game_arrow", "id")).performClick();
		assertEquals(View.VISIBLE, box(second).getVisibility());

		second.findViewById(Tools.findId(app, "lion_detail_download_btn", "id")).performClick();
		assertEquals(Uri.parse("http://games.example/apk/racing.apk"), MarketTest.lastDownload(push).getUri());
	}

	static boolean installerOpened(PushGameListActivity push) {
		for (Intent next; (next = shadowOf(push).getNextStartedActivity()) != null;) {
			if ("application/vnd.android.package-archive".equals(next.getType()) && next.getData().getPath().endsWith("/CCPlay.apk")) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void marketButtonInstallsClientOrOpensIt() throws Exception {
		// 没有安装市场：从assets安装
		final PushGameListActivity install = open();
		MarketTest.view(install, "lion_sdk_push_download_cc").performClick();
		Host.waitFor(() -> installerOpened(install));

		PackageManager pm = app.getPackageManager();
		PackageInfo market = new PackageInfo();
		market.packageName = "com.lion.market";
		market.applicationInfo = new ApplicationInfo();
		market.applicationInfo.packageName = "com.lion.market";
		shadowOf(pm).installPackage(market);
		ComponentName main = new ComponentName("com.lion.market", "com.lion.market.Main");
		shadowOf(pm).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(main, launcher);

		// 已经安装：只打开它
		final PushGameListActivity push = open();
		MarketTest.view(push, "lion_sdk_push_download_cc").performClick();
		assertEquals(main, shadowOf(push).getNextStartedActivity().getComponent());
		Host.run(500);
		assertFalse(installerOpened(push));
	}

	@Test
	public void failureThenRetryLoads() throws Exception {
		GameSite.unavailable = true;
		PushGameListActivity push = open();
		final ListView list = (ListView) MarketTest.view(push, "lion_sdk_list_view");
		final View retry = MarketTest.view(push, "lion_error_retrybtn");
		Host.waitFor(() -> ((View) retry.getParent()).getVisibility() == View.VISIBLE);
		GameSite.unavailable = false;
		retry.performClick();
		Host.waitFor(() -> list.getAdapter().getCount() == 6);
	}
}
