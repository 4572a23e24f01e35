/*
 * Holds the geometry and gesture state of one object placed on the edit canvas: its current and
 * previous position, its size, two rectangles, move and touch-up flags, a current and previous
 * change mode, and the controller it belongs to. The constructor allocates every PointF and RectF
 * holder once. Every setter writes into those same objects rather than replacing them, so a
 * reference obtained from a getter keeps tracking later updates. The inherited bitmaps, icon sizes
 * and gesture detector fields are not set by this constructor.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;

public	class ACanvasObjectView	extends UIViewLayout
{
	protected float m_icon_size3_4;
	protected float m_icon_size;
	
	protected final float	TOUCH_TOLERANCE	= (float)4.0f;
	public final int TOP_LEFT_MEMO     = 0;
	public final int BOTTOM_LEFT_MEMO  = 1;
	public final int BOTTOM_RIGHT_MEMO = 2;
	
	public final int BOTTOM_LEFT_IMAGE = 0;
	public final int BOTTOM_RIGHT_IMAGE = 1;
	public final int BOTTOM_CENTER_IMAGE = 2;
	public final int CENTER_RIGHT_IMAGE = 3;
	
	public final int CONTACT_LEFT   = 0;
	public final int CONTACT_TOP    = 1;
	public final int CONTACT_RIGHT  = 2;
	public final int CONTACT_BOTTOM = 3;
	
	protected Bitmap  m_bitmapBackground;
	protected Bitmap  m_bitmapForeground;
	
	protected Bitmap  m_bitmapRotate;
	protected Bitmap  m_bitmapDeleteImamge;
	protected Bitmap  m_bitmapSize;
	protected Bitmap  m_bitmapSizeWidth;
	protected Bitmap  m_bitmapSizeHeight;
	
	protected GestureDetector mGestureDetector;
	
	private AControllerObject  mController;
	private PointF mXY;
	private PointF mOldXY;
	private PointF mSize;
	private RectF mRect; 
	private RectF mRealRect;
	private boolean m_isMoveMode;
	private boolean m_isMove;
	private boolean m_isUp;
	protected Point mPoints[];
	/**
	 * Both change-mode fields start at -1 in the constructor. setChangeModeChanged is the method
	 * that keeps them paired.
	 */
	private int m_changeMode;
	private int m_changeOldMode;
	
	public int getChangeMode()
	{
		return m_changeMode;
	}
	
	public AControllerObject getController()
	{
		return mController;
	}
	
	public float getItemOldX()
	{
		return getItemOldXY().x;
	}
	
	/**
	 * Returns the live PointF, not a copy, so changing its x or y directly moves the stored
	 * previous position, just as setItemOldXY does.
	 */
	public PointF getItemOldXY()
	{
		return mOldXY;
	}
	
	public float getItemOldY()
	{
		return getItemOldXY().y;
	}
	
	public PointF getItemSize()
	{
		return mSize;
	}
	
	public float getItemSizeHeight()
	{
		return getItemSize().y;
	}
	
	public float getItemSizeWidth()
	{
		return getItemSize().x;
	}
	
	public float getItemX()
	{
		return getItemXY().x;
	}
	
	public PointF getItemXY()
	{
		return mXY;
	}
	
	public float getItemY()
	{
		return getItemXY().y;
	}
	
	public int getOldChangeMode()
	{
		return m_changeOldMode;
	}
	
	public RectF getRealRect()
	{
		return mRealRect;
	}
	
	public RectF getRect()
	{
		return mRect;
	}
	
	public boolean isMove()
	{
		return m_isMove;
	}
	
	public boolean isMoveMode()
	{
		return m_isMoveMode;
	}
	
	public boolean isUp()
	{
		return m_isUp;
	}
	
	public void setChangeMode(int mode)
	{
		m_changeMode = mode;
	}
	
	/**
	 * Moves the current mode into the old slot before storing the new one, so after this call the
	 * pair holds the last two values. For example, starting from -1 and -1, calling with 2 leaves
	 * old -1 and current 2, and calling again with 5 leaves old 2 and current 5.
	 */
	public void setChangeModeChanged(int value)
	{
		setOldChangeMode(getChangeMode());
		setChangeMode(value);
	}

	public void setIsMove(boolean value)
	{
		m_isMove = value;
	}
	
	public void setIsMoveMode(boolean value)
	{
		m_isMoveMode = value;
	}
	
	public void setIsUp(boolean value)
	{
		m_isUp = value;
	}
	
	public void setItemOldX(float value)
	{
		getItemOldXY().x = value;
	}
	
	public void setItemOldXY(float x, float y)
	{
		getItemOldXY().set(x, y);
	}
	
	public void setItemOldY(float value)
	{
		getItemOldXY().y = value;
	}
	
	public void setItemSize(float w, float h)
	{
		getItemSize().set(w, h);
	}
	
	public void setItemSizeHeight(float value)
	{
		getItemSize().y = value;
	}
	
	public void setItemSizeWidth(float value)
	{
		getItemSize().x = value;
	}
	
	public void setItemX(float value)
	{
		getItemXY().x = value;
	}
	
	public void setItemXY(float x, float y)
	{
		getItemXY().set(x, y);
	}
	
	public void setItemY(float value)
	{
		getItemXY().y = value;
	}
	
	public void setOldChangeMode(int value)
	{
		m_changeOldMode = value;
	}
	
	public void setRealRect(float x, float y, float x1, float y1)
	{
		getRealRect().set(x, y, x1, y1);
	}
	
	public void setRect(float x, float y, float x1, float y1)
	{
		getRect().set(x, y, x1, y1);
	}
	
	/**
	 * Copies the integer edges of an android Rect into the existing float rectangle, so mRealRect
	 * stays the same instance.
	 */
	public void setRealRect(Rect value)
	{
		getRealRect().set(value);
	}
	
	public void setRect(Rect value)
	{
		getRect().set(value);
	}
	
	public void setRealRect(RectF value)
	{
		getRealRect().set(value);
	}
	
	public void setRect(RectF value)
	{
		getRect().set(value);
	}
	
	public ACanvasObjectView(Context context, AEditableBaseView parent, AControllerObject controller)
	{
		super(context, parent);
		
		mController = controller;
		mRect = new RectF();
		mRealRect = new RectF();
		mSize = new PointF();
		mXY   = new PointF();
		mOldXY = new PointF();
		m_changeMode = -1;
		m_changeOldMode = -1;
	}
}
