/*
 * Shows a contact card over other apps when the phone rings and removes it when the call state
 * returns to idle. It works on the views, the isShowing flag and the static window manager and
 * layout params held by lds_service. On ringing it reads the number and time last stored in the
 * application object and looks up a matching contact for a name and photo. It then fills the card
 * and clears the stored number and time. The isShowing flag keeps each addView matched with a
 * removeView.
 */
package cb2015.bzbdisitong.sv;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.h9_application;

class CallStateListener extends PhoneStateListener {
	final lds_service service;

	CallStateListener(lds_service service) {
		this.service = service;
	}

	public void onCallStateChanged(int state, String incomingNumber) {

		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			// Guarding on isShowing keeps the same view from being added to the window manager
			// twice.
			if (!service.isShowing) {

				h9_application app = (h9_application) service.getApplication();

				// 是否正常显示
				boolean isShow = ((System.currentTimeMillis() / 1000)
						- app.getCallTime() > 0)
						& ((System.currentTimeMillis() / 1000) - app.getCallTime() < 30);

				// The card is shown only when the stored call time, in whole seconds, is 1 to 29
				// seconds before now; for example, a time stored 10 s ago passes and one stored 45
				// s ago does not.
				if (isShow) {
					lds_service.windowManager.addView(service.floatView,
							lds_service.layoutParams);
					String numberToQuery = app.getCallNumber();
					Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

					String[] projection = { Phone._ID, Phone.DISPLAY_NAME,
							Phone.NUMBER, Phone.SORT_KEY_PRIMARY,
							Phone.CONTACT_ID, Phone.PHOTO_ID, Phone.LOOKUP_KEY };

					String wildcardNumber = "";
					int sdkVersion = 0;

					try {
						// Build.VERSION.SDK holds the API level as a string; if it fails to parse,
						// sdkVersion stays 0 and no wildcards are inserted.
						sdkVersion = Integer.valueOf(Build.VERSION.SDK);
					} catch (java.lang.NumberFormatException e) {
					}

					// 每个字符后加 % 通配符
					if (sdkVersion >= 14) {
						// Each digit is followed by %, so "123" becomes "1%2%3%" and the pattern
						// "%1%2%3%%" also matches stored numbers with spaces or dashes between the
						// digits.
						for (int i = 0; i < numberToQuery.length(); i++) {
							wildcardNumber += (numberToQuery.substring(i, i + 1) + "%");
						}
					}

					// data1 is the column behind Phone.NUMBER, so the LIKE compares against the
					// stored phone number.
					String conNumberToQuery = "data1 like ?";
					Cursor cursor;

					ContentResolver contentResolver = service
							.getContentResolver();

					cursor = service.getContentResolver().query(phoneUri,
							projection, conNumberToQuery,
							new String[] { "%" + wildcardNumber + "%" }, null);

					// The dialed number is the fallback label when no contact matches.
					String outPutString = numberToQuery;

					if (cursor == null || cursor.getCount() <= 0) {
						Bitmap head = BitmapFactory.decodeResource(service
								.getResources(),
								R.drawable.ic_contact_picture_180_holo_light);
						service.headView.setImageBitmap(head);
					} else {
						cursor.moveToFirst();

						outPutString = numberToQuery;

						// Every matching row overwrites the name and the picture, so the card ends
						// up with the last row's values.
						for (int j = 0; j < cursor.getCount(); j++) {

							cursor.moveToPosition(j);

							// Indexes follow the projection above: 1 is the display name, 4 the
							// contact id and 5 the photo id.
							Long contactID = (long) cursor.getInt(4);
							outPutString = cursor.getString(1);
							Long photoId = cursor.getLong(5);

							// A positive photo id means the contact has a photo, which is read
							// through the contact URI; otherwise the default head picture is used.
							if (photoId > 0) {
								Uri uri = ContentUris.withAppendedId(
										ContactsContract.Contacts.CONTENT_URI,
										contactID);
								Bitmap head = BitmapFactory
										.decodeStream(ContactsContract.Contacts
												.openContactPhotoInputStream(
														contentResolver, uri));
								service.headView.setImageBitmap(head);
							} else {
								Bitmap head = BitmapFactory.decodeResource(
										service.getResources(),
										R.drawable.ic_contact_picture_180_holo_light);

								service.headView.setImageBitmap(head);
							}

						}

					}

					if (cursor != null) {
						cursor.close();
					}

					// A matched contact with an empty display name falls back to the number.
					if (outPutString.equals("")) {
						outPutString = numberToQuery;
					}

					service.nameView.setText(outPutString);

					service.numberView.setText(numberToQuery);

					// Clearing the stored number and replacing the time with a fixed large value
					// keeps the time check above from passing again for the same stored call.
					app.setCallNumber("");
					app.setCallTime(1900000000L);
					service.isShowing = true;

				}

			}

			break;
		case TelephonyManager.CALL_STATE_IDLE:
			// 如果正在显示
			if (service.isShowing) {
				service.nameView.setText("");

				// Removal happens only if the card was added, because removing a view that is not
				// attached to the window manager throws.
				lds_service.windowManager.removeView(service.floatView);
				service.isShowing = false;
			}
			break;
		default:
			break;
		}

		super.onCallStateChanged(state, incomingNumber);
	}
}
