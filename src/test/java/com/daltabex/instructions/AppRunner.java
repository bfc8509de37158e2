package com.daltabex.instructions;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.util.concurrent.Callable;

import server.StandInServer;
import server.Store;

/**
 * Runs the app as the device would: the stand-in server on this machine (port 80, where the
 * JVM's hosts file leads the app's hosts), the activities each screen starts, the replies that
 * arrive on the main thread.
 */
public final class AppRunner {
	private static StandInServer server;

	private AppRunner() {
	}

	/** The stand-in server, started once */
	public static synchronized Store server() {
		if (server == null) {
			try {
				server = new StandInServer(new File("stubs/server")).start("127.0.0.1", 80);
			} catch (BindException e) {
				throw new IllegalStateException("port 80 is taken: the stand-in server can't start", e);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return server.getStore();
	}

	/** Another phone's call to the stand-in server: a form POST of key=value pairs; the body */
	public static String post(String key, String... params) {
		try {
			java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(
					"http://127.0.0.1/carbook/" + key).openConnection();
			connection.setDoOutput(true);
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < params.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(params[i]).append('=')
						.append(java.net.URLEncoder.encode(params[i + 1], "UTF-8"));
			}
			connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
			return new String(connection.getInputStream().readAllBytes(), "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static long lastMobile = 13700000000L;

	/** A new user, registered on the server as another phone would (password 123456); the mobile */
	public static synchronized String newUser() {
		String mobile = String.valueOf(++lastMobile);
		post("vcode", "mobile", mobile, "type", "2");
		post("reg", "mobile", mobile, "vcode", server().codes.get("2:" + mobile), "password",
				"e10adc3949ba59abbe56e057f20f883e");
		return mobile;
	}

	/** The server's pk of the user with that mobile */
	public static int pk(String mobile) {
		return server().userByMobile(mobile).get("pk").getAsInt();
	}

	/** Logs in through the login screen */
	public static void login(String mobile) {
		Activity login = Robolectric.buildActivity(
				com.daltabex.instructions.activity.LoginActivity.class).setup().get();
		type(login, com.daltabex.instructions.activity.R.id.login_mobile, mobile);
		type(login, com.daltabex.instructions.activity.R.id.login_password, "123456");
		click(login, com.daltabex.instructions.activity.R.id.login_button);
		waitFor("login", () -> login.isFinishing());
	}

	/** The activity started last for a result */
	public static org.robolectric.shadows.ShadowActivity.IntentForResult nextForResult(Activity from) {
		org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertNotNull("no activity was started for a result", started);
		return started;
	}

	/** Hands the result of the finished activity back to the one that started it */
	public static void returnResult(Activity to, org.robolectric.shadows.ShadowActivity.IntentForResult started,
			Activity finished) {
		shadowOf(to).receiveResult(started.intent, shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	/** Lets the main thread run until the condition holds (replies from the server included) */
	public static void waitFor(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				// a little time passes on the main thread too: layouts and frames come
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
				if (condition.call()) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		fail("timed out waiting for " + what);
	}

	/** Lets time pass on the main thread (animations, delays) */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}

	/** The activity that was started last, created and shown */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Class<T> expected) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity was started", intent);
		if (!intent.getComponent().getClassName().equals(expected.getName())) {
			fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
		}
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** The text of the view with that id */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types into the text field with that id */
	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Taps the view with that id */
	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Pulls the list down far enough to refresh, and lets go */
	public static void pull(View list) {
		long now = SystemClock.uptimeMillis();
		float[] ys = { 100, 300, 700, 700 };
		int[] actions = { android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
				android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++) {
			android.view.MotionEvent ev = android.view.MotionEvent.obtain(now, now, actions[i], 100, ys[i], 0);
			list.dispatchTouchEvent(ev);
			ev.recycle();
		}
	}

	/** Slides the list's row to the left and presses the delete button it shows */
	public static void slideAndDelete(View list, View row) {
		long now = SystemClock.uptimeMillis();
		float y = row.getTop() + row.getHeight() / 2f;
		float[] xs = { list.getWidth() - 20, list.getWidth() - 100, 20, 20 };
		int[] actions = { android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
				android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++) {
			android.view.MotionEvent ev = android.view.MotionEvent.obtain(now, now, actions[i], xs[i], y, 0);
			list.dispatchTouchEvent(ev);
			ev.recycle();
		}
		ViewGroup slid = (ViewGroup) row;
		slid.getChildAt(slid.getChildCount() - 1).performClick();
	}

	/** The last tip (toast) shown */
	public static String tip() {
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	/** The texts a person sees in the view, in order */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString().replaceAll(" \\| $", "");
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}

	/** Draws the activity's window once, as the screen does at each frame (animations move on) */
	public static Bitmap draw(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// a frame is drawn at the time of the frame
		ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime",
				SystemClock.uptimeMillis());
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Shows the activity for a while, frame by frame; pictures loading meanwhile arrive */
	public static void play(Activity activity, long millis) {
		try {
			for (long shown = 0; shown < millis; shown += 50) {
				idleFor(50);
				draw(activity);
				Thread.sleep(10);
			}
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		idleFor(50);
	}

	/** Draws the activity's window into target/screens/NAME.png */
	public static File screenshot(Activity activity, String name) throws IOException {
		Bitmap bitmap = draw(activity);
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}
}
