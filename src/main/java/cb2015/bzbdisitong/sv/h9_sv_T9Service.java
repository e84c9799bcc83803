/*
 * Started service that, on a background thread, reads every phone-number row of the contacts
 * provider, sorted by sort_key. It turns each row into a ContactItem, stores the list in
 * h9_application and then marks it initialized. Each search key is built in two steps: toSpelling
 * replaces Han characters with toneless pinyin words, and toSearchKey maps that spelling to keypad
 * digits. The key holds the full spelling's digits first, then those of the word initials.
 */
package cb2015.bzbdisitong.sv;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import cb2015.bzbdisitong.pb.ContactItem;
import cb2015.bzbdisitong.util.h9_application;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Loads the phone's contacts, one item per number, into the application for the dial pad's T9
 * search, then stops.
 */
public class h9_sv_T9Service extends Service {
	// keypad digit of each letter a..z
	private static final String KEYPAD = "22233344455566677778889999";

	/**
	 * Column order matters: loadContacts reads these columns by index 0 to 4.
	 */
	private static final String[] PROJECTION = new String[] { Phone.DISPLAY_NAME, Phone.NUMBER,
			Phone.CONTACT_ID, Phone.PHOTO_ID, "sort_key" };

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				h9_application app = (h9_application) getApplication();
				// The list is stored before the initialized flag is set, so code that waits for
				// the flag finds the list in place.
				app.setContacts(loadContacts());
				app.setInitialized(true);
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	private List<ContactItem> loadContacts() {
		List<ContactItem> contacts = new ArrayList<ContactItem>();
		// The provider returns one row per phone number, so a contact with two numbers becomes two
		// items.
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, PROJECTION, null, null, "sort_key");
		if (cursor == null) {
			return contacts;
		}
		while (cursor.moveToNext()) {
			String name = cursor.getString(0);
			String number = cursor.getString(1);
			// Rows without a number are skipped; a missing name becomes "" so the spelling steps
			// always get a string.
			if (number == null) {
				continue;
			}
			if (name == null) {
				name = "";
			}
			ContactItem item = new ContactItem();
			item.setName(name);
			// Spaces and dashes are removed, e.g. "12-34 56" is stored as "123456".
			item.setNumber(number.replace(" ", "").replace("-", ""));
			item.setContactId(cursor.getLong(2));
			item.setPhotoId(cursor.getLong(3));
			item.setSortKey(cursor.getString(4));
			item.setSearchKey(toSearchKey(toSpelling(name)));
			contacts.add(item);
		}
		cursor.close();
		return contacts;
	}

	/**
	 * The name with each Han character replaced by its toneless pinyin as a word of its own
	 * ("张三" gives " zhang  san "); other characters stay as they are.
	 */
	static String toSpelling(String name) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// ü comes out as "u:". toSearchKey treats the colon as a separator, so such a word counts
		// as its letters before the colon.
		format.setVCharType(HanyuPinyinVCharType.WITH_U_AND_COLON);
		StringBuilder spelling = new StringBuilder();
		for (char c : name.toCharArray()) {
			String[] readings = null;
			try {
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
			}
			if (readings != null && readings.length > 0) {
				// Only the first reading of a character with several is used; the surrounding
				// spaces make it a separate word for toSearchKey.
				spelling.append(' ').append(readings[0]).append(' ');
			} else {
				// Also reached when the format throws, which leaves readings null.
				spelling.append(c);
			}
		}
		return spelling.toString();
	}

	/**
	 * The keypad digits of the whole spelling, a space, then those of the words' first letters:
	 * "Zhang San" gives "94264726 97".
	 */
	static String toSearchKey(String spelling) {
		StringBuilder full = new StringBuilder();
		StringBuilder initials = new StringBuilder();
		// Any run of characters outside a-z and 0-9 separates words, and the empty word before a
		// leading separator is skipped. Example: "Li 2" gives the words "li" and "2" and the key
		// "542 52". A name with no letters or digits gives " ".
		for (String word : spelling.toLowerCase().split("[^a-z0-9]+")) {
			if (word.length() > 0) {
				full.append(toDigits(word));
				initials.append(toDigits(word.substring(0, 1)));
			}
		}
		return full + " " + initials;
	}

	private static String toDigits(String word) {
		StringBuilder digits = new StringBuilder();
		for (char c : word.toCharArray()) {
			// Indexes KEYPAD by c - 'a': 'l' is index 11 and gives '5'. Digits pass through
			// unchanged.
			digits.append(c >= 'a' && c <= 'z' ? KEYPAD.charAt(c - 'a') : c);
		}
		return digits.toString();
	}
}
