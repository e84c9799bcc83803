/*
 * Vertical index view that draws 27 labels in equal slots and maps touches to list positions.
 * Setters inject the ListView and the alphaIndexer map from each label to its first row.
 * onTouchEvent looks up the touched label and scrolls the list; it does nothing for a label the
 * map lacks.
 */
package cb2015.bzbdisitong.pb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.HashMap;

/**
 * The letter bar beside the contact list: "#" and A to Z from top to bottom; touching a letter
 * scrolls the list to the first row of that letter (the adapter's alphaIndexer).
 */
public class h9_pb_QuickAlphabeticBar extends View {
	private static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private HashMap<String, Integer> alphaIndexer;
	private ListView listView;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public h9_pb_QuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF666666);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Gives each label an equal slot. The text size is 80% of the smaller of slot height and
		// view width, and the baseline sits 20% of a slot above the slot's bottom.
		float h = (float) getHeight() / LETTERS.length();
		paint.setTextSize(Math.min(h * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length(); i++) {
			canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, h * (i + 1) - h * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: with height 540 and y 100, 100 / 540 × 27 = 5, the sixth label "E". The clamp
		// keeps a finger dragged above or below the bar on the first or last label.
		int i = (int) (event.getY() / getHeight() * LETTERS.length());
		i = Math.max(0, Math.min(LETTERS.length() - 1, i));
		Integer position = alphaIndexer == null ? null : alphaIndexer.get(LETTERS.substring(i, i + 1));
		if (position != null) {
			listView.setSelection(position);
		}
		// Consumes every event, so the bar keeps receiving the move events of the same gesture.
		return true;
	}
}
