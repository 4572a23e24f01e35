/*
 * Stores one memo's settings with these defaults: an empty caption, size 10, text "000000" on fill
 * "ffffff" at alpha 255, not transparent, and style and alignments of 0. The accessors only store
 * and return values; nothing checks colour format, size or alignment ranges.
 */
package oz.viewer.ui.edit;

/**
 * Text and format of one memo box. Colours are six hex digits without '#'.
 */
public class AMemoInfo {
    private String mLabelCaption = "";
    private int mFontStyle;
    /**
     * No member of this class sets this field, so getFontStyleEx always returns 0.
     */
    private int mFontStyleEx;
    private int mFontSize = 10;
    private String mFontColor = "000000";
    private String mFillColor = "ffffff";
    private int mFillAlpha = 255;
    /**
     * This flag is kept apart from mFillAlpha; setting one leaves the other unchanged.
     */
    private boolean mTransparent;
    private int mParagraphHorizontalAlign;
    private int mParagraphVerticalAlign;

    public String getLabelCaption() { return mLabelCaption; }
    public void setLabelCaption(String caption) { mLabelCaption = caption; }
    public int getFontStyle() { return mFontStyle; }
    public void setFontStyle(int style) { mFontStyle = style; }
    public int getFontStyleEx() { return mFontStyleEx; }
    public int getFontSize() { return mFontSize; }
    public void setFontSize(int size) { mFontSize = size; }
    public String getFontColor() { return mFontColor; }
    public void setFontColor(String color) { mFontColor = color; }
    public String getFillColor() { return mFillColor; }
    public void setFillColor(String color) { mFillColor = color; }
    public int getFillAhpha() { return mFillAlpha; }
    public void setFillAhpha(int alpha) { mFillAlpha = alpha; }
    public boolean isTransparent() { return mTransparent; }
    public void setTransparent(boolean transparent) { mTransparent = transparent; }
    public int getParagraphHorizontalAlign() { return mParagraphHorizontalAlign; }
    public void setParagraphHorizontalAlign(int align) { mParagraphHorizontalAlign = align; }
    public int getParagraphVerticalAlign() { return mParagraphVerticalAlign; }
    public void setParagraphVerticalAlign(int align) { mParagraphVerticalAlign = align; }
}
