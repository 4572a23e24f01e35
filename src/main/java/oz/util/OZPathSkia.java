/*
 * Extends the Android Path so that, when OZPageView reports graphic type 1 at construction, each
 * supported edit is mirrored into a native Skia path through JNI before it is applied to the
 * inherited Java path. Only moveTo, lineTo, quadTo, close, reset, set and transform(Matrix) have
 * native counterparts. Other edits log through NotYet and change only the Java path. Queries such
 * as isEmpty or getFillType read the Java path alone. setNative lets the native path be replaced
 * from a handle, and finalize disposes the native path when one was created.
 */
package oz.util;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import oz.main.OZPageView;

public class OZPathSkia extends Path {

	private native void disposeNativePath();
	private native void createNativePath();
	private native void nativeSetNative(long skiaPath);
	private native void nativeMoveTo(float x, float y);
	private native void nativeLineTo(float x, float y);
	private native void nativeQuadTo(float x1, float y1, float x2, float y2);
	private native void nativeSet(OZPathSkia other);
	private native void nativeReset();
	private native void nativeClose();
	private native void nativeTransform(float v0, float v1, float v2, float v3, float v4, float v5, float v6, float v7, float v8);
	
	// Logs an unsupported call together with a stack trace
	private void NotYet(){
		Log.e("OZViewer", "Not Yet");
		try{
			throw null;
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Fixed in the constructor, so a later change of graphic type leaves existing paths as they
	 * are. Every native call below is guarded by it.
	 */
	private boolean isIncludeSkiaPath;
	public OZPathSkia(){
		// graphic type 1 mirrors the path into a native Skia path
		if(OZPageView.getGraphicType() == 1)
			isIncludeSkiaPath = true;
		else
			isIncludeSkiaPath = false;
		if(isIncludeSkiaPath){
			createNativePath(); 
		}
	}
	
	@Override protected void finalize() throws Throwable {
		// Here the inherited finalizer runs first and the native path is disposed afterwards, and
		// only when the constructor created one.
		super.finalize();
		if(isIncludeSkiaPath){
			disposeNativePath();
		}
	}
	
	@Override
	public void addArc(RectF oval, float startAngle, float sweepAngle) {
		// Only logs; the arc is added to the Java path alone, so from here on the native path no
		// longer matches it. The other NotYet branches below behave the same way.
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.addArc(oval, startAngle, sweepAngle);
	}

	@Override
	public void addCircle(float x, float y, float radius, Direction dir) {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.addCircle(x, y, radius, dir);
	}

	@Override
	public void addOval(RectF oval, Direction dir) {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.addOval(oval, dir);
	}

	@Override
	public void addPath(Path src, float dx, float dy) {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.addPath(src, dx, dy);
	}

	@Override
	public void addPath(Path src) {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.addPath(src);
	}

	@Override
	public void addRect(float left, float top, float right, float bottom, Direction dir) {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.addRect(left, top, right, bottom, dir);
	}

	@Override
	public void addRect(RectF rect, Direction dir) {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.addRect(rect, dir);
	}

	@Override
	public void addRoundRect(RectF rect, float rx, float ry, Direction dir) {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.addRoundRect(rect, rx, ry, dir);
	}

	@Override
	public void addRoundRect(RectF rect, float[] radii, Direction dir) {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.addRoundRect(rect, radii, dir);
	}

	@Override
	public void arcTo(RectF oval, float startAngle, float sweepAngle) {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.arcTo(oval, startAngle, sweepAngle);
	}

	@Override
	public void arcTo(RectF oval, float startAngle, float sweepAngle, boolean forceMoveTo) {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.arcTo(oval, startAngle, sweepAngle, forceMoveTo);
	}

	@Override
	public void close() {
		if(isIncludeSkiaPath){
			// Mirrored so the native path also ends its current contour, keeping later segments
			// aligned with the Java path.
			nativeClose();
		}
		super.close();
	}

	@Override
	public void computeBounds(RectF bounds, boolean exact) {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.computeBounds(bounds, exact);
	}

	@Override
	public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.cubicTo(x1, y1, x2, y2, x3, y3);
	}

	@Override
	public FillType getFillType() {
		// No native counterpart; setFillType likewise changes only the Java path.
		return super.getFillType();
	}

	@Override
	public void incReserve(int extraPtCount) {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.incReserve(extraPtCount);
	}

	@Override
	public boolean isEmpty() {
		return super.isEmpty();
	}

	@Override
	public boolean isInverseFillType() {
		return super.isInverseFillType();
	}

	@Override
	public boolean isRect(RectF rect) {
		return super.isRect(rect);
	}

	@Override
	public void lineTo(float x, float y) {
		if(isIncludeSkiaPath){
			// The native path is updated first, then the Java path, so both get the same segments
			// in the same order.
			nativeLineTo(x, y);
		}
		super.lineTo(x, y);
	}

	@Override
	public void moveTo(float x, float y) {
		if(isIncludeSkiaPath){
			nativeMoveTo(x, y);
		}
		super.moveTo(x, y);
	}

	@Override
	public void offset(float dx, float dy) {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.offset(dx, dy);
	}

	@Override
	public void offset(float dx, float dy, Path dst) {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.offset(dx, dy, dst);
	}

	@Override
	public void quadTo(float x1, float y1, float x2, float y2) {
		if(isIncludeSkiaPath){
			nativeQuadTo(x1, y1, x2, y2);
		}
		super.quadTo(x1, y1, x2, y2);
	}

	@Override
	public void rCubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.rCubicTo(x1, y1, x2, y2, x3, y3);
	}

	@Override
	public void rLineTo(float dx, float dy) {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.rLineTo(dx, dy);
	}

	@Override
	public void rMoveTo(float dx, float dy) {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.rMoveTo(dx, dy);
	}

	@Override
	public void rQuadTo(float dx1, float dy1, float dx2, float dy2) {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.rQuadTo(dx1, dy1, dx2, dy2);
	}

	@Override
	public void reset() {
		if(isIncludeSkiaPath){
			// Clears both paths, native first, so they start again from the same empty state.
			nativeReset();
		}
		super.reset();
	}

	@Override
	public void rewind() {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.rewind();
	}

	@Override
	public void set(Path src) {
		// The native copy runs only when src is also an OZPathSkia; a plain Path updates the Java
		// side only.
		if((src != null) && isIncludeSkiaPath){
			if(src instanceof OZPathSkia)
				nativeSet((OZPathSkia) src);
		}
		super.set(src);
	}

	@Override
	public void setFillType(FillType type) {
		super.setFillType(type);
	}

	@Override
	public void setLastPoint(float dx, float dy) {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.setLastPoint(dx, dy);
	}

	@Override
	public void toggleInverseFillType() {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.toggleInverseFillType();
	}

	@Override
	public void transform(Matrix matrix, Path dst) {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.transform(matrix, dst);
	}

	@Override
	public void addPath(Path src, Matrix matrix) {
		if(isIncludeSkiaPath){
			NotYet();
		}
		super.addPath(src, matrix);
	}

	@Override
	public void transform(Matrix matrix) {
		// A null matrix skips the native transform, but the inherited transform is still called.
		if((matrix != null) && isIncludeSkiaPath){
			// getValues fills the 3x3 matrix row by row and the arguments pass it in that order,
			// e.g. a translation by (10, 20) sends 1, 0, 10, 0, 1, 20, 0, 0, 1.
			float[] mv = new float[9];
			matrix.getValues(mv);
			nativeTransform(mv[Matrix.MSCALE_X], mv[Matrix.MSKEW_X], mv[Matrix.MTRANS_X],
					mv[Matrix.MSKEW_Y], mv[Matrix.MSCALE_Y], mv[Matrix.MTRANS_Y],
					mv[Matrix.MPERSP_0], mv[Matrix.MPERSP_1], mv[Matrix.MPERSP_2]);
		}
		super.transform(matrix);
	}
	
	/**
	 * Hands an existing native path handle to the native side; when no native path was created the
	 * call does nothing. The Java path is never changed by this method.
	 */
	public void setNative(long native_instance){
		if(isIncludeSkiaPath){
			nativeSetNative(native_instance);
		}
	}
}
