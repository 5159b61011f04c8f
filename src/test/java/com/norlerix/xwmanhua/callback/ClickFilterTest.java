/*
 * Checks NoFastClick and NoDoubleClick by wiring one to a Button and the other to a ListView and
 * counting the calls that get through. Each round clicks both views, and real Thread.sleep gaps
 * set the timing, so the filters go by real elapsed time.
 */
package com.norlerix.xwmanhua.callback;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClickFilterTest {
	/**
	 * Counts of the clicks that passed each filter.
	 */
	private int clicks, itemClicks;

	/** Both filters pass one click a second; a dropped click does not restart the second. */
	@Test
	public void aSecondClickWithinOneSecondIsDropped() throws Exception {
		Button button = new Button(RuntimeEnvironment.getApplication());
		button.setOnClickListener(new NoFastClick() {
			@Override
			public void onNoFastClick(View v) {
				clicks++;
			}
		});
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		list.setOnItemClickListener(new NoDoubleClick() {
			@Override
			public void onNoDoubleClick(AdapterView<?> parent, View v, int position, long id) {
				itemClicks++;
			}
		});

		click(button, list);
		click(button, list);
		assertEquals(1, clicks);
		assertEquals(1, itemClicks);

		// 300 ms after the first accepted click is still inside the second, so the click is
		// dropped.
		Thread.sleep(300);
		click(button, list);
		assertEquals(1, clicks);
		assertEquals(1, itemClicks);

		// Now 1100 ms have passed since the first accepted click but only 800 ms since the dropped
		// one, so both pass; had the dropped click restarted the wait, both would be filtered.
		Thread.sleep(800);
		click(button, list);
		assertEquals(2, clicks);
		assertEquals(2, itemClicks);
	}

	private static void click(Button button, ListView list) {
		button.performClick();
		// A null view with position and id 0 is enough to reach the item listener.
		list.performItemClick(null, 0, 0);
	}
}
