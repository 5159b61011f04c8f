/*
 * Exercises the SDK's static utilities under Robolectric with the SD card shadowed as mounted:
 * encryption, time formats, HMAC signing, file names, bitmap decoding, file management and cache
 * upkeep. File tests work inside a TemporaryFolder. Tests that depend on free space or on a saved
 * budget register StatFs figures and reset the saved setting afterwards. The last test moves the
 * SDK's own folder aside and must put it back, because later tests use it.
 */
package com.melvenia.control.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.encry.HMACSHA1;
import com.melvenia.control.util.encry.SecretUtils;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.control.util.file.FileUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Before
	public void sdcard() {
		// Runs before every test, so the storage-backed helpers always see a mounted card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Local rows are filtered by encrypted values: the same text must give the same cipher text. */
	@Test
	public void secretUtilsRoundTripIsDeterministicAndNullSafe() {
		String number = "13800000001";
		String cipher = SecretUtils.encryptMode(number);
		assertNotEquals(number, cipher);
		// Encrypting twice must give the same text, and a different number must not give the same
		// cipher text.
		assertEquals(cipher, SecretUtils.encryptMode(number));
		assertNotEquals(cipher, SecretUtils.encryptMode("13800000002"));
		assertEquals(number, SecretUtils.decryptMode(cipher));
		assertEquals("新年快乐", SecretUtils.decryptMode(SecretUtils.encryptMode("新年快乐")));
		// The empty string round-trips to itself, and null passes through as null on both sides.
		assertEquals("", SecretUtils.decryptMode(SecretUtils.encryptMode("")));
		assertNull(SecretUtils.encryptMode(null));
		assertNull(SecretUtils.decryptMode(null));
	}

	@Test
	public void utcCodeFormats() throws Exception {
		// A US locale and GMT make the header parse the same on any machine's locale and zone.
		SimpleDateFormat rfc1123 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		rfc1123.setTimeZone(TimeZone.getTimeZone("GMT"));
		String header = UTCCode.getUTC();
		assertTrue(header, header.endsWith(" GMT"));
		// Allows two seconds between the header being made and this check.
		assertTrue(Math.abs(rfc1123.parse(header).getTime() - System.currentTimeMillis()) < 2000);

		// a server one hour ahead
		long distance = UTCCode.utc2Local(rfc1123.format(new Date(System.currentTimeMillis() + 3600000L)));
		// utc2Local gives the other clock minus the local one in milliseconds, so a header one
		// hour ahead gives about 3600000.
		assertTrue(String.valueOf(distance), Math.abs(distance - 3600000L) < 2000);

		assertTrue(UTCCode.getCurrentDate().matches("\\d{8}"));
		// Both sides use the default time zone, so they agree unless the date rolls over between
		// the two calls.
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), UTCCode.getCurrentDate());
		// HHmmss on a 24-hour clock.
		assertTrue(UTCCode.getCurrentTime().matches("([01]\\d|2[0-3])[0-5]\\d[0-5]\\d"));
		assertTrue(UTCCode.getCurrentUTC().matches("\\d{14}"));
		assertTrue(UTCCode.getDateTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertTrue(UTCCode.getCurrentWeekOfDate().matches("[1-7]"));
	}

	/** The SDK's HMAC-SHA1 is RFC 2104's over the key's bytes, for keys of any characters and length. */
	@Test
	public void hmacSha1OfAnyKey() {
		// Thirty copies of one CJK character take 90 bytes in UTF-8, more than SHA-1's 64-byte
		// block, so HMAC hashes that key first. The two-character key is 6 bytes and the ASCII key
		// is short, so both are padded instead.
		String longKey = new String(new char[30]).replace('\0', '密');
		for (String key : new String[] { "caiyin_key", "密钥", longKey }) {
			assertArrayEquals(key, HMACSHA1.getSignature("13800000001", key, "UTF-8"), HMACSHA1.getHmacSHA1("13800000001", key));
		}
	}

	/** A download address with no file extension gives a plain file name. */
	@Test
	public void apkNameOfAnAddressWithoutExtension() {
		assertFalse(Setting.getDownLoadAPKNameFromUrl("http://update.example.com/download/app").contains("/"));
	}

	/** A missing picture or stream gives no bitmap. */
	@Test
	public void squareOfNoPictureIsNull() {
		// The temporary folder is empty, so this path surely names no file.
		assertNull(BitmapUtils.decodeBitmapThree(new File(temp.getRoot(), "none.jpg").getPath(), 300, 200));
		assertNull(BitmapUtils.decodeBitmapFive(null, 300, 200));
	}

	/** What FileManager hands back can be read, and what it did not do it reports. */
	@Test
	public void fileManagerOpensRenamesAndCleans() throws Exception {
		File file = temp.newFile("a.txt");
		FileWriter writer = new FileWriter(file);
		writer.write("x");
		writer.close();
		InputStream in = FileManager.getFile(file.getPath());
		assertEquals('x', in.read());
		in.close();

		File taken = temp.newFolder("taken");
		new File(taken, "kept").createNewFile();
		// The target folder already holds a file, so moving the app folder onto it fails and is
		// reported as false.
		assertFalse(FileManager.renameAppFolder(temp.newFolder("app").getPath(), taken.getPath()));
		// A folder that was never created cannot be cleaned.
		assertFalse(FileManager.cleanDirectory(new File(temp.getRoot(), "none").getPath()));
	}

	/** Three 1000-byte files, oldest first; the newest is returned. */
	private File threeFiles() throws Exception {
		File dir = temp.newFolder();
		File file = null;
		for (int i = 1; i <= 3; i++) {
			file = new File(dir, "f" + i);
			RandomAccessFile data = new RandomAccessFile(file, "rw");
			// setLength makes each file exactly 1000 bytes without writing any data.
			data.setLength(1000);
			data.close();
			// Times of 1, 2 and 3 million ms make f1 the oldest and f3, the file returned, the
			// newest.
			file.setLastModified(i * 1000000L);
		}
		return file;
	}

	/** Cache upkeep deletes the oldest files until the download fits, and keeps the rest. */
	@Test
	public void cacheUpkeepDeletesOnlyTheOldestNeeded() throws Exception {
		// The card has 4096 bytes free for a 6000-byte download.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1, 1);
		File newest = threeFiles();
		// With 4096 bytes free and 6000 needed, removing f1 and f2 brings the room to 6096. That
		// is enough, so f3 must survive.
		assertTrue(FileUtil.delSortedFiles(6000L, newest.getParent() + "/"));
		assertTrue(newest.exists());

		// The card has room, but the download would take the folder past a 2500-byte budget.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		newest = threeFiles();
		// The budget is 2500 bytes. Three 1000-byte files plus a 1000-byte download make 4000, and
		// dropping the two oldest leaves 2000, which is within it.
		FileUtil.saveData("DefaultFileSize", 2500);
		try {
			assertTrue(FileUtil.delSortedFiles(1000L, newest.getParent() + "/"));
			assertTrue(newest.exists());
		} finally {
			// Runs in finally, so later tests see no budget even when an assertion above fails.
			FileUtil.saveData("DefaultFileSize", "");
		}
	}

	/** Data saved while the SDK's folder is gone from the card is kept. */
	@Test
	public void savedDataSurvivesAMissingAppFolder() throws Exception {
		// The cache folder's parent is the SDK's folder on the card.
		File cache = new File(FileManager.getCachePath());
		File app = cache.getParentFile();
		File aside = new File(app.getPath() + ".aside");
		// The folder is moved aside rather than deleted, so its contents can be restored below.
		assertTrue(app.renameTo(aside));
		try {
			FileUtil.saveData("UtilTest", "kept");
			assertEquals("kept", FileUtil.loadData("UtilTest"));
		} finally {
			// Deletes whatever saveData recreated, files first so the folders are empty and can be
			// deleted, then moves the original back. The last assert fails the test if the restore
			// did not happen.
			for (File file : cache.exists() ? cache.listFiles() : new File[0]) {
				file.delete();
			}
			cache.delete();
			app.delete();
			assertTrue(aside.renameTo(app));
		}
	}
}
