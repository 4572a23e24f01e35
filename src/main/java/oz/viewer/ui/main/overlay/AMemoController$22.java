/*
 * Seek-bar listener with one instance per slider. Channels 0 to 2 drive red, green and blue;
 * channel 3 drives transparency.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.Color;
import android.widget.SeekBar;

class AMemoController$22 implements SeekBar.OnSeekBarChangeListener {
    final AMemoController outer;
    final int channel;
    final boolean isTextColor;

    AMemoController$22(AMemoController controller, int channel, boolean isTextColor) {
        this.outer = controller;
        this.channel = channel;
        this.isTextColor = isTextColor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (channel == 0) {
            outer.m_editRed.setText(Integer.toString(progress));
        } else if (channel == 1) {
            outer.m_editGreen.setText(Integer.toString(progress));
        } else if (channel == 2) {
            outer.m_editBlue.setText(Integer.toString(progress));
        }
        int r, g, b;
        // All three fields are re-read, so moving one slider keeps the other two components. The
        // preview is fully opaque, and isTextColor decides whether the hex string from
        // getConvert10to16 becomes the font colour or the fill colour.
        if (channel != 3) {
            r = Integer.parseInt(outer.m_editRed.getText().toString());
            g = Integer.parseInt(outer.m_editGreen.getText().toString());
            b = Integer.parseInt(outer.m_editBlue.getText().toString());
            if (isTextColor) {
                outer.tv_Color.setTextColor(Color.argb(255, r, g, b));
                outer.m_fontColorStringValue = outer.getConvert10to16(r, g, b);
            } else {
                outer.tv_Color.setBackgroundColor(Color.argb(255, r, g, b));
                outer.m_fillColorStringValue = outer.getConvert10to16(r, g, b);
            }
        } else {
            // Example: progress 128 gives 128*100/255.0 = 50.19, which is truncated to "50%", and
            // stores m_alpha 127; a higher slider value means a lower alpha.
            outer.tv_transparent.setText((int) (progress * 100 / 255.0F) + "%");
            outer.m_alpha = 255 - progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
