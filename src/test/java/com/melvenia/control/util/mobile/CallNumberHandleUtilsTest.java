/*
 * Checks number lookups under Robolectric with a mounted card. The area of a number comes from the
 * area data the helpers copy to the card. Numbers missing from that data get their carrier or
 * service name, and a failed copy must leave no file. It also builds an index from a small text
 * source with TelAreaUtil and searches it, and parses a hyphened mobile number with
 * ValidationPhone. Tests that write files use a TemporaryFolder, so they never touch the SDK's own
 * data path.
 */
package com.melvenia.control.util.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

/** A number's area from the bundled tel.bin, else its carrier by prefix, or the service line. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallNumberHandleUtilsTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	private Context context;

	@Before
	public void sdcard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The application context that every lookup below takes.
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void areaFromTelBin() {
		assertEquals("北京", CallNumberHandleUtils.getNumberType(context, "13800000001"));
		// A number written with the +86 prefix still finds its area.
		assertEquals("上海", CallNumberHandleUtils.getArea(context, "+8613900000001",
				CallNumberHandleUtils.DATABASE_PATH, CallNumberHandleUtils.AREADATA));
	}

	@Test
	public void unknownNumbersGetTheirCarrierOrServiceLine() {
		assertEquals("中国移动", CallNumberHandleUtils.getNumberType(context, "13700000000"));
		assertEquals("中国移动客服", CallNumberHandleUtils.getNumberType(context, "10086"));
	}

	/** A copy of the area data that fails leaves no file behind to be taken for the data. */
	@Test
	public void failedCopyLeavesNoFile() {
		String dir = temp.getRoot().getPath() + "/";
		// The area data named none.bin has no source to copy from, so the copy fails and the
		// lookup gives null.
		assertNull(CallNumberHandleUtils.getArea(context, "13800000001", dir, "none.bin"));
		assertFalse(new File(dir, "none.bin").exists());
	}

	/** Records of one area merged across wide gaps still hold every number they cover. */
	@Test
	public void areaAcrossWideGaps() throws Exception {
		File source = temp.newFile("tel.txt");
		FileWriter writer = new FileWriter(source);
		// Each line is a seven-digit prefix, a space and a marker letter, then the area. The three
		// lines of the first area lie 50000 and 100000 apart, and the last line starts another
		// area.
		writer.write("1300000 X北京\n1350000 X北京\n1450000 X北京\n1460000 X上海\n");
		writer.close();
		String dir = temp.newFolder().getPath() + "/";
		TelAreaUtil.getInstance().genIndexFile(dir, source.getPath());
		// Both the middle record and the last record of the merged run must still resolve to the
		// first area.
		assertEquals("北京", TelAreaUtil.getInstance().searchTel(dir, "1350000"));
		assertEquals("北京", TelAreaUtil.getInstance().searchTel(dir, "1450000"));
	}

	/** A mobile number with a hyphened extension is the number. */
	@Test
	public void mobileWithExtension() {
		// The hyphens are dropped and the three digits after the eleventh are taken as an
		// extension, leaving 13812345678 after "true".
		assertEquals(Arrays.asList("true", "13812345678"), new ValidationPhone().validation("138-1234-5678-123"));
	}
}
