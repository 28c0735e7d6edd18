/*
 * Robolectric tests for the contact list that assigns a flash pattern to each phone number.
 * Contacts is registered under the ContactsContract authority before every test and answers each
 * query with the same two rows. The tests type into the search field and tap rows, then check the
 * row count, each row's pattern image and the Pattern preferences. The last step checks that a
 * ringing call uses the saved pattern's on time.
 */
package com.brariro.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberPatternListTest {
	/** The phone's contacts provider, holding two contacts. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Columns follow whatever projection is asked for. Selection, args and sort are
			// ignored, so every query returns both contacts.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] contact : new String[][] { { "김현수", "010-1234-5678" }, { "Anna", "010-2222-3333" } }) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++)
					row[i] = Phone.DISPLAY_NAME.equals(projection[i]) ? contact[0] : contact[1];
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports the provider as loaded.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			// Only query returns data; the other methods return null or 0.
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

	private NumberPatternList screen;

	@Before
	public void setUp() throws Exception {
		// The provider is registered before each test, so the contacts authority resolves to
		// Contacts when the screen queries it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.reset();
	}

	private DataListView list() {
		// The list is taken by position as the first child of R.id.layout, not by an id.
		return (DataListView) ((ViewGroup) screen.findViewById(R.id.layout)).getChildAt(0);
	}

	private int rows(String search) {
		((EditText) screen.findViewById(R.id.txt_search)).setText(search);
		return list().getAdapter().getCount();
	}

	private int image(int position) {
		ListAdapter adapter = list().getAdapter();
		ImageView pattern = adapter.getView(position, null, list()).findViewById(R.id.pattern);
		return shadowOf(pattern.getDrawable()).getCreatedFromResId();
	}

	private String saved() {
		// The key is the number without dashes, though the contact row holds 010-1234-5678.
		return screen.getSharedPreferences("Pattern", 0).getString("01012345678", null);
	}

	@Test
	public void searchNarrowsTheListAndATapCyclesAndSavesThePattern() throws Exception {
		screen = TestSupport.open(R.id.btn_PhoneNumberPattern, NumberPatternList.class);
		assertEquals(2, list().getAdapter().getCount());
		// ㄱ matches 김현수 by its first initial and leaves Anna out.
		assertEquals(1, rows("ㄱ"));
		assertEquals("김현수", ((NumberPatternListItem) list().getAdapter().getItem(0)).getName());
		assertEquals(1, rows("Ann"));
		assertEquals("Anna", ((NumberPatternListItem) list().getAdapter().getItem(0)).getName());
		assertEquals(2, rows(""));
		// With nothing saved, the row shows pattern0.
		assertEquals(R.drawable.pattern0, image(0));

		// Each tap moves the row one step: Pattern1, 2, 3, then default. Default removes the key
		// instead of storing a name.
		String[] names = { "Pattern1", "Pattern2", "Pattern3", null };
		int[] images = { R.drawable.pattern1, R.drawable.pattern2, R.drawable.pattern3, R.drawable.pattern0 };
		for (int i = 0; i < names.length; i++) {
			list().performItemClick(null, 0, 0);
			assertEquals(names[i], saved());
			assertEquals(images[i], image(0));
		}
		assertFalse(screen.getSharedPreferences("Pattern", 0).contains("01012345678"));

		// One more tap stores Pattern1, and a reopened screen reads it back from the preferences.
		list().performItemClick(null, 0, 0);
		screen = TestSupport.open(R.id.btn_PhoneNumberPattern, NumberPatternList.class);
		assertEquals(R.drawable.pattern1, image(0));

		// The ringing call must find Pattern1 by the dash-free number and take its on time of 111.
		screen.getSharedPreferences("Alert", 0).edit().putInt("Pattern1On", 111).commit();
		MyBroadcastReceiver receiver = TestSupport.deliver(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
				.putExtra("incoming_number", "010-1234-5678"));
		assertEquals(111, receiver.callFlash.onTime);
	}
}
