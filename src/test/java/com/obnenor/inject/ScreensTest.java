package com.obnenor.inject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.obnenor.inject.app.AboutActivity;
import com.obnenor.inject.app.WebBrowseActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** 关于、网页、旧菜单 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends Host {

	@Test
	public void aboutButtonsOpenTheirPages() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		MarketTest.view(about, "lion_sdk_about_btn_sina").performClick();
		assertEquals("http://social.example/gamestudio", shadowOf(about).getNextStartedActivity().getDataString());
		MarketTest.view(about, "lion_sdk_about_btn_cc").performClick();
		assertEquals("http://portal.example", shadowOf(about).getNextStartedActivity().getDataString());
	}

	@Test
	public void webPageLoadsWithProgressAndApkLinksGoToBrowser() {
		WebBrowseActivity web = Robolectric.buildActivity(WebBrowseActivity.class).setup().get();
		WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://games.example/mob/", shadowOf(webView).getLastLoadedUrl());

		// 扮演WebView：进度和页面开始
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 30);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		assertFalse(progress.isShowing());
		shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://games.example/apk/racing.apk", null);
		assertEquals("http://games.example/apk/racing.apk", shadowOf(web).getNextStartedActivity().getDataString());
		shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://games.example/mob/list", null);
		assertNull(shadowOf(web).getNextStartedActivity());

		// 传入的地址
		WebBrowseActivity page = Robolectric.buildActivity(WebBrowseActivity.class,
				new Intent().putExtra("httpUrl", "http://www.gamesite.example/news")).setup().get();
		WebView pageView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://www.gamesite.example/news", shadowOf(pageView).getLastLoadedUrl());
	}

	@Test
	public void oldMenuShowsLayoutAndStartsWelcomeLater() {
		_MenuActivity menu = Robolectric.buildActivity(_MenuActivity.class).setup().get();
		assertTrue(((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0) instanceof FrameLayout);
		menu.runstart(500);
		ShadowLooper.idleMainLooper(499, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertNull(shadowOf(menu).getNextStartedActivity());
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MILLISECONDS);
		Intent welcome = shadowOf(menu).getNextStartedActivity();
		assertEquals(Welcome.class.getName(), welcome.getComponent().getClassName());
	}
}
