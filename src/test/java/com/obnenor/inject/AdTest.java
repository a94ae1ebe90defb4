package com.obnenor.inject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.drareto.nanren.GameActivity;
import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.vo.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** 游戏站点开关的插屏广告和广告服务 */
@RunWith(RobolectricTestRunner.class)
public class AdTest extends Host {
	static final String AD_IMG = "http://games.example/img/ad.png";
	String pkg;

	@Before
	public void setUp() throws Exception {
		pkg = app.getPackageName();
	}

	/** 取出到目前为止启动的插屏广告 */
	List<Intent> ads() {
		List<Intent> ads = new ArrayList<Intent>();
		for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null;) {
			if (ChaPingActivity.class.getName().equals(next.getComponent().getClassName())) {
				ads.add(next);
			}
		}
		return ads;
	}

	Intent waitForAd() throws Exception {
		final List<Intent> ads = new ArrayList<Intent>();
		Host.waitFor(() -> {
			ads.addAll(ads());
			return !ads.isEmpty();
		});
		return ads.get(0);
	}

	@Test
	public void adShownOverGameTapDownloadsAndClose() throws Exception {
		Host.setTop(app, pkg, GameActivity.class.getName());
		LaunchTest.launch();
		Intent ad = waitForAd();
		assertEquals(AD_IMG, ad.getStringExtra("imgURI"));
		assertEquals(1, ad.getIntExtra("action", -1));
		assertEquals("http://games.example/apk/ad_game.apk", ad.getStringExtra("subData"));
		// 只显示一次
		Host.run(1500);
		assertTrue(ads().isEmpty());

		final ChaPingActivity chaPing = Robolectric.buildActivity(ChaPingActivity.class, ad).setup().get();
		Host.waitFor(() -> MarketTest.view(chaPing, "mm_sdk_madImage").getVisibility() == View.VISIBLE);
		Host.setWifi(app, true);
		MarketTest.view(chaPing, "mm_ChapingAd_imageview").performClick();
		assertEquals(Uri.parse("http://games.example/apk/ad_game.apk"), MarketTest.lastDownload(chaPing).getUri());
		MarketTest.view(chaPing, "mm_sdk_close_btn").performClick();
		assertTrue(chaPing.isFinishing());
	}

	@Test
	public void browserAdAndMissingPicture() throws Exception {
		Intent ad = new Intent(app, ChaPingActivity.class).putExtra("imgURI", AD_IMG).putExtra("action", 2)
				.putExtra("subData", "http://www.gamesite.example/");
		LaunchTest.launch();
		Host.waitFor(() -> new File(Constants.picPath, Tools.md5(AD_IMG)).exists());
		ChaPingActivity chaPing = Robolectric.buildActivity(ChaPingActivity.class, ad).setup().get();
		MarketTest.view(chaPing, "mm_ChapingAd_imageview").performClick();
		assertEquals("http://www.gamesite.example/", shadowOf(chaPing).getNextStartedActivity().getDataString());
		assertNull(shadowOf(chaPing).getNextStartedActivity());

		final ChaPingActivity nothing = Robolectric.buildActivity(ChaPingActivity.class,
				new Intent(ad).putExtra("imgURI", "http://games.example/img/never.png")).setup().get();
		Host.waitFor(() -> nothing.isFinishing());
	}

	@Test
	public void switchConfigSavedUnknownSourceIgnored() throws Exception {
		LaunchTest.launch();
		final SharedPreferences prefs = app.getSharedPreferences("isOPen", Context.MODE_PRIVATE);
		LauncherApplication.getInstance().configvo.sourceCode = 9999;
		LauncherApplication.getInstance().requestConfig();
		Host.run(1000);
		assertTrue(prefs.getBoolean("isOpenMenu", false));
		// 广告服务收到同样的回答
		Robolectric.buildService(ShowMenuAndAdService.class).create().startCommand(0, 1);
		Host.run(1000);
		assertTrue(prefs.getBoolean("isOpenMenu", false));

		LauncherApplication.getInstance().configvo.sourceCode = 1003;
		LauncherApplication.getInstance().requestConfig();
		Host.waitFor(() -> !prefs.getBoolean("isOpenMenu", true));
		assertFalse(prefs.getBoolean("isOpenWelcome", true));
		assertFalse(prefs.getBoolean("isShowAd", true));
	}

	@Test
	public void adTimerWaitsIntervalRepeatsAndSkipsSplash() throws Exception {
		// 欢迎页在最上层：立即显示的广告也不显示
		Host.setTop(app, pkg, Welcome.class.getName());
		LaunchTest.launch();
		Host.waitFor(() -> new File(Constants.picPath, Tools.md5(AD_IMG)).exists());
		Host.run(2500);
		assertTrue(ads().isEmpty());

		// 1002：不立即显示，过1秒后每隔1秒重复
		Host.setTop(app, pkg, GameActivity.class.getName());
		LauncherApplication.getInstance().configvo.sourceCode = 1002;
		LauncherApplication.getInstance().requestConfig();
		Host.run(300);
		assertTrue(ads().isEmpty());
		final List<Intent> ads = new ArrayList<Intent>();
		Host.waitFor(() -> {
			ads.addAll(ads());
			return ads.size() >= 2;
		});
		assertEquals(2, ads.get(0).getIntExtra("action", -1));
	}

	@Test
	public void serviceRequestsConfigAndBroadcasts() throws Exception {
		// 启动时的广告在没有应用在最上层时过去，之后的广告来自服务
		LaunchTest.launch();
		Host.waitFor(() -> new File(Constants.picPath, Tools.md5(AD_IMG)).exists());
		Host.run(300);
		Host.stopTimer();
		assertTrue(ads().isEmpty());
		Host.setTop(app, pkg, GameActivity.class.getName());
		Robolectric.buildService(ShowMenuAndAdService.class, new Intent(app, ShowMenuAndAdService.class)).create().startCommand(0, 1);
		assertEquals(AD_IMG, waitForAd().getStringExtra("imgURI"));
		final LauncherApplication application = LauncherApplication.getInstance();
		Host.waitFor(() -> application.getBarVisibility() == View.VISIBLE);
		Host.setTop(app, "com.other.app", "com.other.app.Main");
		Host.waitFor(() -> application.getBarVisibility() != View.VISIBLE);
	}

	@Test
	public void destroyedServiceStopsRepeatingAd() throws Exception {
		LaunchTest.launch();
		Host.waitFor(() -> new File(Constants.picPath, Tools.md5(AD_IMG)).exists());
		Host.run(300);
		Host.stopTimer();
		LauncherApplication.getInstance().configvo.sourceCode = 1002;
		Host.setTop(app, pkg, GameActivity.class.getName());
		ServiceController<ShowMenuAndAdService> service = Robolectric.buildService(ShowMenuAndAdService.class).create().startCommand(0, 1);
		assertEquals(2, waitForAd().getIntExtra("action", -1));
		service.destroy();
		Host.run(300);
		ads();
		Host.run(2500);
		assertTrue(ads().isEmpty());
	}

	@Test
	public void receiverShowsAdAndTogglesBar() throws Exception {
		LaunchTest.launch();
		Host.stopTimer();
		LauncherApplication application = LauncherApplication.getInstance();
		String action = pkg + ".ShowOrNot";
		app.sendBroadcast(new Intent(action).putExtra("type", "showAd").putExtra("imgUri", AD_IMG).putExtra("action", 2));
		ShadowLooper.idleMainLooper();
		Intent ad = ads().get(0);
		assertEquals(AD_IMG, ad.getStringExtra("imgURI"));
		assertEquals(2, ad.getIntExtra("action", -1));

		application.hiddenBarView();
		Host.setTop(app, "com.other.app", "com.other.app.Main");
		app.sendBroadcast(new Intent(action).putExtra("type", "showMenu").putExtra("isTop", true));
		ShadowLooper.idleMainLooper();
		assertNotEquals(View.VISIBLE, application.getBarVisibility());
		Host.setTop(app, pkg, GameActivity.class.getName());
		app.sendBroadcast(new Intent(action).putExtra("type", "showMenu").putExtra("isTop", true));
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, application.getBarVisibility());
		app.sendBroadcast(new Intent(action).putExtra("type", "showMenu").putExtra("isTop", false));
		ShadowLooper.idleMainLooper();
		assertNotEquals(View.VISIBLE, application.getBarVisibility());
	}
}
