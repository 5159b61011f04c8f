/*
 * Drives the call overlay end to end under Robolectric with native graphics. Phone broadcasts are
 * sent to the application, the service starts they cause are run by hand, and the overlay's window
 * is checked through the shadowed window manager. Each test first starts the local platform
 * server, installs the contacts provider and logs in by SIM. Shows are either fetched from the
 * server after a call or stored locally by storeShow, and background work is waited for with
 * SdkCase.await. PhoneStartService.mTelPhoneView is static: it holds the current overlay and is
 * null once a call ends or is answered.
 */
package com.melvenia.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.biz.CaiYinPhoneBiz;
import com.melvenia.control.dao.ShowingDao;
import com.melvenia.control.database.DBHelper;
import com.melvenia.control.util.client.Setting;
import com.melvenia.phone.service.PhoneStartService;
import com.melvenia.phone.service.ScreenOnOrOffService;
import com.melvenia.phone.utils.PhoneUtils;
import com.melvenia.phone.view.CallCaiRelativelayout;
import com.melvenia.phone.view.PhoneCallSystemGifPlayView;
import com.melvenia.phone.view.PhoneCallSystemImgPlayView;
import com.melvenia.phone.view.PhoneCallSystemVideoPlayView;
import com.norlerix.xwmanhua.R;

import localserver.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/**
 * The call overlay as Android drives it: the phone's broadcasts reach the receiver the manifest
 * declares, which starts PhoneStartService; the overlay shows in the window manager. The user is
 * MING, logged in by SIM as the comics reader's initSDK(1) does; HONG (in the contacts) calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneCallOverlayTest {
	/**
	 * HONG is the only number the contacts provider returns a row for. OTHER has no contact and no
	 * stored show.
	 */
	static final String HONG = "13800000002", OTHER = "13800000003";

	/** The phone's contacts, holding HONG. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor takes the caller's projection, so the three-value row below fits only a
			// three-column projection; MatrixCursor.addRow throws when the counts differ.
			MatrixCursor cursor = new MatrixCursor(projection);
			// Only a first selection argument of HONG with a leading wildcard matches. Any other
			// query gets an empty cursor, which is how OTHER ends up with no contact name.
			if (args != null && args[0].equals("%" + HONG)) {
				cursor.addRow(new Object[] { "小红", 1L, 0L });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private PlatformServer server;
	private Application app;
	/**
	 * These controllers are kept across the calls of one test, so every start command reaches the
	 * same service instance, as with a running service. JUnit makes a new test object per test, so
	 * each test starts with none.
	 */
	private ServiceController<PhoneStartService> phoneService;
	private ServiceController<ScreenOnOrOffService> screenService;

	@Before
	public void loginBySim() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = SdkCase.start(app);
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		SdkCase.loginBySim(app);
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Sends a phone broadcast as Android does and runs the service starts that follow: the
	 * receiver's PhoneStartService, the overlay's ScreenOnOrOffService. True if the receiver
	 * started PhoneStartService.
	 */
	private boolean phone(Intent broadcast) {
		app.sendBroadcast(broadcast);
		// Delivers the queued broadcast to the receiver the manifest declares.
		ShadowLooper.idleMainLooper();
		boolean started = false;
		// Drains the queue of started services. The main looper is idled after each command, so a
		// service started from inside a command is picked up on the next turn.
		for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ShadowLooper.idleMainLooper()) {
			// Any start that is not PhoneStartService is run as ScreenOnOrOffService.
			if (start.getComponent().getClassName().equals(PhoneStartService.class.getName())) {
				started = true;
				if (phoneService == null) {
					phoneService = Robolectric.buildService(PhoneStartService.class, start).create();
				}
				// Every command is sent with flags 0 and start id 1.
				phoneService.withIntent(start).startCommand(0, 1);
			} else {
				if (screenService == null) {
					screenService = Robolectric.buildService(ScreenOnOrOffService.class, start).create();
				}
				screenService.withIntent(start).startCommand(0, 1);
			}
		}
		return started;
	}

	private static Intent state(String state, String number) {
		// The idle broadcasts carry a null number.
		return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
	}

	/** The overlay's content once its show, contact and area are in. */
	private CallCaiRelativelayout shownContent() throws Exception {
		// Captured before waiting, because the static field changes when the call ends.
		final PhoneCallOverlay overlay = PhoneStartService.mTelPhoneView;
		SdkCase.await(new Callable<Boolean>() {
			public Boolean call() {
				// The content, the caller name and the area are filled in separately, so all three
				// must be present before the content is checked.
				return overlay.contentView != null && text(overlay.contentView, R.id.caller_name).length() > 0
						&& text(overlay.contentView, R.id.haomaguishudi).length() > 0;
			}
		});
		// The overlay's outer view must also have been added to the window manager, not just
		// built.
		assertTrue(windowViews().contains(overlay.callView));
		return overlay.contentView;
	}

	private List<View> windowViews() {
		// The window manager is shadowed, and its view list holds every window added during this
		// test.
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		return windows.getViews();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// x stays at 10; only y matters for dragging.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
	}

	@Test
	public void ringingShowsTheCallerUntilIdleThenRefreshesTheShow() throws Exception {
		assertTrue(phone(state(TelephonyManager.EXTRA_STATE_RINGING, HONG)));
		// While ringing, a wake lock is held until the call ends.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		// No show of HONG is stored yet: the default picture, the contact's name, number and area.
		CallCaiRelativelayout content = shownContent();
		assertTrue(content instanceof PhoneCallSystemImgPlayView);
		ImageView picture = (ImageView) content.findViewById(R.id.phone_call_play_img);
		// getCreatedFromResId tells which resource the background was loaded from.
		assertEquals(R.drawable.cy_default_show_small, shadowOf(picture.getBackground()).getCreatedFromResId());
		assertEquals("小红", text(content, R.id.caller_name));
		assertEquals(HONG, text(content, R.id.number_id));
		assertEquals("(北京)", text(content, R.id.haomaguishudi));

		// Dragging the picture moves the window and keeps the place for the next call.
		View frame = content.findViewById(R.id.phone_call_play);
		// A drag from y 20 to y 220 moves the window by 200. It starts at y 0 here, so it ends at
		// 200.
		touch(frame, MotionEvent.ACTION_DOWN, 20);
		touch(frame, MotionEvent.ACTION_MOVE, 220);
		touch(frame, MotionEvent.ACTION_UP, 220);
		View window = PhoneStartService.mTelPhoneView.callView;
		assertEquals(200, ((WindowManager.LayoutParams) window.getLayoutParams()).y);
		// The new place is also saved, for the next overlay.
		assertEquals(200, PhoneUtils.getTelphoneViewY(app));

		// The call ends: the overlay goes, the wake lock is released, HONG's show is fetched.
		assertTrue(phone(state(TelephonyManager.EXTRA_STATE_IDLE, null)));
		assertNull(PhoneStartService.mTelPhoneView);
		assertFalse(windowViews().contains(window));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// After the call, HONG's show is fetched and its file is stored at the local path its url
		// gives. The wait lasts until both are there.
		SdkCase.await(new Callable<Boolean>() {
			public Boolean call() {
				String url = new CaiYinPhoneBiz(app).select(HONG).getUrl();
				return url != null && new File(Setting.getLocalHighPath(url)).exists();
			}
		});

		// HONG's next call shows that picture, where the saved place says.
		assertTrue(phone(state(TelephonyManager.EXTRA_STATE_RINGING, HONG)));
		// The saved y is already applied before the content is filled in.
		assertEquals(200, ((WindowManager.LayoutParams) PhoneStartService.mTelPhoneView.callView.getLayoutParams()).y);
		content = shownContent();
		// HONG shows content 1003 to MING: the platform server's green picture.
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) content.findViewById(R.id.phone_call_play_img)).getBackground();
		// Pixel (1,1) must come from the picture the platform server serves for this show, not
		// from the default.
		assertEquals(0xFF4CAF50, shown.getBitmap().getPixel(1, 1));
		// Ends the call so the test leaves no overlay behind.
		assertTrue(phone(state(TelephonyManager.EXTRA_STATE_IDLE, null)));
	}

	/** A show of MING's for a caller, stored locally with its file, as a refresh leaves it. */
	private void storeShow(String caller, String url, byte[] media) throws Exception {
		CaiXiangShowingObject show = new CaiXiangShowingObject();
		// The owner is the number that SdkCase logs in by SIM.
		show.setUid("13800000001");
		show.setMissdn(caller);
		show.setShow_method("1");
		// A cid per caller keeps the two stored shows apart.
		show.setCid("c" + caller);
		show.setDescription("");
		show.setGreeting("你好");
		show.setUrl(url);
		show.setThum_url(url);
		assertTrue(ShowingDao.getInstance().saveSinceShow(app, show));
		// Writing the media at the path derived from the url makes the file look already
		// downloaded, so no request is needed for it.
		FileOutputStream out = new FileOutputStream(Setting.getLocalHighPath(url));
		out.write(media);
		out.close();
	}

	/** GIF and video shows by file type, the default for none; close button, answer, hang-up. */
	@Test
	public void showFollowsFileTypeAndCallState() throws Exception {
		ByteArrayOutputStream gif = new ByteArrayOutputStream();
		// ImageIO writes an 8×8 image as GIF; the .gif ending of its url is what picks the GIF
		// view.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "gif", gif);
		storeShow("13800000004", "http://127.0.0.1/files/a.gif", gif.toByteArray());
		storeShow("13800000005", "http://127.0.0.1/files/b.mp4", new byte[] { 0, 0, 0, 24 });

		// A GIF: its placeholder picture goes once the first frame is decoded; the close button.
		assertTrue(phone(state(TelephonyManager.EXTRA_STATE_RINGING, "13800000004")));
		final CallCaiRelativelayout animated = shownContent();
		assertTrue(animated instanceof PhoneCallSystemGifPlayView);
		assertEquals("你好", text(animated, R.id.greet_text_id));
		// The placeholder hides only once the first frame has been decoded, which happens off the
		// main thread.
		SdkCase.await(new Callable<Boolean>() {
			public Boolean call() {
				return animated.findViewById(R.id.phone_call_play_img).getVisibility() == View.GONE;
			}
		});
		View window = PhoneStartService.mTelPhoneView.callView;
		// The close button removes the window while the phone is still ringing, so the idle
		// broadcast follows separately.
		animated.findViewById(R.id.close_telphone_view).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(windowViews().contains(window));
		assertTrue(phone(state(TelephonyManager.EXTRA_STATE_IDLE, null)));

		// An outgoing call to a number with a video show.
		assertTrue(phone(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "13800000005")));
		assertTrue(shownContent() instanceof PhoneCallSystemVideoPlayView);
		assertTrue(phone(state(TelephonyManager.EXTRA_STATE_IDLE, null)));

		// No show stored: the platform's default picture (fetched after each call, gray);
		// answering the call closes the overlay.
		SdkCase.await(new Callable<Boolean>() {
			public Boolean call() {
				return Setting.loadSystemDefaultUrl() != null;
			}
		});
		assertTrue(phone(state(TelephonyManager.EXTRA_STATE_RINGING, OTHER)));
		CallCaiRelativelayout plain = shownContent();
		assertTrue(plain instanceof PhoneCallSystemImgPlayView);
		BitmapDrawable picture = (BitmapDrawable) plain.findViewById(R.id.phone_call_play_img).getBackground();
		// The pixel checks the default picture the platform server serves, not the bundled
		// resource.
		assertEquals(0xFF9E9E9E, picture.getBitmap().getPixel(1, 1));
		assertEquals("陌生号码", text(plain, R.id.caller_name));
		window = PhoneStartService.mTelPhoneView.callView;
		// Answering (off-hook) removes the overlay and clears the static reference.
		assertTrue(phone(state(TelephonyManager.EXTRA_STATE_OFFHOOK, OTHER)));
		assertNull(PhoneStartService.mTelPhoneView);
		assertFalse(windowViews().contains(window));
		assertTrue(phone(state(TelephonyManager.EXTRA_STATE_IDLE, null)));

		// Logged out, the receiver leaves calls alone.
		new CaiYinPhoneBiz(app).logOut();
		// After logOut the receiver starts no PhoneStartService, so phone returns false.
		assertFalse(phone(state(TelephonyManager.EXTRA_STATE_RINGING, HONG)));
	}

	/** A host app that targets Android 7 or later keeps the overlay's place as well. */
	@Test
	public void placeIsKeptUnderAndroid7Targets() {
		// The target SDK is raised to Android 7 (N) before the place is saved and read back.
		app.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		PhoneUtils.saveTelphoneViewY(app, 200);
		assertEquals(200, PhoneUtils.getTelphoneViewY(app));
	}

	/** The shows' database is busy until the call has ended: the show found then builds nothing. */
	@Test
	public void showFoundAfterTheCloseBuildsNothing() throws Exception {
		PhoneCallOverlay overlay;
		// Holding DBHelper.btLock keeps the overlay's show lookup from reaching the database until
		// after closeView has run.
		synchronized (DBHelper.btLock) {
			// What PhoneStartService does as the phone rings, then as the call ends.
			overlay = new PhoneCallOverlay(HONG, "", true, app);
			overlay.addViewToWindow();
			// Closing before the lookup can finish is the order this test checks.
			overlay.closeView();
			ShadowLooper.idleMainLooper();
		}
		// Once the lock is released, waits up to 5 seconds (500 × 10 ms) for the lookup to post
		// work to the main looper; if nothing is posted, the loop simply runs out.
		for (int i = 0; i < 500 && ShadowLooper.shadowMainLooper().isIdle(); i++) {
			Thread.sleep(10);
		}
		// Runs what was posted. The closed overlay must build neither content nor a window from
		// it.
		ShadowLooper.idleMainLooper();
		assertNull(overlay.contentView);
		assertNull(overlay.callView);
	}

	/** A second show while the first holds the screen on: the first wake lock is given back. */
	@Test
	public void repeatedShowGivesBackTheWakeLockBefore() {
		// The service is built without an intent, so each command below gets the show intent.
		ServiceController<ScreenOnOrOffService> service = Robolectric.buildService(ScreenOnOrOffService.class).create();
		Intent show = new Intent(app, ScreenOnOrOffService.class).putExtra("isshow", true).putExtra("isNewSMS", false);
		service.withIntent(show).startCommand(0, 1);
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		// Start id 2 marks the second command to the same service.
		service.withIntent(show).startCommand(0, 2);
		assertFalse(wakeLock.isHeld());
		// The newest wake lock is held, so the screen stays on for the second show.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	private static void surface(SurfaceView view, boolean created) {
		// The shadow's fake holder keeps the callbacks the view registered. They are called by
		// hand to mimic the surface being made and destroyed.
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			if (created) {
				callback.surfaceCreated(holder);
			} else {
				callback.surfaceDestroyed(holder);
			}
		}
	}

	/** A video show's player follows its surface, and the content shown again holds one video. */
	@Test
	public void videoPlayerFollowsItsSurface() throws Exception {
		String url = "http://127.0.0.1/files/b.mp4";
		storeShow("13800000005", url, new byte[] { 0, 0, 0, 24 });
		// Registers the local file as media lasting 1000 ms with no preparation delay, so the
		// shadowed player can play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Setting.getLocalHighPath(url)), new ShadowMediaPlayer.MediaInfo(1000, 0));
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Records every MediaPlayer created, in order of creation.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(player);
			}
		});
		assertTrue(phone(state(TelephonyManager.EXTRA_STATE_RINGING, "13800000005")));
		CallCaiRelativelayout content = shownContent();
		SurfaceView video = (SurfaceView) content.findViewById(R.id.video_view);
		ViewGroup videos = (ViewGroup) content.findViewById(R.id.system_call_view_layout_video);

		// The phone goes to the background and back: the surface goes and comes, a new player.
		surface(video, true);
		surface(video, false);
		surface(video, true);
		assertEquals(2, players.size());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

		// Closed: the player goes, then the window's surface.
		content.findViewById(R.id.close_telphone_view).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
		surface(video, false);

		// Playing the show again on the same content must still leave exactly one video view, not
		// add a second.
		content.caiXiangPlay(new CaiYinPhoneBiz(app).select("13800000005"), PhoneStartService.mTelPhoneView);
		assertEquals(1, videos.getChildCount());
		// Ends the call so no overlay outlives the test.
		assertTrue(phone(state(TelephonyManager.EXTRA_STATE_IDLE, null)));
	}
}
