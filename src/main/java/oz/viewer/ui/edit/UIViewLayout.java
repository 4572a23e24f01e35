/*
 * A ViewGroup that places each child at the x, y in its LayoutParams, at the child's measured
 * size. It sizes itself to the furthest right and bottom edges of its visible children, but no
 * smaller than its suggested minimum. Child UIViewLayouts are also drawn through the matrix in
 * their params. Touch events headed for them are shifted and passed through the inverse of that
 * matrix before the normal dispatch runs. Clipping is off, so transformed children can draw beyond
 * their bounds.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

public class UIViewLayout extends ViewGroup implements AEditableChildView {

    private AEditableBaseView mBaseView;

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // checkLayoutParams rejects any other type, so children always end up with
        // UIViewLayout.LayoutParams, and the casts below rely on that.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Foreign params keep their width and height, start at x = y = 0 and get an identity
        // matrix.
        return new LayoutParams(p);
    }

    public UIViewLayout(Context context, AEditableBaseView view) {
        super(context);
        mBaseView = view;
        // Clipping is off because scaled or rotated children may extend past their untransformed
        // rectangles.
        setClipChildren(false);
        setClipToPadding(false);
        setChildrenDrawingOrderEnabled(true);
        // Without this, getChildStaticTransformation is not called and the child matrices have no
        // visual effect.
        setStaticTransformationsEnabled(true);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children are tried in index order, and the first transformed UIViewLayout child that
        // handles the event ends dispatch.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof UIViewLayout) {
                LayoutParams lp = (LayoutParams) v.getLayoutParams();
                if (!lp.matrix.isIdentity()) {
                    // Map the event into the transformed child's coordinate space.
                    MotionEvent copy = MotionEvent.obtain(event);
                    // The child's offset is removed first and the inverse matrix applied second,
                    // mirroring how the child is positioned and then transformed. For example, an
                    // event at (110, 60) over a child at (100, 50) with a 2× scale ends at (5, 5).
                    copy.setLocation(copy.getX() - lp.x, copy.getY() - lp.y);
                    Matrix tmp = new Matrix();
                    // If the matrix cannot be inverted, tmp stays the identity and only the offset
                    // shift applies.
                    lp.matrix.invert(tmp);
                    copy.transform(tmp);
                    boolean handled = v.dispatchTouchEvent(copy);
                    // The copy comes from MotionEvent's pool and is recycled here, while the
                    // original event stays untouched for super.
                    copy.recycle();
                    if (handled) {
                        return true;
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Default children sit at the origin and wrap their content.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0);
    }

    @Override
    public AEditableBaseView getBaseView() {
        return mBaseView;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        // Every child reports a static transformation, but only UIViewLayout children have their
        // matrix replaced by the one in their params.
        if (child instanceof UIViewLayout) {
            Matrix m = t.getMatrix();
            m.reset();
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            t.setTransformationType(Transformation.TYPE_MATRIX);
            t.getMatrix().set(lp.matrix);
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // x and y are measured from this layout's top-left corner. Padding is not added.
                int x = lp.x, y = lp.y;
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onMeasure(int w, int h) {
        int c = getChildCount();
        int maxX = 0, maxY = 0;
        // measureChildren skips GONE children and gives every other child this layout's own specs.
        measureChildren(w, h);
        for (int i = 0; i < c; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // For example, a child at x = 30 with width 100 reaches 130. Child matrices are
                // not part of this size.
                int childRight = lp.x + child.getMeasuredWidth();
                int childBottom = lp.y + child.getMeasuredHeight();
                maxX = Math.max(maxX, childRight);
                maxY = Math.max(maxY, childBottom);
            }
        }
        maxX = Math.max(maxX, getSuggestedMinimumWidth());
        maxY = Math.max(maxY, getSuggestedMinimumHeight());
        // resolveSizeAndState lets an EXACTLY or AT_MOST spec from the parent override the
        // computed extent.
        setMeasuredDimension(resolveSizeAndState(maxX, w, 0), resolveSizeAndState(maxY, h, 0));
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Children show their pressed state at once instead of after the scroll-detection delay.
        return false;
    }

    /**
     * Position (x, y) of a child in a UIViewLayout and the matrix that transforms it.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * Child offsets in pixels, relative to the parent's top-left corner.
         */
        public int x;
        public int y;
        /**
         * Starts as the identity. It is read only when the child is itself a UIViewLayout.
         */
        public Matrix matrix = new Matrix();

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(int width, int height, int x, int y) {
            super(width, height);
            this.x = x;
            this.y = y;
        }
    }
}
