// The market part of the call-show platform replacement (PlatformServer, which hands it /market):
// answers the SDK's MarketDao calls from the server's catalogue, to which it adds two videos and
// two subjects. Search filters by keyword; lists are paged by pageIndex (from 1) and pageSize;
// "hot" orders by buyers, "recommends" by favourites, the search hots by how often each word was
// searched; flags show what the caller (x-jsif-up-calling-line-id) has paid (1) or kept (4).
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import localserver.PlatformServer.Item;
import localserver.PlatformServer.User;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

class MarketHandler implements HttpHandler {
	static final String VIDEO = "3";
	/** The number of profiles a shake gives. */
	static final int SHAKE = 3;
	/** The answer to a favourite the caller's full store has no room for (sent with 403). */
	static final String FULL = result("31", "收藏已满");

	private final PlatformServer server;
	/** Subject id to its name and contents. */
	private final Map<String, String> subjectNames = new LinkedHashMap<String, String>();
	private final Map<String, List<String>> subjects = new LinkedHashMap<String, List<String>>();
	private final Map<String, Integer> searches = new LinkedHashMap<String, Integer>();
	final List<String> eggs = new ArrayList<String>();

	MarketHandler(PlatformServer server) {
		this.server = server;
		video("1005", "熊猫跳舞", 300, "s4", "卡通", "阿宝", 0x795548);
		video("1006", "城市夜景", 0, "s1", "风景", "夜行者", 0x3F51B5);
		subject("j1", "春天来了", "1001", "1002", "1006");
		subject("j2", "节日祝福", "1004", "1003", "1005");
	}

	private void video(String id, String name, int price, String sortId, String sortName,
			String author, int color) {
		server.items.put(id, new Item(id, name, VIDEO, price, sortId, sortName, author, color));
		server.files.put(id + "_thumb.png", PlatformServer.png(32, 32, color));
		server.files.put(id + "_poster.png", PlatformServer.png(64, 96, color));
	}

	private void subject(String id, String name, String... contents) {
		subjectNames.put(id, name);
		subjects.put(id, Arrays.asList(contents));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getRawPath().substring("/market/".length()).split("/");
		for (int i = 0; i < path.length; i++) {
			path[i] = URLDecoder.decode(path[i], "UTF-8");
		}
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
		String body = scanner.hasNext() ? scanner.next() : "";
		String xml;
		int status;
		synchronized (server) {
			User user = server.users.get(exchange.getRequestHeaders().getFirst("x-jsif-up-calling-line-id"));
			xml = user == null ? null : answer(path, query, body, user);
			status = xml == FULL ? 403 : 200;
		}
		if (xml == null) {
			status = 404;
			xml = result("1", "用户或内容不存在");
		}
		System.out.println("== market: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
		byte[] reply = xml.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
		exchange.sendResponseHeaders(status, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	/** The reply, or null for an unknown path, content or subject. */
	private String answer(String[] path, Map<String, String> q, String body, User u) {
		String what = path[0];
		String id = path.length > 1 ? path[1] : null;
		String source = q.get("source");
		if (what.equals("status")) {
			return "<StatusResult>" + tag("resultCode", "0") + tag("resultText", "已开通") + tag("status", "1") + "</StatusResult>";
		}
		if (what.equals("sorts") && id == null) {
			Map<String, List<Item>> sorts = new LinkedHashMap<String, List<Item>>();
			for (Item item : bySource(source, server.items.values())) {
				if (!sorts.containsKey(item.sortId)) {
					sorts.put(item.sortId, new ArrayList<Item>());
				}
				sorts.get(item.sortId).add(item);
			}
			StringBuilder sb = new StringBuilder();
			for (List<Item> sort : sorts.values()) {
				Item first = sort.get(0);
				sb.append(el("ContentSort", "sortId", first.sortId, "sortName", first.sortName, "sortImage",
						file(first.id + "_thumb.png"), "existSubSort", "0", "contentCount", String.valueOf(sort.size())));
			}
			return paged("ContentSortResult", "contentSortList", 0, sorts.size(), sb);
		}
		if (what.equals("sorts") || what.equals("subjects") && id != null || what.equals("boxes")) {
			List<Item> items = what.equals("sorts") ? where(server.items.values(), "sort", id)
					: ids(what.equals("boxes") ? server.boxes.get(id) : subjects.get(id));
			if (items == null || items.isEmpty()) {
				return null;
			}
			if (path.length > 2 && path[2].equals("boxes")) {
				List<String> boxes = new ArrayList<String>();
				for (String box : server.boxes.keySet()) {
					if (!Collections.disjoint(server.boxes.get(box), ids(items))) {
						boxes.add(box);
					}
				}
				return boxes(u, page(boxes, q), q, boxes.size());
			}
			return contents(u, items, q);
		}
		boolean videoSubjects = what.equals("videos") && "subjects".equals(id);
		if (what.equals("subjects") || what.equals("topics") || videoSubjects && path.length == 2) {
			// The video subjects are those holding a video.
			List<String> found = new ArrayList<String>();
			for (String subject : subjects.keySet()) {
				if (!bySource(videoSubjects ? "1" : source, ids(subjects.get(subject))).isEmpty()) {
					found.add(subject);
				}
			}
			return subjects(page(found, q), what.equals("topics"), q, found.size());
		}
		if (videoSubjects) {
			if (!subjects.containsKey(path[2])) {
				return null;
			}
			List<Item> videos = where(ids(subjects.get(path[2])), "type", VIDEO);
			StringBuilder sb = new StringBuilder();
			for (Item item : page(videos, q)) {
				sb.append(el("VideoInfo", "contentId", item.id, "categoryId", item.sortId, "categoryName", item.sortName,
						"crsName", item.name, "author", item.author, "price", String.valueOf(item.price), "crsType", item.type,
						"thumbUrl", file(item.id + "_thumb.png"), "posterUrl", file(item.id + "_poster.png"),
						"flag", flag(u, item), "users", String.valueOf(buyers(item))));
			}
			return paged("TopicVideoResult", "videoList", offset(q), videos.size(), sb);
		}
		if (what.equals("videos") && "recommends".equals(id)) {
			return profiles(u, match(where(server.items.values(), "type", VIDEO), q.get("keyword")), q);
		}
		if (what.equals("contents") && ("hot".equals(id) || "latest".equals(id))) {
			List<Item> items = new ArrayList<Item>(server.items.values());
			Collections.reverse(items);
			return contents(u, "hot".equals(id) ? rank(items, true) : items, q);
		}
		if (what.equals("content") || what.equals("profile")) {
			Item item = server.items.get(id);
			return item == null ? null : what.equals("content") ? content("Content", u, item) : profile(u, item);
		}
		if (what.equals("diysuggestion")) {
			String href = q.get("href");
			Item item = server.items.get(href.substring(href.lastIndexOf('/') + 1));
			return item == null ? null : "<DiyResult>" + tag("resultCode", "0") + tag("resultText", "")
					+ "<textDiy>" + content("content", u, item) + tag("diyTextId", item.id)
					+ tag("diyPrice", String.valueOf(item.price)) + tag("diyStatus", "1") + tag("isOpen", "1")
					+ "</textDiy></DiyResult>";
		}
		if (what.equals("categories")) {
			List<Item> sorts = new ArrayList<Item>();
			String parent = q.get("categoryId");
			for (Item item : parent.length() == 0 || parent.equals("0") ? server.items.values() : new ArrayList<Item>()) {
				if (where(sorts, "sort", item.sortId).isEmpty()) {
					sorts.add(item);
				}
			}
			StringBuilder sb = new StringBuilder();
			for (Item first : page(sorts, q)) {
				sb.append(el("Category", "CategoryId", first.sortId, "CategoryName", first.sortName, "Count",
						String.valueOf(where(server.items.values(), "sort", first.sortId).size()), "CoverUrl",
						file(first.id + "_poster.png")).replace("<Category>", "<Category subclass=\"0\">"));
			}
			return listOf("CategoryList", offset(q), sorts.size(), sb);
		}
		if (what.equals("profiles")) {
			return profileList(u, id, q);
		}
		if (what.equals("search")) {
			List<String> words = new ArrayList<String>(searches.keySet());
			Collections.sort(words, new Comparator<String>() {
				public int compare(String a, String b) {
					return searches.get(b) - searches.get(a);
				}
			});
			StringBuilder sb = new StringBuilder();
			for (String word : words) {
				sb.append(tag("searchHot", word));
			}
			return "<SearchHots>" + sb + "</SearchHots>";
		}
		if (what.equals("repository")) {
			Item item = server.items.get(q.get("id"));
			if (item == null) {
				return null;
			}
			if (!u.favorites.containsKey(item.id) && u.favorites.size() >= PlatformServer.FAVORITE_LIMIT) {
				return FULL;
			}
			u.favorites.put(item.id, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
			return profile(u, item);
		}
		if (what.equals("egg")) {
			if (body.trim().length() == 0) {
				return result("1", "爆料内容不能为空");
			}
			eggs.add(u.number + ":" + body);
			return result("0", "爆料成功，感谢您的参与");
		}
		return null;
	}

	private String profileList(User u, String kind, Map<String, String> q) {
		String id = q.get("id");
		List<Item> items;
		if (kind.equals("category")) {
			items = where(server.items.values(), "sort", id);
		} else if (kind.equals("topic")) {
			items = ids(subjects.get(id));
		} else if (kind.equals("cartoons")) {
			items = where(where(server.items.values(), "type", VIDEO), "sortName", "卡通");
		} else if (kind.equals("hots") || kind.equals("recommends")) {
			items = rank(new ArrayList<Item>(server.items.values()), kind.equals("hots"));
		} else if (kind.equals("shake")) {
			items = new ArrayList<Item>(server.items.values());
			Collections.reverse(items);
			items = items.subList(0, Math.min(SHAKE, items.size()));
		} else if (kind.equals("search")) {
			String keyword = q.get("keyword").trim();
			if (keyword.length() > 0) {
				searches.put(keyword, searches.containsKey(keyword) ? searches.get(keyword) + 1 : 1);
			}
			items = match(server.items.values(), keyword);
		} else {
			return null;
		}
		return items == null ? null : profiles(u, items, q);
	}

	// ---- lists ----

	/** Setting.video ("1") keeps the videos, Setting.picture ("0") the others, else all. */
	static List<Item> bySource(String source, Collection<Item> items) {
		List<Item> out = new ArrayList<Item>();
		for (Item item : items) {
			if (source == null || !(source.equals("0") || source.equals("1"))
					|| source.equals("1") == item.type.equals(VIDEO)) {
				out.add(item);
			}
		}
		return out;
	}

	/** The items whose sort id, sort name or type equals value. */
	private static List<Item> where(Collection<Item> items, String field, String value) {
		List<Item> out = new ArrayList<Item>();
		for (Item item : items) {
			String v = field.equals("sort") ? item.sortId : field.equals("sortName") ? item.sortName : item.type;
			if (v.equals(value)) {
				out.add(item);
			}
		}
		return out;
	}

	/** The items whose name, author or sort name holds keyword (all when it is empty). */
	private static List<Item> match(Collection<Item> items, String keyword) {
		List<Item> out = new ArrayList<Item>();
		String k = keyword == null ? "" : keyword.trim();
		for (Item item : items) {
			if (item.name.contains(k) || item.author.contains(k) || item.sortName.contains(k)) {
				out.add(item);
			}
		}
		return out;
	}

	/** Ordered by buyers (or by users keeping it), most first; a stable sort keeps ties in order. */
	private List<Item> rank(List<Item> items, final boolean byBuyers) {
		Collections.sort(items, new Comparator<Item>() {
			public int compare(Item a, Item b) {
				return byBuyers ? buyers(b) - buyers(a) : keepers(b) - keepers(a);
			}
		});
		return items;
	}

	private List<Item> ids(List<String> ids) {
		if (ids == null) {
			return null;
		}
		List<Item> out = new ArrayList<Item>();
		for (String id : ids) {
			if (server.items.containsKey(id)) {
				out.add(server.items.get(id));
			}
		}
		return out;
	}

	static List<String> ids(Collection<Item> items) {
		List<String> out = new ArrayList<String>();
		for (Item item : items) {
			out.add(item.id);
		}
		return out;
	}

	private int buyers(Item item) {
		int n = 0;
		for (User user : server.users.values()) {
			n += user.paids.containsKey(item.id) ? 1 : 0;
		}
		return n;
	}

	private int keepers(Item item) {
		int n = 0;
		for (User user : server.users.values()) {
			n += user.favorites.containsKey(item.id) ? 1 : 0;
		}
		return n;
	}

	private static int number(String value) {
		try {
			return Integer.parseInt(value == null ? "" : value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The first entry of the page: (pageIndex - 1) * pageSize. */
	private static int offset(Map<String, String> q) {
		return (Math.max(1, number(q.get("pageIndex"))) - 1) * Math.max(0, number(q.get("pageSize")));
	}

	/** The page that pageIndex and pageSize name (all from the offset when pageSize is not above 0). */
	private static <T> List<T> page(List<T> list, Map<String, String> q) {
		int size = number(q.get("pageSize"));
		int start = Math.min(offset(q), list.size());
		return new ArrayList<T>(list.subList(start, size <= 0 ? list.size() : Math.min(list.size(), start + size)));
	}

	// ---- XML ----

	private String contents(User u, List<Item> items, Map<String, String> q) {
		StringBuilder sb = new StringBuilder();
		for (Item item : page(items, q)) {
			sb.append(content("Content", u, item));
		}
		return paged("ContentResult", "contentList", offset(q), items.size(), sb);
	}

	private String boxes(User u, List<String> boxes, Map<String, String> q, int total) {
		StringBuilder sb = new StringBuilder();
		for (String box : boxes) {
			List<Item> items = ids(server.boxes.get(box));
			StringBuilder names = new StringBuilder();
			int price = 0;
			for (Item item : items) {
				names.append(names.length() > 0 ? "、" : "").append(item.name);
				price += item.price;
			}
			sb.append(el("box", "boxId", box, "boxName", names.toString(), "boxPrice", String.valueOf(price),
					"boxSortId", items.get(0).sortId, "boxSort", items.get(0).sortName, "contentCount",
					String.valueOf(items.size()), "existContent", "1", "resourceType", items.get(0).type));
		}
		return paged("BoxResult", "boxList", offset(q), total, sb);
	}

	private String subjects(List<String> ids, boolean topics, Map<String, String> q, int total) {
		StringBuilder sb = new StringBuilder();
		for (String id : ids) {
			List<Item> items = ids(subjects.get(id));
			String cover = file(items.get(0).id + "_poster.png");
			String count = String.valueOf(items.size());
			sb.append(topics ? el("Topic", "TopicId", id, "TopicName", subjectNames.get(id), "CoverUrl", cover, "Count", count)
					: el("Subject", "subjecId", id, "subjecName", subjectNames.get(id), "subjecImage", cover,
							"subjecDescription", count + "个彩像"));
		}
		return topics ? listOf("TopicList", offset(q), total, sb) : paged("SubjectResult", "subjectList", offset(q), total, sb);
	}

	private String profiles(User u, List<Item> items, Map<String, String> q) {
		StringBuilder sb = new StringBuilder();
		List<Item> shown = page(items, q);
		for (Item item : shown) {
			sb.append(profile(u, item));
		}
		sb.append(tag("listFlag", offset(q) + shown.size() < items.size() ? "1" : "0"));
		return listOf("CRSProfileList", offset(q), items.size(), sb);
	}

	private String profile(User u, Item item) {
		boolean video = item.type.equals(VIDEO);
		return el("CRSProfile", "ContentId", item.id, "CRSName", item.name, "CRSType", item.type, "CategoryId",
				item.sortId, "CategoryName", item.sortName, "Author", item.author, "Price", String.valueOf(item.price),
				"Flag", flag(u, item), "Users", String.valueOf(buyers(item)), "SourceUrl",
				video ? null : file(item.id + ".png"), "ThumbUrl", file(item.id + "_thumb.png"), "PosterUrl",
				file(item.id + "_poster.png"));
	}

	private String content(String root, User u, Item item) {
		return el(root, "contentId", item.id, "contentType", item.sortName, "contentTypeId", item.sortId,
				"autuor", item.author, "contentText", item.name, "contentPrice", String.valueOf(item.price),
				"userAmount", String.valueOf(buyers(item)), "resourceType", item.type, "flag", flag(u, item));
	}

	/** 1 when the caller paid the content, plus 4 when the caller keeps it. */
	private static String flag(User u, Item item) {
		return String.valueOf((u.paids.containsKey(item.id) ? 1 : 0) + (u.favorites.containsKey(item.id) ? 4 : 0));
	}

	private String file(String name) {
		return "http://" + server.host() + "/files/" + name;
	}

	/** A list with offset and range (the whole count) as child elements, the entries under inner. */
	private static String paged(String root, String inner, int offset, int range, CharSequence entries) {
		return "<" + root + ">" + tag("offset", String.valueOf(offset)) + tag("range", String.valueOf(range))
				+ "<" + inner + ">" + entries + "</" + inner + "></" + root + ">";
	}

	/** A list with offset and range (the whole count) as attributes, the entries right under it. */
	private static String listOf(String root, int offset, int range, CharSequence entries) {
		return "<" + root + " offset=\"" + offset + "\" range=\"" + range + "\">" + entries + "</" + root + ">";
	}

	private static String result(String code, String text) {
		return "<Result>" + tag("resultCode", code) + tag("resultText", text) + "</Result>";
	}

	/** An element holding one child per name and value (values that are null left out). */
	private static String el(String root, String... fields) {
		StringBuilder sb = new StringBuilder("<").append(root).append(">");
		for (int i = 0; i + 1 < fields.length; i += 2) {
			sb.append(tag(fields[i], fields[i + 1]));
		}
		return sb.append("</").append(root).append(">").toString();
	}

	private static String tag(String name, String value) {
		return value == null ? "" : "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
	}
}
