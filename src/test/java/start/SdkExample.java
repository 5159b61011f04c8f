/*
 * Calls the SDK's biz classes in a fixed order against the platform server and prints each step's
 * code and message. The order is: init and login, picture sorts, latest contents and the detail of
 * content 1004, buying it, the paid list, the points balance, then setting 1004 as the show for
 * FRIEND. The loops and prints read getAttachObj() without checks, so a step whose result has no
 * attached object ends the run there.
 */
package start;

import android.content.Context;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.ContentSort;
import com.melvenia.control.bean.ContentSortResult;
import com.melvenia.control.bean.MyPaidCRS;
import com.melvenia.control.bean.MyPaidsCRSList;
import com.melvenia.control.bean.PointsBalance;
import com.melvenia.control.biz.CaiYinBuyBiz;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.biz.CaiYinJiFenManBiBiz;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.biz.CaiYinPhoneBiz;
import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The call-show SDK's example (the SDK is a library): its biz classes, made with the app context,
 * against the local platform server. Run it with ./start.sh sdk.
 */
class SdkExample {
	/**
	 * NUMBER and PASSWORD are the login used at the start and passed again in the show setting at
	 * the end.
	 */
	static final String NUMBER = "13800000001", PASSWORD = "123456", FRIEND = "13800000002";

	static void run(Context app) {
		CaiYinPhoneBiz phone = new CaiYinPhoneBiz(app);
		print("init", phone.init(1));
		print("login " + NUMBER, phone.login(NUMBER, PASSWORD));

		// The biz classes read the login when they are made.
		CaiYinMarketBiz market = new CaiYinMarketBiz(app);
		ResultUtil<ContentSortResult> sorts = market.getSort("0", Setting.picture);
		print("picture sorts", sorts);
		for (ContentSort sort : sorts.getAttachObj().getmContentSortTypeList().getContentSortList()) {
			System.out.println("   sort " + sort.getSortId() + " " + sort.getSortName() + ": " + sort.getContentCount());
		}
		ResultUtil<ContentResult> latest = market.getLatestContent("1", "3");
		print("latest contents", latest);
		for (Content content : latest.getAttachObj().getContentList().getContentList()) {
			System.out.println("   " + content.getContentId() + " " + content.getContentText() + ", "
					+ content.getContentPrice() + " points, flag " + content.getFlag());
		}
		// The profile fetched here is passed back whole as the content to show in the last step.
		ResultUtil<CRSProfile> detail = market.getDetail("1004", "0");
		print("detail 1004", detail);
		System.out.println("   " + detail.getAttachObj().getCrsName() + " by " + detail.getAttachObj().getAuthor());

		print("buy 1004", new CaiYinBuyBiz(app).postBuyContent("1004"));
		ResultUtil<MyPaidsCRSList> paids = new CaiYinCommonBiz(app).getPicturePaids(0, 10, "", "");
		print("paid contents", paids);
		for (MyPaidCRS paid : paids.getAttachObj().getMyPaidCRSList()) {
			System.out.println("   " + paid.getContentId() + " " + paid.getCrsProfile().getCrsName() + " paid " + paid.getPaidDate());
		}
		ResultUtil<PointsBalance> points = new CaiYinJiFenManBiBiz(app).getPointsBalance();
		print("points", points);
		System.out.println("   balance " + points.getAttachObj().balance);
		// NUMBER goes in twice next to PASSWORD, and the friend list is a mutable ArrayList
		// holding FRIEND alone.
		print("show 1004 to " + FRIEND, new CaiYinSettingBiz(app).setCaiYinShow(detail.getAttachObj(), "", true, NUMBER,
				PASSWORD, NUMBER, new ArrayList<String>(Arrays.asList(FRIEND))));
	}

	/**
	 * ResultEntity and ResultUtil are separate types with the same code and message getters, hence
	 * two overloads that print the same line.
	 */
	static void print(String step, ResultEntity result) {
		System.out.println("== " + step + ": " + result.getResCode() + " " + result.getResMsg());
	}

	static void print(String step, ResultUtil<?> result) {
		System.out.println("== " + step + ": " + result.getResCode() + " " + result.getResMsg());
	}
}
