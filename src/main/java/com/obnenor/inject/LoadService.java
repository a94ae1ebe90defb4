package com.obnenor.inject;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.obnenor.inject.Tool.IoUtils;
import com.obnenor.inject.Tool.Log;
import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.view.MmBarManage;
import com.obnenor.inject.vo.Constants;

import java.io.File;
import java.io.FilterInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService extends Service {

	// 等待下载的队列
	List<String> waitList = new ArrayList<String>();
	// 最大并行数
	int maxLoadings = 3;
	// 正在下载的
	Map<String, Loader> loadings = new HashMap<String, Loader>();
	Handler handler = new Handler(Looper.getMainLooper());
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

	public void startDownLoad(String url) {
		if (loadings.containsKey(url) || waitList.contains(url)) {
			return;
		}
		if (loadings.size() >= maxLoadings) {
			waitList.add(url);
			return;
		}
		Loader loader = new Loader(url);
		loadings.put(url, loader);
		loader.start();
	}

	// 一个下载结束：开始下一个等待的，并安装下载好的文件
	private void popLoaders(String url) {
		Loader loader = loadings.remove(url);
		if (!waitList.isEmpty()) {
			startDownLoad(waitList.remove(0));
		}
		if (loader != null && loader.apkFile != null) {
			MmBarManage.getInstance(this).startInstallApk(this, loader.apkFile.getPath());
		}
	}

	public void pauseDownload(String url) {
		if (waitList.remove(url)) {
			return;
		}
		Loader loader = loadings.remove(url);
		if (loader != null) {
			loader.stopped = true;
			if (!waitList.isEmpty()) {
				startDownLoad(waitList.remove(0));
			}
		}
	}

	/** 下载线程：下载到Constants.apkPath，结束后在主线程交给popLoaders；暂停时停止传输 */
	class Loader extends Thread {
		String url;
		File apkFile;
		volatile boolean stopped = false;

		Loader(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			File file = new File(Constants.apkPath, Tools.md5(url) + ".apk");
			try (InputStream in = new URL(url).openStream()) {
				// 暂停后不再读取，结束这次传输
				IoUtils.copyStream(new FilterInputStream(in) {
					@Override
					public int read(byte[] b, int off, int len) throws IOException {
						return stopped ? -1 : super.read(b, off, len);
					}
				}, new FileOutputStream(file));
				apkFile = file;
			} catch (IOException e) {
				Log.e("LoadService", "下载失败 " + url);
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!stopped) {
						popLoaders(url);
					}
				}
			});
		}
	}
}
