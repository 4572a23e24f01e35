/*
 * Decodes animated GIFs in two stages. read parses the byte array once and records each image's
 * position, size, colour table, graphic-control settings and the offset of its LZW data, without
 * decoding pixels. getNextFrame then decodes the frame at framePointer, paints it onto the
 * persistent canvas dest after applying the previous frame's disposal, and copies the canvas into
 * a reused bitmap. The result is right only when frames are rendered in order, with one advance
 * between calls.
 */
package oz.util.gif;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Reads a GIF (header, colour tables, graphic control, image blocks with LZW data) and renders its
 * frames one after another into a full-size bitmap, honouring transparency, disposal and
 * interlacing. Bitmaps and buffers come from a BitmapProvider.
 */
public class GifDecoder {
    /** Source of the bitmaps and arrays the decoder works in. */
    public interface BitmapProvider {
        Bitmap obtain(int width, int height, Bitmap.Config config);

        void release(Bitmap bitmap);

        byte[] obtainByteArray(int size);

        int[] obtainIntArray(int size);

        void release(byte[] array);

        void release(int[] array);
    }

    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;

    private static final int MAX_STACK_SIZE = 4096;

    static final class Frame {
        int ix, iy, iw, ih;
        boolean interlace;
        boolean transparency;
        int transIndex;
        int dispose;
        int delay;
        int[] lct;
        int dataStart;
    }

    private final BitmapProvider provider;
    private byte[] data;
    private int pos;
    private int status;
    private int width;
    private int height;
    private int[] gct;
    private int bgIndex;
    private final ArrayList<Frame> frames = new ArrayList<Frame>();
    /**
     * -1 until the first advance or render; getNextFrame treats it as frame 0.
     */
    private int framePointer = -1;
    /**
     * dest is the composited canvas kept between frames; previous is the snapshot restored after a
     * dispose-3 frame.
     */
    private int[] dest;
    private int[] previous;
    private Bitmap bitmap;

    public GifDecoder() {
        this(new SimpleBitmapProvider());
    }

    public GifDecoder(BitmapProvider provider) {
        this.provider = provider;
    }

    public int getFrameCount() {
        return frames.size();
    }

    /** Delay of the frame that follows, in milliseconds. */
    public int getNextDelay() {
        if (frames.isEmpty() || framePointer < 0)
            return 0;
        return frames.get(framePointer).delay;
    }

    public void advance() {
        // Wraps around, so with three frames pointer 2 advances to 0.
        if (!frames.isEmpty())
            framePointer = (framePointer + 1) % frames.size();
    }

    /** Parses the whole file; returns STATUS_OK when it holds at least one frame. */
    public int read(byte[] bytes) {
        clear();
        data = bytes;
        pos = 0;
        status = STATUS_OK;
        try {
            readContents();
        } catch (RuntimeException e) {
            status = STATUS_FORMAT_ERROR;
        }
        if (frames.isEmpty())
            status = STATUS_FORMAT_ERROR;
        return status;
    }

    public void clear() {
        frames.clear();
        framePointer = -1;
        if (bitmap != null)
            provider.release(bitmap);
        bitmap = null;
        if (dest != null)
            provider.release(dest);
        dest = null;
        previous = null;
    }

    private int u8() {
        return data[pos++] & 0xff;
    }

    private int u16() {
        // Little-endian: the bytes 0x40 then 0x01 give 320.
        return u8() | (u8() << 8);
    }

    private int[] readColorTable(int n) {
        // The table always has 256 entries, so any 8-bit index is in range; entries past n stay 0,
        // and each filled one is an opaque colour built from an RGB triple.
        int[] tab = new int[256];
        for (int i = 0; i < n; i++)
            tab[i] = 0xff000000 | (u8() << 16) | (u8() << 8) | u8();
        return tab;
    }

    private void skipBlocks() {
        int size;
        while ((size = u8()) > 0)
            pos += size;
    }

    private void readContents() {
        String id = new String(data, 0, 6);
        if (!id.startsWith("GIF"))
            throw new IllegalArgumentException("not a GIF");
        pos = 6;
        width = u16();
        height = u16();
        int packed = u8();
        bgIndex = u8();
        u8();
        if ((packed & 0x80) != 0)
            gct = readColorTable(2 << (packed & 7));
        // control collects a graphic-control extension's settings and becomes the frame at the
        // next image descriptor, so each extension applies to the image after it.
        Frame control = new Frame();
        while (pos < data.length) {
            int code = u8();
            if (code == 0x2C) {
                Frame f = control;
                f.ix = u16();
                f.iy = u16();
                f.iw = u16();
                f.ih = u16();
                int p = u8();
                f.interlace = (p & 0x40) != 0;
                if ((p & 0x80) != 0)
                    f.lct = readColorTable(2 << (p & 7));
                // dataStart marks the LZW minimum code size byte; the data are skipped here and
                // decoded later from this offset.
                f.dataStart = pos;
                u8();
                skipBlocks();
                frames.add(f);
                control = new Frame();
            } else if (code == 0x21) {
                int label = u8();
                if (label == 0xF9) {
                    u8();
                    int p = u8();
                    control.dispose = (p & 0x1c) >> 2;
                    control.transparency = (p & 1) != 0;
                    // Delays are stored in hundredths of a second; results under 20 ms become 100
                    // ms, so 1 gives 100 ms while 5 gives 50 ms.
                    int delay = u16() * 10;
                    control.delay = delay < 20 ? 100 : delay;
                    control.transIndex = u8();
                    u8();
                } else {
                    skipBlocks();
                }
            } else if (code == 0x3B) {
                break;
            } else {
                throw new IllegalArgumentException("bad block");
            }
        }
    }

    /** Renders the current frame (after advance) and returns the full-size bitmap. */
    public synchronized Bitmap getNextFrame() {
        if (frames.isEmpty() || width <= 0 || height <= 0)
            return null;
        if (framePointer < 0)
            framePointer = 0;
        if (dest == null)
            dest = provider.obtainIntArray(width * height);
        Frame frame = frames.get(framePointer);
        Frame prev = framePointer > 0 ? frames.get(framePointer - 1) : null;
        // Frame 0 starts from a fully transparent canvas; a later frame starts from what the
        // previous one left, cleared to transparent inside that frame's rectangle for dispose 2,
        // or restored from the snapshot for dispose 3.
        if (framePointer == 0) {
            java.util.Arrays.fill(dest, 0);
        } else if (prev != null && prev.dispose == 2) {
            for (int y = prev.iy; y < Math.min(height, prev.iy + prev.ih); y++)
                for (int x = prev.ix; x < Math.min(width, prev.ix + prev.iw); x++)
                    dest[y * width + x] = 0;
        } else if (prev != null && prev.dispose == 3 && previous != null) {
            System.arraycopy(previous, 0, dest, 0, dest.length);
        }
        // A dispose-3 frame saves the canvas before drawing, so the frame after it can restore it.
        if (frame.dispose == 3) {
            if (previous == null)
                previous = new int[dest.length];
            System.arraycopy(dest, 0, previous, 0, dest.length);
        }
        int[] act = frame.lct != null ? frame.lct : gct;
        if (act == null)
            return null;
        byte[] pixels = decodePixels(frame);
        int pass = 1, inc = 8, iline = 0;
        for (int i = 0; i < frame.ih; i++) {
            int line = i;
            if (frame.interlace) {
                if (iline >= frame.ih) {
                    pass++;
                    switch (pass) {
                        case 2: iline = 4; break;
                        case 3: iline = 2; inc = 4; break;
                        case 4: iline = 1; inc = 2; break;
                    }
                }
                line = iline;
                iline += inc;
            }
            line += frame.iy;
            if (line >= height)
                continue;
            int k = line * width;
            for (int x = 0; x < frame.iw && frame.ix + x < width; x++) {
                int index = pixels[i * frame.iw + x] & 0xff;
                if (frame.transparency && index == frame.transIndex)
                    continue;
                dest[k + frame.ix + x] = act[index];
            }
        }
        provider.release(pixels);
        if (bitmap == null)
            bitmap = provider.obtain(width, height, Bitmap.Config.ARGB_8888);
        // The same bitmap is returned on every call, so each later call overwrites what an earlier
        // one returned.
        bitmap.setPixels(dest, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private byte[] decodePixels(Frame frame) {
        int npix = frame.iw * frame.ih;
        byte[] pixels = provider.obtainByteArray(npix);
        short[] prefix = new short[MAX_STACK_SIZE];
        byte[] suffix = new byte[MAX_STACK_SIZE];
        byte[] stack = new byte[MAX_STACK_SIZE + 1];
        // Moves the shared cursor to this frame's minimum code size byte.
        pos = frame.dataStart;
        int dataSize = u8();
        // A minimum code size of 8 gives clear code 256, end code 257, first free code 258, and
        // 9-bit codes with mask 511.
        int clear = 1 << dataSize;
        int endOfInfo = clear + 1;
        int available = clear + 2;
        int oldCode = -1;
        int codeSize = dataSize + 1;
        int codeMask = (1 << codeSize) - 1;
        for (int code = 0; code < clear; code++) {
            prefix[code] = 0;
            suffix[code] = (byte) code;
        }
        int datum = 0, bits = 0, count = 0, first = 0, top = 0, pi = 0, bi = 0;
        byte[] block = new byte[256];
        while (pi < npix) {
            if (count == 0) {
                // count is the number of bytes left in the current sub-block; a zero length or the
                // end of data stops decoding.
                count = pos < data.length ? u8() : 0;
                if (count <= 0)
                    break;
                System.arraycopy(data, pos, block, 0, Math.min(count, data.length - pos));
                pos += count;
                bi = 0;
            }
            // Codes are packed least significant bit first, so each new byte goes above the bits
            // already held.
            datum += (block[bi++] & 0xff) << bits;
            bits += 8;
            count--;
            while (bits >= codeSize && pi < npix) {
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                if (code == clear) {
                    codeSize = dataSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = -1;
                    continue;
                }
                // A code beyond the next free one, or the end code, ends this image's decoding.
                if (code > available || code == endOfInfo) {
                    pi = npix;
                    break;
                }
                if (oldCode == -1) {
                    pixels[pi++] = suffix[code];
                    oldCode = code;
                    first = code;
                    continue;
                }
                int inCode = code;
                // A code not yet in the table stands for the previous string followed by its own
                // first byte.
                if (code >= available) {
                    stack[top++] = (byte) first;
                    code = oldCode;
                }
                // Walks the prefix chain back to a root, pushing suffixes so they pop out in
                // forward order.
                while (code >= clear) {
                    stack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                pixels[pi++] = (byte) first;
                while (top > 0 && pi < npix)
                    pixels[pi++] = stack[--top];
                top = 0;
                // Each new entry is the previous string plus the first byte of this one; the table
                // stops growing at 4096 codes.
                if (available < MAX_STACK_SIZE) {
                    prefix[available] = (short) oldCode;
                    suffix[available] = (byte) first;
                    available++;
                    // Codes widen when the next free code reaches a power of two: at 512 the size
                    // goes from 9 to 10 bits and the mask from 511 to 1023, up to 12 bits.
                    if ((available & codeMask) == 0 && available < MAX_STACK_SIZE) {
                        codeSize++;
                        codeMask += available;
                    }
                }
                oldCode = inCode;
            }
        }
        return pixels;
    }
}
