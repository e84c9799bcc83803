/*
 * Runs the dial tab: a keypad that edits the number in phoneView, a deduplicated recent-call list,
 * a scrolling notice, a top ad image and a balance label. onCreate binds the views, loads the key
 * tone and attaches the input and long-click listeners. Each onResume reloads the call log
 * asynchronously through CallLogQueryHandler, refreshes the balance and rebuilds the notice. Each
 * text change runs updateDialButtons, which swaps the notice and ad for the tips line and
 * broadcasts whether input is empty. Notice, ad and background settings come from PrefsHelper as
 * "⊙"-separated strings or JSON arrays.
 */
package cb2015.bzbdisitong.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.adp.h9_adp_Tab_Dial_CallLog;
import cb2015.bzbdisitong.adp.h9_adp_Tab_Dial_ContactList;
import cb2015.bzbdisitong.util.ActionDispatcher;
import cb2015.bzbdisitong.util.AppHelper;
import cb2015.bzbdisitong.util.CallHelper;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.h9_application;
import cb2015.bzbdisitong.pb.CallLogItem;
import cb2015.bzbdisitong.pb.h9_AutoScrollText;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.fb.FeedbackAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拨号
 */

@SuppressLint({ "SimpleDateFormat", "HandlerLeak", "NewApi" })
public class h9_win_Tab_Dial extends Activity {

	// Set to this in onCreate; PrefsHelper and CallHelper calls use it, so it is non-null only
	// after onCreate.
	Context context;
	ImageView topAdImage;
	h9_AutoScrollText scrollNotice;
	// Built in onCreate; loadCallLogs uses it from onResume, which always follows onCreate.
	private AsyncQueryHandler queryHandler;
	h9_adp_Tab_Dial_CallLog callLogAdapter;
	ListView callLogList;
	// Rebuilt on every completed non-empty query; dialedNumbers holds the numbers already added so
	// each appears once.
	private List<CallLogItem> callLogs;
	private List<String> dialedNumbers;
	private RelativeLayout dialPad;
	Button phoneView;
	private Button faButton;

	int dialMode = 0;
	String defaultText = "***";
	String defaultTextAlt = "***";
	// Created in onCreate with 11 streams; soundIds maps key values to loaded sample ids.
	private SoundPool soundPool;
	private Map<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
	private AudioManager audioManager = null;

	boolean ready = false;

	h9_application app;
	ListView contactList;
	h9_adp_Tab_Dial_ContactList contactAdapter;

	// Created on the main thread, so posted runnables run there.
	final Handler handler = new Handler();
	private final Runnable scrollRunnable = new DialFontRefresher(this);
	// Registered in onStart and unregistered in onStop; the two calls must stay paired or
	// unregisterReceiver throws.
	private BroadcastReceiver receiver = new DialActionReceiver(this);

	// Needs at least five "⊙" fields: [0] "false" hides, [1] text size, [2] background colour, [3]
	// text colour. For example "true⊙16⊙#000000⊙#ffffff⊙x" gives size 16 white text on black. With
	// fewer fields the notice stays hidden and the container is left as it was.
	public void setupNotice() {
		// notice
		String[] arrNoticeSetting = PrefsHelper.getString(this, "APPSP_SRC_DialTop_Style", "").split("⊙");
		scrollNotice = (h9_AutoScrollText) findViewById(R.id.TextViewNotice);
		scrollNotice.setVisibility(View.GONE);
		scrollNotice.init(getWindowManager(), Color.parseColor("#ffffff"));
		if (arrNoticeSetting.length >= 5) {
			boolean hideNotice = arrNoticeSetting[0].equals("false");
			// Both operands are evaluated; the container hides when a number is already typed or
			// the first field is "false".
			if (phoneView.getText().toString().length() > 0 | hideNotice) {
				((RelativeLayout) findViewById(R.id.RelativeLayout_pmd)).setVisibility(View.GONE);
			} else {
				String strNoticeList = PrefsHelper.getString(this, "APPSP_SRC_DialTop_List", "");
				try {
					JSONArray jArr = new JSONArray(strNoticeList);
					if (jArr.length() > 0) {
						// The int cast floors, so the index is 0 to length-1; a three-item array
						// yields 0, 1 or 2.
						JSONObject jo = (JSONObject) jArr.get((int) (Math.random() * jArr.length()));
						scrollNotice.setVisibility(View.VISIBLE);
						scrollNotice.setText(jo.getString("txts"));
						scrollNotice.setTextSize(Integer.parseInt(arrNoticeSetting[1]));
						scrollNotice.setBackgroundColor(Color.parseColor(arrNoticeSetting[2]));
						// The "fdo" value stored as the tag is what Do_PaoMaDeng dispatches on
						// tap.
						scrollNotice.setTag(jo.getString("fdo"));
						// Re-initialised with the configured text colour, replacing the white set
						// above, before scrolling starts.
						scrollNotice.init(getWindowManager(), Color.parseColor(arrNoticeSetting[3]));
						scrollNotice.startScroll();
						((RelativeLayout) findViewById(R.id.RelativeLayout_pmd)).setVisibility(View.VISIBLE);
						((RelativeLayout) findViewById(R.id.RelativeLayout_pmd)).setBackgroundColor(Color.parseColor(arrNoticeSetting[2]));
					} else {
						((RelativeLayout) findViewById(R.id.RelativeLayout_pmd)).setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					((RelativeLayout) findViewById(R.id.RelativeLayout_pmd)).setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		setContentView(R.layout.h9_lay_tabpage_dial);
		context = this;

		app = (h9_application) getApplication();
		
		contactList = (ListView) findViewById(R.id.contact_list);
		dialPad = (RelativeLayout) findViewById(R.id.bohaopan);
		callLogList = (ListView) findViewById(R.id.call_log_list);
		queryHandler = new CallLogQueryHandler(getContentResolver());

		((TextView) findViewById(R.id.textView_guishudi_tips)).setVisibility(View.GONE);

		topAdImage = (ImageView) findViewById(R.id.imageView_DialTopAd);

		ready = true;

		// First run of scrollRunnable, 200 ms after creation.
		handler.postDelayed(scrollRunnable, 200);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// At most 11 simultaneous streams on the system stream; only the dtmf0 sample is loaded.
		soundPool = new SoundPool(11, AudioManager.STREAM_SYSTEM, 5);
		soundIds.put(0, soundPool.load(this, R.raw.dtmf0, 0));

		phoneView = (Button) findViewById(R.id.phone_view);
		// Text changes on phoneView are handled by DialInputWatcher.
		phoneView.addTextChangedListener(new DialInputWatcher(this));

		faButton = (Button) findViewById(R.id.button_fa_1);
		faButton.setOnLongClickListener(new DialClearOnLongClickListener(this));

		loadTopAd();
		loadDialBackground();
	}

	// --加载通话记录
	private void loadCallLogs() {
		// Rows whose number is "-1", "-2" or empty are removed from the system log before each
		// query, so they never reach the list.
		getContentResolver().delete(CallLog.Calls.CONTENT_URI, " NUMBER='-1' or  NUMBER='-2' or  NUMBER='' ", null);

		Uri uri = CallLog.Calls.CONTENT_URI;
		String[] projection = { CallLog.Calls.DATE, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME, CallLog.Calls._ID };
		// Keeps only numbers starting with a digit; "13800" matches, "+8613800" does not.
		String selection = " NUMBER like'1%' or NUMBER like'2%' or NUMBER like'3%'  or NUMBER like'4%'  or NUMBER like'5%'  or NUMBER like'6%'  or NUMBER like'7%'  or NUMBER like'8%'  or NUMBER like'9%'  or NUMBER like'0%'  ";
		// The limit clause rides on the sort order, so only the newest 200 rows come back.
		String orderBy = " date DESC  limit 200 offset 0  ";
		// Runs off the main thread; results arrive in CallLogQueryHandler.onQueryComplete.
		queryHandler.startQuery(0, null, uri, projection, selection, null, orderBy);

		// update balance(render balance first,then async)
		updateBalanceText();
		Boolean refreshBalnce = false;
		// The app-wide "APPSP_ARYUE" string supplies the default; a stored user boolean
		// "USET_ARYUE" overrides it.
		Boolean showBalanceRefresh = PrefsHelper.getString(context, "APPSP_ARYUE", "true").equals("true") ? true : false;
		refreshBalnce = PrefsHelper.getBoolean(context, "USET_ARYUE", showBalanceRefresh);
		if (refreshBalnce) {
			this.refreshBalance();
		}
	}

	// --显示通话记录
	private void showCallLogs(List<CallLogItem> callLogs) {
		// A new adapter and fresh listeners are attached on every completed query.
		callLogAdapter = new h9_adp_Tab_Dial_CallLog(this, callLogs);
		callLogList.setAdapter(callLogAdapter);
		callLogList.setOnItemClickListener(new DialListItemClickListener(this));
		callLogList.setOnItemLongClickListener(new DialListItemLongClickListener(this));
		callLogList.setOnScrollListener(new DialListScrollListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();

        // 注册广播接收
		IntentFilter filter = new IntentFilter();
		// Both actions are handled by DialActionReceiver.
		filter.addAction("cb2015.bzbdisitong.callout_tabfootbtn");
		filter.addAction("cb2015.bzbdisitong.tab_foot_addcontect");
		
		this.registerReceiver(receiver, filter);
	}

	@Override
	protected void onStop() {
		this.unregisterReceiver(receiver);
		super.onStop();
	}

	//---refresh call list and notice
	@Override
	protected void onResume() {
		super.onResume();

		// Reloaded on every resume so calls placed elsewhere show up on return.
		loadCallLogs();

		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();

		// Runs after loadCallLogs and reads phoneView, so an already typed number keeps the notice
		// hidden.
		setupNotice();

	}

	public void Do_PaoMaDeng(View view) {
		// The tag is the "fdo" value set in setupNotice.
		ActionDispatcher.dispatch(this.context, view.getTag().toString());
	}

	public void Do_DialNum(View view) {
		String s = phoneView.getText().toString();
		// The key view's tag is the character appended; "12" plus tag "3" gives "123".
		phoneView.setText(s + view.getTag().toString());
		// Every key plays tone 0.
		playDtmfTone(0);

		updateDialButtons();
		return;
	}

	public void Do_DialNumDel(View view) {

		String s = phoneView.getText().toString();
		// On empty text nothing is removed, but the buttons are still updated.
		if (s.length() > 0) {
			phoneView.setText(s.substring(0, s.length() - 1));
		}

		updateDialButtons();
	}

	void playDtmfTone(int value) {
		float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Scales 0.7 by the music-stream level; current 5 of max 15 gives 0.7/15*5 ≈ 0.233 per
		// channel.
		float leftVolume = 0.7f / maxVolume * curVolume;
		float rightVolume = 0.7f / maxVolume * curVolume;
		// Only key 0 has a loaded tone; other keys (the call button's 9) play that one.
		int soundId = soundIds.containsKey(value) ? soundIds.get(value) : soundIds.get(0);
		// play returns the new stream id, and the same volumes are then applied to that stream.
		soundPool.setVolume(soundPool.play(soundId, leftVolume, rightVolume, 0, 0, 1f), leftVolume, rightVolume);
	}

	public void showDialPad() {
		// The guard means a new random ad is picked only when the pad changes from hidden to
		// shown.
		if (dialPad.getVisibility() != View.VISIBLE) {
			dialPad.setVisibility(View.VISIBLE);
			loadTopAd();
		}
	}

	public void hideDialPad() {
		if (dialPad.getVisibility() != View.GONE) {
			((TextView) findViewById(R.id.textView_guishudi_tips)).setVisibility(View.GONE);
			dialPad.setVisibility(View.GONE);
		}
	}

	public void updateDialButtons() {
		// Non-empty input shows the tips line, hides notice and ad, and broadcasts sentTXT "0";
		// empty input reverses this and sends "1". A broadcast goes out on every call.
		if (phoneView.getText().length() > 0) {
			((TextView) findViewById(R.id.textView_guishudi_tips)).setVisibility(View.VISIBLE);
			((RelativeLayout) findViewById(R.id.RelativeLayout_pmd)).setVisibility(View.GONE);
			topAdImage.setVisibility(View.GONE);
			
			Intent intent = new Intent();
			intent.setAction("cb2015.bzbdisitong.callsip_TabDo_Input");
			intent.putExtra("sentTXT", "0");
			this.sendBroadcast(intent);
		} else {
			((RelativeLayout) findViewById(R.id.RelativeLayout_pmd)).setVisibility(View.VISIBLE);
			// Same preference as loadTopAd, so the ad returns only if enabled.
			if (PrefsHelper.getBoolean(context, "APPSP_Media_DialTop_Show", false)) {
				topAdImage.setVisibility(View.VISIBLE);
			}
			((TextView) findViewById(R.id.textView_guishudi_tips)).setVisibility(View.GONE);
			
			Intent intent = new Intent();
			intent.setAction("cb2015.bzbdisitong.callsip_TabDo_Input");
			intent.putExtra("sentTXT", "1");
			this.sendBroadcast(intent);
		}
	}

    public void Do_CallOut_phone_view(View view)  {     	
    	
    	// Fewer than five characters do nothing; "1234" places no call.
    	if(phoneView.getText().toString().length()>=5){ 
    		CallHelper.startCall(context, "", phoneView.getText().toString(),0,false);    	
    	}
    }
	
	
	//--update balance
	public void updateBalanceText() {
		// With no cached value the label shows only the prefix.
		String yue = "余额："+PrefsHelper.getString(context, "UINF_Yue_Money_FM", "");
		((TextView) findViewById(R.id.textView_dial_top_yue)).setText( yue);
	}
	
	//--点击 余额label
	public void Do_Dial_TopRight_Yue_Refresh(View view) {	
		refreshBalance();
	}
	
	public void refreshBalance() {
		// Acts as a toggle: tapping while the refreshing text shows stops the spinner and restores
		// the cached balance; an already started thread is not touched here.
		if (((TextView) findViewById(R.id.textView_dial_top_yue)).getText().equals("正在刷新…")) {
			findViewById(R.id.imageView_dial_top_yue).clearAnimation();
			updateBalanceText();
		} else {
			((TextView) findViewById(R.id.textView_dial_top_yue)).setText("正在刷新…");
			Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_loading_360);
			findViewById(R.id.imageView_dial_top_yue).startAnimation(operatingAnim);
			
			// The refresh work runs on a new thread and is given bh to report back.
			BalanceHandler bh = new BalanceHandler(this);
			Thread t = new Thread(new BalanceRefreshRunnable(this, bh));
			t.start();
		}
	}
	
	
	public void Do_Dial_HideKEY(View view){ 
		((h9_application) getApplication()).setDialPadShown( false);
	}

	
	
	public void Do_DialTopAD(View view) {
		ActionDispatcher.dispatch(this.context, view.getTag().toString());
	}
	
	
	public void loadTopAd() {
		// Off: the image is hidden. On: a random entry supplies the "fdo" tag read by Do_DialTopAD
		// and the "Furl" image passed through AppHelper.replaceImgServer.
		Boolean showTopAd = PrefsHelper.getBoolean(context, "APPSP_Media_DialTop_Show", false);
		if (!showTopAd) {
			topAdImage.setVisibility(View.GONE);
		} else {
			String StrDAL = PrefsHelper.getString(this, "APPSP_Style_DialTopAdList", "");
			try {
				JSONArray jArr = new JSONArray(StrDAL);
				// An empty array or malformed JSON hides the image.
				if (jArr.length() > 0) {
					JSONObject jo = (JSONObject) jArr.get((int) (Math.random() * jArr.length()));

					topAdImage.setTag(jo.getString("fdo"));

					h9_application app = (h9_application) getApplication();
					ImageLoader.getInstance().displayImage(AppHelper.replaceImgServer(context, jo.getString("Furl")), topAdImage, app.getLoadingOptions());
				} else {
					topAdImage.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				topAdImage.setVisibility(View.GONE);
			}
		}
	}

	public void loadDialBackground() {
		String[] arrStyleSetting = PrefsHelper.getString(this, "APPSP_Style_DialBord", "").split("⊙");
		if (arrStyleSetting.length >= 3) {
			if (arrStyleSetting[2].startsWith("#")) {
				((ImageView) this.findViewById(R.id.imageView_bhp_bg)).setBackgroundColor(Color.parseColor(arrStyleSetting[2]));
			} else if (arrStyleSetting[2].startsWith("http://")) {
				h9_application application = (h9_application) getApplication();
				ImageLoader.getInstance().displayImage(AppHelper.replaceImgServer(context, arrStyleSetting[2]), (ImageView) this.findViewById(R.id.imageView_bhp_bg), application.getLoadingOptions());
			}
		}
	}

	// Callbacks run on the thread that created it, here the main thread via onCreate, so touching
	// views in onQueryComplete is allowed.
	private class CallLogQueryHandler extends AsyncQueryHandler {

		public CallLogQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// On a null or empty cursor the list and adapter from the previous query stay as they
			// were.
			if (cursor != null && cursor.getCount() > 0) {
				callLogs = new ArrayList<CallLogItem>();
				dialedNumbers = new ArrayList<String>();

				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);

					Date date = new Date(cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE)));
					String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
					int callType = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
					String callName = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
					int id = cursor.getInt(cursor.getColumnIndex(CallLog.Calls._ID));

					CallLogItem item = new CallLogItem();

					item.setId(id);
					item.setNumber(number);
					item.setLabel(number);
					item.setName(callName);
					// With no cached name, the number is shown as the name and the label becomes
					// the long-press hint.
					if(callName == null || "".equals(callName)) {
						item.setName(number);
						item.setLabel("长按保存");
					}
					item.setType(callType);
					item.setDate(AppHelper.formatRelativeTime(context, date));
					// keep only the latest entry per number
					if(!dialedNumbers.contains(number)){
						callLogs.add(item);
						dialedNumbers.add(number);
					}
				}

				if (callLogs.size() > 0) {
					showCallLogs(callLogs);
				}
			}
			// Closed whether or not it had rows.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

}
