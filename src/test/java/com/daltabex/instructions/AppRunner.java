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

	/** Lets the main thread run until the condition holds (replies from the server included) */
	public static void waitFor(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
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

	/** The texts a person sees in the view, in order */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString().trim();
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
