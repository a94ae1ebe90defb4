package com.obnenor.inject;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 启动应用：mvn -B -q test -Pstart
 * 站点替身起来后，像系统一样从启动intent打开Welcome，再打开它交接的游戏，并打印看到的结果。
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Host.prepare();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		System.out.println("launcher intent: " + launch.getComponent().getClassName());
		Host.setTop(app, app.getPackageName(), launch.getComponent().getClassName());
		Activity welcome = Robolectric.buildActivity(Welcome.class, launch).setup().get();
		ImageView splash = (ImageView) welcome.findViewById(1001);
		System.out.println("Welcome showed: " + (splash == null ? "no splash"
				: "full-screen splash, picture " + ((BitmapDrawable) splash.getDrawable()).getBitmap().getWidth() + "x"
						+ ((BitmapDrawable) splash.getDrawable()).getBitmap().getHeight() + " from assets"));

		Host.run(3000);
		SharedPreferences prefs = app.getSharedPreferences("isOPen", Context.MODE_PRIVATE);
		System.out.println("switch config in prefs \"isOPen\": isOpenWelcome=" + prefs.getBoolean("isOpenWelcome", false)
				+ " isOpenMenu=" + prefs.getBoolean("isOpenMenu", false) + " isShowAd=" + prefs.getBoolean("isShowAd", false));
		Intent handOver = shadowOf(welcome).getNextStartedActivity();
		System.out.println("Welcome handed over to: " + handOver.getComponent().getClassName() + ", finished: " + welcome.isFinishing());

		Class<? extends Activity> game = Class.forName(handOver.getComponent().getClassName()).asSubclass(Activity.class);
		Robolectric.buildActivity(game, handOver).setup();
		Host.setTop(app, handOver.getComponent().getPackageName(), handOver.getComponent().getClassName());
		Host.run(1500);
		System.out.println("floating bar over the game: "
				+ (LauncherApplication.getInstance().getBarVisibility() == View.VISIBLE ? "shown" : "not shown"));
		Host.stopTimer();
	}
}
