package com.obnenor.inject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;

import com.drareto.nanren.GameActivity;
import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.vo.Constants;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** 从启动intent打开Welcome，再由游戏的生命周期带动悬浮球 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends Host {


	static Welcome launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return (Welcome) Robolectric.buildActivity(Welcome.class, launch).setup().get();
	}

	@Test
	public void splashSavesDefaultsAndOpensSite() {
		Welcome welcome = launch();
		SharedPreferences prefs = app.getSharedPreferences("isOPen", Context.MODE_PRIVATE);
		assertFalse(prefs.getBoolean("isFirst", true));
		assertEquals(1001, prefs.getInt("sourceCode", 0));
		assertTrue(prefs.getBoolean("isOpenMenu", false));
		assertNotNull(LauncherApplication.getInstance().mBarLayout);

		View splash = welcome.findViewById(1001);
		splash.performClick();
		Intent browser = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Constants.Home_URL, browser.getDataString());
	}

	@Test
	public void gameDataUnpackedAndCopied() throws Exception {
		File data = new File("/data/data/" + app.getPackageName() + "/gamedata/level1.dat");
		data.delete();
		File stale = new File(Environment.getExternalStorageDirectory(), app.getPackageName() + "/old.sav");
		stale.getParentFile().mkdirs();
		stale.createNewFile();
		final File copied = new File(Environment.getExternalStorageDirectory(), "nanren/save/nanren_save.dat");
		copied.delete();

		launch();
		assertTrue(data.exists());
		assertFalse(stale.getParentFile().exists());
		Host.waitFor(() -> copied.exists());
	}

	@Test
	public void handsOverToGameAfterSplash() {
		Welcome welcome = launch();
		assertFalse(welcome.isFinishing());
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		Intent game = shadowOf(welcome).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void handsOverAtOnceWithoutSplash() {
		app.getSharedPreferences("isOPen", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).putBoolean("isOpenWelcome", false).commit();
		Welcome welcome = launch();
		assertNull(welcome.findViewById(1001));
		assertEquals(GameActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void judgeInstallsMarketClientFromAssets() throws Exception {
		final Welcome welcome = launch();
		welcome.judge();
		welcome.findViewById(Tools.findId(welcome, "one_btn_crack", "id")).performClick();
		final Intent[] installer = new Intent[1];
		Host.waitFor(() -> {
			Intent next = shadowOf(welcome).getNextStartedActivity();
			if (next != null && "application/vnd.android.package-archive".equals(next.getType())) {
				installer[0] = next;
			}
			return installer[0] != null;
		});
		File apk = new File(Constants.apkPath, "CCPlay.apk");
		assertEquals(apk.getPath(), installer[0].getData().getPath());
		assertTrue(apk.length() > 0);
	}

	@Test
	public void barFollowsTheGame() throws Exception {
		Welcome welcome = launch();
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		Intent handOver = shadowOf(welcome).getNextStartedActivity();
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, handOver).setup();
		final LauncherApplication application = LauncherApplication.getInstance();

		Host.setTop(app, app.getPackageName(), GameActivity.class.getName());
		Host.waitFor(() -> application.getBarVisibility() == View.VISIBLE);
		Host.setTop(app, "com.other.app", "com.other.app.Main");
		Host.waitFor(() -> application.getBarVisibility() != View.VISIBLE);
		Host.setTop(app, app.getPackageName(), GameActivity.class.getName());
		Host.waitFor(() -> application.getBarVisibility() == View.VISIBLE);

		application.mBarLayout.findViewById(Tools.findId(app, "lion_bar_sdk_home_btn", "id")).performClick();
		assertEquals(SdkMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		game.pause();
		assertEquals(View.INVISIBLE, application.getBarVisibility());
	}
}
