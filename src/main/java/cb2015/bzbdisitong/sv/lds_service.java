/*
 * Runs as an unbound service that builds a floating contact card once on creation and fills it for
 * the call number stored in the application object. It also watches phone state so that
 * CallStateListener can add and remove the card. initView inflates the layout, looks up the
 * contact and sets up the window parameters. Only then does it register the listener, because the
 * listener reads the static windowManager and layoutParams when it runs. onDestroy stops listening
 * and takes the card down if it is still showing.
 */
package cb2015.bzbdisitong.sv;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.h9_application;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class lds_service extends Service {
	private static final int STATE_RINGING = 3;
	/** Call state for no ringing call */
	private static final int STATE_IDLE = 0;

	/** Call state for an ongoing call */
	private static final int STATE_OFFHOOK = 2;
	PhoneStateListener phoneListener;
	TelephonyManager telephonyManager;

	/**
	 * Column order matters: initView reads the name at 0, the photo id at 2 and the contact id at
	 * 3.
	 */
	private static final String[] CONTACT_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID, Phone.CONTACT_ID };

	// 如果正在显示
	boolean isShowing = false;
	// 浮动显示所用的布局
	LinearLayout floatView;
	// 拨打电话的显示
	TextView numberView;
	/**
	 * Shows the matched contact name, or the number when nothing matches; CallStateListener clears
	 * it when the card is taken down.
	 */
	TextView nameView;

	// 显示用
	ImageView headView;
	/**
	 * Filled by reflection in listenPhoneState; it stays null if that lookup fails.
	 */
	ITelephony telephony;

	/**
	 * These are static so that CallStateListener reaches them through the class; both are assigned
	 * in initView before the listener is registered.
	 */
	static WindowManager windowManager;
	static LayoutParams layoutParams;

	@Override
	public IBinder onBind(Intent intent) {

		// Returning null means clients cannot bind; the service runs only when started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		initView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing LISTEN_NONE unregisters the listener, so no further state changes reach it.
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		// Removes the card only if it was added, matching the isShowing bookkeeping in
		// CallStateListener.
		if (isShowing) {
			windowManager.removeView(floatView);
			isShowing = false;
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

	}

	private void initView() {
		// 初始化视图
		floatView = (LinearLayout) LayoutInflater.from(getApplication())
				.inflate(R.layout.lds_show, null);

		h9_application app = (h9_application) getApplication();

		nameView = (TextView) floatView.findViewById(R.id.textView_lds_name);
		numberView = (TextView) floatView
				.findViewById(R.id.textView_lds_number);
		headView = (ImageView) floatView.findViewById(R.id.imageView_lds_head);

		String numberToQuery = app.getCallNumber();

		ContentResolver cr = getContentResolver();
		Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

		String[] projection = CONTACT_PROJECTION;

		String conNumberToQuery = "data1 like ?";

		Cursor cursor = null;

		// Unlike the ring path, the number is only wrapped in leading and trailing %, so "123"
		// gives "%123%" and needs the digits to be contiguous in the stored number.
		cursor = cr.query(phoneUri, projection, conNumberToQuery,
				new String[] { "%" + numberToQuery + "%" }, null);

		String outPutString = numberToQuery;

		if (cursor != null) {
			// Each row overwrites the label and the picture, so the last matching row wins; with
			// no rows, the number and the layout's own picture stay.
			while (cursor.moveToNext()) {
				Long contactID = cursor.getLong(3);
				outPutString = cursor.getString(0);
				Long photoId = cursor.getLong(2);

				// A positive photo id loads the contact's photo stream; otherwise the
				// ldshow_head_bg drawable is used.
				if (photoId > 0) {
					Uri uri = ContentUris.withAppendedId(
							ContactsContract.Contacts.CONTENT_URI, contactID);
					Bitmap head = BitmapFactory
							.decodeStream(ContactsContract.Contacts
									.openContactPhotoInputStream(cr, uri));
					headView.setImageBitmap(head);
				} else {
					Bitmap head = BitmapFactory.decodeResource(getResources(),
							R.drawable.ldshow_head_bg);
					headView.setImageBitmap(head);

				}

			}
			cursor.close();
		}

		ImageButton btnExit = (ImageButton) floatView
				.findViewById(R.id.imageButton1);

		btnExit.setOnClickListener(new ExitButtonClickListener(this));

		numberView.setText(app.getCallNumber());
		nameView.setText(outPutString);

		floatView.setOnClickListener(new FloatViewClickListener(this));

		windowManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);

		layoutParams = new LayoutParams();

		// TYPE_SYSTEM_ALERT places the card above other apps' windows. FLAG_NOT_FOCUSABLE keeps
		// key input with the window underneath, and FLAG_NOT_TOUCH_MODAL lets touches outside the
		// card reach that window.
		layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// Anchored at the top-left with x and y at 0, the card spans the full width and is only as
		// tall as its content.
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = 0;
		layoutParams.y = 0;
		layoutParams.width = LayoutParams.FILL_PARENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;

		// Registered last, after windowManager and layoutParams are set, because registering
		// delivers the current call state to the listener right away.
		listenPhoneState();

	}

	public boolean getBooleanPref(String key, Boolean defaultvalue) {
		// Reads a boolean from the private preferences file with this name, returning defaultvalue
		// when the key is missing.
		return this
				.getSharedPreferences("callback.xinhaosqsip988_preferences", Context.MODE_PRIVATE)
				.getBoolean(key, defaultvalue);
	}

	private void listenPhoneState() {
		// Get the telephony manager
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		try {
			// getITelephony is a hidden TelephonyManager method, reached by reflection and made
			// accessible. Any failure is only printed, leaving telephony null, and listening still
			// goes ahead.
			Method getITelephonyMethod = TelephonyManager.class
					.getDeclaredMethod("getITelephony");
			getITelephonyMethod.setAccessible(true);

			telephony = (ITelephony) getITelephonyMethod
					.invoke(telephonyManager);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		// The listener is registered for call state and data connection state, but
		// CallStateListener acts only on call state changes.
		phoneListener = new CallStateListener(this);
		// Start listening for call state changes

		telephonyManager.listen(phoneListener,
				PhoneStateListener.LISTEN_CALL_STATE
						| PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);

	}

	public static final int OPERATION_SHOW = 100;
	public static final int OPERATION_HIDE = 101;

	public static final String OPERATION_KEY = "operation";

}
