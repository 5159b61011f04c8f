// Replacement of the call-show platform's XML API that the SDK's DAOs call (com.melvenia.control.dao
// through UrlBuilder): HTTP on 127.0.0.1, port picked at start, reached through the caiyin.server
// setting (system property) that start() points at it. It holds a small data set (two users with
// number, IMSI, password, tokens and points; a handful of contents, a box, a client) and answers
// from it and from what it is sent: buying adds to the paid list and spends points, deletes remove,
// settings and shows are stored and listed back, logins check the password. It serves the
// placeholder images its replies name, the software package and the region data file (tel.bin).
package localserver;

import com.melvenia.control.http.HostConfig;
import com.melvenia.control.util.encry.Base64Code;
import com.melvenia.control.util.mobile.TelAreaUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PlatformServer implements HttpHandler {

	/** A content of the catalogue: its media are /files/ID.png, ID_thumb.png, ID_poster.png. */
	static class Item {
		final String id, name, type, sortId, sortName, author;
		final int price, color;

		Item(String id, String name, String type, int price, String sortId, String sortName,
				String author, int color) {
			this.id = id;
			this.name = name;
			this.type = type;
			this.price = price;
			this.sortId = sortId;
			this.sortName = sortName;
			this.author = author;
			this.color = color;
		}
	}

	/** A show (a content or greeting shown to some numbers) or a setting of a user. */
	static class Show {
		final String id, contentId, greeting, description, type, date;
		final List<String> buddies;

		Show(String id, String contentId, String greeting, String description, String type,
				List<String> buddies, String date) {
			this.id = id;
			this.contentId = contentId;
			this.greeting = greeting;
			this.description = description;
			this.type = type;
			this.buddies = new ArrayList<String>(buddies);
			this.date = date;
		}
	}

	static class User {
		final String number, password, imsi, email, token, accessToken, name;
		int points, failedLogins;
		final Map<String, String> paids = new LinkedHashMap<String, String>();
		final Map<String, String> favorites = new LinkedHashMap<String, String>();
		final Map<String, String> diy = new LinkedHashMap<String, String>();
		final List<Show> shows = new ArrayList<Show>();
		final List<Show> settings = new ArrayList<Show>();
		final List<String[]> charges = new ArrayList<String[]>();
		final List<String[]> consumes = new ArrayList<String[]>();

		User(String number, String password, String imsi, String email, String name, int points) {
			this.number = number;
			this.password = password;
			this.imsi = imsi;
			this.email = email;
			this.name = name;
			this.points = points;
			this.token = "tk" + number;
			this.accessToken = "at" + number;
		}
	}

	static final String DEFAULT_ID = "1000";
	static final int FAVORITE_LIMIT = 3;
	static final String REGION_VERSION = "1.0.1";
	static final String SOFTWARE_VERSION = "1.1.0";

	final Map<String, Item> items = new LinkedHashMap<String, Item>();
	final Map<String, List<String>> boxes = new LinkedHashMap<String, List<String>>();
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, String> clients = new HashMap<String, String>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final List<String> suggestions = new ArrayList<String>();
	final List<String> votes = new ArrayList<String>();
	private final HttpServer http;
	private int nextId = 100;

	private PlatformServer() throws IOException {
		item(DEFAULT_ID, "默认彩像", "0", 0, "s0", "默认", "平台", 0x9E9E9E);
		item("1001", "春日花海", "0", 200, "s1", "风景", "花匠", 0xE91E63);
		item("1002", "海边日落", "0", 300, "s1", "风景", "渔夫", 0xFF9800);
		item("1003", "开心一刻", "1", 0, "s2", "搞笑", "阿乐", 0x4CAF50);
		item("1004", "生日快乐", "0", 500, "s3", "祝福", "小福", 0x2196F3);
		boxes.put("b01", Arrays.asList("1001", "1002"));
		clients.put("caiyin_sdk", "caiyin_key");
		User ming = user(new User("13800000001", "123456", "460001234567890", "ming@example.com", "小明", 1000));
		User hong = user(new User("13800000002", "654321", "460001234567891", "hong@example.com", "小红", 100));
		ming.paids.put("1001", "20240101120000");
		ming.favorites.put("1002", "20240102120000");
		ming.diy.put("d01", "新年快乐");
		ming.charges.add(new String[] { "1", "充值", "1000", "20240101120000" });
		ming.settings.add(new Show("s01", "1001", "早上好", "", "1", Arrays.asList(hong.number), "20240103120000"));
		ming.shows.add(new Show("w01", "1001", "", "", "1", Arrays.asList(hong.number), "20240104120000"));
		hong.shows.add(new Show("w02", "1003", "", "", "1", Arrays.asList(ming.number), "20240105120000"));
		hong.settings.add(new Show("s02", "1003", "你好", "", "2", Arrays.asList(ming.number), "20240106120000"));
		files.put("caiyin-" + SOFTWARE_VERSION + ".apk", zip("version.txt", SOFTWARE_VERSION));
		files.put("tel.bin", region("1380000 1380001 1380002 X北京", "1390000 1390001 X上海"));
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this);
		http.createContext("/market/", new MarketHandler(this));
		http.start();
	}

	/** Starts the server and points the caiyin.server setting (every server index) at it. */
	public static PlatformServer start() throws IOException {
		PlatformServer server = new PlatformServer();
		System.setProperty(HostConfig.SERVER_PROPERTY, server.host());
		return server;
	}

	public String host() {
		return "127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void item(String id, String name, String type, int price, String sortId,
			String sortName, String author, int color) {
		items.put(id, new Item(id, name, type, price, sortId, sortName, author, color));
		files.put(id + ".png", png(96, 96, color));
		files.put(id + "_thumb.png", png(32, 32, color));
		files.put(id + "_poster.png", png(64, 96, color));
	}

	private User user(User user) {
		users.put(user.number, user);
		return user;
	}

	// ---- HTTP ----

	/** One request: method, path segments, query, headers and body. */
	static class Call {
		String method;
		String[] path;
		final Map<String, String> query = new HashMap<String, String>();
		HttpExchange exchange;
		byte[] body;

		String q(String name) {
			String value = query.get(name);
			return value == null ? "" : value;
		}

		String header(String name) {
			String value = exchange.getRequestHeaders().getFirst(name);
			return value == null ? "" : value;
		}

		boolean is(String method, String... path) {
			if (!this.method.equals(method) || this.path.length != path.length) {
				return false;
			}
			for (int i = 0; i < path.length; i++) {
				if (!path[i].equals("*") && !path[i].equals(this.path[i])) {
					return false;
				}
			}
			return true;
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Call call = new Call();
		call.exchange = exchange;
		call.body = readAll(exchange.getRequestBody());
		// Deletes come as PUT marked by this header.
		call.method = exchange.getRequestMethod();
		if (call.method.equals("PUT") && "true".equals(call.header("x-use-as-delete-method"))) {
			call.method = "DELETE";
		}
		String path = exchange.getRequestURI().getRawPath();
		String[] parts = path.substring(1).split("/");
		for (int i = 0; i < parts.length; i++) {
			parts[i] = URLDecoder.decode(parts[i], "UTF-8");
		}
		call.path = parts;
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					call.query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		int status = 200;
		byte[] reply;
		String type = "application/xml; charset=UTF-8";
		try {
			if (call.is("GET", "files", "*") && files.containsKey(parts[1])) {
				reply = files.get(parts[1]);
				type = parts[1].endsWith(".png") ? "image/png" : "application/octet-stream";
			} else {
				String xml;
				synchronized (this) {
					xml = answer(call);
				}
				if (xml == null) {
					status = 404;
					xml = res("1", "用户或内容不存在");
				}
				reply = xml.getBytes("UTF-8");
			}
		} catch (Exception e) {
			status = 400;
			reply = ("bad request: " + e).getBytes("UTF-8");
		}
		System.out.println("== platform server: " + call.method + " " + path + " -> " + status);
		// The JDK server adds the Date header that HttpRequester reads for the clock offset.
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	/** The reply body for a call, or null for an unknown user, content or path (404). */
	private String answer(Call c) throws Exception {
		if (c.path[0].equals("users") && c.path.length >= 3) {
			// The account in the path is a user's number, or else (a package name or app key)
			// the caller is named by a header.
			User u = users.get(c.path[1]);
			u = u != null ? u : caller(c);
			return u == null ? null : userCall(c, u);
		}
		if (c.is("GET", "user", "login")) {
			return login(findUser(c.q("simsn")), c.q("up"), "LoginResult", "code", "text");
		}
		if (c.is("POST", "user", "hxtllogin")) {
			String secret = c.q("appKey").length() > 0 ? c.q("appKey") : c.q("appSecret");
			return login(findUser(c.q("simsn")), secret, "Result", "resultCode", "resultText");
		}
		if (c.is("POST", "user", "init")) {
			boolean ok = c.header("clientId").equals(clients.get(c.q("simsn")))
					&& users.containsKey(c.header("clientKey"));
			return ok ? res("0", "初始化成功") : res("1", "客户端或用户不存在");
		}
		if (c.is("GET", "client", "key")) {
			String key = clients.get(c.q("clientKey"));
			return key == null ? code("ClientResult", "1", "客户端不存在")
					: "<ClientResult>" + tag("code", "0") + tag("text", "") + tag("clientKey", key) + "</ClientResult>";
		}
		if (c.is("GET", "user", "token")) {
			for (User u : users.values()) {
				if (u.token.equals(c.q("token"))) {
					return "<UserTokenInfo>" + tag("msisdn", u.number) + tag("email", u.email)
							+ tag("loginidtype", "1") + tag("acessToken", u.accessToken) + "</UserTokenInfo>";
				}
			}
			return null;
		}
		if (c.is("GET", "msisdn")) {
			for (User u : users.values()) {
				if (u.imsi.equals(c.q("tryoutcode"))) {
					return "<MsisdnInfo>" + tag("msisdn", u.number) + tag("acessToken", u.accessToken) + "</MsisdnInfo>";
				}
			}
			return null;
		}
		if (c.is("GET", "user", "status")) {
			User u = users.get(c.q("simsn"));
			return u == null ? null : "<UserStatus>" + tag("Status", "1") + tag("AccessAddress", host()) + "</UserStatus>";
		}
		if (c.is("GET", "media")) {
			Item item = items.get(c.header("x-jsif-up-calling-line-id"));
			return item == null ? code("MediaResult", "1", "内容不存在")
					: "<MediaResult>" + tag("code", "0") + tag("text", "") + tag("contentId", item.id)
							+ tag("url", file(item.id + ".png")) + "</MediaResult>";
		}
		if (c.is("GET", "software", "latest")) {
			return "<SoftwarePackage>" + tag("version", SOFTWARE_VERSION)
					+ tag("url", file("caiyin-" + SOFTWARE_VERSION + ".apk")) + tag("description", "彩印 " + SOFTWARE_VERSION)
					+ "</SoftwarePackage>";
		}
		if (c.is("GET", "region", "latest")) {
			return "<RegionInfo>" + tag("version", REGION_VERSION) + tag("url", file("tel.bin")) + "</RegionInfo>";
		}
		if (c.is("GET", "display", "default")) {
			return "<DefaultCRSInfo>" + contentType("content", items.get(DEFAULT_ID), "1") + "</DefaultCRSInfo>";
		}
		if (c.is("GET", "crs", "info")) {
			Show show = showFor(c.q("terminalId"), c.q("appSecret"));
			Item item = items.get(show == null ? DEFAULT_ID : show.contentId);
			return "<CRSInfo>" + contentType("content", item, show == null ? "1" : "0")
					+ tag("greeting", show == null ? null : show.greeting) + tag("setFlag", show == null ? "0" : "1")
					+ tag("thumbUrl", file(item.id + "_thumb.png")) + "</CRSInfo>";
		}
		if (c.is("GET", "display")) {
			return "<DisplayResult><settingList>" + displays(c.q("terminalId"), c.q("appSecret"))
					+ "</settingList></DisplayResult>";
		}
		if (c.is("GET", "order", "status")) {
			User u = caller(c);
			Item item = items.get(c.q("contentId"));
			if (u == null || item == null) {
				return null;
			}
			boolean paid = u.paids.containsKey(item.id);
			return "<ContentBuyStatusResult>" + tag("contentStatus", paid ? "1" : "0")
					+ tag("resultText", paid ? "已订购" : "未订购") + "</ContentBuyStatusResult>";
		}
		if (c.is("POST", "order", "content") || c.is("POST", "order", "box")) {
			User u = caller(c);
			List<String> ids = c.path[1].equals("box") ? boxes.get(c.q("albumId"))
					: items.containsKey(c.q("itemId")) ? Arrays.asList(c.q("itemId")) : null;
			if (u == null) {
				return null;
			}
			String[] r = ids == null ? new String[] { "1", "内容不存在" } : buy(u, ids);
			return res(r[0].equals("12") ? "3" : r[0], r[1]);
		}
		if (c.is("POST", "repository")) {
			User u = caller(c);
			return u == null ? null : "<OperationResult>" + repository(u, c.q("action"), c.q("contentId")) + "</OperationResult>";
		}
		if (c.is("DELETE", "repository", "*")) {
			User u = caller(c);
			Map<String, String> list = u == null ? null : c.q("type").equals("favorite") ? u.favorites : u.paids;
			return u == null ? null : list.remove(c.path[1]) != null ? code("OperationResult", "0", "删除成功")
					: code("OperationResult", "1", "内容不存在");
		}
		if (c.is("POST", "contents", "*", "suggestion")) {
			// About a content, or a user's feedback (DetailInfoLogic names the user's number).
			if (!items.containsKey(c.path[1]) && !users.containsKey(c.path[1])) {
				return code("SuggestResult", "1", "内容不存在");
			}
			suggestions.add(c.path[1] + ":" + new String(c.body, "UTF-8"));
			return code("SuggestResult", "0", "感谢您的建议");
		}
		if (c.is("POST", "contents", "flowers") || c.is("POST", "contents", "collect")) {
			// DetailInfoLogic sends the content id as checkCode; a collected content joins the collections.
			User u = caller(c);
			String id = c.q("checkCode");
			if (u == null || !items.containsKey(id)) {
				return u == null ? null : res("1", "内容不存在");
			}
			if (c.path[1].equals("flowers")) {
				return res("0", "送花成功");
			}
			if (!u.favorites.containsKey(id) && u.favorites.size() >= FAVORITE_LIMIT) {
				return res("31", "收藏已满");
			}
			u.favorites.put(id, now());
			return res("0", "收藏成功");
		}
		if (c.is("POST", "vote")) {
			if (caller(c) == null) {
				return null;
			}
			votes.add(new String(c.body, "UTF-8"));
			return code("CrsVoteResult", "0", "投票成功");
		}
		if (c.path[0].equals("points")) {
			User u = caller(c);
			return u == null ? null : points(c, u);
		}
		if (c.is("GET", "diycontents", "*")) {
			User u = caller(c);
			return u == null ? null : diyContents(u, c.path[1]);
		}
		if (c.is("GET", "shows")) {
			List<Show> all = new ArrayList<Show>();
			for (User u : users.values()) {
				all.addAll(u.shows);
			}
			return showings(all, page(c.q("from")), page(c.q("step")));
		}
		if (c.is("GET", "products")) {
			return "<BusinessPackageResult><businessPackage>" + tag("productId", c.q("cbssProductId"))
					+ tag("businessName", "彩印包月") + tag("informationCosts", "500") + tag("billingType", "1")
					+ "</businessPackage></BusinessPackageResult>";
		}
		if (c.is("POST", "products")) {
			return code("ResultInfo", "0", "提交成功");
		}
		return null;
	}

	/** Calls under /users/{number}/. */
	private String userCall(Call c, User u) throws Exception {
		String what = c.path[2];
		int from = page(c.q("from"));
		int step = page(c.q("step"));
		if (c.is("GET", "*", "*", "showing")) {
			return showings(u.shows, from, step);
		}
		if (c.is("DELETE", "*", "*", "showing", "*")) {
			Show show = find(u.shows, c.path[3], true);
			if (show == null) {
				return code("SettingResult", "1", "展示不存在");
			}
			List<String> receivers = ids(c.q("receiver").split(","));
			show.buddies.removeAll(receivers);
			if (receivers.isEmpty() || show.buddies.isEmpty()) {
				u.shows.remove(show);
			}
			return code("SettingResult", "0", "删除成功");
		}
		// The SDK's request beans send greetings and texts in Base64 (ShowingCRSSetting, SettingMobile).
		if (c.is("PUT", "*", "*", "show", "*")) {
			Element doc = parse(c.body);
			if (!items.containsKey(c.path[3])) {
				return code("SettingResult", "1", "内容不存在");
			}
			Show old = find(u.shows, c.path[3], true);
			u.shows.remove(old);
			u.shows.add(new Show("w" + nextId++, c.path[3], Base64Code.decodedBase64(text(doc, "greeting")), text(doc, "Description"),
					text(doc, "showcategory"), texts(doc, "Msisdn"), now()));
			return code("SettingResult", "0", "设置成功");
		}
		// SettingLogic sends the content or box id as the contentText.
		if (c.is("POST", "*", "*", "setup", "*")) {
			Element doc = parse(c.body);
			String id = Base64Code.decodedBase64(text(doc, "contentText"));
			boolean box = c.path[3].equals("box");
			if (!(box ? boxes : items).containsKey(id)) {
				return res("1", "内容不存在");
			}
			u.settings.add(new Show("s" + nextId++, id, "", Base64Code.decodedBase64(text(doc, "description")),
					box ? "2" : "1", texts(doc, "msisdn"), now()));
			return res("0", "设置成功");
		}
		if (c.method.equals("DELETE")) {
			List<String> ids = texts(parse(c.body), "*");
			boolean done = false;
			if (what.equals("relevance")) {
				Map<String, String> list = c.path[3].equals("paids") ? u.paids : c.path[3].equals("diy") ? u.diy : u.favorites;
				return list.keySet().removeAll(ids) ? code("OperationResult", "0", "删除成功") : code("OperationResult", "1", "内容不存在");
			}
			if (what.equals("showing")) {
				for (String id : ids) {
					done |= u.shows.remove(find(u.shows, id, true));
				}
				return done ? code("OperationResult", "0", "删除成功") : code("OperationResult", "1", "展示不存在");
			}
			if (what.equals("settings")) {
				for (String id : ids) {
					Show s = find(u.settings, id, false);
					done |= s != null && (c.path.length == 3 || s.type.equals("2")) && u.settings.remove(s);
				}
			} else {
				Map<String, String> list = what.equals("paids") ? u.paids : what.equals("diy") ? u.diy
						: what.equals("collections") ? u.favorites : null;
				if (list == null) {
					return null;
				}
				done = list.keySet().removeAll(ids);
			}
			return done ? res("0", "删除成功") : res("1", what.equals("settings") ? "设置不存在" : "内容不存在");
		}
		if (c.is("POST", "*", "*", "settings", "*", "delete")) {
			Show s = find(u.settings, c.path[3], false);
			return s != null && u.settings.remove(s) ? res("0", "删除成功") : res("1", "设置不存在");
		}
		if (c.is("POST", "*", "*", "settings", "moment")) {
			boolean done = false;
			for (Show s : new ArrayList<Show>(u.settings)) {
				done |= s.type.equals("2") && u.settings.remove(s);
			}
			return done ? res("0", "删除成功") : res("1", "设置不存在");
		}
		if (!c.method.equals("GET")) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		if (what.equals("paids")) {
			for (String id : page(library(u.paids, c.q("sessionId")), from, step)) {
				sb.append("<MyPaidCRS>").append(tag("ContentId", id)).append(tag("Cost", String.valueOf(items.get(id).price)))
						.append(profile("CRSProfile", items.get(id))).append(tag("PaidDate", u.paids.get(id))).append("</MyPaidCRS>");
			}
			return list("MyPaidsCRSList", from, sb);
		}
		if (what.equals("favorites")) {
			for (String id : page(library(u.favorites, c.q("sessionId")), from, step)) {
				sb.append("<MyFavoriteCRS>").append(tag("ContentId", id)).append(profile("CRSProfile", items.get(id)))
						.append(tag("FavoriteDate", u.favorites.get(id))).append("</MyFavoriteCRS>");
			}
			return list("MyFavoriteCRSList", from, sb);
		}
		if (what.equals("diy")) {
			for (String id : page(new ArrayList<String>(u.diy.keySet()), from, step)) {
				sb.append("<MyDIYCRS>").append(tag("ContentId", id)).append(tag("Cost", "0")).append(tag("Shared", "0"))
						.append(tag("VerifyState", "1")).append("</MyDIYCRS>");
			}
			return list("MyDIYCRSList", from, sb);
		}
		if (what.equals("buddysettings")) {
			for (User other : users.values()) {
				for (Show s : other.shows) {
					if (other != u && s.buddies.contains(u.number)) {
						sb.append("<BuddySettingsCRS>").append(tag("BuddyMsisdn", other.number))
								.append(tag("BuddyNickname", other.name)).append(tag("ContentId", s.contentId))
								.append(profile("CRSProfile", items.get(s.contentId))).append(tag("Greeting", s.greeting))
								.append(tag("SetDate", s.date)).append("</BuddySettingsCRS>");
					}
				}
			}
			return list("BuddySettingsCRSList", 0, sb);
		}
		if (what.equals("buys")) {
			for (String id : u.paids.keySet()) {
				Item item = items.get(id);
				sb.append("<buyContent>").append(tag("contentId", id)).append(tag("contentText", item.name))
						.append(tag("contentType", item.sortName)).append(tag("contentTypeId", item.sortId))
						.append(tag("contentPrice", String.valueOf(item.price))).append(tag("buyDate", u.paids.get(id)))
						.append("</buyContent>");
			}
			return result("BuyContentResult", "offset", "0", "range", String.valueOf(u.paids.size()))
					.replace("</BuyContentResult>", "<buyContentList>" + sb + "</buyContentList></BuyContentResult>");
		}
		if (what.equals("collections")) {
			for (String id : u.favorites.keySet()) {
				sb.append(content("Content", items.get(id), u.favorites.get(id)));
			}
			return result("ContentResult", "offset", "0", "range", String.valueOf(u.favorites.size()))
					.replace("</ContentResult>", "<contentList>" + sb + "</contentList></ContentResult>");
		}
		if (what.equals("diycontents")) {
			return diyContents(u, null);
		}
		if (what.equals("settings")) {
			String kind = c.path.length > 3 ? c.path[3] : "all";
			List<User> owners = kind.equals("friend") ? new ArrayList<User>(users.values()) : Arrays.asList(u);
			int n = 0;
			for (User owner : owners) {
				for (Show s : owner.settings) {
					boolean mine = owner == u;
					if ((kind.equals("friend") ? !mine && s.buddies.contains(u.number) : !kind.equals("moment") || s.type.equals("2"))) {
						n++;
						sb.append("<caiyinSettingResource>").append(tag("settingId", s.id))
								.append(tag("friendUid", mine ? join(s.buddies) : owner.number)).append(tag("settingDate", s.date))
								.append(items.containsKey(s.contentId) ? profile("crsProfile", items.get(s.contentId)) : "")
								.append(tag("greeting", s.greeting)).append(tag("settingType", s.type))
								.append(tag("displayObject", join(s.buddies))).append(tag("settingDescribe", s.description))
								.append("</caiyinSettingResource>");
					}
				}
			}
			return result("CaiyinSettingResult", "offset", "0", "range", String.valueOf(n)).replace("</CaiyinSettingResult>",
					"<caiyinSettingResourceList>" + sb + "</caiyinSettingResourceList></CaiyinSettingResult>");
		}
		return null;
	}

	/** The ids of a library list whose contents are of the source the SDK sends as sessionId. */
	private List<String> library(Map<String, String> list, String source) {
		List<Item> all = new ArrayList<Item>();
		for (String id : list.keySet()) {
			all.add(items.get(id));
		}
		return MarketHandler.ids(MarketHandler.bySource(source, all));
	}

	private String diyContents(User u, String only) {
		StringBuilder sb = new StringBuilder();
		for (String id : u.diy.keySet()) {
			if (only == null || only.equals(id)) {
				sb.append("<TextDiy>").append(tag("diyTextId", id)).append(tag("diyDate", "20240101120000"))
						.append(tag("diyPrice", "0")).append(tag("diyStatus", "1")).append(tag("isOpen", "1"))
						.append("<content>").append(tag("contentId", id)).append(tag("contentText", u.diy.get(id)))
						.append("</content></TextDiy>");
			}
		}
		return "<DiyResult><diyList>" + sb + "</diyList>" + tag("offset", "0") + "</DiyResult>";
	}

	private String points(Call c, User u) {
		if (c.is("GET", "points", "balance")) {
			return "<PointsBalance>" + tag("balance", String.valueOf(u.points)) + "</PointsBalance>";
		}
		if (c.is("POST", "points", "charge")) {
			int amount = page(c.q("chargePoint"));
			for (String[] charge : u.charges) {
				if (charge.length > 4 && charge[4].equals(c.q("trxId"))) {
					return res("1", "重复的交易");
				}
			}
			if (amount <= 0) {
				return res("1", "充值积分无效");
			}
			u.points += amount;
			u.charges.add(new String[] { "2", "游戏充值", String.valueOf(amount), now(), c.q("trxId") });
			return res("0", "充值成功，余额" + u.points);
		}
		boolean charges = c.is("GET", "points", "charges");
		if (!charges && !c.is("GET", "points", "consumes")) {
			return null;
		}
		String name = charges ? "Charge" : "Consume";
		String key = charges ? "charge" : "consume";
		StringBuilder sb = new StringBuilder();
		List<String[]> records = new ArrayList<String[]>();
		for (String[] r : charges ? u.charges : u.consumes) {
			String day = r[3].substring(0, 8);
			if ((c.q("startDate").length() == 0 || day.compareTo(c.q("startDate")) >= 0)
					&& (c.q("endDate").length() == 0 || day.compareTo(c.q("endDate")) <= 0)) {
				records.add(r);
			}
		}
		int size = Math.max(1, page(c.q("pageSize")));
		int index = Math.max(1, page(c.q("pageIndex")));
		for (String[] r : page(records, (index - 1) * size, size)) {
			sb.append("<").append(name).append("History>").append(tag(key + "TypeId", r[0])).append(tag(key + "TypeName", r[1]))
					.append(tag(key + "Count", r[2])).append(tag(charges ? "chargeTime" : "consumeDate", r[3]))
					.append("</").append(name).append("History>");
		}
		return "<" + name + "HistoryResult><" + key + "HistoryList>" + sb + "</" + key + "HistoryList>"
				+ tag("pageNum", String.valueOf(index)) + tag("pageSize", String.valueOf(size)) + "</" + name + "HistoryResult>";
	}

	/** Buys the contents the user has not paid yet: {code, text}; "12" when all were paid. */
	private String[] buy(User u, List<String> ids) {
		int cost = 0;
		List<String> wanted = new ArrayList<String>();
		for (String id : ids) {
			if (!u.paids.containsKey(id)) {
				wanted.add(id);
				cost += items.get(id).price;
			}
		}
		if (wanted.isEmpty()) {
			return new String[] { "12", "已订购" };
		}
		if (cost > u.points) {
			return new String[] { "2", "积分不足，需要" + cost + "，余额" + u.points };
		}
		u.points -= cost;
		for (String id : wanted) {
			u.paids.put(id, now());
			if (items.get(id).price > 0) {
				u.consumes.add(new String[] { id, items.get(id).name, String.valueOf(items.get(id).price), now() });
			}
		}
		return new String[] { "0", "订购成功" };
	}

	/** A repository action: "paids" buys, "favorite" keeps (at most FAVORITE_LIMIT). */
	private String repository(User u, String action, String id) {
		if (!items.containsKey(id)) {
			return tag("code", "1") + tag("text", "内容不存在");
		}
		String[] r;
		if (action.equals("favorite")) {
			r = u.favorites.containsKey(id) ? new String[] { "12", "已收藏" }
					: u.favorites.size() >= FAVORITE_LIMIT ? new String[] { "31", "收藏已满" } : null;
			if (r == null) {
				u.favorites.put(id, now());
				r = new String[] { "0", "收藏成功" };
			}
		} else if (action.equals("paids")) {
			r = buy(u, Arrays.asList(id));
		} else {
			r = new String[] { "1", "未知操作" };
		}
		return tag("code", r[0]) + tag("text", r[1]);
	}

	/** The login answer: success "0", wrong password "-1", "-2" after five wrong ones in a row. */
	private String login(User u, String password, String root, String codeTag, String textTag) {
		String[] r;
		if (u == null) {
			r = new String[] { "-1", "用户不存在" };
		} else if (u.failedLogins >= 5) {
			r = new String[] { "-2", "密码错误次数过多" };
		} else if (!u.password.equals(password)) {
			u.failedLogins++;
			r = new String[] { "-1", "密码错误" };
		} else {
			u.failedLogins = 0;
			r = new String[] { "0", "登录成功" };
		}
		return result(root, codeTag, r[0], textTag, r[1]);
	}

	/** A user by number or email. */
	private User findUser(String id) {
		for (User u : users.values()) {
			if (u.number.equals(id) || u.email.equals(id)) {
				return u;
			}
		}
		return null;
	}

	/** The caller of a call outside /users/: the first header naming a known user. */
	private User caller(Call c) {
		for (String name : new String[] { "x-jsif-up-calling-line-id", "clientId", "clientKey" }) {
			User u = users.get(c.header(name));
			if (u != null) {
				return u;
			}
		}
		return null;
	}

	/** The latest show of owner that number sees, or null. */
	private Show showFor(String owner, String number) {
		User u = users.get(owner);
		Show found = null;
		for (Show s : u == null ? new ArrayList<Show>() : u.shows) {
			if (s.buddies.isEmpty() || s.buddies.contains(number)) {
				found = s;
			}
		}
		return found;
	}

	private String displays(String owner, String number) {
		StringBuilder sb = new StringBuilder();
		User u = users.get(owner);
		int priority = 0;
		for (Show s : u == null ? new ArrayList<Show>() : u.shows) {
			if (s.buddies.isEmpty() || s.buddies.contains(number)) {
				Item item = items.get(s.contentId);
				sb.append("<DisplaySettingInfo>").append(tag("settingId", s.id)).append(tag("settingStartDate", "19700101"))
						.append(tag("settingEndDate", "20991231")).append(tag("settingStartTime", "000000"))
						.append(tag("settingEndTime", "240000")).append(contentType("settingContentType", item, "0"))
						.append(tag("setFlag", "1")).append(tag("priority", String.valueOf(++priority)))
						.append(tag("settingWeek", "1234567")).append(tag("dateType", "0")).append(tag("greeting", s.greeting))
						.append(tag("thumbUrl", file(item.id + "_thumb.png"))).append("</DisplaySettingInfo>");
			}
		}
		return sb.toString();
	}

	private String showings(List<Show> shows, int from, int step) {
		StringBuilder sb = new StringBuilder();
		for (Show s : page(shows, from, step)) {
			sb.append("<ShowingCRS><Buddies>");
			for (String b : s.buddies) {
				sb.append(tag("Msisdn", b));
			}
			sb.append("</Buddies>").append(tag("ContentId", s.contentId)).append(tag("Description", s.description))
					.append(tag("Greeting", s.greeting)).append(tag("IsCurrentUsed", "1"))
					.append(profile("CRSProfile", items.get(s.contentId))).append(tag("SettedDate", s.date)).append("</ShowingCRS>");
		}
		return list("ShowingCRSList", from, sb);
	}

	// ---- XML ----

	private String file(String name) {
		return "http://" + host() + "/files/" + name;
	}

	private String profile(String root, Item item) {
		return "<" + root + ">" + tag("ContentId", item.id) + tag("CRSName", item.name) + tag("CRSType", item.type)
				+ tag("CategoryId", item.sortId) + tag("CategoryName", item.sortName) + tag("Author", item.author)
				+ tag("Price", String.valueOf(item.price)) + tag("Expire", "20991231") + tag("HiFiUrl", file(item.id + ".png"))
				+ tag("SourceUrl", file(item.id + ".png")) + tag("PosterUrl", file(item.id + "_poster.png"))
				+ tag("ThumbUrl", file(item.id + "_thumb.png")) + "</" + root + ">";
	}

	private String contentType(String root, Item item, String defaultFlag) {
		return "<" + root + ">" + tag("cid", item.id) + tag("defaultFlag", defaultFlag) + tag("pid", item.sortId)
				+ tag("posterUrl", file(item.id + "_poster.png")) + tag("url", file(item.id + ".png")) + "</" + root + ">";
	}

	private String content(String root, Item item, String date) {
		return "<" + root + ">" + tag("contentId", item.id) + tag("contentType", item.sortName)
				+ tag("contentTypeId", item.sortId) + tag("autuor", item.author) + tag("contentText", item.name)
				+ tag("contentPrice", String.valueOf(item.price)) + tag("keepDate", date) + "</" + root + ">";
	}

	private static String list(String root, int from, CharSequence items) {
		return "<" + root + " offset=\"" + from + "\">" + items + "</" + root + ">";
	}

	private static String res(String code, String text) {
		return result("Result", "resultCode", code, "resultText", text);
	}

	private static String code(String root, String code, String text) {
		return result(root, "code", code, "text", text);
	}

	private static String result(String root, String codeTag, String code, String textTag, String text) {
		return "<" + root + ">" + tag(codeTag, code) + tag(textTag, text) + "</" + root + ">";
	}

	private static String tag(String name, String value) {
		if (value == null) {
			return "";
		}
		return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
	}

	private static Element parse(byte[] body) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new java.io.ByteArrayInputStream(body)).getDocumentElement();
	}

	private static String text(Element doc, String tag) {
		List<String> all = texts(doc, tag);
		return all.isEmpty() ? "" : all.get(0);
	}

	/** The texts of the leaf elements named tag ("*": every leaf). */
	private static List<String> texts(Element doc, String tag) {
		List<String> out = new ArrayList<String>();
		NodeList nodes = doc.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			if (((Element) nodes.item(i)).getElementsByTagName("*").getLength() == 0) {
				out.add(nodes.item(i).getTextContent().trim());
			}
		}
		return out;
	}

	// ---- helpers ----

	private static Show find(List<Show> shows, String id, boolean byContent) {
		for (Show s : shows) {
			if (id.equals(byContent ? s.contentId : s.id)) {
				return s;
			}
		}
		return null;
	}

	private static List<String> ids(String[] values) {
		List<String> out = new ArrayList<String>();
		for (String v : values) {
			if (v.trim().length() > 0) {
				out.add(v.trim());
			}
		}
		return out;
	}

	private static String join(List<String> values) {
		StringBuilder sb = new StringBuilder();
		for (String v : values) {
			sb.append(sb.length() > 0 ? "," : "").append(v);
		}
		return sb.toString();
	}

	/** A count from a query value; 0 when missing or not a number. */
	private static int page(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The part of a list from index from, step entries long (all the rest when step <= 0). */
	private static <T> List<T> page(List<T> list, int from, int step) {
		int start = Math.min(Math.max(0, from), list.size());
		int end = step <= 0 ? list.size() : Math.min(list.size(), start + step);
		return new ArrayList<T>(list.subList(start, end));
	}

	private static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** A solid-colour RGB PNG. */
	static byte[] png(int width, int height, int rgb) {
		try {
			ByteArrayOutputStream pixels = new ByteArrayOutputStream();
			DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
			for (int y = 0; y < height; y++) {
				deflater.write(0);
				for (int x = 0; x < width; x++) {
					deflater.write(new byte[] { (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb });
				}
			}
			deflater.close();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream header = new ByteArrayOutputStream();
			DataOutputStream h = new DataOutputStream(header);
			h.writeInt(width);
			h.writeInt(height);
			h.write(new byte[] { 8, 2, 0, 0, 0 });
			chunk(png, "IHDR", header.toByteArray());
			chunk(png, "IDAT", pixels.toByteArray());
			chunk(png, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		DataOutputStream out = new DataOutputStream(png);
		out.writeInt(data.length);
		byte[] name = type.getBytes("US-ASCII");
		out.write(name);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		out.writeInt((int) crc.getValue());
	}

	private static byte[] zip(String name, String text) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry(name));
		zip.write(text.getBytes("UTF-8"));
		zip.close();
		return out.toByteArray();
	}

	/** The region data file, written by the SDK's own TelAreaUtil from "numbers... Xarea" lines. */
	private static byte[] region(String... lines) throws IOException {
		File dir = Files.createTempDirectory("region").toFile();
		File source = new File(dir, "tel.txt");
		Files.write(source.toPath(), String.join("\n", lines).getBytes());
		TelAreaUtil.getInstance().genIndexFile(dir.getPath() + "/", source.getPath());
		byte[] data = Files.readAllBytes(new File(dir, "tel.bin").toPath());
		new File(dir, "tel.bin").delete();
		source.delete();
		dir.delete();
		return data;
	}
}
