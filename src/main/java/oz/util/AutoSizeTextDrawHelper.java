/*
 * fitSize takes the box height shared among the lines as its first size. It shrinks that size if
 * the font's line height overflows the box, then shrinks it again so the widest line fits. The
 * caller's paint gets its size and alignment back after drawing.
 */
package oz.util;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws lines of text at the largest size that lets all of them fit in a box.
 */
public class AutoSizeTextDrawHelper {
	/**
	 * A separate paint for measuring, so getTextFullAutoSize does not depend on any caller's
	 * paint.
	 */
	private final Paint measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public float getTextFullAutoSize(String[] tokens, int left, int top, int right, int bottom) {
		return fitSize(measurePaint, tokens, right - left, bottom - top);
	}

	public void drawTextFullAutoSize(Canvas canvas, Paint paint, String[] tokens, int left, int top, int right,
			int bottom, float minTextSize) {
		if (canvas == null || paint == null || tokens == null || tokens.length == 0)
			return;
		float oldSize = paint.getTextSize();
		Paint.Align oldAlign = paint.getTextAlign();
		// minTextSize is a floor even where the text would overflow. A box with no width or height
		// gets 0 from fitSize, so the minimum is used.
		float size = Math.max(fitSize(paint, tokens, right - left, bottom - top), minTextSize);
		paint.setTextSize(size);
		paint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float lineHeight = fm.descent - fm.ascent;
		// Centres the block vertically; subtracting the negative ascent moves from the top of the
		// first line down to its baseline.
		float y = top + ((bottom - top) - lineHeight * tokens.length) / 2 - fm.ascent;
		float x = (left + right) / 2f;
		for (String token : tokens) {
			canvas.drawText(token, x, y, paint);
			y += lineHeight;
		}
		paint.setTextSize(oldSize);
		paint.setTextAlign(oldAlign);
	}

	private static float fitSize(Paint paint, String[] tokens, float width, float height) {
		if (tokens == null || tokens.length == 0 || width <= 0 || height <= 0)
			return 0;
		float oldSize = paint.getTextSize();
		// First guess: a 90 px tall box with 3 lines gives 30.
		float size = height / tokens.length;
		paint.setTextSize(size);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float lineHeight = fm.descent - fm.ascent;
		if (lineHeight * tokens.length > height)
			size *= height / (lineHeight * tokens.length);
		paint.setTextSize(size);
		float widest = 0;
		for (String token : tokens)
			widest = Math.max(widest, paint.measureText(token));
		if (widest > width)
			size *= width / widest;
		// Restores the size because paint may belong to the caller.
		paint.setTextSize(oldSize);
		return size;
	}
}
