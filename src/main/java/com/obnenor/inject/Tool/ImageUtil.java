package com.obnenor.inject.Tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.obnenor.inject.vo.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 图片下载：图片存成Constants.picPath下的文件，文件名是图片地址的md5
 */
public class ImageUtil {

	private static File getImageFile(String url) {
		return new File(Constants.picPath, Tools.md5(url));
	}

	/** 后台下载图片并保存，在主线程回调图片（失败时为null）和文件路径 */
	public static void loadImage(final String url, final ImageCallback callback) {
		final Handler handler = new Handler(Looper.getMainLooper());
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				String path = null;
				try {
					File file = getImageFile(url);
					path = file.getPath();
					file.getParentFile().mkdirs();
					try (InputStream in = new URL(url).openStream()) {
						IoUtils.copyStream(in, new FileOutputStream(file));
					}
					bitmap = BitmapFactory.decodeFile(path);
				} catch (Exception e) {
					Log.e("ImageUtil", "下载图片失败 " + url);
				}
				final Bitmap result = bitmap;
				final String imagePath = path;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.loadImage(result, imagePath);
					}
				});
			}
		});
	}

	/** 后台读取已保存的图片 */
	public static void getImageFromLocalASYNC(final String url, final ILoadImageAsnc listener) {
		final Handler handler = new Handler(Looper.getMainLooper());
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				if (url != null && getImageFile(url).exists()) {
					bitmap = BitmapFactory.decodeFile(getImageFile(url).getPath());
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							listener.loadImageReslutSuccess(result);
						} else {
							listener.loadImageReslutFail();
						}
					}
				});
			}
		});
	}
}
