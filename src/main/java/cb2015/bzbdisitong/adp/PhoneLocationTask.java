/*
 * Runs PhoneLocation.lookup in the background and writes "place carrier" into the same TextView on
 * the UI thread. The view's tag is read twice: once to get the number, and once to decide whether
 * the result still belongs to that row.
 */
package cb2015.bzbdisitong.adp;

import android.os.AsyncTask;
import android.widget.TextView;

import cb2015.bzbdisitong.phonelocation.PhoneLocation;

/**
 * Looks up the place and carrier of the number in the view's tag ("++tag+++" + number) off the UI
 * thread and shows them, unless the row was recycled for another number meanwhile.
 */
class PhoneLocationTask extends AsyncTask<TextView, Void, String> {

	private TextView view;

	private String tag;

	@Override
	protected String doInBackground(TextView... views) {
		// Kept in fields because onPostExecute receives only the result string.
		view = views[0];
		tag = view.getTag().toString();
		String[] location = PhoneLocation.lookup(view.getContext(), tag.substring("++tag+++".length()));
		// Trim drops the joining space when either part is empty, e.g. {"", "X"} gives "X".
		return (location[0] + " " + location[1]).trim();
	}

	@Override
	protected void onPostExecute(String location) {
		// A recycled row carries a new tag by now, so its stale result is dropped.
		if (tag.equals(view.getTag().toString())) {
			view.setText(location);
		}
	}
}
