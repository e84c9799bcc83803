/*
 * Serves both as the launcher run and as the driver the other tests create with new StartApp().
 * show makes a controller's activity current and settles. settle idles the main looper, waits for
 * threads named Thread- that were not alive when this object was built, and builds each started
 * service and activity in turn. perform parses one step, acts on the shown dialog's window when
 * texts() last saw one and otherwise on the activity's, then settles again. shownDialog changes
 * only in texts(), which every settle reaches through print, so steps act on what was last
 * printed.
 */
package cb2015.bzbdisitong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import cb2015.bzbdisitong.ui.h9_Main;
import cb2015.bzbdisitong.util.ActionDispatcher;

/**
 * The host's part, not a test of a job: starts the launcher activity ui.h9_Main the way Android does,
 * runs the main looper and waits for the app's own threads, follows each startActivity and
 * startService hand-off, goes back to the covered screen when the shown one finishes, prints each
 * screen's class and visible texts, and writes a PNG of the last
 * screen to target/screen.png. Run by README's start command (-Dtest=StartApp); the stand-in server
 * is started beside it. Optional -Dsteps="type:ID=text;click:ID-or-text;back;wait:SECONDS" is the
 * user's input on the screen (or the showing dialog); a click on a text inside a tab or a list row
 * clicks that tab or row; "dispatch:ACTION" runs an action string (e.g. "call:cb⊙number⊙name") as a
 * link or notification would; -Dseconds=N is how long it runs at the end;
 * -Dcontacts and -Dcalls are the phone's contacts and call log (PhoneProvider).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	/**
	 * The Robolectric application; all started-activity, started-service and broadcast checks read
	 * its shadow.
	 */
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Threads alive at construction; settle waits only on threads created later, so runner and
	 * library threads never keep it busy.
	 */
	final Set<Thread> baseline = new HashSet<>(Thread.getAllStackTraces().keySet());
	Activity current;
	ActivityController<? extends Activity> shown;
	/**
	 * Paused controllers of covered screens, newest first; used only when returns is true.
	 */
	final Deque<ActivityController<? extends Activity>> under = new ArrayDeque<>();
	// only the launcher run goes back to the covered screen; tests stay on the finished one
	boolean returns;
	/**
	 * Set only by texts(); null when the latest dialog is not showing.
	 */
	Dialog shownDialog;

	@Test
	public void start() throws Exception {
		grantManifestPermissions(app);
		returns = true;
		// the device plays any sound file the app gives it (Robolectric's player needs its length)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		PhoneProvider.register().add(System.getProperty("contacts", ""), System.getProperty("calls", ""));
		show(Robolectric.buildActivity(h9_Main.class).setup());
		String steps = System.getProperty("steps", "");
		// Steps are split on semicolons; empty pieces, such as from a trailing semicolon, are
		// skipped and each step is trimmed.
		for (String step : steps.split(";")) {
			if (!step.isEmpty()) {
				System.out.println("== input: " + step);
				perform(step.trim());
			}
		}
		// Six seconds by default, each one a looper second followed by a settle.
		run(Integer.parseInt(System.getProperty("seconds", "6")));
		// The screenshot draws the shown dialog if there is one, otherwise the current screen,
		// laid out at 480 by 800.
		View root = shownDialog != null ? shownDialog.getWindow().getDecorView() : current.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		// Runs pre-draw listeners so views that prepare themselves there are ready before draw.
		root.getViewTreeObserver().dispatchOnPreDraw();
		root.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: target/screen.png");
	}

	/** Grants what the manifest asks for: Robolectric grants no dangerous permission by itself. */
	public static void grantManifestPermissions(Application app) throws Exception {
		String[] perms = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		// requestedPermissions is null when the manifest asks for none, and then nothing is
		// granted.
		if (perms != null) shadowOf(app).grantPermissions(perms);
	}

	void show(ActivityController<? extends Activity> controller) throws Exception {
		// The controller is kept so settle can pause it when a new screen covers it.
		shown = controller;
		current = controller.get();
		settle();
	}

	/** Runs the looper and the app's threads, then follows started services and activities. */
	void settle() throws Exception {
		// At most 50 rounds of about 100 ms, so a thread that never ends stops the wait after
		// roughly five seconds.
		for (int round = 0; round < 50; round++) {
			boolean busy = false;
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				// Only threads with the default Thread- name prefix count as the app's work.
				if (!baseline.contains(t) && t.isAlive() && t.getName().startsWith("Thread-")) busy = true;
			}
			// Idled after the thread check, so a result posted by a thread that ended this round
			// still runs before the loop can stop.
			shadowOf(Looper.getMainLooper()).idle();
			Intent service = shadowOf(app).getNextStartedService();
			if (service != null) {
				System.out.println("== service: " + service.getComponent().getClassName());
				Class<? extends Service> cls = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
				// Built, created and started with start id 1 on this thread; counting it as work
				// forces another round to catch what it started.
				Robolectric.buildService(cls, service).create().startCommand(0, 1);
				busy = true;
			}
			Intent next = shadowOf(app).getNextStartedActivity();
			// Only intents naming a component are followed; others, such as a chooser, are printed
			// and dropped.
			if (next != null && next.getComponent() != null) {
				print();
				Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				// the new screen covers the shown one, which pauses until it shows again
				if (returns) under.push(shown.pause());
				shown = Robolectric.buildActivity(cls, next).setup();
				current = shown.get();
				busy = true;
			} else if (next != null) {
				System.out.println("== outside intent: " + next);
			} else if (returns && current.isFinishing()) {
				while (!under.isEmpty() && under.peek().get().isFinishing()) under.pop();
				if (!under.isEmpty()) {
					print();
					shown = under.pop().resume();
					current = shown.get();
					busy = true;
				}
			}
			// Stops once a round saw no app thread and nothing newly started.
			if (!busy) break;
			Thread.sleep(100);
		}
		print();
	}

	void run(int seconds) throws Exception {
		for (int i = 0; i < seconds; i++) {
			// Advances the looper clock one second so delayed posts such as countdown ticks come
			// due, then settles.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			settle();
		}
	}

	void print() {
		System.out.println(texts());
	}

	/** The screen's class and visible texts, and the showing dialog's. */
	String texts() {
		// Only the most recent dialog is looked at; an older dialog still showing beneath it is
		// never collected.
		Dialog dialog = ShadowDialog.getLatestDialog();
		shownDialog = dialog != null && dialog.isShowing() ? dialog : null;
		StringBuilder texts = new StringBuilder("== screen: " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
		collect(current.getWindow().getDecorView(), texts);
		if (shownDialog != null) {
			texts.append("\n== dialog:");
			collect(shownDialog.getWindow().getDecorView(), texts);
		}
		return texts.toString();
	}

	static void collect(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) return;
		// An invisible view hides its whole subtree and empty texts are skipped; each text is
		// prefixed with " | ", which is how tests match label and value pairs.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(" | ").append(((TextView) v).getText());
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
		}
	}

	void perform(String step) throws Exception {
		// A dialog opened since the last texts() is not yet searched; settle at the end of each
		// step refreshes it.
		View root = shownDialog != null ? shownDialog.getWindow().getDecorView() : current.getWindow().getDecorView();
		if (step.equals("back")) {
			// Calls onBackPressed directly rather than sending a key event.
			current.onBackPressed();
		} else if (step.startsWith("wait:")) {
			run(Integer.parseInt(step.substring(5)));
			// Returns early because run has already settled after each second.
			return;
		} else if (step.startsWith("type:")) {
			// Splits on the first = only, so the typed text may itself contain =.
			String[] kv = step.substring(5).split("=", 2);
			((TextView) find(root, kv[0])).setText(kv[1]);
		} else if (step.startsWith("click:")) {
			// The name is tried as a view id first, then as exact text; tap then climbs to
			// whatever handles the click.
			tap(find(root, step.substring(6)));
		} else if (step.startsWith("dispatch:")) {
			ActionDispatcher.dispatch(current, step.substring(9));
		}
		// A step matching none of the forms only settles.
		settle();
	}

	/** A finger on the view: clicks the first clickable view around it, or the list row it is in. */
	static void tap(View v) {
		// Climbs parents until one is clickable or sits directly in an AdapterView; a view with
		// neither in its chain is not clicked at all.
		for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
			if (p.isClickable()) {
				p.performClick();
				return;
			}
			// Reached only when the row itself is not clickable, so the list's item click is sent
			// with the row's position and adapter id.
			if (p.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) p.getParent();
				int position = list.getPositionForView(p);
				list.performItemClick(p, position, list.getItemIdAtPosition(position));
				return;
			}
		}
	}

	View find(View root, String name) {
		// getIdentifier gives 0 for names that are no resource id, such as button texts, so those
		// go straight to the text search.
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		View v = id != 0 ? findId(root, id) : null;
		// The text search also runs when the id exists but no view with it is in this tree.
		return v != null ? v : findText(root, name);
	}

	/** findViewById that also looks into the pages a tab host shows (each its own window's root). */
	static View findId(View v, int id) {
		// Depth-first in child order; the first match wins.
		if (v.getId() == id) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findId(((ViewGroup) v).getChildAt(i), id);
				if (found != null) return found;
			}
		}
		return null;
	}

	static View findText(View v, String text) {
		// The whole text must match exactly, so click:注  册 needs both spaces.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}
}
