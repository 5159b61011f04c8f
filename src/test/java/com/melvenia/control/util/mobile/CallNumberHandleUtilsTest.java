package com.melvenia.control.util.mobile;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** A number's area from the bundled tel.bin, else its carrier by prefix, or the service line. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallNumberHandleUtilsTest {
	private Context context;

	@Before
	public void sdcard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void areaFromTelBin() {
		assertEquals("北京", CallNumberHandleUtils.getNumberType(context, "13800000001"));
		assertEquals("上海", CallNumberHandleUtils.getArea(context, "+8613900000001",
				CallNumberHandleUtils.DATABASE_PATH, CallNumberHandleUtils.AREADATA));
	}

	@Test
	public void unknownNumbersGetTheirCarrierOrServiceLine() {
		assertEquals("中国移动", CallNumberHandleUtils.getNumberType(context, "13700000000"));
		assertEquals("中国移动客服", CallNumberHandleUtils.getNumberType(context, "10086"));
	}
}
