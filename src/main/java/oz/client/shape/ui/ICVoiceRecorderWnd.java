/*
 * Shows a voice recording dialog for a form component, draws the component's label on the page
 * canvas, and converts the recording between raw bytes and a data URL string. Open, or a delayed
 * focus, leads to onClick, which builds an OZVoiceDialog inside a builder-made Dialog. The key
 * handlers and the prev/next buttons drive that dialog while it is up. When the dialog is
 * dismissed, its listener encodes m_data with the current mimeType and passes it to
 * nativeOnVoiceRecorderData. Base64Decode stores any MIME type it parses in mimeType, and realDraw
 * picks its label tokens by whether m_data is null.
 */
package oz.client.shape.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import oz.main.OZStorage;
import oz.util.OZTypeface;

public class ICVoiceRecorderWnd extends OZInputComponent {
    String text1; // 입력하다.
    String text2; // 입력했다.
    boolean dialogShowing; // 음성 입력 다이얼로그가 보여지고 있음.
    /**
     * Only non-null from the point onClick builds the dialog until the dialog's dismiss listener
     * clears it; a new instance is made for each opening.
     */
    OZVoiceDialog voiceDialog;
    Dialog inputDialog; // 음성 입력 다이얼로그
    FrameLayout contentLayout;

    /**
     * Default MIME type for Base64Encode; Base64Decode replaces it whenever it parses a data URL,
     * and that value then stays for every later encode.
     */
    String mimeType = "audio/mp4a-latm";

    /**
     * Raw recording bytes; null means nothing is recorded, which makes realDraw show the text1
     * tokens and makes Base64Encode return an empty string.
     */
    public byte[] m_data = null;

    public ICVoiceRecorderWnd(Context context){
        super(context, (short) 58);
        realDraw_paint = OZInputComponent.createPaintGraphicType();
    }//ctor

    private native int nativeGetRecordTimeLimit();
    /**
     * Null or empty input gives null, and input without the "data:" prefix is decoded as plain
     * Base64. For "data:audio/wav;base64,XXXX" the marker ";base64," is found at index 14,
     * mimeType becomes substring(5,14) = "audio/wav", and decoding starts at index 22, just past
     * the 8-character marker.
     */
    public byte[] Base64Decode(String base64) {

        if(base64==null || base64.equals("")) return null;
        if(!base64.startsWith("data:")) {
            return Base64.decode(base64, Base64.NO_WRAP);
        }

        int pos;
        if((pos = base64.indexOf(";base64,"))>0) {
            mimeType = base64.substring(5,pos);
            pos += 8;
            return Base64.decode(base64.substring(pos), Base64.NO_WRAP);
        }

        // A "data:" string with no ";base64," marker ends here with null and leaves mimeType
        // unchanged.
        return null;
    }

    /**
     * Builds a data URL from the current mimeType, so after decoding "audio/wav" input the output
     * starts with "data:audio/wav;base64,"; null data gives an empty string rather than null.
     */
    public String Base64Encode(byte[] data) {

        if(data == null) return "";

        return "data:"+mimeType+";base64,"+Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Every key handler returns true, so the key is consumed; Del acts only when nothing is being
     * recorded, and then it triggers the dialog's don't-input button.
     */
    @Override
    protected boolean OnDelKeyPress(KeyEvent keyEvent) {

        if(!voiceDialog.isRecording())
            voiceDialog.performDontInputBtnClick();

        return true;
    }

    /**
     * ESC stops an active recording first and cancels the dialog only when nothing is recording,
     * so leaving during a recording takes two presses.
     */
    @Override
    protected boolean OnESCKeyPress(KeyEvent keyEvent) {

        if(voiceDialog.isRecording())
            voiceDialog.performRecordStopBtnClick();
        else
            voiceDialog.performCancelBtnClick();

        return true;
    }

    /**
     * Enter plays the recording back when one exists; otherwise the first press starts recording
     * and the next press saves it.
     */
    @Override
    protected boolean OnEnterKeyPress(KeyEvent keyEvent) {

        if(voiceDialog.existRecordData())
            voiceDialog.performPlayBtnClick();
        else {
            if(!voiceDialog.isRecording())
                voiceDialog.performRecordBtnClick();
            else
                voiceDialog.saveVoice();
        }

        return true;
    }

    /**
     * Tab saves any recording in progress before leaving, then moves to the previous component
     * with Shift or to the next one without it, and closes this dialog.
     */
    @Override
    protected boolean OnTabKeyPress(KeyEvent keyEvent) {

        boolean shiftPress = keyEvent.isShiftPressed();
        if(voiceDialog.recording)
            voiceDialog.saveVoice();

        String compId;
        if(shiftPress)
            compId = getPrevCompId();
        else
            compId = getNextCompId();

        showPrevNextComp(compId, shiftPress);
        closeInputComponentDialog();

        return true;
    }

    /**
     * When the soft keyboard is up, the keyboard is removed and scroll events are ignored for 200
     * ms before onClick runs; otherwise the dialog opens at once.
     */
    @Override
    protected void Open() {
        super.Open();

        if(isOpenKeyboard()) {

            removeKeyboardByDummy();

            beginIgnoreScrollEvent();

            postDelayed(new Runnable() {
                @Override
                public void run() {

                    endIgnoreScrollEvent();
                    onClick();
                }
            }, 200);
        }
        else
            onClick();
    }

    /**
     * Dismissing fires the listener set in onClick, which calls this method again; nulling the
     * field lets later calls skip the dismiss and reach only the base class.
     */
    @Override
    protected void closeInputComponentDialog(){

        if(inputDialog != null){
            inputDialog.dismiss();
            inputDialog = null;
        }

        super.closeInputComponentDialog();
    }


    /**
     * The limit is fetched from native code on every call, with nothing cached.
     */
    public int getRecordTimeLimit(){ return nativeGetRecordTimeLimit(); }
    public native void nativeOnVoiceRecorderData(String data);

    /**
     * Opens a dialog only for an enabled eform component that is not already showing one, so
     * repeated calls from Open and from focus do not stack dialogs.
     */
    public void onClick(){

        if(isEform() && !dialogShowing && getComponentEnabled()) {

            if(ableOpenInputComponentDialog()) {

                getPageView().closeVideoPlayingComponent();
                openInputComponentDialog(this);

                // Native code hears of the click and the focus before the status check, so if
                // status 64 or 32 is set afterwards, focus is withdrawn and the just-opened
                // component dialog is closed again.
                nativeOnClick(!isStatus(1));
                nativeOnFocus(true);

                if(isStatus(new int[]{64, 32})) {
                    nativeOnFocus(false);
                    closeInputComponentDialog();
                    return;
                }

                // Set before the dialog is built, so a re-entrant onClick, such as the delayed one
                // from setComponentFocus, stops at the guard above.
                dialogShowing = true;
                voiceDialog = new OZVoiceDialog(getContext(), null, this);
                voiceDialog.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                voiceDialog.setMinimumHeight(OZStorage.DpToPx(getContext(), 350, false));

                OZInputComponent$OZInputComponentDialogBuilder dlgBuilder = new OZInputComponent$OZInputComponentDialogBuilder(this, getContext());

                dlgBuilder.setTitle(getTooltip_2());

                dlgBuilder.setUseCustomView(true);
                // Starts at 550 dp; the screen-size check further down may lower it.
                dlgBuilder.setMinWidth(OZStorage.DpToPx(getContext(), 550, true, true, true));
                dlgBuilder.addView(voiceDialog, 12000);

                // Prev/next buttons are added only when prev/next navigation is enabled; without
                // it the builder gets custom title 240 or 0, depending on whether a tooltip
                // exists.
                if(isEnablePrevNext()) {
                    nativeFindPrevNextComponent();

                    if(isShowPrevNextBtn())
                        dlgBuilder.addPrevNextButton(getPrevButton(), getNextButton(), 11210, 11230,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (isShowPrevBtn() && v.isClickable()) {
                                            // Making the button unclickable before acting makes a
                                            // second tap, landing before the dialog closes, do
                                            // nothing.
                                            v.setClickable(false);

                                            // A recording in progress is saved before switching
                                            // components, so the move does not drop it.
                                            if(voiceDialog.recording)
                                                voiceDialog.saveVoice();

                                            showPrevNextComp(getPrevCompId(), true);
                                            closeInputComponentDialog();
                                        }
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (isShowNextBtn() && v.isClickable()) {
                                            v.setClickable(false);

                                            if(voiceDialog.recording)
                                                voiceDialog.saveVoice();

                                            showPrevNextComp(getNextCompId(), false);
                                            closeInputComponentDialog();
                                        }
                                    }
                                });
                }
                else {
                    if(hasTooltip())
                        dlgBuilder.setUseCustomTitle(240);
                    else
                        dlgBuilder.setUseCustomTitle(0);
                }

                // If the shorter screen side is 550 dp or less, the 550 dp minimum could not fit,
                // so the width becomes that side in pixels minus 20 dp; a 360 dp wide phone gets
                // its full width less that margin.
                Point windowSize = OZStorage.getScreenSize(getContext());
                if(Math.min(OZStorage.PxToDp(getContext(), windowSize.x, true), OZStorage.PxToDp(getContext(), windowSize.y, false)) <= 550)
                    dlgBuilder.setMinWidth(Math.min(windowSize.x, windowSize.y) - OZStorage.DpToPx(getContext(), 20, true));

                inputDialog = dlgBuilder.create();
                voiceDialog.dialog = inputDialog;

                // On every dismissal, whether by button, by key or by closeInputComponentDialog,
                // the recorder is stopped, its temp file is cleared and m_data goes to native code
                // as a data URL, or as "" when empty.
                inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialogShowing = false;

                        voiceDialog.stopVoice();
                        voiceDialog.clearTempFile();

                        voiceDialog = null;
                        isUpdateValue = true;

                        nativeOnVoiceRecorderData(Base64Encode(m_data));

                        nativeOnFocus(false);
                        closeInputComponentDialog();
                    }
                });

                // Focusable in touch mode, so the requestFocus after show can give the view focus
                // even on a touch screen.
                voiceDialog.setFocusable(true);
                voiceDialog.setFocusableInTouchMode(true);

                inputDialog.show();
                voiceDialog.requestFocus();

                onDialogChangeOrientation(inputDialog);
            }
            else if(isInputRender() && getOpenDialogComponent() != this)
                onCloseInputComponent(false);
        }

        // Also reached when the guards above fail, so any path that leaves no dialog resets status
        // to 0.
        if(inputDialog == null)
            setStatus(0);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig){

        // Re-applies the orientation layout to a dialog that is showing, before the base handler
        // runs.
        if(inputDialog != null && inputDialog.isShowing())
            onDialogChangeOrientation(inputDialog);

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Label tokens for text1 (no recording) and text2 (recording present); they are rebuilt when
     * the text changes or when the token direction flips.
     */
    private String[] m_text1_tokens;
    private String[] m_text2_tokens;
    @Override
    protected void realDraw(Canvas canvas, float left, float top, float right, float bottom, float fontGrow, int captionHeight, Typeface fontID) {

        OZTypeface oz_tf = new OZTypeface(canvas, fontID);

        setComponentBounds(left, top, right, bottom, fontGrow);

        // The clip keeps the background and text inside the component bounds; canvas.restore at
        // the end removes it.
        canvas.save();
        canvas.clipRect(left, top, right, bottom);

        realDraw_paint.setAntiAlias(false);

        // Equivalent to !isEform() || !isComponentTransparent(): only a transparent eform skips
        // the fill. The rectangle is drawn without anti-aliasing and the text with it.
        if (!isEform() || (isEform() && !isComponentTransparent())) {
            realDraw_paint.setColor(getComponentBackGroundColor());
            canvas.drawRect(left, top, right, bottom, realDraw_paint);
        }

        // Text size is the caption height scaled by fontGrow and made positive; for example,
        // captionHeight 12 with fontGrow 1.5 gives 18.
        float pixelSize = Math.abs(captionHeight * fontGrow);

        realDraw_paint.setAntiAlias(true);
        realDraw_paint.setColor(getComponentTextColor());

        oz_tf.setTypefaceToPaint(realDraw_paint);

        realDraw_paint.setTextSize(pixelSize);
        realDraw_paint.setFakeBoldText(isTextBold());

        String[] tokens = m_text1_tokens;
        if(m_data != null)
            tokens = m_text2_tokens;

        drawTextSelf(canvas, realDraw_paint, tokens, left, top, right, bottom, pixelSize, getComponentGravity());

        canvas.restore();
    }

    /**
     * Decoding here may also replace mimeType when data is a data URL; a "data:" string lacking
     * ";base64," leaves m_data null.
     */
    protected void setComponentData(String data) {
        m_data = Base64Decode(data);
    }

    @Override
    protected void setComponentFocus(boolean focused) {
        super.setComponentFocus(focused);
        // Opens the dialog 300 ms after focus is gained. The dialogShowing check in onClick
        // prevents duplicates.
        if(focused)
        postDelayed(new Runnable() {
            @Override
            public void run() {
                onClick();
            }
        }, 300);
    }

    /**
     * The tokens are rebuilt only when the new gravity flips the reverse-token flag; a gravity
     * change that keeps the same direction keeps the existing tokens.
     */
    protected void setComponentGravity(int gravity, boolean isEform){
        boolean isReverseTextToken = isReverseTextToken(getComponentGravity());

        setComponentTextGravity(gravity);

        if(isReverseTextToken != isReverseTextToken(getComponentGravity())) {
            isReverseTextToken = isReverseTextToken(getComponentGravity());
            m_text1_tokens = getTextToken(text1, isReverseTextToken);
            m_text2_tokens = getTextToken(text2, isReverseTextToken);
        }

        setIsEform(isEform);
    }

    /**
     * Tokenizes both labels at once in the current gravity's direction, so setComponentGravity has
     * to redo them only when that direction flips.
     */
    protected void setComponentText(String text1, String text2){

        this.text1 = text1;
        this.text2 = text2;

        boolean isReverseTextToken = isReverseTextToken(getComponentGravity());

        m_text1_tokens = getTextToken(this.text1, isReverseTextToken);
        m_text2_tokens = getTextToken(this.text2, isReverseTextToken);
    }

    /**
     * Stores the raw bytes without touching mimeType and redraws the page, so the label switches
     * to the text2 tokens, or back to text1 when data is null.
     */
    public void setVoiceData(byte[] data) {
        m_data = data;
        if(getPageView()!=null) getPageView().invalidate();
    }

}
