/*
 * Seek bar listener shared by four sliders, told apart by channel. Channels 0, 1 and 2 copy their
 * progress into the red, green and blue text fields and recolor the preview; channel 3 sets fill
 * transparency. onText chooses whether the color goes to the preview text and the font picker, or
 * to the preview background and the fill picker.
 */
package oz.viewer.ui.edit;

import android.graphics.Color;

class AEditableMemoView$20 implements android.widget.SeekBar.OnSeekBarChangeListener {
    AEditableMemoView$20(AEditableMemoView memoView, int i, boolean flag) {
        super();
        this.memoView = memoView;
        channel = i;
        onText = flag;
    }

    @Override
    public void onProgressChanged(android.widget.SeekBar seekbar, int i, boolean flag) {
        if (channel == 0) {
            this.memoView.redEditText.setText(Integer.toString(i));
        } else if (channel == 1) {
            this.memoView.greenEditText.setText(Integer.toString(i));
        } else if (channel == 2) {
            this.memoView.blueEditText.setText(Integer.toString(i));
        }
        // The color is rebuilt from all three text fields, not only this slider, so each field has
        // to hold a parsable integer.
        if (channel != 3) {
            int red = Integer.parseInt(this.memoView.redEditText.getText().toString());
            int green = Integer.parseInt(this.memoView.greenEditText.getText().toString());
            int blue = Integer.parseInt(this.memoView.blueEditText.getText().toString());
            if (onText) {
                this.memoView.previewText.setTextColor(Color.argb(255, red, green, blue));
                // The text built by getConvert10to16 from the blue, green and red values, in that
                // argument order, gets a "#" in front and is parsed with Color.parseColor.
                this.memoView.setPickerColor(true, Color.parseColor((new StringBuilder("#")).append(this.memoView.getConvert10to16(blue, green, red)).toString()));
            } else {
                this.memoView.previewText.setBackgroundColor(Color.argb(255, red, green, blue));
                this.memoView.setPickerColor(false, Color.parseColor((new StringBuilder("#")).append(this.memoView.getConvert10to16(blue, green, red)).toString()));
            }
            this.memoView.setColor();
        } else {
            // Progress 128 shows (128 * 100) / 255 = 50.19, cut down to 50%, and stores fillAlpha
            // = 255 - 128 = 127, so a higher percentage means a lower alpha.
            this.memoView.transparencyText.setText((int)(((float)i * 100F) / 255F) + "%");
            this.memoView.fillAlpha = 255 - i;
        }
    }

    @Override
    public void onStartTrackingTouch(android.widget.SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(android.widget.SeekBar seekbar) {
    }

    final AEditableMemoView memoView;
    private final int channel;
    private final boolean onText;
}
