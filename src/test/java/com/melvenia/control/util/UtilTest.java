package com.melvenia.control.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvenia.control.util.encry.SecretUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UtilTest {

	/** Local rows are filtered by encrypted values: the same text must give the same cipher text. */
	@Test
	public void secretUtilsRoundTripIsDeterministicAndNullSafe() {
		String number = "13800000001";
		String cipher = SecretUtils.encryptMode(number);
		assertNotEquals(number, cipher);
		assertEquals(cipher, SecretUtils.encryptMode(number));
		assertNotEquals(cipher, SecretUtils.encryptMode("13800000002"));
		assertEquals(number, SecretUtils.decryptMode(cipher));
		assertEquals("新年快乐", SecretUtils.decryptMode(SecretUtils.encryptMode("新年快乐")));
		assertEquals("", SecretUtils.decryptMode(SecretUtils.encryptMode("")));
		assertNull(SecretUtils.encryptMode(null));
		assertNull(SecretUtils.decryptMode(null));
	}

	@Test
	public void utcCodeFormats() throws Exception {
		SimpleDateFormat rfc1123 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		rfc1123.setTimeZone(TimeZone.getTimeZone("GMT"));
		String header = UTCCode.getUTC();
		assertTrue(header, header.endsWith(" GMT"));
		assertTrue(Math.abs(rfc1123.parse(header).getTime() - System.currentTimeMillis()) < 2000);

		// a server one hour ahead
		long distance = UTCCode.utc2Local(rfc1123.format(new Date(System.currentTimeMillis() + 3600000L)));
		assertTrue(String.valueOf(distance), Math.abs(distance - 3600000L) < 2000);

		assertTrue(UTCCode.getCurrentDate().matches("\\d{8}"));
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), UTCCode.getCurrentDate());
		assertTrue(UTCCode.getCurrentTime().matches("([01]\\d|2[0-3])[0-5]\\d[0-5]\\d"));
		assertTrue(UTCCode.getCurrentUTC().matches("\\d{14}"));
		assertTrue(UTCCode.getDateTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertTrue(UTCCode.getCurrentWeekOfDate().matches("[1-7]"));
	}
}
