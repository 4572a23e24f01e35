/*
 * Draws a camera guide overlay for the picker window: a frame rectangle plus filled, outlined
 * boxes, all read from the picker's fields and offset by the position given to setComponentPos.
 * startPictures and stopPictures post to the UI thread to show or hide the progress bar, stop or
 * restart the preview and set the buttons' touch flag. onDraw draws nothing while that progress
 * bar is visible, so the guide vanishes during a capture.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ProgressBar;

import oz.main.OZStorage;

public class OZImagePickerIDGuideView extends View {

    ICImagePickerWnd picker;
    Paint borderPaint;
    Paint accentPaint;
    Paint fillPaint;
    float posX, posY, width, height;
    ProgressBar progressBar;

    public OZImagePickerIDGuideView(Context context, ICImagePickerWnd wnd, ProgressBar progressBar) {
        super(context);
        this.picker = wnd;
        this.progressBar = progressBar;

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Stroke widths scale with OZStorage.m_scaledDensity; a factor of 3 gives 4.5 px lines.
        borderPaint.setStrokeWidth(OZStorage.m_scaledDensity * 1.5f);

        accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        accentPaint.setColor(Color.rgb(0x42, 0x85, 0xf4));
        accentPaint.setStyle(Paint.Style.STROKE);
        accentPaint.setStrokeWidth(OZStorage.m_scaledDensity * 1.5f);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(0x3300ff00);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(OZStorage.m_scaledDensity * 1.5f);
    }

    /**
     * Passes the flag unchanged to setNotTouch on each of the six buttons that is non-null;
     * startPictures passes true and stopPictures passes false.
     */
    public void btnTouchEnable(boolean touch){
        if(picker.shutterButton != null) picker.shutterButton.setNotTouch(touch);
        if(picker.closeButton != null) picker.closeButton.setNotTouch(touch);
        if(picker.chooseButton != null) picker.chooseButton.setNotTouch(touch);
        if(picker.saveButton != null) picker.saveButton.setNotTouch(touch);
        if(picker.reshootButton != null) picker.reshootButton.setNotTouch(touch);
        if(picker.secondaryButton != null) picker.secondaryButton.setNotTouch(touch);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(picker == null) return;
        if(progressBar != null && progressBar.getVisibility() == View.VISIBLE) return;
        // Nothing is drawn until gX1 is positive and the preview is running; gcolor 3 and 2 pick
        // two orange tones, and any other value picks white.
        if(picker.gX1 > 0 && picker.previewRunning) {
            if(picker.gcolor == 3) {
                borderPaint.setColor(Color.rgb(254, 100, 46));
            } else if(picker.gcolor == 2) {
                borderPaint.setColor(Color.rgb(255, 178, 150));
            } else {
                borderPaint.setColor(Color.WHITE);
            }
            canvas.drawRect(posX + picker.gX1, posY + picker.gY1, posX + picker.gX2, posY + picker.gY2, borderPaint);

            // gmY, gmW and gmH are read at the same index as gmX, so each needs at least
            // gmX.length entries. Every box is offset by the frame origin: posX 10, gX1 100, gmX
            // 20 and gmW 50 give left 130 and right 180.
            if(picker.gmX != null && picker.gmX.length > 0) {
                for(int i=0; i<picker.gmX.length; i++) {
                    // Filled first, then outlined with the accent paint, so the border is drawn
                    // over the fill.
                    canvas.drawRect(
                        posX + picker.gmX[i] + picker.gX1,
                        posY + picker.gmY[i] + picker.gY1,
                        posX + picker.gmX[i] + picker.gmW[i] + picker.gX1,
                        posY + picker.gmY[i] + picker.gmH[i] + picker.gY1,
                        fillPaint
                    );
                    canvas.drawRect(
                            posX + picker.gmX[i] + picker.gX1,
                            posY + picker.gmY[i] + picker.gY1,
                            posX + picker.gmX[i] + picker.gmW[i] + picker.gX1,
                            posY + picker.gmY[i] + picker.gmH[i] + picker.gY1,
                            accentPaint);
                }
            }
        }
    }

    /**
     * Only posX and posY are used by onDraw, and this setter does not request a redraw itself.
     */
    public void setComponentPos(float x, float y, float width, float height) {
        this.posX = x;
        this.posY = y;
        this.width = width;
        this.height = height;
    }

    public void startPictures() {
        post(new Runnable() {
            @Override
            public void run() {
                // Camera type 7 plays a beep and vibration; every later step needs a progress bar,
                // so without one only the beep happens.
                if(picker.getCameraType() == 7) {
                    if(picker.beepManager != null) picker.beepManager.playBeepSoundAndVibrate();
                }

                if(progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    // The invalidate makes the next onDraw return early, which clears the guide
                    // while the preview is stopped.
                    invalidate();
                    picker.stopPreview(false);
                    btnTouchEnable(true);
                }
            }
        });
    }

    public void stopPictures(final boolean isfinish) {
        post(new Runnable() {
            @Override
            public void run() {
                if(progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                    invalidate();

                    // When isfinish is true the preview stays stopped; the buttons are reset
                    // either way.
                    if(!isfinish) {
                        picker.startPreview();
                    }

                    btnTouchEnable(false);
                }
            }
        });
    }
}
