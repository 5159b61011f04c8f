/*
 * main picks one test method by the app property, runs it through JUnit, prints any failure traces
 * and exits with 0 or 1. Each method builds its program's launcher activity and passes it to show;
 * heartbeat and sdk start a local server first. show idles the main looper, prints the visible
 * view tree and writes a PNG. Given a click property, it then clicks that view and prints and
 * draws whatever the click led to. print and png are static and package-visible so that CallShow
 * reuses them.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belroren.football01.CmgameApplication;
import com.belroren.football01.FootBall01;
import com.melvenia.phone.SdkCase;
import com.norlerix.xwmanhua.MainActivity;
import com.norlerix.xwmanhua.ManhuaApplicaton;
import com.norlerix.xwmanhua.ShadowAssetFolders;
import com.norlerix.xwmanhua.StartActivity;
import com.quarolio.cn.MyActivity;
import com.quarolio.cn.MyApplication;
import com.zhangdong.game.AppActivity;
import com.zentezo.record.TestActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import localserver.PlatformServer;
import localserver.RegistrationServer;

/**
 * Starts one program under Robolectric as Android starts it: its application and launcher
 * activity, prints the visible view tree, writes a PNG of the screen to target/, and clicks the
 * view whose id name -Dclick gives. Not a test: run it with ./start.sh NAME [ID].
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

	public static void main(String[] args) {
		String app = System.getProperty("app");
		// Running through JUnitCore lets RobolectricTestRunner apply the chosen method's @Config
		// and the class's GraphicsMode before the method runs.
		Result result = new JUnitCore().run(Request.method(ProgramStart.class, app));
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// The exit status is 0 only if the chosen method passed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	@Config(application = CmgameApplication.class)
	public void football() throws Exception {
		show("football", Robolectric.buildActivity(FootBall01.class).setup().get());
	}

	@Test
	@Config(application = MyApplication.class)
	public void airraid() throws Exception {
		show("airraid", Robolectric.buildActivity(MyActivity.class).setup().get());
	}

	@Test
	@Config(application = android.app.Application.class)
	public void bridge() throws Exception {
		show("bridge", Robolectric.buildActivity(AppActivity.class).setup().get());
	}

	@Test
	@Config(application = android.app.Application.class)
	public void heartbeat() throws Exception {
		// As in TestActivityTest, the property points the activity at this server and is set
		// before the activity is built.
		RegistrationServer server = RegistrationServer.start();
		System.setProperty("heartbeat.uri", server.url());
		show("heartbeat", Robolectric.buildActivity(TestActivity.class).setup().get());
		// Waits until the server has had as many heartbeats as announced() returns, with 10000 as
		// the wait limit, then stops it.
		server.awaitHeartbeats(server.announced(), 10000);
		server.stop();
	}

	@Test
	@Config(application = android.app.Application.class)
	public void sdk() throws Exception {
		// The SDK keeps its files on the SD card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers the card directory with 100000 blocks in all, 100000 of them free and 100000
		// available.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		PlatformServer server = PlatformServer.start();
		SdkExample.run(RuntimeEnvironment.getApplication());
		server.stop();
	}

	/** The phone rings while the comics reader runs. */
	@Test
	@Config(application = ManhuaApplicaton.class, shadows = ShadowAssetFolders.class)
	public void callshow() throws Exception {
		startComics();
		CallShow.ring(RuntimeEnvironment.getApplication());
	}

	@Test
	@Config(application = ManhuaApplicaton.class, shadows = ShadowAssetFolders.class)
	public void comics() throws Exception {
		show("comics", startComics());
	}

	/** The splash fades in for 2 s, then opens the list; a catalogue's SDK init goes to the platform server. */
	static Activity startComics() throws Exception {
		SdkCase.start(RuntimeEnvironment.getApplication());
		// the phone's SIM, which the catalogue's SDK init logs in with
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setSubscriberId(SdkCase.IMSI);
		Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Three seconds of looper time outlast the 2 s fade, so the splash has by then started the
		// list's intent; MainActivity is built from that intent, extras included.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent list = Shadows.shadowOf(splash).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, list).setup().get();
	}

	/** Prints and draws the activity, then clicks -Dclick (if given) and does so again. */
	static void show(String app, Activity activity) throws Exception {
		ShadowLooper.idleMainLooper();
		System.out.println("== started " + activity.getClass().getName());
		View root = activity.getWindow().getDecorView();
		print(root, 0);
		png(root, app);
		// An empty or missing click property skips the click.
		String click = System.getProperty("click", "");
		if (click.length() > 0) {
			// An unknown id name gives 0, and findViewById(0) finds no view here, so "no such
			// view" is printed.
			int id = activity.getResources().getIdentifier(click, "id", activity.getPackageName());
			View target = root.findViewById(id);
			System.out.println("== click " + click + (target == null ? ": no such view" : ""));
			if (target != null) {
				target.performClick();
				ShadowLooper.idleMainLooper();
				// ShadowDialog keeps the latest dialog even from before the click, so a dialog
				// counts only while it is showing, and a showing dialog wins over a started
				// activity.
				Dialog dialog = ShadowDialog.getLatestDialog();
				Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
				View after = activity.getWindow().getDecorView();
				if (dialog != null && dialog.isShowing()) {
					after = dialog.getWindow().getDecorView();
				} else if (next != null && next.getComponent() != null) {
					Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
							.asSubclass(Activity.class);
					after = Robolectric.buildActivity(cls, next).setup().get().getWindow().getDecorView();
					ShadowLooper.idleMainLooper();
				}
				print(after, 0);
				png(after, app + "-" + click);
			}
		}
	}

	static void print(View view, int depth) {
		// A view that is INVISIBLE or GONE is skipped along with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		StringBuilder line = new StringBuilder();
		// Two spaces per level of depth.
		for (int i = 0; i < depth; i++) {
			line.append("  ");
		}
		line.append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID) {
			try {
				// getResourceEntryName throws for an id with no resource entry, such as one made
				// at runtime, so the number is printed instead.
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (Exception e) {
				line.append(" #").append(view.getId());
			}
		}
		if (view instanceof TextView) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), depth + 1);
			}
		}
	}

	static void png(View view, String name) throws Exception {
		// createBitmap throws for a zero width or height, so a view that was never laid out is
		// drawn at 1 by 1.
		int width = Math.max(view.getWidth(), 1), height = Math.max(view.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The target directory must already exist, or FileOutputStream throws.
		File file = new File("target", "start-" + name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so 100 only fills the quality argument.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== screen: " + file.getAbsolutePath());
	}
}
