/*
 * Lets tab screens run for real under Robolectric. The empty Host, Spec and Tabs shadows leave
 * Android's tab code in charge, and Pages supplies LocalActivityManager's activity handling. Pages
 * keys one Robolectric controller per tab id. Two flags, host resumed and shown page resumed, keep
 * at most the shown page resumed, and only while its host is.
 */
package cb2015.bzbdisitong;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part: Robolectric's own TabHost, TabSpec and TabActivity shadows only record the tab
 * specs, with no tab indicator and no tab page. The first three shadows implement nothing, so
 * Android's own classes run, as on a phone. Pages stands in for the system's part of
 * LocalActivityManager, which Robolectric cannot run: it starts a tab's page with Robolectric and
 * pauses and resumes the shown page with its host. robolectric.properties names these shadows.
 */
public class RealTabHost {

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(TabActivity.class)
	public static class Tabs extends ShadowActivityGroup {
	}

	@Implements(LocalActivityManager.class)
	public static class Pages {
		/**
		 * Each tab id's page is built once and kept, so switching back to a tab reuses the same
		 * activity and its state.
		 */
		final Map<String, ActivityController<? extends Activity>> pages = new HashMap<>();
		ActivityController<? extends Activity> shown;
		boolean hostResumed, shownResumed;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			ActivityController<? extends Activity> page = pages.get(id);
			// Switching to another tab pauses the page that was shown first, so two pages are
			// never resumed at once.
			if (page != shown && shownResumed) {
				shown.pause();
				shownResumed = false;
			}
			if (page == null) {
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				// The page is only taken through postCreate; resuming is left to the host state
				// below. A tab added before the host resumes waits for dispatchResume.
				page = Robolectric.buildActivity(cls, intent).create().start().postCreate(null);
				pages.put(id, page);
			}
			shown = page;
			if (hostResumed && !shownResumed) {
				shown.resume();
				shownResumed = true;
			}
			// The page's window is returned for the tab host to use as the tab content.
			return shown.get().getWindow();
		}

		@Implementation
		protected void dispatchResume() {
			hostResumed = true;
			// A page started while the host was not resumed is resumed here.
			if (shown != null && !shownResumed) {
				shown.resume();
				shownResumed = true;
			}
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
			hostResumed = false;
			// Only the shown page is paused, because no other page is ever left resumed.
			if (shownResumed) {
				shown.pause();
				shownResumed = false;
			}
		}
	}
}
