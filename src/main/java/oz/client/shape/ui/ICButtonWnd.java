/*
 * Button input component that draws its label from pre-split text tokens and forwards clicks to
 * native code. Open waits for an open soft keyboard to be dismissed before it clicks. onClick can
 * lay an OZButtonView over the component's rectangle before calling the native handler. The text
 * and gravity setters keep m_text_tokens in step with what realDraw draws.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;

import java.io.IOException;

public class ICButtonWnd extends OZInputComponent
{
	boolean highlighted = false;
	private int m_buttonType;
	String text = "";
	private String[] m_text_tokens;	
	
	public ICButtonWnd(Context context)
	{
		super(context, 51);
		
		bringToFront();
        realDraw_paint = OZInputComponent.createPaintGraphicType();
	}
	
	@Override
	protected void Open() {
		super.Open();
		// With a keyboard showing, scroll events are ignored while it is removed and the click
		// runs 200 ms later, so the layout change does not interfere with the click.
		if(isOpenKeyboard()){
			removeKeyboardByDummy();
			beginIgnoreScrollEvent();
			
			postDelayed(new Runnable() {
				@Override
				public void run() {
					endIgnoreScrollEvent();
					onClick();
				}
			}, 200L);
		}else{
			onClick();
		}
	}
	
	public native void nativeOnClick();
		
	public void onClick()
	{
		if(getComponentEnabled()) {
			
			if (isInputRender()) {
				try {
					OZButtonView e = new OZButtonView(this.getContext());
					e.setRect(m_left, m_top, m_right, m_bottom);
					this.addView(e);
				} catch (IOException ioexception) {
					ioexception.printStackTrace();
				}
			}

			nativeOnClick();
			onCloseInputComponent(false);
		}
	}
	
	@Override
	protected void realDraw(Canvas canvas, float l, float t, float r, float b, float lineWidth, int areaBottom, Typeface font)
	{
		OZInputComponent.drawButton(this, canvas, l, t, r, b,
				lineWidth, areaBottom, font,
				realDraw_paint, isComponentTransparent(),
				highlighted, m_text_tokens, getComponentTextColor(), isTextBold(), getComponentGravity());
	}

	protected void setComponentButtonType(int buttonType) {
		m_buttonType = buttonType;
	}

	protected void setComponentGravity(int align, boolean bEform) {
		// Tokens are rebuilt only when the alignment change flips whether they should be reversed.
		boolean curTextTock = isReverseTextToken(getComponentGravity());
		setComponentTextGravity(align);
		boolean newTextTock = isReverseTextToken(getComponentGravity());
		if (curTextTock != newTextTock) {
			m_text_tokens = getTextToken(text, newTextTock);
		}
		setIsEform(bEform);
	}

	protected void setComponentText(String text) {
		this.text = text;
		m_text_tokens = getTextToken(text, isReverseTextToken(getComponentGravity()));
	}

}
