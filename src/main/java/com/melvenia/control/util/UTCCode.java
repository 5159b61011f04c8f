/*
 * Formats and parses times: GMT stamps for request headers and numeric UTC fields, plus local date
 * and time strings for comparing against stored show settings. Every call builds its own
 * SimpleDateFormat through format(), so no formatter is shared between threads.
 */
package com.melvenia.control.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式工具：请求头的GMT时间，本地日期时间的各种格式
 */
public class UTCCode {

	private static final String RFC1123 = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";

	private static SimpleDateFormat format(String pattern, boolean gmt) {
		// Locale.US keeps day and month names in English whatever the device language is.
		SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
		if (gmt) {
			f.setTimeZone(TimeZone.getTimeZone("GMT"));
		}
		return f;
	}

	/** 请求头Date的格式，如 Sun, 06 Nov 1994 08:49:37 GMT */
	public static String getUTC() {
		return format(RFC1123, true).format(new Date());
	}

	/**
	 * 服务器Date头(GMT)与本地时钟之差，毫秒；服务器时间=本地时间+差值。无法解析时为0
	 */
	public static Long utc2Local(String utcTime) {
		try {
			// Example: a server Date two seconds ahead of the local clock gives 2000.
			return format(RFC1123, true).parse(utcTime).getTime() - System.currentTimeMillis();
		} catch (ParseException e) {
			return 0L;
		}
	}

	/** 当前UTC时间，yyyyMMddHHmmss */
	public static String getCurrentUTC() {
		return format("yyyyMMddHHmmss", true).format(new Date());
	}

	/** 本地日期时间，yyyy-MM-dd HH:mm:ss */
	public static String getDateTime() {
		return format("yyyy-MM-dd HH:mm:ss", false).format(new Date());
	}

	/** 本地日期，yyyyMMdd，与caiyin_showing的settingStartDate/settingEndDate比较 */
	public static String getCurrentDate() {
		return format("yyyyMMdd", false).format(new Date());
	}

	/** 本地时间，HHmmss，与settingStartTime/settingEndTime比较 */
	public static String getCurrentTime() {
		return format("HHmmss", false).format(new Date());
	}

	/** 今天是星期几：1(星期一)到7(星期日)，在settingWeek中查找 */
	public static String getCurrentWeekOfDate() {
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK counts Sunday as 1 and Saturday as 7; this shift makes Monday 1 and Sunday
		// 7.
		return String.valueOf(day == Calendar.SUNDAY ? 7 : day - 1);
	}
}
