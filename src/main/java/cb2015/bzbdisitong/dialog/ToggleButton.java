/*
 * Custom switch view drawn entirely in onDraw from one position value between 0 and 1. Every state
 * change goes through moveTo. moveTo either sets the value at once through applyValue, or runs a
 * 200 ms ValueAnimator whose frames are passed through the shared ToggleState to valueListener.
 * toggleOn is the logical state and can differ from value while an animation runs. Only toggle
 * notifies the ToggleListener.
 */
package cb2015.bzbdisitong.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cb2015.bzbdisitong.ocx.face.ToggleState;
import cb2015.bzbdisitong.ocx.face.ValueChangeListener;

/**
 * A switch: a rounded track with a white spot, coloured when on, grey-bordered when off. A click
 * flips it and tells the ToggleListener; setToggleOn/setToggleOff only set the state.
 */
public class ToggleButton extends View {
    private static final int ON_COLOR = 0xFF4CD964;
    private static final int OFF_BORDER_COLOR = 0xFFDADBDA;
    private static final int OFF_COLOR = 0xFFFFFFFF;
    private static final int SPOT_COLOR = 0xFFFFFFFF;

    public interface ToggleListener {
        void onToggle(boolean on);
    }

    // animate the switch when it is clicked
    boolean toggleMode = true;

    /**
     * The logical state; value shows how far the drawing has moved toward it.
     */
    private boolean toggleOn;
    private ToggleListener listener;
    /**
     * paint and rect are reused on every draw, so onDraw allocates nothing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * One instance is refilled on each animation frame and handed to valueListener.
     */
    private final ToggleState state = new ToggleState();
    private final ValueChangeListener valueListener = new ToggleValueListener(this);
    private ValueAnimator animator;
    // 0 = off, 1 = on; positions the spot and blends the colours
    private double value;

    public ToggleButton(Context context) {
        super(context);
        setOnClickListener(new ToggleClickListener(this));
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ToggleClickListener(this));
    }

    public void setOnToggleListener(ToggleListener listener) {
        this.listener = listener;
    }

    /**
     * Does not call the ToggleListener, so code can set a state without producing a toggle event.
     */
    public void setToggleOn(boolean animate) {
        toggleOn = true;
        moveTo(1, animate);
    }

    public void setToggleOff(boolean animate) {
        toggleOn = false;
        moveTo(0, animate);
    }

    /**
     * Flips the logical state first, so the listener, called after the move starts, receives the
     * new state.
     */
    void toggle(boolean animate) {
        toggleOn = !toggleOn;
        moveTo(toggleOn ? 1 : 0, animate);
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    private void moveTo(double end, boolean animate) {
        // Cancels any running animation so two animators never write positions at the same time.
        // The new animator starts from the current value, so a switch reversed midway continues
        // from where it stands.
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            applyValue(end);
            return;
        }
        animator = ValueAnimator.ofFloat((float) value, (float) end);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                state.setValue((Float) animation.getAnimatedValue());
                valueListener.onValueChanged(state);
            }
        });
        animator.start();
    }

    /**
     * Shows the switch at position value, 0 (off) to 1 (on).
     */
    void applyValue(double value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50×30 dp. resolveSize keeps an exact size from the parent and caps
        // the default by an at-most size.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2;
        // The border is at least one pixel. Example: h = 30 gives radius 15 and border 2.
        float border = Math.max(1, h / 15);
        float v = (float) value;

        // track: the off border colour blends into the on colour
        paint.setColor(blend(OFF_BORDER_COLOR, ON_COLOR, v));
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // white inside of the off state, shrinking away as the switch turns on
        float inner = (radius - border) * (1 - v);
        // At v = 1, inner is 0 and this step is skipped. At v = 0 with h = 30, inner is 13, which
        // leaves a 2 px rim of track colour.
        if (inner > 0) {
            paint.setColor(OFF_COLOR);
            float cx = left + w / 2;
            float cy = top + h / 2;
            float halfWidth = (w / 2 - border) * (1 - v);
            rect.set(cx - halfWidth, cy - inner, cx + halfWidth, cy + inner);
            canvas.drawRoundRect(rect, inner, inner, paint);
        }
        // spot: from the left end (off) to the right end (on), with a grey rim
        float spotX = left + radius + (w - 2 * radius) * v;
        paint.setColor(OFF_BORDER_COLOR);
        canvas.drawCircle(spotX, top + radius, radius, paint);
        paint.setColor(SPOT_COLOR);
        canvas.drawCircle(spotX, top + radius, radius - border, paint);
    }

    /**
     * Blends each ARGB channel linearly and truncates to int: f = 0 returns from and f = 1 returns
     * to. Example: a channel of 200 blending toward 100 at f = 0.25 gives 200 - 25 = 175.
     */
    private static int blend(int from, int to, float f) {
        int a = (int) (((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * f);
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * f);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * f);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
