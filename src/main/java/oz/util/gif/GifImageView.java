/*
 * Shows an animated GIF from bytes by reading them into a GifDecoder and showing the first frame.
 * Once startAnimation runs, one Runnable reposts itself on the view's message queue; each run
 * advances the decoder, shows the frame, notifies the listener and reschedules after that frame's
 * delay. The animating flag and the queued callback together gate playback. stopAnimation clears
 * both, and setBytes and detaching from the window call it, so a replaced or detached view ends
 * its loop.
 */
package oz.util.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** ImageView that plays an animated GIF given as bytes, telling a listener of each new frame. */
public class GifImageView extends ImageView {
    public interface OnFrameChangeListener {
        void OnFrameChange();
    }

    private GifDecoder decoder;
    private OnFrameChangeListener onFrameChangeListener;
    private boolean animating;

    private final Runnable nextFrame = new Runnable() {
        public void run() {
            // Guards a run that finds playback stopped or the decoder dropped.
            if (!animating || decoder == null)
                return;
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame != null)
                setImageBitmap(frame);
            if (onFrameChangeListener != null)
                onFrameChangeListener.OnFrameChange();
            // The delay is clamped to at least 10 ms, so a frame delay of 0 waits 10 ms instead of
            // reposting at once.
            postDelayed(this, Math.max(decoder.getNextDelay(), 10));
        }
    };

    public GifImageView(Context context) {
        super(context);
    }

    /** Reads the GIF and shows its first frame; unreadable data leaves no decoder. */
    public void setBytes(byte[] bytes) {
        stopAnimation();
        GifDecoder d = new GifDecoder();
        if (bytes == null || d.read(bytes) != GifDecoder.STATUS_OK) {
            decoder = null;
            return;
        }
        decoder = d;
        decoder.advance();
        Bitmap frame = decoder.getNextFrame();
        if (frame != null)
            setImageBitmap(frame);
    }

    public GifDecoder getDecoder() {
        return decoder;
    }

    public int getFrameCount() {
        return decoder != null ? decoder.getFrameCount() : 0;
    }

    public void setOnFrameChangeListener(OnFrameChangeListener listener) {
        this.onFrameChangeListener = listener;
    }

    public void startAnimation() {
        if (animating || decoder == null)
            return;
        animating = true;
        postDelayed(nextFrame, Math.max(decoder.getNextDelay(), 10));
    }

    public void stopAnimation() {
        animating = false;
        removeCallbacks(nextFrame);
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
