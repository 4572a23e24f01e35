/*
 * Extends the Android Paint so that drawing attributes go to a separate native Skia paint through
 * JNI instead of into the inherited Java state. Instances come only from create(), which builds
 * the native paint; the native handle is stored by setNativePaint, read by getNativePaint and
 * released in finalize. Supported setters turn Android enums into small integer codes and forward
 * them, and text size, stroke width, descent and String measurement are read back from the native
 * side. The remaining overrides log through NotYet and fall back to the inherited Paint, whose
 * state the native setters leave untouched.
 */
package oz.util;

import android.graphics.ColorFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.Xfermode;
import android.util.Log;

public class OZPaintSkia extends Paint {
	
	/**
	 * Handle of the native paint. It is written only by setNativePaint and read only by
	 * getNativePaint, so it holds the Java default until that setter runs.
	 */
	private long mNativePaintSkia;
	
	private native void createNativePaint();
	private native void disposeNativePaint();
	private native void nativeSetTextSize(float value);
	private native float nativeGetTextSize();
	private native void nativeSetColor(int value);
	private native void nativeSetStrokeWidth(float value);
	private native float nativeGetStrokeWidth();
	private native void nativeSetStrokeCap(int value);
	private native void nativeSetStrokeJoin(int value);
	private native void nativeSetStyle(int value);
	private native void nativeSetTypeface(long skiaTypeface);
	private native void nativeSetFakeBoldText(boolean value);
	private native void nativeSetFilterBitmap(boolean value);
	private native void nativeSetLinearGradientShader(float x0, float y0, float x1, float y1, int color0, int color1, float offset0, float offset1, int tileMode);
	private native void nativeSetAntiAlias(boolean value);
	private native void nativeSetAlpha(int value);
	private native void nativeSetDither(boolean value);
	private native void nativeReset();
	private native float nativeDescent();
	private native float nativeMeasureText(String text);
	
	/**
	 * Private so that every instance comes from create(), which pairs the Java object with its
	 * native paint before handing it out.
	 */
	private OZPaintSkia(){

	}
	
	// Set from native code once the native paint has been created
	private void setNativePaint(long paint){
		mNativePaintSkia = paint;
	}
	
	// Logs an unsupported call together with a stack trace
	private void NotYet(){
		Log.e("OZViewer", "Not Yet");
		try{
			// Throwing null raises a NullPointerException, which the catch below prints so the log
			// shows who called the unsupported method; nothing reaches the caller.
			throw null;
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static OZPaintSkia create(){
		OZPaintSkia p = new OZPaintSkia();
		// Called before the instance is returned, so callers never get an object whose native
		// paint has not been created.
		p.createNativePaint(); 
		
		return p;
	}
	
	@Override protected void finalize() throws Throwable {
		// Releases the native paint before the inherited finalizer runs; memory held on the native
		// side is not reclaimed by the Java garbage collector.
		disposeNativePaint();
		super.finalize();
	}
	
	@Override
	public float ascent() {
		NotYet();
		// The result comes from the inherited Paint, so it reflects neither setTextSize nor
		// setTypeface(long) made through this class.
		return super.ascent();
	}
	
    @Override
    public int breakText(char[] text, int index, int count, float maxWidth, float[] measuredWidth) {
    	NotYet();
    	return super.breakText(text, index, count, maxWidth, measuredWidth);
    }

    @Override
    public int breakText(CharSequence text, int start, int end, boolean measureForwards, float maxWidth, float[] measuredWidth) {
    	NotYet();
    	return super.breakText(text, start, end, measureForwards, maxWidth, measuredWidth);
    }

    @Override
    public int breakText(String text, boolean measureForwards, float maxWidth, float[] measuredWidth) {
    	NotYet();
    	return super.breakText(text, measureForwards, maxWidth, measuredWidth);
    }

    @Override
    public void clearShadowLayer() {
    	NotYet();
    	super.clearShadowLayer();
    }

    @Override
    public float descent() {
		// Read from the native paint, so it follows the text size and native typeface set through
		// this class.
		return nativeDescent();
    }

    @Override
    public int getAlpha() {
    	NotYet();
    	return super.getAlpha();
    }

    @Override
    public int getColor() {
    	NotYet();
    	// Returns the inherited colour; setColor below writes only to the native paint, so this
    	// value does not follow it.
    	return super.getColor();
    }

    @Override
    public boolean getFillPath(Path src, Path dst) {
    	NotYet();
    	return super.getFillPath(src, dst);
    }

    @Override
    public int getFlags() {
    	NotYet();
    	return super.getFlags();
    }

    @Override
    public float getStrokeMiter() {
    	NotYet();
    	return super.getStrokeMiter();
    }

    @Override
    public Style getStyle() {
    	NotYet();
    	return super.getStyle();
    }

    @Override
	public Typeface getTypeface() {
    	NotYet();
    	return super.getTypeface();
    }
    
    public long getNativePaint() 
	{
    	// Returns the handle stored by setNativePaint; the class keeps no other reference to the
    	// native paint.
    	return mNativePaintSkia;
	}

    @Override
    public void getTextBounds(String text, int start, int end, Rect bounds) {
    	NotYet();
    	super.getTextBounds(text, start, end, bounds);
    }

    @Override
    public void getTextBounds(char[] text, int index, int count, Rect bounds) {
    	NotYet();
    	super.getTextBounds(text, index, count, bounds);
    }

    @Override
    public void getTextPath(char[] text, int index, int count, float x,
    		float y, Path path) {
    	NotYet();
    	super.getTextPath(text, index, count, x, y, path);
    }

    @Override
    public void getTextPath(String text, int start, int end, float x, float y,
    		Path path) {
    	NotYet();
    	super.getTextPath(text, start, end, x, y, path);
    }

    @Override
    public int getTextWidths(String text, float[] widths) {
    	NotYet();
    	return super.getTextWidths(text, widths);
    }

    @Override
    public int getTextWidths(String text, int start, int end, float[] widths) {
    	NotYet();
    	return super.getTextWidths(text, start, end, widths);
    }

    @Override
    public int getTextWidths(CharSequence text, int start, int end,
    		float[] widths) {
    	NotYet();
    	return super.getTextWidths(text, start, end, widths);
    }

    @Override
    public int getTextWidths(char[] text, int index, int count, float[] widths) {
    	NotYet();
		return super.getTextWidths(text, index, count, widths);
	}

    @Override
    public float measureText(String text) {
		// A null string measures as 0 without reaching native code; any other string, including an
		// empty one, is measured natively.
		if (text != null) {
			return nativeMeasureText(text);
		}
		return 0;
	}
    
    @Override
    public float measureText(String text, int start, int end) {
		// Delegates to the one-argument overload on the substring, e.g. text "Hello", start 1, end
		// 3 measures "el". A null text, indices outside 0..length, or start greater than end throw
		// from substring before any measuring.
		return measureText(text.substring(start, end));
    }

    @Override
    public float measureText(char[] text, int index, int count) {
    	NotYet();
    	return super.measureText(text, index, count);
    }

    @Override
    public float measureText(CharSequence text, int start, int end) {
    	NotYet();
    	return super.measureText(text, start, end);
    }
    
    @Override
    public void reset() {
    	// Resets only the native paint; super.reset() is not called, so the inherited Paint state
    	// keeps its values.
    	nativeReset();
    }



    @Override
    public void setARGB(int a, int r, int g, int b) {
    	NotYet();
    	super.setARGB(a, r, g, b);
    }

    @Override
    public void setAlpha(int a) {
    	nativeSetAlpha(a);
    }

    @Override
    public void setAntiAlias(boolean aa) {
		nativeSetAntiAlias(aa);
    }

    @Override
    public void setFakeBoldText(boolean fakeBoldText) {
		nativeSetFakeBoldText(fakeBoldText);
    }

    @Override
    public void setColor(int color) {
		nativeSetColor(color);
    }

    /**
     * Builds a two-colour linear gradient on the native paint from (x0, y0) to (x1, y1). No Shader
     * object is created, so getShader does not report it.
     */
    public void setLinearGradientShader(float x0, float y0, float x1, float y1,
	        int color0, int color1, float offset0, float offset1, Shader.TileMode tile) {
	    // Maps the tile mode to the native code: REPEAT gives 1, MIRROR gives 2, and CLAMP or null
	    // gives 0, e.g. MIRROR yields t = 2.
	    int t = (tile == Shader.TileMode.REPEAT) ? 1 : (tile == Shader.TileMode.MIRROR) ? 2 : 0;
	    nativeSetLinearGradientShader(x0, y0, x1, y1, color0, color1, offset0, offset1, t);
	}
    
    @Override
    public void setDither(boolean dither) {
    	nativeSetDither(dither);
    }

    @Override
    public ColorFilter setColorFilter(ColorFilter filter) {
    	NotYet();
    	return super.setColorFilter(filter);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
    	nativeSetFilterBitmap(filter);
    }

    @Override
    public void setFlags(int flags) {
    	// Only the inherited flags change. The native paint receives anti-aliasing, dithering and
    	// bitmap filtering only through their own setters.
    	super.setFlags(flags);
    }

    @Override
    public Shader setShader(Shader shader) {
    	NotYet();
    	return super.setShader(shader);
    }

    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
    	NotYet();
    	super.setShadowLayer(radius, dx, dy, color);
    }

    @Override
    public void setStrokeCap(Cap cap) {
    	// Cap codes sent natively: ROUND is 1, SQUARE is 2, BUTT or null is 0.
    	nativeSetStrokeCap((cap == Cap.ROUND) ? 1 : (cap == Cap.SQUARE) ? 2 : 0);
    }

    @Override
    public void setStrokeJoin(Join join) {
    	// Join codes sent natively: ROUND is 1, BEVEL is 2, MITER or null is 0.
    	nativeSetStrokeJoin((join == Join.ROUND) ? 1 : (join == Join.BEVEL) ? 2 : 0);
    }

    @Override
    public void setStrokeMiter(float miter) {
    	NotYet();
    	super.setStrokeMiter(miter);
    }

    @Override
    public void setStrokeWidth(float width) {
    	nativeSetStrokeWidth(width);
    }

    @Override
    public void setStyle(Style style) {
		// Style codes sent natively: STROKE is 1, FILL_AND_STROKE is 2, FILL or null is 0.
		nativeSetStyle((style == Style.STROKE)? 1 : (style == Style.FILL_AND_STROKE)? 2: 0);
    }

    @Override
    public Typeface setTypeface(Typeface typeface) {
    	NotYet();
    	// A Java Typeface reaches only the inherited Paint; the native paint takes a typeface only
    	// through the long overload below.
    	return super.setTypeface(typeface);
    }
    
    /**
     * Takes a native typeface handle and passes it to the native paint unchanged; getTypeface does
     * not reflect it.
     */
    public void setTypeface(long skiaTypeface) {
		nativeSetTypeface(skiaTypeface);
	}

    @Override
    public void setTextSize(float textSize) {
		nativeSetTextSize(textSize);
    }

    @Override
    public float getTextSize() {
    	// Read back from the native paint, so it matches the last setTextSize made here.
    	return nativeGetTextSize();
    }
    
    @Override
    public float getStrokeWidth() {
    	return nativeGetStrokeWidth();
    }

    @Override
    public Shader getShader() {
    	NotYet();
    	return super.getShader();
    }

    @Override
    public Cap getStrokeCap() {
    	NotYet();
    	return super.getStrokeCap();
    }

    @Override
    public Join getStrokeJoin() {
    	NotYet();
    	return super.getStrokeJoin();
    }

    @Override
    public void set(Paint src) {
    	NotYet();
    	// Copies into the inherited state only; the native paint of this instance keeps its own
    	// settings.
    	super.set(src);
    }

    @Override
    public Xfermode setXfermode(Xfermode xfermode) {
    	NotYet();
    	return super.setXfermode(xfermode);
    }

    @Override
    public Xfermode getXfermode() {
    	NotYet();
    	return super.getXfermode();
    }

    @Override
    public PathEffect setPathEffect(PathEffect effect) {
    	NotYet();
    	return super.setPathEffect(effect);
    }

    @Override
    public PathEffect getPathEffect() {
    	NotYet();
    	return super.getPathEffect();
    }

    @Override
    public MaskFilter setMaskFilter(MaskFilter maskfilter) {
    	NotYet();
    	return super.setMaskFilter(maskfilter);
    }

    @Override
    public MaskFilter getMaskFilter() {
    	NotYet();
    	return super.getMaskFilter();
    }

    @Override
    public ColorFilter getColorFilter() {
    	NotYet();
    	return super.getColorFilter();
    }
    
    @Override
    public void setStrikeThruText(boolean strikeThruText) {
    	NotYet();
    	super.setStrikeThruText(strikeThruText);
    }

    @Override
    public Align getTextAlign() {
    	NotYet();
    	return super.getTextAlign();
    }
    
    @Override
    public void setTextAlign(Align align) {
    	NotYet();
    	super.setTextAlign(align);
    }
    
    @Override
    public float getTextScaleX() {
    	NotYet();
    	return super.getTextScaleX();
    }
    
    @Override
    public float getTextSkewX() {
    	NotYet();
    	return super.getTextSkewX();
    }
    
    @Override
    public void setTextScaleX(float scaleX) {
    	NotYet();
    	super.setTextScaleX(scaleX);
    }
    
    @Override
    public void setTextSkewX(float skewX) {
    	NotYet();
    	super.setTextSkewX(skewX);
    }
    
    @Override
    public void setUnderlineText(boolean underlineText) {
    	NotYet();
    	super.setUnderlineText(underlineText);
    }
    
    @Override
    public void setSubpixelText(boolean subpixelText) {
    	NotYet();
    	super.setSubpixelText(subpixelText);
    }
    
    @Override
    public void setHinting(int mode) {
    	NotYet();
    	super.setHinting(mode);
    }
    
    @Override
    public int getHinting() {
    	NotYet();
    	return super.getHinting();
    }
    
    @Override
    public void setLinearText(boolean linearText) {
    	NotYet();
    	super.setLinearText(linearText);
    }

    @Override
    public FontMetrics getFontMetrics() {
    	NotYet();
    	// Font metrics come from the inherited Paint; descent() is the only metric this class
    	// answers natively.
    	return super.getFontMetrics();
    }

    @Override
    public float getFontMetrics(FontMetrics metrics) {
    	NotYet();
    	return super.getFontMetrics(metrics);
    }

    @Override
    public FontMetricsInt getFontMetricsInt() {
    	NotYet();
    	return super.getFontMetricsInt();
    }

    @Override
    public int getFontMetricsInt(FontMetricsInt fmi) {
    	NotYet();
    	return super.getFontMetricsInt(fmi);
    }

    @Override
    public float getFontSpacing() {
    	NotYet();
    	return super.getFontSpacing();
    }
}
