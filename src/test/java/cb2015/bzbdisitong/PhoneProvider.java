/*
 * Backs the contacts and call-log authorities with one in-memory SQLite database. The URI's
 * authority alone picks the table, so every path under an authority reaches the same table.
 * Projection, selection, arguments and sort order go straight to SQLite. register() installs a
 * single instance under both authorities; rows are then added directly, by addContact, addCall or
 * add.
 */
package cb2015.bzbdisitong;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.icu.text.Transliterator;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The host's part, not a test of a job: the phone's contacts and call log, which Robolectric has
 * no provider for. One in-memory database behind the two authorities the app reads:
 * com.android.contacts (data/phones: display_name, data1 the number, contact_id, photo_id,
 * sort_key) and call_log (calls: number, date, duration, type, name, numbertype). Tests and
 * StartApp register it and add the rows (StartApp from -Dcontacts="name=number,..." and
 * -Dcalls="number:type[:name],...", newest call first).
 */
public class PhoneProvider extends ContentProvider {
	SQLiteDatabase db;
	/** The newest cursor handed out on the call log, so a test sees whether its reader closed it. */
	volatile Cursor calls;

	public static PhoneProvider register() {
		// setupContentProvider creates the provider and runs onCreate, so db exists before the
		// same instance is also registered for the call log.
		PhoneProvider provider = Robolectric.setupContentProvider(PhoneProvider.class, ContactsContract.AUTHORITY);
		ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, provider);
		return provider;
	}

	@Override
	public boolean onCreate() {
		// A null path gives an in-memory database that lives only as long as this provider.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE phones(_id INTEGER PRIMARY KEY, display_name TEXT, data1 TEXT, contact_id INTEGER, photo_id INTEGER DEFAULT 0, sort_key TEXT)");
		db.execSQL("CREATE TABLE calls(_id INTEGER PRIMARY KEY, number TEXT, date INTEGER, duration INTEGER, type INTEGER, name TEXT, numbertype INTEGER DEFAULT 0)");
		return true;
	}

	private static String table(Uri uri) {
		// Any authority other than the call log's maps to phones.
		return uri.getAuthority().equals(CallLog.AUTHORITY) ? "calls" : "phones";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		// Group-by and having are always null. The call-log check happens after the query, so a
		// failing query is never remembered.
		Cursor cursor = db.query(table(uri), projection, selection, args, null, null, sortOrder);
		if (table(uri).equals("calls")) calls = cursor;
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, and that value is
		// appended to the URI as given.
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(table(uri), selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri), values, selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/** A number of the contact with that name; the sort key is the name's Latin spelling, as the phone's own provider makes it. */
	public void addContact(String name, String number) {
		ContentValues values = new ContentValues();
		values.put("display_name", name);
		values.put("data1", number);
		// The id is derived from the name's hash with the sign bit cleared. The same name always
		// yields the same contact_id, and different names may share one.
		values.put("contact_id", name.hashCode() & 0x7fffffff);
		// Han-Latin spells Chinese characters in pinyin with tone marks, and Latin-ASCII strips
		// the marks: "张三" becomes "ZHANG SAN".
		values.put("sort_key", Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(name).toUpperCase());
		db.insert("phones", null, values);
	}

	/** A call (CallLog.Calls.*_TYPE) with the contact name it was logged under, or null. */
	public void addCall(String number, int type, String name, long date) {
		ContentValues values = new ContentValues();
		values.put("number", number);
		values.put("type", type);
		values.put("name", name);
		values.put("date", date);
		// Missed calls get a duration of 0; every other type gets 65 seconds.
		values.put("duration", type == CallLog.Calls.MISSED_TYPE ? 0 : 65);
		db.insert("calls", null, values);
	}

	/** Rows from text: contacts "name=number,...", calls "number:type[:name],..." newest first, a minute apart. */
	public PhoneProvider add(String contacts, String calls) {
		for (String contact : contacts.split(",")) {
			// Empty items, such as those from an empty string or a trailing comma, are skipped. An
			// item without "=" throws ArrayIndexOutOfBoundsException.
			if (!contact.isEmpty()) addContact(contact.split("=")[0], contact.split("=")[1]);
		}
		// The first call is dated now and each later one a minute earlier: three calls get now,
		// now-60000 and now-120000. An unparsable type throws NumberFormatException.
		long date = System.currentTimeMillis();
		for (String call : calls.split(",")) {
			if (call.isEmpty()) continue;
			String[] f = call.split(":");
			addCall(f[0], Integer.parseInt(f[1]), f.length > 2 ? f[2] : null, date);
			date -= 60000;
		}
		return this;
	}
}
