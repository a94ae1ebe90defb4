package com.obnenor.inject;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;

/**
 * Robolectric用它代替LauncherApplication（Test+应用类名）。
 * 扮演系统绑定服务：创建LoadService并交出它的binder，Robolectric自己不创建服务。
 */
public class TestLauncherApplication extends LauncherApplication {

	@Override
	public boolean bindService(final Intent service, final ServiceConnection conn, int flags) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				conn.onServiceConnected(service.getComponent(), Robolectric.setupService(LoadService.class).onBind(service));
			}
		});
		return true;
	}
}
