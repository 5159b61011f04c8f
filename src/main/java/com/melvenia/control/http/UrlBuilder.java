/*
 * Builds every platform request address as a string, all through url(). url() joins the http
 * scheme, the host HostConfig gives for the server index, a path and name/value pairs. Path
 * segments taken from arguments are encoded too, and user() places an account under /users/.
 * Market addresses go through market(), which appends the paging pairs after any others. No method
 * checks its arguments, and a null host puts the text null into the address.
 */
package com.melvenia.control.http;

import com.melvenia.control.exception.ErrorCodeException;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

/**
 * 平台接口地址的构造。每个方法最后的int为服务器序号（serverAddress设置），由HostConfig给出主机。
 * 参数按名称、值成对拼成查询串，值按UTF-8编码，null作空串。
 */
public class UrlBuilder {

	/**
	 * 拼接地址：http://主机/路径?名=值&...
	 */
	private static String url(int server, String path, String... params) {
		// The host is appended as given, without encoding, so it must already be in host or
		// host:port form.
		StringBuilder sb = new StringBuilder("http://").append(HostConfig.getHost(server)).append(path);
		// The loop steps two at a time and stops when a name has no value after it, so an odd
		// trailing name is dropped. Example: ("a","1","b") gives ?a=1.
		for (int i = 0; i + 1 < params.length; i += 2) {
			// The first pair opens the query with ? and later pairs use &. Names are appended
			// without encoding; only values pass through encode.
			sb.append(i == 0 ? '?' : '&').append(params[i]).append('=').append(encode(params[i + 1]));
		}
		return sb.toString();
	}

	private static String encode(String value) {
		try {
			// URLEncoder uses form encoding, so a space becomes + and a slash becomes %2F.
			// Example: "a b" gives a+b.
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not reached in practice.
			return value;
		}
	}

	/** 用户账号下的资源路径 */
	private static String user(String userId, String path) {
		// The user id is encoded as a single path segment, so a slash in it cannot open another
		// level. Example: userId a/b gives /users/a%2Fb.
		return "/users/" + encode(userId) + path;
	}

	// ---- 账号与增强屏显（CaiYinApi） ----

	public static String getInitialUserInfoUrl(String simsn, int server) {
		// Example: simsn 123 gives the path /user/init?simsn=123 after the host.
		return url(server, "/user/init", "simsn", simsn);
	}

	public static String getPhoneLatestUrl(int server) {
		return url(server, "/software/latest");
	}

	public static String getDefaultDisplayUrl(int server) {
		return url(server, "/display/default");
	}

	public static String getRegionLatestUrl(int server) {
		return url(server, "/region/latest");
	}

	public static String getLoginUrl(String simsn, String md5up, int server) {
		// The md5up argument is sent under the name up.
		return url(server, "/user/login", "simsn", simsn, "up", md5up);
	}

	public static String getClientKeyUrl(String clientKey, int server) {
		return url(server, "/client/key", "clientKey", clientKey);
	}

	public static String getUserTokenUrl(String token, int server) {
		return url(server, "/user/token", "token", token);
	}

	public static String getMediaInfoUrl(String appKey, int server) {
		return url(server, "/media", "appKey", appKey);
	}

	public static String getMsisdnInfoUrl(String tryoutcode, int server) {
		return url(server, "/msisdn", "tryoutcode", tryoutcode);
	}

	public static String getUserStatusUrl(String simsn, String cookie, int server) {
		return url(server, "/user/status", "simsn", simsn, "cookie", cookie);
	}

	public static String getHxtlLoginUrl(String simsn, String appKey, String appSecret, int server) {
		return url(server, "/user/hxtllogin", "simsn", simsn, "appKey", appKey, "appSecret", appSecret);
	}

	public static String getCrsInfoUrl(String terminalId, String appSecret, int server) {
		return url(server, "/crs/info", "terminalId", terminalId, "appSecret", appSecret);
	}

	public static String getDisplayUrl(String terminalId, String appSecret, int server) {
		return url(server, "/display", "terminalId", terminalId, "appSecret", appSecret);
	}

	// ---- 我的彩像库（CaiYinDao） ----

	public static String getDeleteShowUrl(String userId, String crsId, String sessionId,
			String deviceId, String receiver, int server) {
		// crsId is encoded into the path, while sessionId, deviceId and receiver go in the query.
		// A null receiver still appears as receiver= with no value.
		return url(server, user(userId, "/showing/" + encode(crsId)), "sessionId", sessionId,
				"deviceId", deviceId, "receiver", receiver);
	}

	/**
	 * 批量删除关联内容：CaiYinRepository以sessionId传彩库(paids、favorite、diy)
	 */
	public static String getDeleteMultipleUrl(String userId, String sessionId, int server) {
		// sessionId is used here as a path segment rather than a query value, and no query string
		// is added.
		return url(server, user(userId, "/relevance/" + encode(sessionId)));
	}

	public static String getBuyDeleteUrl(String userId, int server) {
		// Shares its path with getMyPaidsUrl but adds no query pairs.
		return url(server, user(userId, "/paids"));
	}

	public static String getBuddySettingsUrl(String userId, int from, int step, int server) {
		// from and step become decimal text. Negative numbers pass through unchanged, for example
		// -1 gives from=-1.
		return url(server, user(userId, "/buddysettings"), "from", String.valueOf(from),
				"step", String.valueOf(step));
	}

	public static String getMyDiyUrl(String userId, int from, int step, String sessionId,
			String localVersionDate, int server) {
		// localVersionDate is sent under the name version, after the session id.
		return url(server, user(userId, "/diy"), "from", String.valueOf(from), "step",
				String.valueOf(step), "sessionId", sessionId, "version", localVersionDate);
	}

	public static String getMyPaidsUrl(String userId, int from, int step, String sessionId,
			String deviceId, String localVersionDate, int server) {
		return url(server, user(userId, "/paids"), "from", String.valueOf(from), "step",
				String.valueOf(step), "sessionId", sessionId, "deviceId", deviceId, "version",
				localVersionDate);
	}

	public static String getUserSettingUrl(String userId, String sessionId, String deviceId,
			String requestChannel, String productCategory, String productCode, int server,
			Context context) {
		// requestChannel and productCategory are sent as channel and category, and productCode
		// keeps its own name.
		return url(server, user(userId, "/settings"), "sessionId", sessionId, "deviceId",
				deviceId, "channel", requestChannel, "category", productCategory,
				"productCode", productCode);
	}

	public static String getBuySelectUrl(String userId, String sessionId, String phone,
			String service, String step, int server) {
		return url(server, user(userId, "/buys"), "sessionId", sessionId, "phone", phone,
				"service", service, "step", step);
	}

	public static String getSingleSettingDeleteUrl(String userId, String sessionId,
			String settingId, int server) {
		// The setting id sits between /settings/ and /delete and is encoded like the other path
		// parts.
		return url(server, user(userId, "/settings/" + encode(settingId) + "/delete"),
				"sessionId", sessionId);
	}

	public static String getDiyDeleteUrl(String userId, int server) {
		return url(server, user(userId, "/diy"));
	}

	public static String getMyFavoriteUrl(String userId, int from, int step, String sessionId,
			String deviceId, String localVersionDate, int server) {
		return url(server, user(userId, "/favorites"), "from", String.valueOf(from), "step",
				String.valueOf(step), "sessionId", sessionId, "deviceId", deviceId, "version",
				localVersionDate);
	}

	public static String getDiySelectUrl(String userId, String sessionId, String phone,
			String service, String step, int server) {
		return url(server, user(userId, "/diycontents"), "sessionId", sessionId, "phone", phone,
				"service", service, "step", step);
	}

	public static String getSettingDeleteUrl(String userId, int server) {
		return url(server, user(userId, "/settings"));
	}

	public static String getMomentSettingDeleteUrl(String userId, int server) {
		return url(server, user(userId, "/settings/moment"));
	}

	public static String getShowingUrl(String userId, String clientVersion, String sessionId,
			String deviceId, String existTime, int server) {
		// existTime and clientVersion are sent as text in whatever form the caller gives them.
		return url(server, user(userId, "/showing"), "clientVersion", clientVersion,
				"sessionId", sessionId, "deviceId", deviceId, "existTime", existTime);
	}

	public static String getCollectionDeleteUrl(String userId, int server) {
		return url(server, user(userId, "/collections"));
	}

	public static String getSettingMomentSelectUrl(String userId, String sessionId,
			String deviceId, String requestChannel, String productCategory, int server,
			Context context) {
		return url(server, user(userId, "/settings/moment"), "sessionId", sessionId,
				"deviceId", deviceId, "channel", requestChannel, "category", productCategory);
	}

	public static String getSettingAllSelectUrl(String userId, String sessionId,
			String deviceId, String requestChannel, String productCategory, int server,
			Context context) {
		return url(server, user(userId, "/settings/all"), "sessionId", sessionId, "deviceId",
				deviceId, "channel", requestChannel, "category", productCategory);
	}

	public static String getFriendSettingSelectUrl(String userId, String sessionId,
			String deviceId, String requestChannel, String productCategory, int server,
			Context context) {
		return url(server, user(userId, "/settings/friend"), "sessionId", sessionId,
				"deviceId", deviceId, "channel", requestChannel, "category", productCategory);
	}

	public static String getCollectionSelectUrl(String userId, String sessionId, String phone,
			String service, String step, int server) {
		return url(server, user(userId, "/collections"), "sessionId", sessionId, "phone", phone,
				"service", service, "step", step);
	}

	// ---- 我的彩像库，按应用与账号（CaiYinDao2），与上面同一组资源 ----

	public static String buildDeleteShowUrl(String appKey, String contentId, String uid,
			String msisdn, String receiver, int server) {
		// Unlike getDeleteShowUrl, the account segment here is uid, and appKey goes in the query
		// with msisdn and receiver.
		return url(server, user(uid, "/showing/" + encode(contentId)), "appKey", appKey,
				"msisdn", msisdn, "receiver", receiver);
	}

	public static String buildDeleteMultipleUrl(String appKey, String uid, int server) {
		// No content id appears in the path; only the appKey pair distinguishes this from
		// buildShowingDeleteUrl when uid equals appKey.
		return url(server, user(uid, "/showing"), "appKey", appKey);
	}

	public static String buildBuyDeleteUrl(String appKey, int server) {
		// Here appKey fills the account segment, so the path is /users/ followed by the encoded
		// appKey and /paids.
		return url(server, user(appKey, "/paids"));
	}

	public static String buildMyDiyUrl(String appKey, int pageNo, int pageSize,
			String primaryKey, String primaryOrder, int server) {
		// The page number and size reuse the from and step names, and primaryKey and primaryOrder
		// go out as sort and order.
		return url(server, user(appKey, "/diy"), "from", String.valueOf(pageNo), "step",
				String.valueOf(pageSize), "sort", primaryKey, "order", primaryOrder);
	}

	public static String buildUserSettingUrl(String appKey, String langCode, String uid,
			String version, String viewType, String layoutType, int server, Context context) {
		return url(server, user(uid, "/settings"), "appKey", appKey, "lang", langCode,
				"version", version, "viewType", viewType, "layoutType", layoutType);
	}

	public static String buildSettingMomentDeleteUrl(String appKey, String language, String uid,
			int server) {
		return url(server, user(uid, "/settings/moment"), "appKey", appKey, "lang", language);
	}

	public static String buildDiyDeleteUrl(String appKey, int server) {
		return url(server, user(appKey, "/diy"));
	}

	public static String buildFavoriteUrl(String appKey, int pageNo, int pageSize, String type,
			String uid, String sortOrder, int server) {
		// The account segment is uid, while appKey, paging, type and order go in the query.
		return url(server, user(uid, "/favorites"), "appKey", appKey, "from",
				String.valueOf(pageNo), "step", String.valueOf(pageSize), "type", type, "order",
				sortOrder);
	}

	public static String buildDiyContentUrl(String appKey, String contentId, String crsType,
			String primaryKey, String primaryOrder, int server) {
		// The content id is a top-level path segment here, not under /users/.
		return url(server, "/diycontents/" + encode(contentId), "appKey", appKey, "crsType",
				crsType, "sort", primaryKey, "order", primaryOrder);
	}

	public static String buildPostProductInfoUrl(String appKey, String cbssProductId,
			String crbtProductId, String message, int server) {
		// message is form-encoded like every other value, so spaces and non-ASCII text survive in
		// the query string.
		return url(server, "/products", "appKey", appKey, "cbssProductId", cbssProductId,
				"crbtProductId", crbtProductId, "message", message);
	}

	public static String buildSettingDeleteUrl(String appKey, int server) {
		return url(server, user(appKey, "/settings"));
	}

	public static String buildSettingMomentUrl(String appKey, String language, String uid,
			String primaryKey, String primaryOrder, int server, Context context) {
		return url(server, user(uid, "/settings/moment"), "appKey", appKey, "lang", language,
				"sort", primaryKey, "order", primaryOrder);
	}

	public static String buildSettingAllUrl(String appKey, String language, String uid,
			String primaryKey, String primaryOrder, int server, Context context) {
		return url(server, user(uid, "/settings/all"), "appKey", appKey, "lang", language,
				"sort", primaryKey, "order", primaryOrder);
	}

	public static String buildFriendSettingUrl(String appKey, String language, String uid,
			String primaryKey, String primaryOrder, int server, Context context) {
		return url(server, user(uid, "/settings/friend"), "appKey", appKey, "lang", language,
				"sort", primaryKey, "order", primaryOrder);
	}

	public static String buildCollectionUrl(String appKey, String language, String uid,
			String primaryKey, String primaryOrder, int server) {
		return url(server, user(uid, "/collections"), "appKey", appKey, "lang", language,
				"sort", primaryKey, "order", primaryOrder);
	}

	public static String buildShowingDeleteUrl(String appKey, int server) {
		return url(server, user(appKey, "/showing"));
	}

	public static String buildShowListUrl(String appKey, String showType, String pageNum,
			String pageSize, String sortType, int server) {
		return url(server, "/shows", "appKey", appKey, "showType", showType, "from", pageNum,
				"step", pageSize, "sort", sortType);
	}

	public static String buildProductInfoUrl(String appKey, String cbssProductId, int server) {
		// Uses the same /products path as buildPostProductInfoUrl, with only appKey and
		// cbssProductId.
		return url(server, "/products", "appKey", appKey, "cbssProductId", cbssProductId);
	}

	/**
	 * 删除收藏：CaiYinDao2传应用key，ContentDao传包名，都作账号下的收藏
	 */
	public static String buildCollectionDeleteUrl(String account, int server) {
		return url(server, user(account, "/collections"));
	}

	// ---- 内容操作（ContentDao） ----

	public static String buildSuggestionUrl(String cid, int server) {
		// cid is encoded between /contents/ and /suggestion, with no query string.
		return url(server, "/contents/" + encode(cid) + "/suggestion");
	}

	public static String buildDeleteRepositoryUrl(String appId, String packageName,
			String repositoryType, String contentId, int server) {
		// The content id goes in the path, and appId, packageName and type go in the query.
		return url(server, "/repository/" + encode(contentId), "appId", appId, "packageName",
				packageName, "type", repositoryType);
	}

	public static String buildPostRepositoryUrl(String packageName, String action,
			String contentId, String bespokenId, String productId, String orderId, String tvId,
			String operate, String terType, int server) {
		// All nine pairs are always sent, and null values appear as empty pairs such as tvId=.
		return url(server, "/repository", "packageName", packageName, "action", action,
				"contentId", contentId, "bespokenId", bespokenId, "productId", productId,
				"orderId", orderId, "tvId", tvId, "operate", operate, "terType", terType);
	}

	public static String buildVoteUrl(String packageName, String clientSign, int server)
			throws ErrorCodeException {
		return url(server, "/vote", "packageName", packageName, "clientSign", clientSign);
	}

	public static String buildContentFlowersUrl(String packageName, String checkCode, int server) {
		return url(server, "/contents/flowers", "packageName", packageName, "checkCode", checkCode);
	}

	public static String buildContentCollectUrl(String packageName, String checkCode, int server) {
		return url(server, "/contents/collect", "packageName", packageName, "checkCode", checkCode);
	}

	// ---- 订购（ContentOrderDao） ----

	public static String getBuyContentUrl(String partnerId, String itemId, int server) {
		return url(server, "/order/content", "partnerId", partnerId, "itemId", itemId);
	}

	/**
	 * 与ContentDao.purchase同一资源：action为操作（paids/favorite）
	 */
	public static String getRepositoryUrl(String partnerId, String action, String contentId,
			String imageUrl, String buyCode, String catalogId, String catalogName,
			String orderId, String type, int server) {
		// Uses the same /repository path as buildPostRepositoryUrl, but sends partnerId and the
		// purchase details as its pairs.
		return url(server, "/repository", "partnerId", partnerId, "action", action,
				"contentId", contentId, "imageUrl", imageUrl, "buyCode", buyCode, "catalogId",
				catalogId, "catalogName", catalogName, "orderId", orderId, "type", type);
	}

	public static String getBuyBoxUrl(String partnerId, String albumId, int server) {
		return url(server, "/order/box", "partnerId", partnerId, "albumId", albumId);
	}

	public static String getContentBuyStatusUrl(String partnerId, String contentId, int server) {
		return url(server, "/order/status", "partnerId", partnerId, "contentId", contentId);
	}

	// ---- 积分（PointsDao） ----

	public static String buildChargeHistoryUrl(String appId, String startDate, String endDate,
			String pageIndex, String pageSize, int server) {
		// Dates and page values are sent as text in whatever format the caller supplies; nothing
		// here checks or converts them.
		return url(server, "/points/charges", "appId", appId, "startDate", startDate, "endDate",
				endDate, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public static String buildConsumeHistoryUrl(String appId, String resType, String startDate,
			String endDate, String pageIndex, String pageSize, int server) {
		return url(server, "/points/consumes", "appId", appId, "resType", resType, "startDate",
				startDate, "endDate", endDate, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public static String buildPointsBalanceUrl(String applicationId, int server) {
		return url(server, "/points/balance", "appId", applicationId);
	}

	public static String buildChargeGamePointUrl(String applicationId, String chargePoint,
			String trxId, int server) {
		return url(server, "/points/charge", "appId", applicationId, "chargePoint", chargePoint,
				"trxId", trxId);
	}

	// ---- 展示设置（ShowingDao） ----

	public static String buildSetShowUrl(String account, String cid, String extra, int server) {
		// cid is encoded into the path under /show/. extra is always sent, and is empty when null.
		return url(server, user(account, "/show/" + encode(cid)), "extra", extra);
	}

	public static String buildSetupContentUrl(String uid, String endTime, String setupPath,
			int server) {
		// setupPath is sent under the shorter name path; buildSetupBoxUrl uses the same name for
		// its close command.
		return url(server, user(uid, "/setup/content"), "endTime", endTime, "path", setupPath);
	}

	public static String buildSetupBoxUrl(String uid, String endTime, String closeCommandPath,
			int server) {
		return url(server, user(uid, "/setup/box"), "endTime", endTime, "path", closeCommandPath);
	}

	// ---- 彩像市场（MarketDao）：分页为页号pageIndex（从1起）与每页条数pageSize ----

	private static String market(int server, String path, String pageIndex, String pageSize,
			String... params) {
		// Copies the caller's pairs into an array four entries longer, then fills the tail with
		// the paging pairs, so paging always comes last. Example: buildCategoryUrl("7","1","20",s)
		// gives /market/categories?categoryId=7&pageIndex=1&pageSize=20.
		String[] all = Arrays.copyOf(params, params.length + 4);
		all[params.length] = "pageIndex";
		all[params.length + 1] = pageIndex;
		all[params.length + 2] = "pageSize";
		all[params.length + 3] = pageSize;
		// The /market prefix is added here, so callers pass only the rest of the path.
		return url(server, "/market" + path, all);
	}

	public static String buildOpenStatusUrl(int server) {
		return url(server, "/market/status");
	}

	public static String buildSortUrl(String sortType, String source, int server) {
		return url(server, "/market/sorts", "sortType", sortType, "source", source);
	}

	public static String buildSortBoxUrl(String sortId, String pageIndex, String pageSize, int server) {
		return market(server, "/sorts/" + encode(sortId) + "/boxes", pageIndex, pageSize);
	}

	public static String buildSortContentUrl(String sortId, String pageIndex, String pageSize,
			int server) {
		return market(server, "/sorts/" + encode(sortId) + "/contents", pageIndex, pageSize);
	}

	public static String buildSubjectUrl(String sortType, String source, int server) {
		return url(server, "/market/subjects", "sortType", sortType, "source", source);
	}

	public static String buildSubjectContentUrl(String subjectId, String pageIndex,
			String pageSize, int server) {
		return market(server, "/subjects/" + encode(subjectId) + "/contents", pageIndex, pageSize);
	}

	public static String buildBoxContentUrl(String boxId, String pageIndex, String pageSize,
			int server) {
		return market(server, "/boxes/" + encode(boxId) + "/contents", pageIndex, pageSize);
	}

	/** kind: hot（按订购人数）或latest（最新） */
	public static String buildContentsUrl(String kind, String pageIndex, String pageSize,
			int server) {
		// kind is placed into the path as given, without passing through encode.
		return market(server, "/contents/" + kind, pageIndex, pageSize);
	}

	public static String buildContentUrl(String contentId, int server) {
		return url(server, "/market/content/" + encode(contentId));
	}

	public static String buildDiySuggestionUrl(String hrefUrl, int server) {
		return url(server, "/market/diysuggestion", "href", hrefUrl);
	}

	public static String buildVideoRecommendUrl(String keyword, int server) {
		return url(server, "/market/videos/recommends", "keyword", keyword);
	}

	public static String buildVideoSubjectUrl(String source, String pageSize, int server) {
		// The page index is fixed at 1, so only the first page is requested. source comes before
		// the paging pairs.
		return market(server, "/videos/subjects", "1", pageSize, "source", source);
	}

	public static String buildVideoTopicUrl(String source, String subjectId, String pageSize,
			int server) {
		// Also fixed to page 1. The subject id is encoded into the path, and source goes in the
		// query ahead of paging.
		return market(server, "/videos/subjects/" + encode(subjectId), "1", pageSize, "source",
				source);
	}

	public static String buildCategoryUrl(String categoryId, String pageIndex, String pageSize,
			int server) {
		return market(server, "/categories", pageIndex, pageSize, "categoryId", categoryId);
	}

	public static String buildTopicUrl(String pageIndex, String pageSize, int server) {
		return market(server, "/topics", pageIndex, pageSize);
	}

	/**
	 * 彩像列表。kind: category、topic（id所指分类、专题下的彩像），cartoons（视频卡通），
	 * hots（订购最多），recommends（收藏最多），shake（最新），search（按关键字）
	 */
	public static String buildProfilesUrl(String kind, String id, String keyword,
			String pageIndex, String pageSize, int server) {
		// kind is placed into the path as given. id and keyword are always sent, so even a hots
		// request carries them empty. Example: kind hots, null id and keyword, page 2 of 10 gives
		// /market/profiles/hots?id=&keyword=&pageIndex=2&pageSize=10.
		return market(server, "/profiles/" + kind, pageIndex, pageSize, "id", id, "keyword",
				keyword);
	}

	public static String buildSearchHotsUrl(int server) {
		return url(server, "/market/search/hots");
	}

	public static String buildDetailUrl(String id, String type, int server) {
		// The id is encoded into the path, and type goes in the query.
		return url(server, "/market/profile/" + encode(id), "type", type);
	}

	public static String buildDiyRepositoryUrl(String id, String type, String source, int server) {
		return url(server, "/market/repository", "id", id, "type", type, "source", source);
	}

	public static String buildContentEggUrl(int server) {
		return url(server, "/market/egg");
	}
}
