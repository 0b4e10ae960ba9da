package support;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * The host's contacts provider for tests: a few phone contacts in memory, served under the old
 * "contacts" authority (name, number) and the current one (display_name, data1).
 */
public class FakeContacts extends ContentProvider {
	private SQLiteDatabase db;

	public static void install() {
		Robolectric.setupContentProvider(FakeContacts.class, "contacts");
		Robolectric.setupContentProvider(FakeContacts.class, "com.android.contacts");
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table phones (_id integer primary key, name text, number text, display_name text, data1 text)");
		String[][] rows = { { "Asha Rao", "+91 98100-12345" }, { "Arun Kumar", "9845012345" }, { "Meera", "094440 55555" } };
		for (String[] row : rows)
			db.execSQL("insert into phones (name, number, display_name, data1) values (?, ?, ?, ?)",
					new Object[] { row[0], row[1], row[0], row[1] });
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		String id = uri.getLastPathSegment();
		if (id != null && id.matches("\\d+")) {
			selection = "_id=?";
			args = new String[] { id };
		}
		return db.query("phones", projection, selection, args, null, null, sortOrder);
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
