package com.obnenor.inject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.vo.Constants;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** 不用系统下载时的下载队列 */
@RunWith(RobolectricTestRunner.class)
public class LoadServiceTest extends Host {
	@After
	public void tearDown() throws Exception {
		Constants.IsSystemdown = true;
	}

	static String apk(String name) {
		return "http://games.example/apk/" + name + ".apk";
	}

	/** 等到装了这些文件，返回打开安装的文件 */
	Set<String> waitForInstalls(final int count) throws Exception {
		final Set<String> installed = new HashSet<String>();
		Host.waitFor(() -> {
			for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null;) {
				if ("application/vnd.android.package-archive".equals(next.getType())) {
					installed.add(next.getData().getPath());
				}
			}
			return installed.size() >= count;
		});
		Host.run(300);
		return installed;
	}

	static String file(String url) {
		return new File(Constants.apkPath, Tools.md5(url) + ".apk").getPath();
	}

	@Test
	public void menuTapsQueueTheFourthAndInstallAll() throws Exception {
		Constants.IsSystemdown = false;
		final SdkMainActivity menu = MarketTest.openMenu();
		MarketTest.waitForRecommendations(menu);
		for (String ad : new String[] { "homeAd1", "homeAd2", "homeAd3", "homeAd4" }) {
			MarketTest.view(menu, ad).performClick();
		}
		LoadService loadService = LauncherApplication.getInstance().loadService;
		assertEquals(Arrays.asList(apk("diaoyu")), loadService.waitList);
		Set<String> installed = waitForInstalls(4);
		assertTrue(installed.contains(file(apk("diaoyu"))));
		assertTrue(new File(file(apk("diaoyu"))).length() > 0);
	}

	@Test
	public void pauseTakesOutWaitingOrStopsLoading() throws Exception {
		ShadowLooper.idleMainLooper();
		LoadService loadService = LauncherApplication.getInstance().loadService;
		for (String name : new String[] { "a", "b", "c", "d", "e" }) {
			loadService.startDownLoad(apk(name));
		}
		assertEquals(Arrays.asList(apk("d"), apk("e")), loadService.waitList);
		loadService.pauseDownload(apk("e"));
		loadService.pauseDownload(apk("a"));
		assertTrue(loadService.waitList.isEmpty());
		assertEquals(new HashSet<String>(Arrays.asList(file(apk("b")), file(apk("c")), file(apk("d")))), waitForInstalls(3));
	}

	@Test
	public void pauseStopsTheTransfer() throws Exception {
		ShadowLooper.idleMainLooper();
		// 一个大安装包：先发4K，暂停之后再发4K
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("localhost"));
		final CountDownLatch paused = new CountDownLatch(1);
		new Thread(() -> {
			try (Socket socket = server.accept()) {
				OutputStream out = socket.getOutputStream();
				out.write("HTTP/1.0 200 OK\r\nContent-Length: 1048576\r\n\r\n".getBytes("UTF-8"));
				out.write(new byte[4096]);
				out.flush();
				paused.await();
				out.write(new byte[4096]);
				out.flush();
				Thread.sleep(1000);
			} catch (Exception e) {
			}
		}).start();
		String url = "http://localhost:" + server.getLocalPort() + "/big.apk";
		final File loading = new File(file(url));
		LoadService loadService = LauncherApplication.getInstance().loadService;
		loadService.startDownLoad(url);
		Host.waitFor(() -> loading.length() >= 4096);
		loadService.pauseDownload(url);
		paused.countDown();
		Host.run(500);
		assertTrue(loading.length() < 8192);
		server.close();
	}
}
