package com.obnenor.inject;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.obnenor.inject.view.BarLayout;
import com.obnenor.inject.view.MmBarManage;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Timer;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import gamesite.GameSite;

/** 测试里系统和站点的那一部分：启动站点替身、让时间走、设置最上层的任务、重置单例 */
public class Host {
	protected Application app;

	@Before
	public void startHost() throws Exception {
		prepare();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopHost() throws Exception {
		stopTimer();
	}

	/** 启动站点替身，重置上一个测试留下的悬浮球单例 */
	public static void prepare() throws Exception {
		GameSite.start();
		GameSite.unavailable = false;
		setStatic(BarLayout.class, "mBarLayout", null);
		setStatic(MmBarManage.class, "mBarManager", null);
	}

	/** 停掉本测试应用的定时器 */
	public static void stopTimer() throws Exception {
		Field timer = LauncherApplication.class.getDeclaredField("timer");
		timer.setAccessible(true);
		((Timer) timer.get(LauncherApplication.getInstance())).cancel();
	}

	static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** 让主线程和真实时间一起走 ms 毫秒 */
	public static void run(long ms) throws Exception {
		for (long t = 0; t < ms; t += 10) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}

	/** 一边走一边等，最多10秒 */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1000; i++) {
			if (done.call()) {
				return;
			}
			run(10);
		}
		fail("等待超时");
	}

	/** 扮演系统：把这个Activity放到最上层 */
	public static void setTop(Context context, String pkg, String cls) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, cls);
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Arrays.asList(task));
	}

	/** 扮演系统：当前网络是wifi或者移动网络 */
	public static void setWifi(Context context, boolean wifi) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
	}
}
