package com.obnenor.inject;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.obnenor.inject.Tool.Log;

import java.util.ArrayList;
import java.util.List;

public class LoadService extends Service {

	// 等待下载的队列
	List<String> waitList = new ArrayList<String>();
	// 最大并行数
	int maxLoadings = 3;
	public class MyIbinder extends Binder {
		public LoadService getService() {
			return LoadService.this;
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		Log.i("service!", "service onBind");
		return new MyIbinder();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	public void startDownLoad(String packageName) {

	}

	private void popLoaders(String pkgname) {

	}

	public void pauseDownload(String packageName) {

	}
}
