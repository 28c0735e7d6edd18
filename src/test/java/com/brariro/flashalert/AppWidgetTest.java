/*
 * Robolectric tests for the home-screen widget and its icon screen. home() binds widget id WIDGET
 * to AppWidget and delivers an update, after which the tests read the rendered view back through
 * ShadowAppWidgetManager and compare the flash button's drawable resource id. Taps are sent as the
 * widget's CLICK_ACTION broadcast, and each broadcast idles the main looper so the receiver has
 * run before any assertion. TestSupport.reset runs after every test to clear what the tests share.
 */
package com.brariro.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetTest {
	/**
	 * Any id works, as long as bindAppWidgetId, the update extra and getViewFor all use the same
	 * one.
	 */
	private static final int WIDGET = 7;

	@After
	public void tearDown() throws Exception {
		TestSupport.reset();
	}

	/** Binds a widget instance to AppWidget as the home screen does and sends it its update. */
	private static ShadowAppWidgetManager home() {
		ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(TestSupport.app()));
		home.bindAppWidgetId(WIDGET, new ComponentName(TestSupport.app(), AppWidget.class));
		// The update makes AppWidget build and push the widget's views, which getViewFor then
		// returns.
		broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { WIDGET }));
		return home;
	}

	private static void broadcast(Intent intent) {
		TestSupport.app().sendBroadcast(intent);
		// Broadcasts are dispatched on the main looper. Idling it runs the receivers now, so the
		// caller's next line sees their effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int icon(View view) {
		ImageView image = view.findViewById(R.id.btn_WidgetFlash);
		// This compares the resource id the drawable was made from, not its pixels, so only the
		// widget's choice of icon is checked.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tapTogglesTheTorchAndTheIcon() {
		ShadowAppWidgetManager home = home();
		assertEquals(R.drawable.defaultoff, icon(home.getViewFor(WIDGET)));

		// The same action both lights and darkens the torch, so consecutive sends must alternate
		// the state.
		broadcast(new Intent("com.android.widget.message.action.CLICK_ACTION"));
		assertTrue(TestSupport.torchOn());
		assertEquals(R.drawable.defaulton, icon(home.getViewFor(WIDGET)));
		broadcast(new Intent("com.android.widget.message.action.CLICK_ACTION"));
		// The second tap must release the camera, not only turn the light off.
		assertNull(Flash.mCamera);
		assertEquals(R.drawable.defaultoff, icon(home.getViewFor(WIDGET)));
	}

	@Test
	public void iconScreenMarksAndSavesTheChosenSet() throws Exception {
		WidgetIconChange screen = TestSupport.open(R.id.btn_WidgetIconChange, WidgetIconChange.class);
		DataListView list = (DataListView) ((ViewGroup) screen.findViewById(R.id.layout)).getChildAt(0);
		ListAdapter adapter = list.getAdapter();
		// Eleven icon sets. With nothing chosen yet, row 0 shows its check mark and row 4 does
		// not.
		assertEquals(11, adapter.getCount());
		assertEquals(View.VISIBLE, adapter.getView(0, null, list).findViewById(R.id.check).getVisibility());
		assertEquals(View.INVISIBLE, adapter.getView(4, null, list).findViewById(R.id.check).getVisibility());

		// Tapping row 1 must store both of its drawable ids under FlashWidgetIcon and move the
		// check mark from row 0 to row 1.
		list.performItemClick(null, 1, 1);
		assertEquals(R.drawable.lampon, screen.getSharedPreferences("FlashWidgetIcon", 0).getInt("IconOn", 0));
		assertEquals(R.drawable.lampoff, screen.getSharedPreferences("FlashWidgetIcon", 0).getInt("IconOff", 0));
		assertEquals(View.INVISIBLE, adapter.getView(0, null, list).findViewById(R.id.check).getVisibility());
		assertEquals(View.VISIBLE, adapter.getView(1, null, list).findViewById(R.id.check).getVisibility());
		// home() sends a fresh update, so the widget is redrawn with the newly saved off icon,
		// since the torch was never lit.
		assertEquals(R.drawable.lampoff, icon(home().getViewFor(WIDGET)));
	}

	/** Another app holds the camera, so opening it fails as it does on a phone. */
	@Implements(Camera.class)
	public static class BusyCamera {
		@Implementation
		protected static Camera open() {
			// Any exception from Camera.open serves here; the message text is never asserted.
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = BusyCamera.class)
	public void busyCameraLeavesTheTorchShownOff() throws Exception {
		ShadowAppWidgetManager home = home();
		broadcast(new Intent("com.android.widget.message.action.CLICK_ACTION"));
		// A failed open must leave the widget on its off icon.
		assertEquals(R.drawable.defaultoff, icon(home.getViewFor(WIDGET)));

		ToggleButton toggle = TestSupport.launch().findViewById(R.id.btn_normal);
		toggle.performClick();
		// The main screen's toggle must also fall back to unchecked when the camera cannot be
		// opened.
		assertFalse(toggle.isChecked());
	}
}
