package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Position (x, y) of a child in a UIViewLayout and the matrix that transforms it.
 */
public class UIViewLayout$LayoutParams extends ViewGroup.LayoutParams {
    public int x;
    public int y;
    public Matrix matrix = new Matrix();

    public UIViewLayout$LayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIViewLayout$LayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public UIViewLayout$LayoutParams(int width, int height, int x, int y) {
        super(width, height);
        this.x = x;
        this.y = y;
    }
}
