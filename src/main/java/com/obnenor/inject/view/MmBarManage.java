/*
 * A process-wide singleton for actions that leave the app: opening a URI in a browser, sharing
 * text, downloading an APK and launching the package installer. startDownload tracks pending
 * downloads by URI in the application's downloadApk map. It marks a URI as downloading before any
 * work starts and removes the entry whenever it falls back to the browser. On newer systems it
 * hands the file to the system DownloadManager and saves the returned id in Constants.enqueueID.
 */
package com.obnenor.inject.view;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.obnenor.inject.LauncherApplication;
import com.obnenor.inject.Tool.CommonUtil;
import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.vo.AppInfoVo;
import com.obnenor.inject.vo.Constants;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class MmBarManage extends BaseAction {
    
	/**
	 * Created lazily by getInstance without synchronization; the constructor ignores its Context
	 * argument.
	 */
	static MmBarManage mBarManager = null;
	private BarLayout mbarLayout;

	private MmBarManage(Context mContext) {
	}

	/**
	 * Must run before getBar can return anything other than null.
	 */
	public void CreatBarView(Context context) {
		mbarLayout = BarLayout.getInstance(context);
		mbarLayout.createBarView();
	}

	public static MmBarManage getInstance(Context mContext) {
		if (mBarManager == null) {
			mBarManager = new MmBarManage(mContext);
		}
		return mBarManager;
	}

	public BarLayout getBar() {
		return mbarLayout;
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context; when no app can handle the
	 * URI, it shows a dialog and records an event instead of throwing.
	 */
	public void openBrowser(Context mContext, String openUri) {
		final Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(openUri));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			CommonUtil.showInfoDialog(mContext, "您还没有浏览器软件，请下载浏览器软件");
			TCAgent.onEvent(mContext, "noBrowser");
		}
	}

	public void share(Context mContext, String shareTitle, String shareContent,
			String shareMimeType) {
		Intent share = new Intent(Intent.ACTION_SEND);
		// A null or empty MIME type falls back to text/plain.
		if (shareMimeType == null || shareMimeType.equals("")) {
			shareMimeType = "text/plain";
		}
		share.setType(shareMimeType);
		share.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
		share.putExtra(Intent.EXTRA_TEXT, shareContent);
		share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(Intent.createChooser(share, "分享").addFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@SuppressWarnings("deprecation")
	public void startDownload(Context mContext, String title,
			String discription, String loadURI, String ToastContent) {

		// 首先判断是否已经处于在线安装列表，若已经存在，直接提示用户正在下载
		if(!LauncherApplication.getInstance().downloadApk.containsKey(loadURI)){
			TCAgent.onEvent(mContext, "loadInmain", title);
			// A null or empty URI does nothing further, with no map entry and no toast, although
			// the event above has already been recorded.
			if (loadURI != null && !loadURI.equals("")) {
				
				// Marked before the request is made, and this method never removes it after a
				// successful enqueue, so later calls with the same URI show the
				// already-downloading toast.
				LauncherApplication.getInstance().downloadApk.put(loadURI,
						AppInfoVo.AppStatue.DOWNING);
				// On FROYO and older the browser handles the download, so the entry is removed
				// right away.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
					openBrowser(mContext, loadURI);
					LauncherApplication.getInstance().downloadApk.remove(loadURI);

				} else {
					DownloadManager downloadManager = (DownloadManager) mContext
							.getSystemService(Context.DOWNLOAD_SERVICE);
					DownloadManager.Request downloadRequest = new DownloadManager.Request(
							Uri.parse(loadURI));
					// This directory is created under the app's own cache location, while the
					// request below saves into the public Downloads folder under a name built from
					// the md5 of the URI, so the same URI always gives the same file name.
					File apkdir=StorageUtils.getOwnCacheDirectory(
							mContext, "MMMarket");
					File injectDir=new File(apkdir.getPath()+"/"+"injectSDK"+"/"+"apks");
					if(!injectDir.exists()){
						injectDir.mkdirs();
					}
					// 设置下载后文件存放的位置
					downloadRequest.setDestinationInExternalPublicDir(
							Environment.DIRECTORY_DOWNLOADS, "MMMarket/injectSDK/apks/"+Tools.md5(loadURI)+".apk");
					// 设置状态栏中的描述
					downloadRequest.setTitle(title);
					// 设置状态栏中显示的消息
					downloadRequest.setDescription(discription);
					// 显示进度条
					downloadRequest
							.setShowRunningNotification(true);
					downloadRequest.setVisibleInDownloadsUi(true);
					// 添加下载请求头
					downloadRequest.addRequestHeader("X-Client-Event",
							BaseAction
									.getXCClientEvent(LauncherApplication
											.getInstance()));
					// If enqueue throws, the browser takes over and the URI is freed so it can be
					// tried again; the return skips the success toast.
					try {
						Constants.enqueueID=downloadManager.enqueue(downloadRequest);
					} catch (Exception e) {
						e.printStackTrace();
						openBrowser(mContext, loadURI);
						TCAgent.onEvent(mContext, "noDownlaod");
						LauncherApplication.getInstance().downloadApk.remove(loadURI);
						return;
					}
					Toast.makeText(mContext, ToastContent, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}else{
			Toast.makeText(mContext, "已经在下载中，请不要重复下载", Toast.LENGTH_SHORT)
			.show();
		}
	}
    
	/**
	 * 启动安装
	 * @param mContext
	 * @param patchPath 文件绝对路径
	 */
	public void startInstallApk(Context mContext, String patchPath) {
		    
				// patchPath must be an absolute file path; Uri.fromFile turns it into a file URI
				// with the APK MIME type for the installer.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(patchPath)),
						"application/vnd.android.package-archive");
                // 由于没有在Activity环境下启动Activity,设置下面的标签
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
		
	}
    
}
