/*
 * TextView that paints a circle behind its own text on every draw. The colour, the fill or ring
 * style and the stroke width sit in fields that only onDraw reads, so each setter just stores its
 * value and calls invalidate.
 */
package cb2015.bzbdisitong.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An icon glyph on a circle. setBackgroundColor colours the circle instead of the whole view;
 * hollow draws only its ring, strokeWidth pixels wide.
 */
public class CircleView extends TextView {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleColor = 0xFF0079FF;
    private boolean hollow;
    private int strokeWidth = 3;

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHollow(boolean hollow) {
        this.hollow = hollow;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Stores the colour for the circle only; super is not called, so the view's background is
        // not changed here.
        circleColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(hollow ? Paint.Style.STROKE : Paint.Style.FILL);
        circlePaint.setStrokeWidth(strokeWidth);
        // The radius is inset by strokeWidth in both styles, so a ring stays inside the bounds.
        // Example: a 40×30 view with stroke 3 gets radius 15 - 3 = 12, centred at (20, 15).
        float radius = Math.min(getWidth(), getHeight()) / 2f - strokeWidth;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        // Called after the circle so the text glyph is painted on top of it.
        super.onDraw(canvas);
    }
}
