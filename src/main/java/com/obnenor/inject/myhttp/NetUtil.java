package com.obnenor.inject.myhttp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求
 */
public class NetUtil {

	/** POST请求，参数以UTF-8表单提交；出错时返回null */
	public static HttpResponse post(RequestVo vo) {
		try {
			HttpPost post = new HttpPost(vo.requestUrl);
			if (vo.requestDataMap != null) {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				for (Map.Entry<String, Object> entry : vo.requestDataMap.entrySet()) {
					pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
				}
				post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			}
			return new DefaultHttpClient().execute(post);
		} catch (Exception e) {
			Log.e(NetUtil.class.getSimpleName(), "post " + vo.requestUrl, e);
			return null;
		}
	}

	/** GET请求，返回内容；出错时返回null */
	public static String get(RequestVo vo) {
		try {
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(vo.requestUrl));
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			Log.e(NetUtil.class.getSimpleName(), "get " + vo.requestUrl, e);
			return null;
		}
	}

	public static boolean hasNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
