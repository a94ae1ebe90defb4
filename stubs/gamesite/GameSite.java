/*
 * 替身：游戏站点 www.gamesite.example 和 games.example（stubs/hosts 把它们指到本机）。
 * 用 JDK 的 com.sun.net.httpserver 在 127.0.0.1:80 提供 SDK 用到的接口，
 * 每个回答都由 stubs/gamesite/catalogue.json 里的游戏和广告配置算出。
 */
package gamesite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSite {

	static final String DIR = "stubs/gamesite/";
	static final String HOST = "http://games.example";
	private static HttpServer server;
	private static JSONObject catalogue;
	/** 为 true 时所有接口回答 503（测试用） */
	public static volatile boolean unavailable = false;

	/** 启动一次；同一 JVM 里已经在监听时什么也不做 */
	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get(DIR + "catalogue.json")), "UTF-8"));
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (BindException e) {
			return;
		}
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
	}

	static void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		String type = "application/json";
		byte[] body;
		try {
			Map<String, String> params = params(exchange);
			if (unavailable) {
				status = 503;
				body = new byte[0];
			} else if (path.startsWith("/img/")) {
				type = "image/png";
				body = Files.readAllBytes(Paths.get(DIR + "picture.png"));
			} else if (path.startsWith("/apk/")) {
				type = "application/vnd.android.package-archive";
				body = ("apk " + path).getBytes("UTF-8");
			} else {
				Object json = api(path, params);
				if (json == null) {
					status = 404;
					json = new JSONObject().put("response", "error");
				}
				body = json.toString().getBytes("UTF-8");
			}
		} catch (JSONException e) {
			status = 500;
			body = new byte[0];
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static Object api(String path, Map<String, String> params) throws JSONException {
		if (path.equals("/api/phone/phone_ad.php")) {
			JSONObject ad = catalogue.getJSONObject("ads").optJSONObject(String.valueOf(params.get("sourceCode")));
			if (ad == null) {
				return new JSONObject().put("response", "error");
			}
			ad = new JSONObject(ad.toString());
			ad.put("img", ad.getString("img").equals("") ? "" : HOST + "/img/" + ad.getString("img") + ".png");
			return ad;
		}
		if (path.equals("/api/phone/phone_recommend.php")) {
			int num = Integer.parseInt(params.get("num"));
			JSONArray recommends = new JSONArray();
			for (JSONObject game : games()) {
				if (game.getBoolean("recommended") && recommends.length() < num) {
					recommends.put(new JSONObject().put("apkName", game.getString("name")).put("iconURI", icon(game))
							.put("apkURI", apk(game)).put("summary", game.getString("summary")));
				}
			}
			return new JSONObject().put("recommends", recommends);
		}
		if (path.equals("/api/phone/phone_ranking.php")) {
			List<JSONObject> games = games();
			Collections.sort(games, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					return b.optInt("downloads") - a.optInt("downloads");
				}
			});
			JSONArray items = new JSONArray();
			for (JSONObject game : games) {
				items.put(new JSONObject().put("id", game.getInt("id")).put("apkName", game.getString("name"))
						.put("iconURI", icon(game)).put("apkURI", apk(game)).put("apkSize", game.getString("size"))
						.put("downLoadCount", game.getInt("downloads")).put("summary", game.getString("summary")));
			}
			return new JSONObject().put("apk_items", items);
		}
		if (path.equals("/api/phone/phone_apk_info.php")) {
			for (JSONObject game : games()) {
				if (String.valueOf(game.getInt("id")).equals(params.get("id"))) {
					JSONArray shots = new JSONArray();
					for (int i = 0; i < game.getJSONArray("screenshots").length(); i++) {
						shots.put(HOST + "/img/" + game.getJSONArray("screenshots").getString(i) + ".png");
					}
					return new JSONObject().put("id", game.getInt("id")).put("apkName", game.getString("name"))
							.put("iconURI", icon(game)).put("downLoadCount", game.getInt("downloads"))
							.put("apkSize", game.getString("size")).put("apkURI", apk(game))
							.put("versionName", game.getString("version")).put("categoryName", game.getString("category"))
							.put("releaseDate", game.getString("released")).put("summary", game.getString("summary"))
							.put("rate", game.getInt("rate")).put("language", game.getString("language"))
							.put("friendshipReminder", game.getString("reminder")).put("screenShotImgURIS", shots);
				}
			}
			return new JSONObject().put("response", "error");
		}
		if (path.startsWith("/api/topics/") && path.endsWith("/items/")) {
			JSONArray results = new JSONArray();
			for (JSONObject game : games()) {
				results.put(new JSONObject().put("title", game.getString("name")).put("cover", icon(game))
						.put("summary", game.getString("summary")).put("description", game.getString("description"))
						.put("whatsnew", game.getString("whatsnew")).put("download", apk(game))
						.put("version_name", game.getString("version")).put("category_name", game.getString("category"))
						.put("download_count", game.getInt("downloads")).put("released_datetime", game.getString("released"))
						.put("apkSize", game.getString("size")));
			}
			return new JSONObject().put("count", results.length()).put("next", JSONObject.NULL)
					.put("previous", JSONObject.NULL).put("results", results);
		}
		return null;
	}

	static List<JSONObject> games() throws JSONException {
		List<JSONObject> games = new ArrayList<JSONObject>();
		JSONArray array = catalogue.getJSONArray("games");
		for (int i = 0; i < array.length(); i++) {
			games.add(array.getJSONObject(i));
		}
		return games;
	}

	static String icon(JSONObject game) throws JSONException {
		return HOST + "/img/" + game.getString("icon") + ".png";
	}

	/** 没有安装包的游戏给空地址 */
	static String apk(JSONObject game) throws JSONException {
		return game.getString("apk").equals("") ? "" : HOST + "/apk/" + game.getString("apk") + ".apk";
	}

	/** 查询串和表单里的参数 */
	static Map<String, String> params(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream form = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			form.write(buf, 0, len);
		}
		Map<String, String> params = new HashMap<String, String>();
		for (String part : ((query == null ? "" : query) + "&" + form.toString("UTF-8")).split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}
}
