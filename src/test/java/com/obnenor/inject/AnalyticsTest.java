package com.obnenor.inject;

import static org.junit.Assert.*;

import android.widget.ListView;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 统计和推送交给友盟（stubs/里的替身记下收到的内容） */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends Host {

	@Before
	public void setUp() throws Exception {
		Host.setStatic(PushAgent.class, "mPushAgent", null);
		AnalyticsConfig.appkey = null;
		AnalyticsConfig.channel = null;
		MobclickAgent.events.clear();
	}

	@Test
	public void configKeysEventsAndPagesReachUmeng() throws Exception {
		Welcome welcome = LaunchTest.launch();
		assertEquals("nanren-umeng-key", AnalyticsConfig.appkey);
		assertEquals("nanren", AnalyticsConfig.channel);
		PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
		assertEquals("nanren-umeng-key", push.appkey);
		assertEquals("nanren-umeng-secret", push.secret);
		assertTrue(push.enabled);
		assertTrue(MobclickAgent.events.contains("onResume " + Welcome.class.getName()));
		welcome.findViewById(1001).performClick();
		assertTrue(MobclickAgent.events.contains("Loading界面打开网页"));

		SortListActivity list = Robolectric.buildActivity(SortListActivity.class).setup().pause().get();
		assertTrue(MobclickAgent.events.contains("onPause " + SortListActivity.class.getName()));
		final ListView listView = (ListView) MarketTest.view(list, "lion_sdk_list_view");
		Host.waitFor(() -> listView.getAdapter().getCount() > 0);
		listView.performItemClick(null, 2, 0);
		assertTrue(MobclickAgent.events.contains("ClickinSortList {__ct__=2}"));
	}
}
