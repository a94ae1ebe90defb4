/*
 * Runnable that posts a request and reports the outcome to a Handler as one Message, whose what
 * code gives the outcome and whose obj carries the parsed result.
 */
package com.obnenor.inject.myhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class BaseTask implements Runnable {

	private Handler handler;

	private Context context;

	private RequestVo reqVo;

	public BaseTask(Context context, RequestVo reqVo, Handler handler) {
		this.context = context;
		this.reqVo = reqVo;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = new Message();
		if (NetUtil.hasNetwork(context)) {
			HttpResponse httpResponse = NetUtil.post(reqVo);
			// 连不上服务器时没有回答，按服务器出错处理
			int resulteCode = httpResponse == null ? 503 : httpResponse.getStatusLine().getStatusCode();
			Object o = null;
			// Status codes other than 200 and 503 fall through with what left at 0 and obj null.
			switch (resulteCode) {
			case 200:
				msg.what = 200;
				try {
					String result = EntityUtils.toString(httpResponse
							.getEntity(), "UTF-8");
					int errorCode = 0;
					if (errorCode == 0) {
						msg.what = 1;
						if (reqVo.jsonParser != null) {
							o = reqVo.jsonParser.parseJSON(result);
						} else {
							Log.e(NetUtil.class.getSimpleName(), "");
						}
					} else {
						msg.what = -2;
					}
				} catch (Exception e) {
					// If reading the body throws, what stays 200; if parsing throws, what is
					// already 1; in both cases obj stays null.
					Log.e(NetUtil.class.getSimpleName(), e.getLocalizedMessage(),
							e);
				}
				break;
			case 503:
				msg.what = 503;
				break;
			}
			msg.obj = o;
			handler.sendMessage(msg);
		} else {
			// 网络不可用
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}

}
