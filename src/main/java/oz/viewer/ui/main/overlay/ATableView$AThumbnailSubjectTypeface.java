package oz.viewer.ui.main.overlay;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Font, colour and size of the section titles in the thumbnail list. A size of 0 means the tree
 * text size.
 */
public class ATableView$AThumbnailSubjectTypeface {
    private Typeface mFont;
    private int mColor = Color.BLACK;
    private float mSize;

    public Typeface getFont() {
        return mFont;
    }

    public void setFont(Typeface font) {
        mFont = font;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public float getSize() {
        return mSize;
    }

    public void setSize(float size) {
        mSize = size;
    }
}
