/*
 * Records a signature as text in buffers owned by the parent pad window. Each point is scaled by
 * the original size and written as two three-decimal numbers. Each point may be followed by an
 * extra block of bytes written through OZByte6Array. Everything goes into the parent's sign path
 * data. While the parent reports an empty component, the same text is also copied into its
 * last-data buffer, which appendEnd clears. The 1-byte helpers pack the tick delta and pressure
 * into four bytes. The 2-byte form adds four bytes of epoch seconds in front.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import java.util.Locale;

import oz.util.OZByte6Array;

public class OZSignViewBase extends View {

	private ICSignPadWnd mParent;
	private RectF mOriginalSize;
	private RectF mCompSize;

	protected void appendExtra(final byte[] extra) {
		if (extra != null)
			appendExtra(extra, extra.length);
	}

	/**
	 * Returns the timestamp it used, so the caller can pass it back as prevTick for the next
	 * point.
	 */
	protected long appendExtra_1Byte(final float fP, final long prevTick) {
		final long now = System.currentTimeMillis();
		appendExtra_1Byte(now, fP, prevTick);

		return now;
	}

	/**
	 * Writes to the main buffer first. The last-data buffer gets the same text only while the
	 * component is empty.
	 */
	protected void appendPoint(final String prefix, float absX, float absY) {
		appendPointInternal(getICParent().getSignPathData(), prefix, absX, absY);
		if(getICParent().isEmptyComponent())
			appendPointInternal(getICParent().getSignPathLastData(), prefix, absX, absY);
	}

	protected long appendPointWithExtra_1Byte(final String prefix, final PointF abs, final float fP, final long prevTick) {
		appendPoint(prefix, abs);
		return appendExtra_1Byte(fP, prevTick);
	}

	/**
	 * Only the first extraLen bytes are copied, so extraLen must not exceed extra.length. A length
	 * of zero writes nothing, not even the ':' marker.
	 */
	protected void appendExtra(final byte[] extra, int extraLen) {

		if (extraLen == 0)
			return;

		final OZByte6Array codes = new OZByte6Array(extraLen);
		for (int i = 0; i < extraLen; ++i)
			codes.set(i, extra[i]);
		appendExtraInternal(getICParent().getSignPathData(), codes, extra, extraLen);
		if(getICParent().isEmptyComponent())
			appendExtraInternal(getICParent().getSignPathLastData(), codes, extra, extraLen);
	}

	protected void appendExtra_1Byte(final long curTick, final float fP, final long prevTick) {

		// Writes only when the low nibble of the parent's byte-length setting is 4, which matches
		// the four bytes getExtra_1Bytes builds.
		if (getBytesLength_1Byte() != 4)
			return;

		final byte[] extra = getExtra_1Bytes(curTick, fP, prevTick);
		appendExtra(extra);
	}

	protected void appendPoint(final String prefix, final PointF abs) {
		appendPoint(prefix, abs.x, abs.y);
	}

	protected void appendPointWithExtra_1Byte(final String prefix, final PointF abs, final long curTick,
			final float fP, final long prevTick) {

		appendPoint(prefix, abs);
		appendExtra_1Byte(curTick, fP, prevTick);
	}

	public OZSignViewBase(Context context, ICSignPadWnd parent, float width, float height) {
		super(context);

		mParent = parent;
		mOriginalSize = new RectF(0, 0, width, height);
		// Copied from the original size at construction, so a later setOriginalSize leaves this
		// rectangle unchanged.
		mCompSize = new RectF(getOriginalSize());
	}

	private void appendExtraInternal(final StringBuffer data, final OZByte6Array codes, final byte[] extra,
			int extraLen) {

		// Locking the buffer keeps ':', the codes and the trailing space together against other
		// code that locks the same buffer.
		synchronized (data) {
			data.append(':');
			data.append(codes.toString());
			data.append(' ');
		}
	}

	private void appendPointInternal(final StringBuffer data, final String prefix, float absX, float absY) {
		if (prefix != null)
			data.append(prefix);

		// Coordinates are stored relative to the original size. For example, absX 150 on a width
		// of 300 is written as 0.500.
		float relX = absX / getOriginalSize().width();
		float relY = absY / getOriginalSize().height();

		// Locale.ENGLISH forces '.' as the decimal mark, so the ',' between x and y stays the only
		// comma.
		data.append(String.format(Locale.ENGLISH, "%.3f", relX));
		data.append(",");
		data.append(String.format(Locale.ENGLISH, "%.3f", relY));
	}

	private int getBytesLength_1Byte() {
		return getICParent().getSignBytesLength() & 0x0F;
	}

	private int getBytesLength_2Bytes() {
		int bytesLen = getICParent().getSignBytesLength();
		// Adds the low and high nibbles. For example, 0x44 gives 4 + 4 = 8, the only total
		// getExtra_2Bytes accepts.
		int ret = (bytesLen & 0x0F) + ((bytesLen >>> 4) & 0x0F);
		return ret;
	}

	protected void appendEnd() {
		if(getICParent().isEmptyComponent())
			getICParent().getSignPathLastData().setLength(0);
	}

	protected void appendPointWithExtra(final String prefix, final PointF abs, final byte[] extra) {
		appendPoint(prefix, abs);
		appendExtra(extra);
	}

	public RectF getCompSize() {
		return mCompSize;
	}

	protected byte[] getExtra_1Bytes(final long curTick, final float fP, final long prevTick) {

		// Pressure 0..1 maps to 12 bits (0..4095), and the tick delta keeps its low 20 bits. For
		// example, a delta of 100 ms (0x64) with pressure 0.5 (fpi 0x7FF) packs to 0x00, 0x06,
		// 0x47, 0xFF.
		int fpi = (int) (fP * 4095);
		int tmi = (int) (curTick - prevTick);
		byte d[] = new byte[4];

		d[0] = (byte) ((tmi >>> 12) & 0xFF); // ticks, high part
		d[1] = (byte) ((tmi >>> 4) & 0xFF); // ticks, middle part
		d[2] = (byte) (((tmi << 4) & 0xF0) | ((fpi >>> 8) & 0xF)); // ticks low part, pressure high part
		d[3] = (byte) (fpi & 0xFF); // pressure, low part

		return d;
	}

	protected byte[] getExtra_2Bytes(final long curTick, final float fP, long prevTick) {

		// Returns null unless the nibble sum is 8. appendExtra(byte[]) ignores a null array.
		if (getBytesLength_2Bytes() != 8) {
			return null;
		}

		long epoch = curTick / 1000;

		// The int cast keeps the low 32 bits of the seconds value, which are then written
		// big-endian into d[0] to d[3].
		int epi = (int) (epoch & 0xFFFFFFFF);
		int fpi = (int) (fP * 4095);
		int tmi = (int) (curTick - prevTick);
        byte d[] = new byte[8];

		d[0] = (byte) ((epi >>> 24) & 0xFF);
		d[1] = (byte) ((epi >>> 16) & 0xFF);
		d[2] = (byte) ((epi >>> 8) & 0xFF);
		d[3] = (byte) (epi & 0xFF);

		d[4] = (byte) ((tmi >>> 12) & 0xFF); // ticks, high part
		d[5] = (byte) ((tmi >>> 4) & 0xFF); // ticks, middle part
		d[6] = (byte) (((tmi << 4) & 0xF0) |((fpi >>> 8) & 0xF) ); // ticks low part, pressure high part
		d[7] = (byte) ( fpi & 0xFF); // pressure, low part
		return d;
	}
	
	public ICSignPadWnd getICParent() {
		return mParent;
	}

	public RectF getOriginalSize() {
		return mOriginalSize;
	}

	protected void setOriginalSize(float left, float top, float right, float bottom) {
		mOriginalSize.set(left, top, right, bottom);
	}

}
