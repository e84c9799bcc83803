/*
 * Turns a phone number into a three-slot result of place, carrier and an extra value, using a
 * local number-segment database, gsd.db, in the app's database directory. lookup applies the
 * preference switch and the length and prefix rules, then passes numbers starting with 1 to
 * queryProvinceCity, which matches their first seven digits. queryProvince instead matches a
 * three- or four-digit area code. Each path returns a three-element array with empty strings where
 * nothing is found, and both query methods join province and city as "province-city".
 */
package cb2015.bzbdisitong.phonelocation;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import cb2015.bzbdisitong.util.AppHelper;
import cb2015.bzbdisitong.util.PrefsHelper;

import java.io.File;

public class PhoneLocation {

	private static final String EMPTY = "";

	private static final String APP_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/apppublick";

	public static String[] lookup(Context cont, String pNumber) {

		// The stored boolean wins; its default comes from a second preference holding the text
		// "true". When the switch is off, three empty strings are returned.
		boolean state = PrefsHelper.getBoolean(
				cont,
				"USET_ShowGSD",
				PrefsHelper.getString(cont, "APPSP_ShowGSD", "false").equals("true"));
		if (!state) {
			return new String[] { EMPTY, EMPTY, EMPTY };
		}

		// The single | and & evaluate both sides but give the same result as || and && here.
		// Seven- or eight-digit numbers not starting with 1 get no location, and numbers longer
		// than eleven characters get a fixed label in the second slot.
		if ((pNumber.length() == 7 | pNumber.length() == 8)
				& !pNumber.startsWith("1")) {
			return new String[] { EMPTY, EMPTY, EMPTY };
		} else if (pNumber.length() > 11) {
			return new String[] { EMPTY, "全球/无法识别", EMPTY };
		} else {
			// Without the database file no query is tried, so results stay empty until the
			// download and extraction have finished.
			if (!AppHelper.fileExists(cont.getDatabasePath("gsd.db").getPath())) {
				return new String[] { EMPTY, EMPTY, EMPTY };
			}

			SQLiteDatabase database;
			// Numbers starting with 00852 return that prefix in the third slot without a query.
			if (pNumber.startsWith("00852")) {
				return new String[] { EMPTY, EMPTY, "00852" };
			} else if ((database = openDatabase(cont)) != null) {
				database.close();
				if (pNumber.startsWith("1")) {
					return queryProvinceCity(cont, pNumber);
				} else
					return new String[] { EMPTY, EMPTY, EMPTY };
			} else
				return new String[] { EMPTY, EMPTY, EMPTY };
		}
	}

	public static String[] queryProvinceCity(Context cont,
			String phoneNumberLong) {
		String sheng = "";
		String shi = "";
		String carrier = "";
		// Inputs shorter than seven characters skip the query and return an empty place and
		// carrier. Example: "1234567890" is looked up by "1234567".
		if (phoneNumberLong.length() >= 7) {
			String phoneNumber = phoneNumberLong.substring(0, 7);
			try {
				SQLiteDatabase db_tss = openDatabase(cont);
				Cursor cursor = db_tss.rawQuery(
						"SELECT sheng,shi,yys FROM gsd WHERE haoduan = ?  LIMIT  1   OFFSET 0",
						new String[] { phoneNumber });
				// LIMIT 1 allows at most one row. Carrier codes 1 to 4 map to fixed labels, and
				// any other code leaves the carrier empty.
				while (cursor.moveToNext()) {
					sheng = cursor.getString(cursor.getColumnIndex("sheng"));
					shi = cursor.getString(cursor.getColumnIndex("shi"));
					int carrierCode = cursor.getInt(cursor.getColumnIndex("yys"));
					if (carrierCode == 1) {
						carrier = "中国移动";
					} else if (carrierCode == 2) {
						carrier = "中国联通";
					} else if (carrierCode == 3) {
						carrier = "中国电信";
					} else if (carrierCode == 4) {
						carrier = "虚拟运营商";
					}
				}
				cursor.close();
				db_tss.close();
			} catch (SQLiteException suex) {

				// On a database error the file is deleted. The next start of GSD_Down, which
				// downloads only when gsd.db is missing, then fetches it again.
				if (AppHelper.fileExists(cont.getDatabasePath("gsd.db").getPath())) {
					File file = cont.getDatabasePath("gsd.db");
					file.delete();
				}

			}
		}
		// Example: province "P" and city "C" give "P-C"; equal values such as "C" and "C" give
		// just "C"; a province alone gives the province.
		if (sheng.equals(shi)) {
			sheng = "";
		}

		if ((sheng.length() > 0) & (shi.length() > 0)) {
			shi = sheng + "-" + shi;
		} else if (sheng.length() > 0) {
			shi = sheng;
		}
		return new String[] { shi, carrier, EMPTY };
	}

	public static String[] queryProvince(Context cont, String phone) {
		String sheng = "";
		String shi = "";

		// Tries a four-digit area code first, then its first three digits if no province was
		// found. Inputs of exactly three characters try only the three-digit key, and shorter ones
		// return empty. Example: "0123..." tries "0123", then "012".
		if (phone.length() >= 4) {
			String phoneNumber = phone.substring(0, 4);

			SQLiteDatabase db_tss = openDatabase(cont);
			Cursor cursor = db_tss.rawQuery(
					"SELECT * FROM gsd WHERE  qh  = ?  LIMIT  1   OFFSET 0",
					new String[] { phoneNumber });
			while (cursor.moveToNext()) {
				sheng = cursor.getString(cursor.getColumnIndex("sheng"));
				shi = cursor.getString(cursor.getColumnIndex("shi"));
			}
			cursor.close();
			db_tss.close();

			// no match for a four-digit area code: try the first three digits
			if (sheng.equals("")) {
				String phoneNumberb = phone.substring(0, 3);
				SQLiteDatabase db_tssa = openDatabase(cont);
				Cursor cursora = db_tssa.rawQuery(
						"SELECT * FROM gsd WHERE  qh  = ?  LIMIT  1   OFFSET 0",
						new String[] { phoneNumberb });
				while (cursora.moveToNext()) {
					sheng = cursora.getString(cursor.getColumnIndex("sheng"));
					shi = cursora.getString(cursor.getColumnIndex("shi"));
				}
				cursora.close();
				db_tssa.close();
			}
		} else if (phone.length() >= 3) {
			String phoneNumberc = phone.substring(0, 3);
			SQLiteDatabase db_tssc = openDatabase(cont);
			Cursor cursorc = db_tssc.rawQuery(
					"SELECT * FROM gsd WHERE  qh  = ?  LIMIT  1   OFFSET 0",
					new String[] { phoneNumberc });
			while (cursorc.moveToNext()) {
				sheng = cursorc.getString(cursorc.getColumnIndex("sheng"));
				shi = cursorc.getString(cursorc.getColumnIndex("shi"));
			}
			cursorc.close();
			db_tssc.close();
		}
		if (sheng.equals(shi)) {
			sheng = "";
		}

		if ((sheng.length() > 0) & (shi.length() > 0)) {
			shi = sheng + "-" + shi;
		} else if (sheng.length() > 0) {
			shi = sheng;
		}
		return new String[] { shi, EMPTY, EMPTY };
	}

	private static SQLiteDatabase openDatabase(Context context) {
		SQLiteDatabase database = null;

		try {
			// Any failure opening the helper's readable database yields null instead of an
			// exception.
			database = new PhoneDbHelper(context).getReadableDatabase();
		} catch (Exception exception) {
			database = null;
		}

		return database;
	}
}
