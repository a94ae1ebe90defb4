/*
 * Shows a web page full-screen inside the activity, loading the URL from the intent's httpUrl
 * extra or a default address. JavaScript is enabled, and a progress dialog and the window progress
 * bar follow the load. The back key steps through the page history before leaving. Any page whose
 * URL contains .apk is also passed to MmBarManage.openBrowser.
 */
package com.obnenor.inject.app;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obnenor.inject.BaseActivity;
import com.obnenor.inject.view.MmBarManage;

/**
 * 中间页广告展示页面
 * 
 */
public class WebBrowseActivity extends BaseActivity {
	private ProgressDialog mProgressDialog;
	private WebView webView;
	private String webUrl;

	public void onBackPressed() {
		if (this.webView.canGoBack()) {
			this.webView.goBack();
			return;
		} else {
			super.onBackPressed();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Window features must be requested before setContentView, which is why both come first.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);// 启用进度条
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		webUrl = getIntent().getStringExtra("httpUrl");
		if (webUrl == null || webUrl.equals("")) {
			webUrl = "http://games.example/mob/";
		}
		webView = new WebView(this);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		setContentView(webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// 设置进度的值
				setProgress(newProgress * 100);
				if (newProgress > 0 && !mProgressDialog.isShowing()) {
					mProgressDialog.show();
				}
				if (newProgress == 100 && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		});

		// This client replaces the plain one set above, so it is the one in effect.
		webView.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				
				if(url.indexOf(".apk") != -1){
					MmBarManage.getInstance(WebBrowseActivity.this).openBrowser(WebBrowseActivity.this, url);
				}
				
			}

			@Override
			public void onPageFinished(WebView view, String url) {

			};
		});

		// Created before loadUrl because onProgressChanged dereferences the dialog as soon as
		// loading begins.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("\u9354\u72ba\u6d47\u6d93\ufffd..");
		webView.loadUrl(webUrl);
	}

	
}
