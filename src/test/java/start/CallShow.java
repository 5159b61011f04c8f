/*
 * Rings the phone for ProgramStart.callshow: it logs in by SIM, broadcasts a ringing phone state
 * with CALLER, and runs the service that the broadcast started. It then waits until the overlay
 * windows show a caller name and a haomaguishudi text, and prints and draws every window with
 * ProgramStart.print and png.
 */
package start;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.melvenia.phone.SdkCase;
import com.melvenia.phone.service.PhoneStartService;
import com.norlerix.xwmanhua.R;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.Callable;

/**
 * The call-show SDK's call overlay: against the local platform server, the SDK logs in by SIM as
 * the comics reader does (initSDK(1)), then the phone rings and Android delivers PHONE_STATE to
 * the receiver the manifest declares, which starts PhoneStartService. The platform server is the
 * one the comics start runs. Run it with
 * ./start.sh callshow.
 */
class CallShow {
	/**
	 * The same number SdkExample shows its content to as FRIEND.
	 */
	static final String CALLER = "13800000002";

	static void ring(Application app) throws Exception {
		SdkCase.loginBySim(app);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, CALLER));
		// The broadcast reaches the receiver only when the main looper runs, so it is idled before
		// looking for the started service.
		ShadowLooper.idleMainLooper();
		Intent start = Shadows.shadowOf(app).getNextStartedService();
		System.out.println("== RINGING " + CALLER + " started " + start);
		// A started service is only recorded, so it is built from that intent and run by hand with
		// flags 0 and start id 1.
		Robolectric.buildService(PhoneStartService.class, start).create().startCommand(0, 1);
		// The overlay looks up the show, contact and area on worker threads.
		final ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		SdkCase.await(new Callable<Boolean>() {
			public Boolean call() {
				// Both ids must show text, each in some window, not necessarily the same one.
				return shown(windows, R.id.caller_name) && shown(windows, R.id.haomaguishudi);
			}
		});
		for (View overlay : windows.getViews()) {
			ProgramStart.print(overlay, 0);
			ProgramStart.png(overlay, "callshow");
		}
	}

	/** Whether a window shows a text in its view of that id. */
	private static boolean shown(ShadowWindowManagerImpl windows, int id) {
		for (View window : windows.getViews()) {
			View view = window.findViewById(id);
			// Only a TextView with non-empty text counts; other view types and empty text don't.
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				return true;
			}
		}
		return false;
	}
}
