/*
 * Draws a captcha bitmap holding a random code and keeps that code so it can be compared with user
 * input. One lazily created instance is shared. Each getBitmap call regenerates the code and draws
 * every character with a random color, boldness and skew at a fixed step across a white 300 by 70
 * bitmap, then adds random lines on top. getLowerCaseCode reports the code of the most recent
 * bitmap, so it must be called after getBitmap.
 */
package cb2015.bzbdisitong.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class CaptchaImage {

    // Default captcha parameters
    private static final int WIDTH_DEFAULT = 80;
    private static final int HEIGHT_DEFAULT = 42;
    private static final int CODE_LENGTH_DEFAULT = 4;
    private static final int FONT_SIZE_DEFAULT = 80;
    private static final int LINE_COUNT_DEFAULT = 6;
    private static final int SPACING_DEFAULT = 20;
    private static final int NOISE_DEFAULT = 10;

    // Charset used to generate the captcha string.
    private static final char[] CHARSET = {
            '0', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J',
            'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T',
            'U', 'V', 'W', 'X', 'Y', 'Z'
    };

    // Extra gap added to the fixed 50 pixel step between characters
    private int spacing;

    private int baseline;

    // Characters are drawn at a y of lineHeight + textOffset
    private int lineHeight;

    // Bitmap size
    private static final int WIDTH_LIMIT = 300;
    private static final int HEIGHT_LIMIT = 70;

    // Font size
    private int fontSize;

    // Number of noise lines drawn on the captcha image.
    private int lineCount;

    private int textOffset;
    private int codeLength;
    private int width;
    private int height;
    private final int color = 255;
    private Random random;
    private String code;

    // Canvas cursor position
    private int cursorY;
    private int cursorX;

    /**
     * Width and height come from the LIMIT constants, giving a 300 by 70 bitmap. Text y is
     * lineHeight 42 plus textOffset 20, which is 62.
     */
    private CaptchaImage() {
        width = WIDTH_LIMIT;
        height = HEIGHT_LIMIT;
        spacing = 0;
        baseline = FONT_SIZE_DEFAULT;
        lineHeight = HEIGHT_DEFAULT;
        textOffset = SPACING_DEFAULT;
        codeLength = CODE_LENGTH_DEFAULT;
        lineCount = LINE_COUNT_DEFAULT;
        fontSize = FONT_SIZE_DEFAULT;
        random = new Random();
    }

    private static CaptchaImage instance;

    public static CaptchaImage getInstance() {
        if (instance == null) {
            instance = new CaptchaImage();
        }
        return instance;
    }

    private Bitmap createBitmap() {
        // Reset so each new bitmap starts drawing from the left edge. Without it, a second call
        // would continue from the previous position and push characters past the right edge.
        cursorX = 0;
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        code = generateCode();
        canvas.drawColor(Color.rgb(255, 255, 255));// Background color
        Paint paint = new Paint();// Paint for the string
        paint.setTextSize(fontSize);
        for (int i = 0; i < code.length(); i++) {
            applyRandomStyle(paint);
            // The cursor advances before drawing. With spacing 0, the four characters land at x =
            // 50, 100, 150 and 200, all at y 62 with font size 80.
            advanceCursor();
            String ch = String.valueOf(code.charAt(i));
            canvas.drawText(ch, cursorX, cursorY, paint);
        }

        // Draw noise lines
        for (int i = 0; i < lineCount; i++) {
            // The same Paint is reused. Each noise line replaces its color and stroke width, and
            // this happens only after every character has been drawn.
            drawNoiseLine(canvas, paint);
        }
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        return bitmap;
    }

    /**
     * Lower-cased for comparison. Before the first getBitmap call, code is null and this throws a
     * NullPointerException.
     */
    public String getLowerCaseCode() {
        return code.toLowerCase();
    }

    public Bitmap getBitmap() {
        return createBitmap();
    }

    /**
     * Picks codeLength characters uniformly from CHARSET, with repeats allowed. The default is
     * four draws out of 33 characters.
     */
    private String generateCode() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < codeLength; i++) {
            stringBuilder.append(CHARSET[random.nextInt(CHARSET.length)]);
        }
        return stringBuilder.toString();
    }

    private void drawNoiseLine(Canvas canvas, Paint paint) {
        int randomColor = randomColor();
        // Both endpoints fall inside the bitmap: nextInt(width) gives 0 to 299 and nextInt(height)
        // gives 0 to 69.
        int startX = random.nextInt(width);
        int startY = random.nextInt(height);
        int endX = random.nextInt(width);
        int endY = random.nextInt(height);
        int strokeWidth = 1;
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(randomColor);
        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    private int randomColor() {
        return randomColor(1);
    }

    /**
     * Each channel is drawn from 0 to 255 and then divided by ratio. Ratio 1 spans the full range,
     * while ratio 2 would cap every channel at 127.
     */
    private int randomColor(int ratio) {
        int red = random.nextInt(256) / ratio;
        int green = random.nextInt(256) / ratio;
        int blue = random.nextInt(256) / ratio;
        return Color.rgb(red, green, blue);
    }

    private void applyRandomStyle(Paint paint) {
        int paintColor = randomColor();
        paint.setColor(paintColor);
        paint.setFakeBoldText(random.nextBoolean());
        // nextInt(11) gives 0 to 10, so skew runs from 0.0 to 1.0 in steps of 0.1. A coin flip
        // picks its sign, so the final range is -1.0 to 1.0.
        float skew = random.nextInt(11) / 10f;
        paint.setTextSkewX(random.nextBoolean() ? skew : -skew);
    }

    private void advanceCursor() {
        cursorX += spacing + 50;
        cursorY = lineHeight + textOffset;
    }
}
