// Stand-in for com.divyanshu.draw.widget.PaintOptions of the DrawView library (not served by any registry):
// the colour and width a stroke was drawn with.
package com.divyanshu.draw.widget;

public class PaintOptions {
    public final int color;
    public final float strokeWidth;

    public PaintOptions(int color, float strokeWidth) {
        this.color = color;
        this.strokeWidth = strokeWidth;
    }
}
