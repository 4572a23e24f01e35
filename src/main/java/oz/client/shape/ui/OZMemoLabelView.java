/*
 * Draws a blue selection frame around a memo label rectangle together with up to three icon
 * buttons at its corners, and hit-tests touches against those icons. Callers set the frame with
 * setBoundsScale and choose the visible buttons with setMemoLabelOpt. onDraw places each visible
 * icon and stores its bounds, and getHitInButtonType tests a touch against the bounds from the
 * last draw.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.IOException;

import oz.main.OZStorage;

public class OZMemoLabelView extends View {

	/**
	 * Codes returned by getHitInButtonType; BUTTON_TYPE_MEMO is never returned by it.
	 */
	public static int         BUTTON_TYPE_DELETE = 1;
	public static int		  BUTTON_TYPE_SETTING = 2;
	public static int         BUTTON_TYPE_MEMO = 3;
	public static int         BUTTON_TYPE_SIZE = 0;

	public float             m_left;
	public float             m_top;
    public float             m_right;
    public float             m_bottom;
    public float             m_scale;
    
    public boolean			 _isMovable = false;
    public boolean			 _isEditable = false;
    public boolean			 _isChangeable = false;
    public boolean			 _isMemoLabel = false;
    
    public Drawable          _btnSize = null;
    public Drawable          _btnDelete = null;
    public Drawable          _btnSetting = null;
    
    public float			  m_scrollY = 0f;	
	public float			  m_scrollX = 0f;	
	public float			  m_posY = 0f;
	public float			  m_posX = 0f;
	
    /**
     * Loads the three icons from the app assets; an IOException from a failed open propagates to
     * the caller.
     */
    public OZMemoLabelView(Context context) throws IOException {
        super( context );
        m_scrollY = 0f;
        m_scrollX = 0f;
        m_posY = 0;
        m_posX = 0;
        _btnSize = OZStorage.getDrawable( getContext().getResources().getAssets().open(OZStorage.getImagePath("resource/memo_icon_size@2x.png") ));
        _btnDelete = OZStorage.getDrawable( getContext().getResources().getAssets().open(OZStorage.getImagePath("resource/memo_icon_delete@2x.png") ));
        _btnSetting = OZStorage.getDrawable( getContext().getResources().getAssets().open(OZStorage.getImagePath("resource/memo_icon_setting@2x.png") ));
    }

    void setBoundsScale( float left, float top, float right, float bottom, float scale ) {
        m_left   = left;
        m_top    = top;
        m_right  = right;
        m_bottom = bottom;
        m_scale  = scale;
    }
    
    void setScrollOffset( float x, float y ){
    	m_scrollX = x;
    	m_scrollY = y;
    }

    /**
     * Tested in the order delete, size, setting, so the first match wins if icons overlap; -1
     * means no hit. A button never drawn keeps its empty default bounds, which match no point.
     */
    public int getHitInButtonType(int posx, int posy) {
    	if ( _btnDelete.getBounds().contains(posx, posy) )
    	{
    		return BUTTON_TYPE_DELETE;
    	}
    	else if ( _btnSize.getBounds().contains(posx, posy) )
    	{
    		return BUTTON_TYPE_SIZE;
    	}
    	else if ( _btnSetting.getBounds().contains(posx, posy) )
    	{
    		return BUTTON_TYPE_SETTING;
    	}
    	return -1;
    }
    
    @Override
    public void onDraw( Canvas canvas ) {
        super.onDraw(canvas);
	    Paint paint = new Paint();
        canvas.save();
        paint.reset();
        paint.setAntiAlias( false );
        
        double density = OZStorage.getDensityDPI();
    
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor( Color.BLUE );
        paint.setStyle( Paint.Style.STROKE );
        // Stroke width is 6*density. The top and bottom lines are extended by half of that,
        // 3*density, on each side so the corners come out filled. At density 2 the stroke is 12
        // and the extension 6.
        paint.setStrokeWidth( (float)(6 * density));
        canvas.drawLine( m_left - (float)(3 * density), m_top, m_right + (float)(3 * density), m_top, paint );	//Top
        canvas.drawLine( m_left, m_top, m_left, m_bottom, paint );	//Left
        canvas.drawLine( m_right, m_top, m_right, m_bottom, paint );	//Right
        canvas.drawLine( m_left - (float)(3 * density), m_bottom, m_right + (float)(3 * density), m_bottom, paint );	//Bottom
         
        // Each icon is a square 40*density wide: delete sits outside the top-left corner, setting
        // under the bottom-left corner, and size outside the bottom-right corner.
        int itemWidth = (int)(40 * density);
        
        if ( _isMemoLabel == true ) {
        	_btnDelete.setBounds( (int)m_left - itemWidth, (int)m_top - itemWidth, (int)m_left, (int)m_top );
        	_btnDelete.draw( canvas );
        }
        
        if ( _isEditable == true || _isChangeable == true ) {
        	_btnSetting.setBounds( (int)m_left - itemWidth, (int)m_bottom, (int)m_left, (int)m_bottom + itemWidth );
        	_btnSetting.draw( canvas );        
        }
        
        if ( _isMovable == true ) {
        	_btnSize.setBounds( (int)m_right, (int)m_bottom, (int)m_right + itemWidth, (int)m_bottom + itemWidth );
        	_btnSize.draw( canvas );
        }
        canvas.restore();
    }
    
    public void setMemoLabelOpt( boolean movable, boolean editable, boolean changeable, boolean memolable )
    {
    	_isMovable = movable;
    	_isEditable = editable;
    	_isChangeable = changeable;
    	_isMemoLabel = memolable;
    }
}
