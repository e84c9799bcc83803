/*
 * TextView that draws its own text at a horizontal offset instead of through TextView's layout. A
 * Runnable posted to the view every 20 ms moves the offset one dp to the left and redraws. init
 * measures the text and the wrap width, and startScroll and stopScroll add and remove the
 * Runnable. onSizeChanged keeps the wrap width in step with layout.
 */
package cb2015.bzbdisitong.pb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A one-line marquee: between startScroll and stopScroll the text moves left from where it stands
 * until it has left the view, then comes in again from the right edge.
 */
public class h9_AutoScrollText extends TextView {
	private static final int FRAME_MS = 20;

	private float textWidth;
	private float viewWidth;
	// x of the text's left edge
	private float offset;
	private boolean scrolling;

	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			// Moves one dp per 20 ms frame, at 50 frames a second: at density 2 the text moves 100
			// px per second.
			offset -= getResources().getDisplayMetrics().density;
			// Wraps only after the text's right end has passed the left edge. Example: with
			// textWidth 120 and viewWidth 480, the offset runs 0, -2 … -122, then jumps to 480.
			if (offset < -textWidth) {
				offset = viewWidth;
			}
			invalidate();
			if (scrolling) {
				postDelayed(this, FRAME_MS);
			}
		}
	};

	public h9_AutoScrollText(Context context) {
		super(context);
	}

	public h9_AutoScrollText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public h9_AutoScrollText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets the text colour and measures the current text and the width to scroll across (the
	 * view's, or the screen's before the view is laid out). Called again after setText or
	 * setTextSize. The text starts at the left edge.
	 */
	public void init(WindowManager windowManager, int textColor) {
		setTextColor(textColor);
		textWidth = getPaint().measureText(getText().toString());
		viewWidth = getWidth();
		if (viewWidth == 0) {
			viewWidth = windowManager.getDefaultDisplay().getWidth();
		}
		offset = 0;
		invalidate();
	}

	public void startScroll() {
		// The guard stops a second Runnable from being posted, which would double the speed.
		if (!scrolling) {
			scrolling = true;
			postDelayed(scrollStep, FRAME_MS);
		}
	}

	public void stopScroll() {
		scrolling = false;
		// Removing the pending post stops the scroll at once; clearing scrolling alone would still
		// run one more step.
		removeCallbacks(scrollStep);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Replaces any screen width init used with the view's real width once it is laid out.
		viewWidth = w;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Centres the text box vertically; ascent is negative. Example: height 40, ascent -15 and
		// descent 4 give baseline (40 + 15 - 4) / 2 = 25.5.
		float y = (getHeight() - fm.ascent - fm.descent) / 2;
		canvas.drawText(getText().toString(), offset, y, paint);
	}
}
