/*
 * TextView that paints its text layout twice: first as a semi-transparent outline, then through
 * super.onDraw as the normal fill. To line the outline up with the fill, onDraw recomputes the
 * vertical gravity offset that TextView applies and translates the canvas before drawing the
 * layout.
 */
package cb2015.bzbdisitong.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text with a dark outline, readable over the call screen's background picture: the text is drawn
 * once stroked in the outline colour, then normally on top.
 */
public class StrokeTextView extends TextView {
    private static final int OUTLINE_COLOR = 0x99000000;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // No layout exists before the first measure; until then only the normal text is drawn.
        if (layout != null) {
            Paint paint = getPaint();
            // the vertical offset TextView itself applies for its gravity
            int top = getExtendedPaddingTop();
            // box is the height left for the text between the extended paddings, and top gravity
            // keeps top as it is. Example: height 100, paddings 10 and 10, layout height 40,
            // centred, gives box 80 and top 10 + 20 = 30.
            int box = getHeight() - top - getExtendedPaddingBottom();
            int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            if (gravity == Gravity.CENTER_VERTICAL) {
                top += (box - layout.getHeight()) / 2;
            } else if (gravity == Gravity.BOTTOM) {
                top += box - layout.getHeight();
            }
            paint.setStyle(Paint.Style.STROKE);
            // Converts 1.5 dp to pixels, so the outline looks equally thick at every density.
            paint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
            paint.setColor(OUTLINE_COLOR);
            // Save and restore keep the translation from shifting what super.onDraw draws.
            canvas.save();
            canvas.translate(getCompoundPaddingLeft(), top);
            layout.draw(canvas);
            canvas.restore();
            // Resets the shared text paint to FILL so the normal text is not drawn stroked.
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
