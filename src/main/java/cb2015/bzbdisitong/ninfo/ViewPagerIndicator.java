/*
 * Draws a row of equal-width tab labels with a small triangle under the current tab, kept in step
 * with a ViewPager. Tabs come either from XML children, resized in onFinishInflate, or from
 * setTabTitles. setViewPager then installs a TabPageListener whose scroll callbacks call
 * scrollIndicator to move the triangle and, when there are more tabs than visibleCount, scroll the
 * strip. Tab width is screen width divided by visibleCount, and the triangle's size, path and
 * start offset are computed in onSizeChanged.
 */
package cb2015.bzbdisitong.ninfo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cb2015.bzbdisitong.R;

import java.util.List;

public class ViewPagerIndicator extends LinearLayout {

	private static final float TAB_RATIO = 1.0f / 6;

	private int initialOffset;

	private List<String> titles;

	private static final int DEFAULT_VISIBLE_COUNT = 2;

	private int visibleCount = DEFAULT_VISIBLE_COUNT;

	private static final int UNSELECTED_COLOR = 0x77FFFFFF;

	private static final int SELECTED_COLOR = 0xFFFFFFFF;

	private Paint paint;

	private Path trianglePath;

	private int triangleWidth;

	private int triangleHeight;

	private float indicatorOffset;

	public ViewPager viewPager;
	/**
	 * Upper bound on the triangle width: one sixth of a third of the screen width. Example: a
	 * 1080-pixel screen gives 1080 / 3 = 360, times 1/6 = 60 pixels. The initializer runs after
	 * the LinearLayout constructor, so getContext is already available.
	 */
	private final int maxIndicatorWidth = (int) (getScreenWidth()
			/ 3 * TAB_RATIO);

	public ViewPagerIndicator(Context context) {
		this(context, null);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ViewPagerIndicator);
		// Reads the first attribute of the ViewPagerIndicator styleable as the number of tabs
		// visible at once; negative values fall back to 2.
		visibleCount = a.getInt(0, DEFAULT_VISIBLE_COUNT);
		if (visibleCount < 0) {
			visibleCount = DEFAULT_VISIBLE_COUNT;
		}
		a.recycle();

		// 画笔
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#FFFFFFFF"));
		paint.setStyle(Style.FILL);
		paint.setPathEffect(new CornerPathEffect(3));

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		// Shifts the canvas so the triangle's base sits one pixel below the bottom edge, at the
		// current tab; the path points upward through negative y. Drawing it before
		// super.dispatchDraw puts the tab labels on top.
		canvas.translate(initialOffset + indicatorOffset, getHeight() + 1);
		canvas.drawPath(trianglePath, paint);
		canvas.restore();

		super.dispatchDraw(canvas);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Example with w = 1080 and visibleCount 2: 1080 / 2 = 540, times 1/6 = 90, capped to 60
		// by maxIndicatorWidth.
		triangleWidth = (int) (w / visibleCount * TAB_RATIO);
		triangleWidth = Math.min(maxIndicatorWidth, triangleWidth);
		initTriangle();

		// With the numbers above this is 1080 / 2 / 2 - 60 / 2 = 240, which centres the triangle
		// under the first tab.
		initialOffset = getWidth() / visibleCount / 2 - triangleWidth / 2;
	}

	/**
	 * Only tabs created and sizes computed afterwards use the new count; existing tabs keep their
	 * widths.
	 */
	public void setVisibleCount(int count) {
		this.visibleCount = count;
	}

	public void setTabTitles(List<String> titles) {
		// A null or empty list is ignored and the current tabs stay. Otherwise all children are
		// replaced and click listeners are rebound.
		if (titles != null && titles.size() > 0) {
			this.removeAllViews();
			this.titles = titles;

			for (String title : this.titles) {
				addView(createTab(title));
			}
			bindTabClicks();

		}
	}

	/**
	 * Optional; TabPageListener checks it for null before forwarding each event.
	 */
	OnIndicatorChangeListener indicatorListener;

	public void setOnIndicatorListener(OnIndicatorChangeListener listener) {
		this.indicatorListener = listener;
	}

	public interface OnIndicatorChangeListener {

		public void onTabScrolled(int position, float positionOffset,
				int positionOffsetPixels);

		public void onTabSelected(int position);

		public void onScrollStateChanged(int state);
	}

	/** 设置关联的ViewPager */
	public void setViewPager(ViewPager viewPager, int pos) {
		this.viewPager = viewPager;
		// Replaces any page-change listener already on the pager. The starting tab is highlighted
		// directly rather than through the listener's selection callback.
		viewPager.setOnPageChangeListener(new TabPageListener(this));
		viewPager.setCurrentItem(pos);
		highlightTab(pos);
	}

	protected void highlightTab(int position) {
		// A position past the last child gives null, which fails the instanceof check and changes
		// nothing.
		View tab = this.getChildAt(position);
		if (tab instanceof TextView) {
			((TextView) tab).setTextColor(SELECTED_COLOR);
		}
	}

	final void resetTabColors() {
		for (int i = 0, n = this.getChildCount(); i < n; i++) {
			View tab = this.getChildAt(i);
			if (tab instanceof TextView) {
				((TextView) tab).setTextColor(UNSELECTED_COLOR);
			}
		}

	}

	public void bindTabClicks() {
		int n = this.getChildCount();
		for (int i = 0; i < n; i++) {
			View tab = this.getChildAt(i);
			// Each listener holds its child index, so listeners must be rebound whenever the
			// children change.
			tab.setOnClickListener(new TabClickListener(this, i));
		}
	}

	private TextView createTab(String title) {

		TextView tv = new TextView(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// A fixed pixel width of screen width / visibleCount overrides MATCH_PARENT, so tabs
		// beyond visibleCount overflow and are reached by scrolling.
		lp.width = getScreenWidth() / visibleCount;
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(UNSELECTED_COLOR);
		tv.setText(title);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setLayoutParams(lp);
		return tv;
	}

	private void initTriangle() {
		trianglePath = new Path();
		// Height is half the width divided by √2. Example: width 60 gives 30 / 1.414, truncated to
		// 21.
		triangleHeight = (int) (triangleWidth / 2 / Math.sqrt(2));

		// The path runs along the base from (0, 0) to (width, 0), then up to the apex at (width /
		// 2, -height).
		trianglePath.moveTo(0, 0);
		trianglePath.lineTo(triangleWidth, 0);
		trianglePath.lineTo(triangleWidth / 2, -triangleHeight);
		trianglePath.close();

	}

	public void scrollIndicator(int position, float offset) {
		// Example: width 1080, visibleCount 2, position 0, offset 0.5 gives 0.5 * 540 = 270 pixels
		// past initialOffset.
		this.indicatorOffset = (position + offset) * (getWidth() / visibleCount);
		int tabWidth = getScreenWidth() / visibleCount;
		// The strip scrolls only while offset is positive, from position visibleCount - 2 on, and
		// only when there are more tabs than fit. Example: four tabs, visibleCount 2, tabWidth
		// 540, position 1, offset 0.5 scrolls to 270 + 1 * 540 = 810.
		if (offset > 0 && position >= (visibleCount - 2)
				&& this.getChildCount() > visibleCount) {
			if (visibleCount != 1) {
				this.scrollTo((int) (tabWidth * offset)
						+ (position - (visibleCount - 2)) * tabWidth, 0);
			} else {
				this.scrollTo((int) (tabWidth * offset) + position * tabWidth,
						0);
			}
		}
		// Redraws so dispatchDraw uses the new indicatorOffset.
		invalidate();
	}

	@Override
	protected void onFinishInflate() {
		Log.e("TAG", "onFinishInflate");
		super.onFinishInflate();

		int cCount = getChildCount();

		if (cCount == 0)
			return;

		for (int i = 0; i < cCount; i++) {
			View view = getChildAt(i);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
					.getLayoutParams();
			// Clearing the weight makes the fixed width set next apply instead of a share of the
			// row.
			lp.weight = 0;
			lp.width = getScreenWidth() / visibleCount;
			view.setLayoutParams(lp);
		}

		bindTabClicks();
	}

	public int getScreenWidth() {
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// Full display width in pixels from the default display, not the view's own width.
		return outMetrics.widthPixels;
	}
}
