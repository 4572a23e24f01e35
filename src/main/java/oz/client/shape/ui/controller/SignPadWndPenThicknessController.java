/*
 * Holds three pen thicknesses: component, parameter and sign meta. It picks the highest-indexed
 * one that is above zero. When the no-meta flag is set, the selection is pinned to the component
 * slot. Setters recalculate the selection unless called with calc=false, which lets several
 * changes be made before one recalculation.
 */
package oz.client.shape.ui.controller;

public class SignPadWndPenThicknessController {

	public static final int THICKNESS_COUNT = 3;
	public static final int THICKNESS_COMP = 0;
	public static final int THICKNESS_PARAM = 1;
	public static final int THICKNESS_SIGNMETA = 2;

	private boolean mHasNoMetaSign;
	private float[] mThickness;
	private int mSelected;

	public float getThickness() {
		return mThickness[mSelected];
	}
	
	public void setHasNoMetaSign(boolean hasNoMetaSign) {
		setHasNoMetaSign(hasNoMetaSign, true);
	}
	
	public void setThickness(int index, float thickness) {
		setThickness(index, thickness, true);
	}

	/**
	 * An out-of-range index reads as 0, the same as an unset slot.
	 */
	private float getThickness(int index) {
		if (validIndex(index))
			return mThickness[index];
		return 0;
	}
	
	public void setHasNoMetaSign(boolean hasNoMetaSign, boolean calc) {
		mHasNoMetaSign = hasNoMetaSign;
		if (calc)
			calc();
	}

	public void setThickness(int index, float thickness, boolean calc) {
		if (validIndex(index)) {
			// Negative values are clamped to 0, which calc treats as "not set".
			mThickness[index] = Math.max(0, thickness);
			if (calc)
				calc();
		}
	}

	public SignPadWndPenThicknessController() {
		init();
	}

	/**
	 * For example, thicknesses [1, 0, 2.5] select index 2. Setting index 2 to 0 then falls through
	 * to index 0.
	 */
	private void calc() {
		if (!isHasNoMetaSign()) {
			for (int i = THICKNESS_COUNT - 1; i >= 0; --i) {
				if (getThickness(i) > 0) {
					setSelected(i);
					return;
				}
			}
		}
		setSelected(THICKNESS_COMP);
	}
	
	private void init() {
		mThickness = new float[THICKNESS_COUNT];
		setSelected(THICKNESS_COMP);
		// Passing calc=false keeps the component slot selected. The starting state is [1, 0, 0].
		setThickness(THICKNESS_COMP, 1, false);
		setThickness(THICKNESS_PARAM, 0, false);
		setThickness(THICKNESS_SIGNMETA, 0, false);
	}

	private void setSelected(int p) {
		if (validIndex(p))
			mSelected = p;
	}
	
	private boolean validIndex(int index) {
		return index >= 0 && index < THICKNESS_COUNT;
	}

	/**
	 * Builds a fresh default instance and copies in the selection, the flag and the array as they
	 * are, without recalculating. The copy therefore matches even if a deferred change was never
	 * applied.
	 */
	@Override
	protected Object clone() {
		SignPadWndPenThicknessController ret = new SignPadWndPenThicknessController();

		ret.setSelected(getSelected());
		ret.setHasNoMetaSign(isHasNoMetaSign(), false);
		System.arraycopy(mThickness, 0, ret.mThickness, 0, THICKNESS_COUNT);
		
		return ret;
	}
	
	/**
	 * Falls back to a new default controller if cloning throws.
	 */
	public SignPadWndPenThicknessController copy() {
		Object ret = null;
		try {
			ret = clone();
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}

		if (ret != null)
			return (SignPadWndPenThicknessController) ret;

		return new SignPadWndPenThicknessController();
	}
	
	public int getSelected() {
		return mSelected;
	}
	
	public boolean isDefault() {
		return getSelected() == THICKNESS_COMP;
	}
	
	public boolean isHasNoMetaSign() {
		return mHasNoMetaSign;
	}
	
	public boolean isMeta() {
		return getSelected() == THICKNESS_SIGNMETA;
	}
	
	public boolean isParam() {
		return getSelected() == THICKNESS_PARAM;
	}

	/**
	 * Produces something like "...==> [1.0, 0.0, >2.5]". The '>' marks the selected slot, and " M"
	 * is added when the no-meta flag is set.
	 */
	@Override
	public String toString() {
		StringBuffer ret = new StringBuffer();
		ret.append(super.toString());
		ret.append(" ==> ");
		ret.append('[');
		for (int i = 0; i < THICKNESS_COUNT; ++i) {
			if (i != 0) {
				ret.append(", ");
			}
			if (getSelected() == i)
				ret.append('>');
			ret.append(getThickness(i));
		}
		ret.append(']');
		if (isHasNoMetaSign()) {
			ret.append(' ');
			ret.append('M');
		}
		return ret.toString();
	}
}
