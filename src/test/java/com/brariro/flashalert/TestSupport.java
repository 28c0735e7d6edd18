/*
 * Drives the app through Robolectric: launch resolves the launcher intent, open clicks a button on
 * a fresh main screen and starts the activity that click requested, and deliver checks manifest
 * registration before calling onReceive. The torch helpers read the static camera in Flash, either
 * by idling the main looper or from a daemon thread. Because those statics stay set after a test
 * ends, tests call reset to clear them.
 */
package com.brariro.flashalert;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/** Drives the app as the system would: launcher start, menu buttons, manifest broadcasts. */
final class TestSupport {
	private TestSupport() {
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the activity that the launcher intent of the manifest resolves to. */
	static MainActivity launch() throws Exception {
		// The package manager resolves the activity with the MAIN/LAUNCHER filter, so this checks
		// the manifest rather than naming MainActivity.
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() runs create, start, resume and visible. The cast throws ClassCastException if
		// the launcher activity is not MainActivity.
		return (MainActivity) Robolectric.buildActivity(cls, launch).setup().get();
	}

	/** Presses a main-screen button and starts the activity it asked for. */
	static <T extends Activity> T open(int buttonId, Class<T> expected) throws Exception {
		MainActivity main = launch();
		main.findViewById(buttonId).performClick();
		// If the click started no activity, next is null and the check below throws
		// NullPointerException.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertTrue(expected.getName().equals(next.getComponent().getClassName()));
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** Delivers a broadcast to a new MyBroadcastReceiver, as Android does, if the manifest registers it. */
	static MyBroadcastReceiver deliver(Intent intent) {
		boolean registered = false;
		// The |= keeps registered true once any matching receiver is a MyBroadcastReceiver.
		for (BroadcastReceiver r : shadowOf(app()).getReceiversForIntent(intent))
			registered |= r instanceof MyBroadcastReceiver;
		assertTrue("manifest registers the receiver for " + intent.getAction(), registered);
		MyBroadcastReceiver receiver = new MyBroadcastReceiver();
		// Runs synchronously on the test thread, with the application as the context.
		receiver.onReceive(app(), intent);
		return receiver;
	}

	static boolean torchOn() {
		Camera camera = Flash.mCamera;
		// A released camera throws from getParameters, and that counts as the torch being off.
		try {
			return camera != null
					&& Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
		} catch (RuntimeException released) {
			return false;
		}
	}

	/** Runs the main looper until the condition holds or the time is up. */
	static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// Runs the tasks posted to the main looper so they take effect before the condition is
			// checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			// The pause gives flashing threads time to run between checks.
			Thread.sleep(5);
		}
		return false;
	}

	/** Watches from another thread, so a short flash is seen even while the main thread is busy or blocked. */
	static AtomicBoolean watchTorch(long millis) {
		AtomicBoolean seen = new AtomicBoolean();
		Thread watcher = new Thread(() -> {
			long end = System.currentTimeMillis() + millis;
			// The loop ends as soon as the torch is seen, so seen never goes back to false.
			while (!seen.get() && System.currentTimeMillis() < end) {
				seen.set(torchOn());
				// Polls every 0.5 ms, so a flash only a few milliseconds long is still caught.
				LockSupport.parkNanos(500_000);
			}
		});
		// As a daemon thread, a watcher left running does not keep the JVM alive.
		watcher.setDaemon(true);
		watcher.start();
		return seen;
	}

	/** Stops every flashing thread and releases the camera, since statics outlive a test. */
	static void reset() throws InterruptedException {
		Flash.isFlash = false;
		// This allows up to 3 s for the flash loop to drop the camera; CameraOff below runs
		// whether or not that happened.
		waitFor(() -> Flash.mCamera == null, 3000);
		Flash.CameraOff();
		AppWidget.isFlashOn = false;
	}
}
