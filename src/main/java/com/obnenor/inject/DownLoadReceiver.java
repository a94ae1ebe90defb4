package com.obnenor.inject;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.obnenor.inject.view.StatisticsApi;

public class DownLoadReceiver extends BroadcastReceiver {
	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	public void onReceive(Context context, Intent intent) {
		DownloadManager dManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		long enqueueId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,
				-1);

		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(enqueueId);
		Cursor c = dManager.query(query);
		if (c.moveToFirst()) {
			String filename = c.getString(c
					.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
			if (filename != null && filename.contains("MMMarket")) {
				StatisticsApi statisticsApi = new StatisticsApi();
				
				statisticsApi.downLoadComplete(context, c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI)));
				Intent installApk = new Intent(Intent.ACTION_VIEW);
				installApk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				installApk.setDataAndType(Uri.parse(filename),
						"application/vnd.android.package-archive");
				context.startActivity(installApk);
			}

		}
		c.close();
	}
}
