/*
 * Builds and shows a full-screen translucent dialog for choosing a pen color with red, green and
 * blue sliders. show() reads the base view's current pen color for the comment mode, splits it
 * into 0-255 channels and passes each to getSeekbarLayout. That method builds a labelled row with
 * a SeekBar from getSeekBar and a read-only number field from getEditText, and stores both in the
 * matching channel fields. When a slider moves, its listener writes the new value into its number
 * field, rebuilds the color from all three fields, and pushes it to the preview and, unless the
 * eraser is active, to the base view's pen. Dismissing the dialog reopens the comment tool window.
 */
package oz.viewer.ui.edit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import oz.main.OZStorage;
import oz.util.OZButton;

public class AColorPickerDialog     extends AEditableLinearLayout {
	TextView colorPreview;
	
	SeekBar redSeekBar;
	SeekBar greenSeekBar;
	SeekBar blueSeekBar;
	
	EditText redText;
	EditText greenText;
	EditText blueText;
	
	Dialog dialog;
	
	int width, height;
	
	public Dialog m_commentTool_dialog;
	private boolean m_isFontMenu = false;
	public final static int SEEKBAR_RED = 0;
	public final static int SEEKBAR_GREEN = 1;
	public final static int SEEKBAR_BLUE = 2;
	public final static int SEEKBAR_TRASPARENT = 3;
	
	
	
	/**
	 * width is the pixel width that show() gives the color panel inside the dialog.
	 */
	public	AColorPickerDialog (Context context, AEditableBaseView view, int width, int height) {
		super(context, view);

		this.width = width;
		this.height = height;
	}

	/**
	 * Returns a new field that shows color as a decimal number. It is not focusable in touch mode,
	 * so it only shows the value its slider writes, and the slider listener can always parse it as
	 * an integer.
	 */
	private EditText getEditText (EditText text, int color) {
		EditText edt = new EditText (getContext ());
		edt.setFocusableInTouchMode(false);
		edt.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		edt.setText(Integer.toString(color));
		edt.setTextSize(18.f);
		edt.setTextColor(0xFF808080);
		edt.setBackgroundDrawable(null);
		edt.setPadding(0, OZStorage.padding_5, 0, OZStorage.padding_5);
		edt.setMinimumWidth((int) (36.f * OZStorage.padding_1));
		
		return edt;
	}
	
	/**
	 * The slider range is 0 to 255, one color channel. For the transparency type the position is
	 * inverted, so a progress argument of 200 puts the thumb at 55.
	 */
	private SeekBar getSeekBar (SeekBar sb, final int type, int progress, final boolean isFontMenu) {		
		ShapeDrawable cir = new ShapeDrawable(new OvalShape());
		cir.setIntrinsicHeight((int) (35.f * OZStorage.padding_1));
		cir.setIntrinsicWidth((int) (35.f * OZStorage.padding_1));
		
		sb = new SeekBar (getContext ());
		sb.setMax (255);
		
		if (type !=SEEKBAR_TRASPARENT ) {
			sb.setProgress (progress);	
		} else {
			sb.setProgress (255 - progress);
		}
		
		sb.setLayoutParams (new LinearLayout.LayoutParams ((int)(160.f * OZStorage.padding_1), (int)(40.f * OZStorage.padding_1)));
		
		// The listener is attached after setProgress, so setting the initial position does not
		// fire it. This matters because the three number fields it reads exist only once show()
		// has built every row.
		sb.setOnSeekBarChangeListener (new SeekBar.OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int r, g, b;
				
				if(type == SEEKBAR_RED) {
					redText.setText(Integer.toString(progress));
				} else if (type == SEEKBAR_GREEN) {
					greenText.setText(Integer.toString(progress));
				} else if (type == SEEKBAR_BLUE) {
					blueText.setText(Integer.toString(progress));
				}
				
				// All three channels are read back from the number fields, not from the sliders,
				// so the field of the slider just moved has to be updated first, as the branch
				// above does.
				if(type != SEEKBAR_TRASPARENT) {
					r = Integer.parseInt(redText.getText().toString());
					g = Integer.parseInt(greenText.getText().toString());
					b = Integer.parseInt(blueText.getText().toString());					
					
					if ( isFontMenu) {
						colorPreview.setTextColor(Color.argb(255, r, g, b));	
					} else {
						// Alpha is forced to 255, so the pen color set here is opaque whatever the
						// channel values are.
						int nColor = Color.argb(255, r, g, b);
						colorPreview.setBackgroundColor(nColor);
						if ( !getBaseView ().isCommentEraser()) {
							getBaseView().setPenColor(getBaseView ().getCommentMode(), nColor);
							
							// the comment takes the color with red and blue swapped
							if(getBaseView().getBottomBar().isFromComment())
								getBaseView().getBottomBar().getCommentAble().ColorValue(getBaseView ().getCommentMode(), Color.argb(255, b, g, r));
						}
					}					
				}
			}
		});
		
		return sb;
	}
	
	/**
	 * color is the single 0-255 channel value for this row. The row places the label, slider and
	 * number field left to right, and type decides which pair of channel fields gets assigned.
	 */
	private LinearLayout getSeekbarLayout (int color, String text, final int type, final boolean isFontMenu) {
		LinearLayout layout = new LinearLayout (getContext());
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		LinearLayout l = new LinearLayout (getContext());
		TextView tv = new TextView(getContext());
		tv.setPadding(OZStorage.padding_5, OZStorage.padding_5, OZStorage.padding_5, OZStorage.padding_5);
		tv.setText(text);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(26);
		l.addView(tv);
		
		layout.addView(l);
		
		LinearLayout ls = new LinearLayout (getContext());
		ls.setLayoutParams(new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ls.setGravity(Gravity.CENTER_VERTICAL);
		
		LinearLayout v = new LinearLayout (getContext());
		v.setOrientation(LinearLayout.VERTICAL);
		if (type == SEEKBAR_RED) {
			redSeekBar = getSeekBar (redSeekBar, type, color, isFontMenu);
			v.addView(redSeekBar);
		} else if (type == SEEKBAR_GREEN) {
			greenSeekBar = getSeekBar (greenSeekBar, type, color, isFontMenu);
			v.addView(greenSeekBar);
		} else if (type == SEEKBAR_BLUE) {
			blueSeekBar = getSeekBar (blueSeekBar, type, color, isFontMenu);
			v.addView(blueSeekBar);
		}

		ls.addView (v);
		
		layout.addView(ls);
		
		LinearLayout re = new LinearLayout(getContext());
		re.setLayoutParams(new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		re.setGravity(Gravity.CENTER_VERTICAL);
		
		if(type == SEEKBAR_RED) {
			redText = getEditText (redText, color);
			re.addView(redText);
		} else if(type == SEEKBAR_GREEN) {
			greenText = getEditText (greenText, color);
			re.addView(greenText);
		} else if(type == SEEKBAR_BLUE) {
			blueText = getEditText (blueText, color);
			re.addView(blueText);
		}
		
		layout.addView (re);
		
		return layout;
	}
	
	/**
	 * Loads the asset image for the button. When bColor is set, it tints the image with the
	 * default text color of a new TextView, drawn SRC_ATOP so that only the image's opaque pixels
	 * take the tint. If the asset cannot be opened, the exception is swallowed and the button
	 * keeps its current background.
	 */
	protected void changeDrawable(OZButton btn, String szFile, boolean bColor)
	{
		try {
			Drawable draw = OZStorage.getDrawable(getContext().getResources().getAssets().open(OZStorage.getImagePath(szFile)));
			if(bColor) {
				TextView tv = new TextView(getContext());
				int nColor = tv.getTextColors().getDefaultColor();
				ColorFilter filter = new PorterDuffColorFilter(nColor, PorterDuff.Mode.SRC_ATOP);
				draw.setColorFilter(filter);
			}
			btn.setBackgroundDrawable(draw, bColor);
		} catch (IOException e) {

		}
	}
	
	 public void show () {
		 	m_commentTool_dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
			FrameLayout parent = new FrameLayout (getContext());
			parent.setLayoutParams(new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			// A touch on the area around the panel is consumed and closes the dialog.
			parent.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					
					m_commentTool_dialog.dismiss();
					return true;
				}
			});
			
			 try {
				InputStream iconStream = getContext().getAssets().open("resource/memo_icon_setting@2x.png");
				Bitmap bitmap;
				try {
					bitmap = BitmapFactory.decodeStream(iconStream);
				} finally {
					iconStream.close();
				}
				// The bottom padding is one and a half times the settings icon's height, keeping
				// the panel that far above the bottom edge. With a 60 pixel icon the padding is
				// 90.
				int nHeight = (int) (bitmap.getHeight() * 1.5f);
				parent.setPadding(0, 0, 0, nHeight);
			} catch (IOException e) {
				e.printStackTrace();
			}
			 
			final AEditableBorderLinearLayout layout = new AEditableBorderLinearLayout (getContext (), null);
			layout.setBackgroundColor(Color.TRANSPARENT);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setPadding(0, OZStorage.padding_5, 0, OZStorage.padding_5);
			
			OZButton btnColse = new OZButton(getContext());
			Drawable d = null;
			try (InputStream prevStream = getContext().getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_prev_icon@2x.png"))) {
				d = OZStorage.getDrawable(prevStream);
			} catch (IOException e) {
				e.printStackTrace();
			}
			btnColse.setBackgroundDrawable(d);
			btnColse.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View arg0, MotionEvent arg1) {
					m_commentTool_dialog.dismiss();
					return true;
				}
			});
			
			LinearLayout ll = new LinearLayout(getContext());
			ll.addView(btnColse);
			ll.setGravity(Gravity.LEFT);
			
			layout.addView (ll);
		
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (
					(int) (220.f * OZStorage.padding_1),
					LinearLayout.LayoutParams.WRAP_CONTENT,
					1.0f
			);
			
			colorPreview = new TextView (getContext ());
			colorPreview.setText ("ABCDEF");
			colorPreview.setTextSize (30.f);
			colorPreview.setGravity (Gravity.CENTER);
			
			// With the eraser active, the pen color lookup is skipped and the sliders start at 0,
			// 0, 0.
			int nColor = 0;
			if(!getBaseView ().isCommentEraser ())
				nColor	= getBaseView ().getPenColor (getBaseView ().getCommentMode ());
			
			// The sample text is hidden, so only the background shows the color. OR-ing in
			// 0xFF000000 makes that background opaque even when the stored pen color carries no
			// alpha.
			colorPreview.setTextColor(Color.TRANSPARENT);
			colorPreview.setBackgroundColor (0xFF000000 | nColor);
			
			layout.addView (colorPreview, params);
			
			View view = new TextView(getContext());
			view.setLayoutParams(new LinearLayout.LayoutParams (5, OZStorage.padding_10));
			layout.addView(view);
			
			// Each channel is taken from the packed color by mask and shift. For 0x3366CC this
			// gives red 51, green 102 and blue 204.
			layout.addView (getSeekbarLayout ((nColor & 0xFF0000) >> 16, "R", SEEKBAR_RED, m_isFontMenu));
			layout.addView (getSeekbarLayout ((nColor & 0x00FF00) >> 8, "G", SEEKBAR_GREEN, m_isFontMenu));
			layout.addView (getSeekbarLayout ((nColor & 0x0000FF), "B", SEEKBAR_BLUE, m_isFontMenu));

			parent.addView (layout, new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER| Gravity.BOTTOM));

			m_commentTool_dialog.setContentView (parent);
			m_commentTool_dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			m_commentTool_dialog.show ();
			
			// However the dialog is dismissed, whether by a background touch, the close button or
			// otherwise, onDismiss brings back the comment tool window.
			m_commentTool_dialog.setOnDismissListener (new DialogInterface.OnDismissListener () {
				public void onDismiss (DialogInterface dialog) {
					
					getBaseView().showCommentToolWnd();
				}
			});
	 }
}
