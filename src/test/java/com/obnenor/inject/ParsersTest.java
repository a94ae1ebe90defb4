package com.obnenor.inject;

import static org.junit.Assert.*;

import com.obnenor.inject.Impl.MMDetailAppInfoParser;
import com.obnenor.inject.Impl.MMReCommendApkParser;
import com.obnenor.inject.Impl.MMSortListApkParser;
import com.obnenor.inject.Impl.SwitchConfigParser;
import com.obnenor.inject.vo.AppInfoVo;
import com.obnenor.inject.vo.MMRecommendAppInfoVo;
import com.obnenor.inject.vo.SwitchConfig;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 各接口的解析器：正常数据、带BOM的数据、损坏的数据 */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {
	static final String BOM = "\uFEFF";

	@Test
	public void switchConfig() throws Exception {
		String body = "{\"repeat\":true,\"action\":2,\"interval\":30,\"img\":\"http://x/a.png\",\"url\":\"http://x\","
				+ "\"isOpenMenu\":false,\"isOpenWelcome\":true,\"isOpenShowAd\":true,\"immediate\":false}";
		SwitchConfig config = new SwitchConfigParser().parseJSON(BOM + body);
		assertTrue(config.isReat);
		assertEquals(2, config.action);
		assertEquals(30, config.interval);
		assertEquals("http://x/a.png", config.imgUri);
		assertFalse(config.isOpenMenu);
		assertTrue(config.isShowAd);
		assertFalse(config.isImmediate);
		assertTrue(config.isShowInapp);
		assertFalse(new SwitchConfigParser().parseJSON(body.replace("}", ",\"isShowInapp\":false}")).isShowInapp);
		assertNull(new SwitchConfigParser().parseJSON("{\"response\":\"error\"}"));
	}

	@Test
	public void sortList() {
		String body = "{\"apk_items\":[{\"id\":7,\"apkName\":\"A\",\"iconURI\":\"i\",\"apkURI\":\"u\",\"apkSize\":\"3M\","
				+ "\"downLoadCount\":12,\"summary\":\"s\"},{\"id\":8,\"apkName\":\"B\",\"iconURI\":\"i\",\"apkURI\":\"u\","
				+ "\"apkSize\":\"3M\",\"downLoadCount\":1,\"summary\":\"s\"}]}";
		List<AppInfoVo> list = new MMSortListApkParser().parseJSON(BOM + body);
		assertEquals(2, list.size());
		assertEquals(7, list.get(0).getId());
		assertEquals("A", list.get(0).getApkName());
		assertEquals("u", list.get(0).download);
		assertEquals(12, list.get(0).download_count);
		assertTrue(new MMSortListApkParser().parseJSON("<html>").isEmpty());
	}

	@Test
	public void recommend() {
		String body = "{\"recommends\":[{\"apkName\":\"A\",\"iconURI\":\"i\",\"apkURI\":\"u\",\"summary\":\"s\"}]}";
		List<MMRecommendAppInfoVo> list = new MMReCommendApkParser().parseJSON(BOM + body);
		assertEquals(1, list.size());
		assertEquals("A", list.get(0).getName());
		assertEquals("i", list.get(0).getIcon_url());
		assertEquals("u", list.get(0).getDownLoadPath());
		assertTrue(new MMReCommendApkParser().parseJSON(null).isEmpty());
	}

	@Test
	public void detail() throws Exception {
		String body = "{\"id\":7,\"apkName\":\"A\",\"iconURI\":\"i\",\"downLoadCount\":12000,\"apkSize\":\"3M\","
				+ "\"apkURI\":\"http://x/a.apk\",\"versionName\":\"1.0\",\"categoryName\":\"c\",\"releaseDate\":\"d\","
				+ "\"summary\":\"s\",\"rate\":4,\"language\":\"zh\",\"friendshipReminder\":\"f\","
				+ "\"screenShotImgURIS\":[\"p1\",\"p2\"]}";
		AppInfoVo vo = new MMDetailAppInfoParser().parseJSON(body);
		assertEquals("http://x/a.apk", vo.getApkUri());
		assertEquals("1.0", vo.version_name);
		assertEquals(2, vo.getScreenshots().size());
		assertEquals("p2", vo.getScreenshots().get(1).preview);
		assertNull(new MMDetailAppInfoParser().parseJSON(null));
		// 不完整的数据：解析出错
		assertNull(new MMDetailAppInfoParser().parseJSON("{\"response\":\"error\"}"));
	}
}
