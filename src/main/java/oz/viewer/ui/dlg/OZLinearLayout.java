/*
 * A LinearLayout that can paint a white rounded panel with a gray outline behind its children. The
 * constructor used decides its padding, its orientation and whether the panel spans the full
 * width.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.LinearLayout;

public class OZLinearLayout extends LinearLayout {
	
	boolean rounded = false;	
	boolean horizontal;
	
	/**
	 * Keeps LinearLayout's default horizontal orientation and adds no padding, while still drawing
	 * the panel.
	 */
	public OZLinearLayout(Context context) 	{
		super(context);
		setBackgroundColor(Color.TRANSPARENT);
		rounded = true;
		horizontal = true;
	}
	
	/**
	 * Vertical, with 15 by 5 pixel padding; horizontal stays false, so onDraw insets the panel on
	 * all four sides.
	 */
	public OZLinearLayout(Context context, boolean rounded) {
		super(context);
		setBackgroundColor(Color.TRANSPARENT);
		setOrientation(LinearLayout.VERTICAL);
		setPadding(15, 5, 15, 5);		
		this.rounded = rounded;
	}
	
	public OZLinearLayout(Context context, boolean rounded, boolean horizontal) {
		super(context);
		setBackgroundColor(Color.TRANSPARENT);
		if(!horizontal)
			setOrientation(LinearLayout.VERTICAL);
		setPadding(15, 5, 15, 5);		
		this.rounded = rounded;
		this.horizontal = horizontal;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// Horizontal layouts span the full width and inset only the top and bottom; the others are
		// inset by their padding on every side. The panel is filled white, then stroked gray over
		// the same rectangle with 10-pixel corner radii.
		if(rounded){
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.WHITE);
			RectF rect;
			if(horizontal)
				rect = new RectF(0, getPaddingTop(), getWidth(), getHeight() - getPaddingBottom());
			else
				rect = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());		
			canvas.drawRoundRect(rect, 10, 10, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.GRAY);
			canvas.drawRoundRect(rect, 10, 10, paint);
		}
	}
}
