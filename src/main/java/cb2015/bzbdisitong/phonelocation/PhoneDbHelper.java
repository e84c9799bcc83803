/*
 * SQLiteOpenHelper fixed to the file name gsd.db and schema version 1.
 */
package cb2015.bzbdisitong.phonelocation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the number-location database gsd.db that GSD_Down unpacks into the databases folder. The
 * shipped file has user_version 1, so onCreate runs only for a file without it and then makes the
 * table PhoneLocation reads.
 */
class PhoneDbHelper extends SQLiteOpenHelper {

	PhoneDbHelper(Context context) {
		super(context, "gsd.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS leaves an existing gsd table and its rows untouched.
		db.execSQL("CREATE TABLE IF NOT EXISTS gsd(haoduan TEXT NOT NULL, sheng TEXT, shi TEXT, yys INTEGER, qh TEXT)");
	}

	/**
	 * SQLiteOpenHelper calls this only when a stored version is below 1, and a version 0 file goes
	 * to onCreate instead, so this is never reached.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
