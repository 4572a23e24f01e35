/*
 * Subclasses Canvas so that a fixed set of drawing calls go to native methods instead of the
 * platform canvas, while most other overrides log an error and throw through NotYet. A long handle
 * is set by the private constructor and exposed by getNativeCanvas. Convenience overloads reduce
 * their arguments and forward to a supported primitive. Examples are drawRect with a Rect or
 * RectF, drawBitmap with an integer destination, and drawText with a character range. A
 * string-keyed map stores typeface handles separately, and an unknown key reads back as 0.
 */
package oz.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;

import java.util.HashMap;

public class OZCanvasSkia extends Canvas {

//⌜⌜⌜⌜⌜⌜⌜⌜⌜⌜[ Common ]⌟⌟⌟⌟⌟⌟⌟⌟⌟⌟

    // 未対応の描画機能が呼ばれた場合はログを出して例外で止める
    private void NotYet() {
        // The log entry carries no method name, so the stack trace of the exception thrown next is
        // what identifies the unsupported call.
        Log.e("OZViewer", "Not Yet");
        // throw null raises a NullPointerException, so every override that calls NotYet stops here
        // and never reaches the super call written after it.
        throw null;
    }

//⌜⌜⌜⌜⌜⌜⌜⌜⌜⌜[ Grobal ]⌟⌟⌟⌟⌟⌟⌟⌟⌟⌟

    private long mNativeCanvasSkia;
    /**
     * Raw map from key to boxed Long handle; getSkiaTypeface casts values back to Long, which
     * works because addSkiaTypeface autoboxes its long argument.
     */
    private HashMap mTypefaces = new HashMap();

    /**
     * Native entry points: each supported override below ends in at most one of these calls and
     * keeps no Java-side drawing state of its own.
     */
    private native int     nativeSave();
    private native void    nativeScale(float sx, float sy);
    private native void    nativeTranslate(float dx, float dy);
    private native void    nativeRestore();
    private native void    nativeDrawARGB(int a, int r, int g, int b);
    /**
     * Source edges are ints and destination edges floats; the Paint may be null, which drawBitmap
     * sends when the caller's paint is not an OZPaintSkia.
     */
    private native void    nativeDrawBitmap(Bitmap bitmap, int srcL, int srcT, int srcR, int srcB, float dstL, float dstT, float dsrR, float dstB, Paint paint);
    private native boolean nativeClipRect(float left, float top, float right, float bottom);
    private native void    nativeDrawRect(float left, float top, float right, float bottom, Paint paint);
    private native void    nativeDrawText(String text, float x, float y, Paint paint);
    private native void    nativeDrawLine(float startX, float startY, float stopX, float stopY, Paint paint);
    /**
     * Unlike the other drawing natives this one is typed to the OZ subclasses, which is why
     * drawPath filters both arguments with instanceof.
     */
    private native void    nativeDrawPath(OZPathSkia path, OZPaintSkia paint);

    /**
     * super() builds a Canvas with no bitmap, so the supported drawing goes only through the
     * native calls and not through Canvas state.
     */
    private OZCanvasSkia(long bmp) {
        super();
        setNativeCanvas(bmp);
    }

    private void setNativeCanvas(long bmp) {
        mNativeCanvasSkia = bmp;
    }

    /**
     * setNativeCanvas is private and called only from the constructor, so the returned handle
     * never changes after construction.
     */
    public long getNativeCanvas() {
        return mNativeCanvasSkia;
    }

    /**
     * A later put under the same key replaces the earlier handle; storing 0 is indistinguishable
     * from a missing key when read back through getSkiaTypeface.
     */
    public void addSkiaTypeface(String key, long skiaType) {
        mTypefaces.put(key, skiaType);

    }

    public void removeSkiaTypeface(String key) {
        mTypefaces.remove(key);
    }

    /**
     * Returns 0 when the key is absent, e.g. getSkiaTypeface("x") after removeSkiaTypeface("x")
     * yields 0, so 0 means no typeface was found.
     */
    public long getSkiaTypeface(String key) {
        long t;
        Long l = (Long)mTypefaces.get(key);
        if (l == null) {
            t = 0;
        }
        else {
            t = (long)l;
        }
        return t;
    }

    @Override
    public boolean isHardwareAccelerated() {
        // Unlike the neighbouring Canvas queries, this one goes straight to the platform
        // implementation without NotYet.
        return super.isHardwareAccelerated();
    }

    @Override
    public boolean isOpaque() {
        NotYet();
        return super.isOpaque();
    }

    @Override
    public int getWidth() {
        NotYet();
        return super.getWidth();
    }

    @Override
    public int getHeight() {
        NotYet();
        return super.getHeight();
    }

    @Override
    public int getDensity() {
        NotYet();
        return super.getDensity();
    }

    @Override
    public void setDensity(int density) {
        NotYet();
        super.setDensity(density);
    }

    @Override
    public int getMaximumBitmapWidth() {
        NotYet();
        return super.getMaximumBitmapWidth();
    }

    @Override
    public int getMaximumBitmapHeight() {
        NotYet();
        return super.getMaximumBitmapHeight();
    }

    @Override
    public int save() {
        // Returns the count reported by the native save; restoreToCount and getSaveCount throw, so
        // callers must balance each save with exactly one restore.
        return nativeSave();
    }

    @Override
    public int saveLayerAlpha(float arg0, float arg1, float arg2, float arg3,
            int arg4, int arg5) {
        NotYet();
        return super
                .saveLayerAlpha(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    @Override
    public int saveLayerAlpha(RectF arg0, int arg1, int arg2) {
        NotYet();
        return super.saveLayerAlpha(arg0, arg1, arg2);
    }

    @Override
    public int saveLayer(float arg0, float arg1, float arg2, float arg3,
            Paint arg4, int arg5) {
        NotYet();
        return super.saveLayer(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    @Override
    public int saveLayer(RectF arg0, Paint arg1, int arg2) {
        NotYet();
        return super.saveLayer(arg0, arg1, arg2);
    }

    @Override
    public void restoreToCount(int arg0) {
        NotYet();
        super.restoreToCount(arg0);
    }

    @Override
    public int getSaveCount() {
        NotYet();
        return super.getSaveCount();
    }

    @Override
    public void restore() {
        // Pops one native save level; nothing on the Java side checks that a matching save
        // happened.
        nativeRestore();
    }

    @Override
    public void translate(float dx, float dy) {
        // Only translate and scale are supported; rotate, skew, concat and setMatrix all throw, so
        // through this class a transform can only be built from translations and scales.
        nativeTranslate(dx, dy);
    }

    @Override
    public void scale(float sx, float sy) {
        nativeScale(sx, sy);
    }

    @Override
    public void rotate(float arg0) {
        NotYet();
        super.rotate(arg0);
    }

    @Override
    public void skew(float arg0, float arg1) {
        NotYet();
        super.skew(arg0, arg1);
    }

    @Override
    public void concat(Matrix arg0) {
        NotYet();
        super.concat(arg0);
    }

    @Override
    public void setMatrix(Matrix arg0) {
        NotYet();
        super.setMatrix(arg0);
    }

    @Override
    public void getMatrix(Matrix arg0) {
        NotYet();
        super.getMatrix(arg0);
    }

    @Override
    public boolean clipRect(RectF arg0, Region.Op arg1) {
        NotYet();
        return super.clipRect(arg0, arg1);
    }

    @Override
    public boolean clipRect(Rect arg0, Region.Op arg1) {
        NotYet();
        return super.clipRect(arg0, arg1);
    }

    @Override
    public boolean clipRect(float arg0, float arg1, float arg2, float arg3,
            Region.Op arg4) {
        NotYet();
        return super.clipRect(arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    public boolean clipRect(int arg0, int arg1, int arg2, int arg3) {
        NotYet();
        return super.clipRect(arg0, arg1, arg2, arg3);
    }

    @Override
    public boolean clipRect(float arg0, float arg1, float arg2, float arg3) {
        // The Region.Op overloads throw, so callers cannot choose a region operation here; the
        // native boolean is returned as is.
        return nativeClipRect(arg0, arg1, arg2, arg3);
    }

    @Override
    public boolean clipRect(RectF rect) {
        // A null rect is skipped and reported as false, leaving the clip unchanged instead of
        // raising an exception.
        boolean ret = false;
        if (rect != null) {
            ret = nativeClipRect(rect.left, rect.top, rect.right, rect.bottom);
        }
        return ret;
    }

    @Override
    public boolean clipRect(Rect arg0) {
        NotYet();
        return super.clipRect(arg0);
    }

    @Override
    public boolean quickReject(RectF arg0, Canvas.EdgeType arg1) {
        NotYet();
        return super.quickReject(arg0, arg1);
    }

    @Override
    public boolean quickReject(Path arg0, Canvas.EdgeType arg1) {
        NotYet();
        return super.quickReject(arg0, arg1);
    }

    @Override
    public boolean quickReject(float arg0, float arg1, float arg2, float arg3,
            EdgeType arg4) {
        NotYet();
        return super.quickReject(arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    public boolean clipPath(Path arg0) {
        NotYet();
        return super.clipPath(arg0);
    }

    @Override
    public boolean clipPath(Path arg0, Region.Op arg1) {
        NotYet();
        return super.clipPath(arg0, arg1);
    }

    @Override
    public DrawFilter getDrawFilter() {
        NotYet();
        return super.getDrawFilter();
    }

    @Override
    public void setDrawFilter(DrawFilter arg0) {
        NotYet();
        super.setDrawFilter(arg0);
    }

    @Override
    public void drawArc(RectF arg0, float arg1, float arg2, boolean arg3,
            Paint arg4) {
        NotYet();
        super.drawArc(arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    public void drawARGB(int a, int r, int g, int b) {
        // Channels are passed through without a range check, so values outside 0–255 reach the
        // native side unchanged.
        nativeDrawARGB(a, r, g, b);
    }

    @Override
    public void drawBitmap(Bitmap skia, float arg1, float arg2, Paint arg3) {
        NotYet();
        super.drawBitmap(skia, arg1, arg2, arg3);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
        NotYet();
        super.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
        // Widens the integer destination to a RectF and reuses the float version, e.g. dst
        // (10,20,110,220) becomes 10.0,20.0,110.0,220.0 while src stays integral.
        drawBitmap(bitmap, src, new RectF(dst), paint);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
        OZPaintSkia paintSkia = null;
        // A Paint that is not an OZPaintSkia is dropped and null is sent instead, so its settings
        // have no effect on the native draw.
        if ((paint != null) && (paint instanceof OZPaintSkia)) {
            paintSkia = (OZPaintSkia)paint;
        }
        // src and dst are dereferenced directly, so both must be non-null; the bitmap itself is
        // handed over unchecked.
        nativeDrawBitmap(bitmap, src.left, src.top, src.right, src.bottom, dst.left, dst.top, dst.right, dst.bottom, paintSkia);
    }

    @Override
    public void drawBitmap(int[] colors, int offset, int stride, float x,
            float y, int width, int height, boolean hasAlpha, Paint paint) {
        NotYet();
        super.drawBitmap(colors, offset, stride, x, y, width, height, hasAlpha,
                paint);
    }

    @Override
    public void drawBitmap(int[] colors, int offset, int stride, int x, int y,
            int width, int height, boolean hasAlpha, Paint paint) {
        NotYet();
        super.drawBitmap(colors, offset, stride, x, y, width, height, hasAlpha,
                paint);
    }

    @Override
    public void drawBitmapMesh(Bitmap dt, int meshWidth, int meshHeight,
            float[] arg3, int arg4, int[] arg5, int arg6, Paint arg7) {
        NotYet();
        super.drawBitmapMesh(dt, meshWidth, meshHeight, arg3, arg4, arg5, arg6,
                arg7);
    }

    @Override
    public void drawCircle(float cx, float cy, float radius, Paint paint) {
        NotYet();
        super.drawCircle(cx, cy, radius, paint);
    }

    @Override
    public void drawColor(int color) {
        NotYet();
        super.drawColor(color);
    }

    @Override
    public void drawColor(int color, PorterDuff.Mode mode) {
        NotYet();
        super.drawColor(color, mode);
    }

    @Override
    public void drawLine(float arg0, float arg1, float arg2, float arg3,
            Paint arg4) {
        // The Paint goes to native as is, without the OZPaintSkia filter that drawBitmap and
        // drawPath apply.
        nativeDrawLine(arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    public void drawLines(float[] arg0, int arg1, int arg2, Paint arg3) {
        NotYet();
        super.drawLines(arg0, arg1, arg2, arg3);
    }

    @Override
    public void drawLines(float[] arg0, Paint arg1) {
        NotYet();
        super.drawLines(arg0, arg1);
    }

    @Override
    public void drawOval(RectF arg0, Paint arg1) {
        NotYet();
        super.drawOval(arg0, arg1);
    }

    @Override
    public void drawPaint(Paint paint) {
        NotYet();
        super.drawPaint(paint);
    }

    @Override
    public void drawPath(Path path, Paint paint) {
        // A path that is not an OZPathSkia, including null, is skipped silently because the native
        // call accepts only that type.
        if ((path != null) && (path instanceof OZPathSkia)) {
            OZPaintSkia paintSkia = null;
            // As in drawBitmap, a paint that is not an OZPaintSkia becomes null.
            if ((paint != null) && (paint instanceof OZPaintSkia)) {
                paintSkia = (OZPaintSkia)paint;
            }
            nativeDrawPath((OZPathSkia)path, paintSkia);
        }
    }

    @Override
    public void drawPicture(Picture arg0, Rect arg1) {
        NotYet();
        super.drawPicture(arg0, arg1);
    }

    @Override
    public void drawPicture(Picture arg0) {
        NotYet();
        super.drawPicture(arg0);
    }

    @Override
    public void drawPicture(Picture arg0, RectF arg1) {
        NotYet();
        super.drawPicture(arg0, arg1);
    }

    @Override
    public void drawPoint(float arg0, float arg1, Paint arg2) {
        NotYet();
        super.drawPoint(arg0, arg1, arg2);
    }

    @Override
    public void drawPoints(float[] arg0, int arg1, int arg2, Paint arg3) {
        NotYet();
        super.drawPoints(arg0, arg1, arg2, arg3);
    }

    @Override
    public void drawPoints(float[] arg0, Paint arg1) {
        NotYet();
        super.drawPoints(arg0, arg1);
    }

    @Override
    public void drawPosText(char[] arg0, int arg1, int arg2, float[] arg3,
            Paint arg4) {
        NotYet();
        super.drawPosText(arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    public void drawPosText(String arg0, float[] arg1, Paint arg2) {
        NotYet();
        super.drawPosText(arg0, arg1, arg2);
    }

    @Override
    public void drawRect(RectF rect, Paint paint) {
        // Both the Rect and RectF variants forward to the float overload, so every rectangle
        // reaches nativeDrawRect; a null rect throws on the field read.
        drawRect(rect.left, rect.top, rect.right, rect.bottom, paint);
    }

    @Override
    public void drawRect(Rect rect, Paint paint) {
        // Integer edges widen to float, e.g. Rect(1,2,3,4) is drawn as 1.0,2.0,3.0,4.0.
        drawRect(rect.left, rect.top, rect.right, rect.bottom, paint);
    }

    @Override
    public void drawRect(float arg0, float arg1, float arg2, float arg3,
            Paint arg4) {
        nativeDrawRect(arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    public void drawRGB(int r, int g, int b) {
        NotYet();
        super.drawRGB(r, g, b);
    }

    @Override
    public void drawRoundRect(RectF arg0, float arg1, float arg2, Paint arg3) {
        NotYet();
        super.drawRoundRect(arg0, arg1, arg2, arg3);
    }

    @Override
    public void drawText(char[] arg0, int arg1, int arg2, float arg3,
            float arg4, Paint arg5) {
        NotYet();
        super.drawText(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    @Override
    public void drawText(CharSequence arg0, int arg1, int arg2, float arg3,
            float arg4, Paint arg5) {
        NotYet();
        super.drawText(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        // The whole String is passed on; null is not filtered here, unlike in the range overload
        // below.
        nativeDrawText(text, x, y, paint);
    }

    @Override
    public void drawText(String text, int start, int end, float x, float y, Paint paint) {
        // Cuts the range with substring, where end is exclusive: text "Hello", start 1, end 3
        // draws "el" at (x,y). An invalid range throws from substring, and null text draws
        // nothing.
        if (text != null) {
            drawText(text.substring(start, end), x, y, paint);
        }
    }

    @Override
    public void drawTextOnPath(char[] arg0, int arg1, int arg2, Path arg3,
            float arg4, float arg5, Paint arg6) {
        NotYet();
        super.drawTextOnPath(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    @Override
    public void drawTextOnPath(String arg0, Path arg1, float arg2, float arg3,
            Paint arg4) {
        NotYet();
        super.drawTextOnPath(arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    public void drawVertices(VertexMode arg0, int arg1, float[] arg2,
            int arg3, float[] arg4, int arg5, int[] arg6, int arg7,
            short[] arg8, int arg9, int arg10, Paint arg11) {
        NotYet();
        super.drawVertices(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8,
                arg9, arg10, arg11);
    }

    @Override
    public void setBitmap(Bitmap arg0) {
        NotYet();
        super.setBitmap(arg0);
    }

}
