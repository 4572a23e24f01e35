/*
 * Holds one overlay toolbar button's index, command, enabled flag and visibility apart from the
 * ImageButton that shows them. createButton builds the button on demand and updateButton copies
 * the stored state onto it, so state can change while no button exists. Clicks go through a
 * listener that first offers them to onClickInternal and otherwise sends index and command to the
 * parent's native controller. Subclasses replace the image, the enabled look, the click handling
 * and the ordering.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class AButtonInfo implements Comparable {
    /***** Parent **********/
    private OZOverlayView mParent;

    public OZOverlayView getParent() {
        return mParent;
    }
    /***** Parent **********/

    /******** Index *********/
    private int mIndex;

    public int getIndex() {
        return mIndex;
    }

    /**
     * The image path depends on the index, so a change drops the button and asks the parent to
     * rebuild its views; setting the same index does nothing.
     */
    public void setIndex(int index) {
        if (mIndex != index) {
            mIndex = index;

            removeButton();
            getParent().requestNeedUpdateView();
        }
    }
    /******** Index *********/

    /***** Button **********/
    private ImageButton mButton;

    public ImageButton getButton() {
        return mButton;
    }

    /**
     * Any earlier button is removed from its parent before being replaced.
     */
    public View createButton(Context context) {
        if (getButton() != null) {
            removeButton();
        }

        mButton = new ImageButton(context);
        initButton();
        return getButton();
    }

    /**
     * Image first, then padding of 5 dp horizontally and 10 dp vertically, then the subclass hook,
     * then syncing enabled state and visibility.
     */
    protected void initButton() {
        getButton().setBackgroundColor(0); // transparent
        getButton().setOnClickListener(mOnClickListener);

        int padding = AOverlayUtil.DpToPx(5);
        initButtonImage(getButton());
        getButton().setPadding(padding, padding * 2, padding, padding * 2);
        initButtonInternal(getButton());
        updateButton();
    }

    protected void initButtonImage(ImageButton button) {
        button.setImageDrawable(AOverlayUtil.getAssetIcon(button.getContext(), getImagesPath()));
    }

    protected String getImagesPath() {
        return null;
    }

    protected void initButtonInternal(ImageButton button) {
    }

    /**
     * ImageView's int alpha runs 0 to 255, so a disabled button is drawn at about half opacity.
     */
    protected void updateButtonEnable(ImageButton button) {
        getButton().setAlpha(isEnabled() ? 255 : 128);
    }

    /**
     * Safe to call with no button; the reference is always cleared.
     */
    public void removeButton() {
        if (getButton() != null && getButton().getParent() != null) {
            ((ViewGroup) getButton().getParent()).removeView(getButton());
        }
        mButton = null;
    }

    /**
     * Enabled state and visibility are pushed only when they differ; a new ImageButton starts
     * enabled, so a disabled record dims it at once, while an enabled one leaves alpha untouched.
     */
    protected void updateButton() {
        if (getButton() != null) {
            updateButtonInternal();

            if (getButton().isEnabled() != isEnabled()) {
                getButton().setEnabled(isEnabled());
                updateButtonEnable(getButton());
            }

            if (getButton().getVisibility() != getVisibility()) {
                getButton().setVisibility(getVisibility());
            }
        }
    }

    protected void updateButtonInternal() {
    }

    /***** Button **********/

    /**
     * ***** Enabled *********
     */
    private boolean mEnabled;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
        updateButton();
    }
    /**
     * ***** Enabled *********
     */

    /**
     * ***** Visibility *********
     */
    private int mVisibility;

    public int getVisibility() {
        return mVisibility;
    }

    /**
     * Only stores the value; show and hide also push it to the button.
     */
    public void setVisibility(int visibility) {
        mVisibility = visibility;
    }
    /**
     * ***** Visibility *********
     */

    public void show() {
        setVisibility(View.VISIBLE);
        updateButton();
    }

    public void hide() {
        setVisibility(View.GONE);
        updateButton();
    }

    private int mCommand;

    public int getCommand() {
        return mCommand;
    }

    private AButtonInfoOnClickListener mOnClickListener;

    /**
     * Holds the owning info so each click reaches that button's handlers.
     */
    private static class AButtonInfoOnClickListener extends DisallowFastContinuousClickListener {
        final AButtonInfo buttonInfo;

        AButtonInfoOnClickListener(AButtonInfo buttonInfo) {
            this.buttonInfo = buttonInfo;
        }

        @Override
        public void onClickEvent(View v) {
            // A false result from onClickInternal means the click is forwarded as index and
            // command.
            if (!buttonInfo.onClickInternal(v)) {
                buttonInfo.getParent().getNativeController().onToolbarClick(buttonInfo.getIndex(), buttonInfo.getCommand());
            }
        }
    }

    protected boolean onClickInternal(View v) {
        return false;
    }

    /**
     * Any argument that is not an AButtonInfo throws ClassCastException here.
     */
    @Override
    public int compareTo(Object another) {
        return compareTo((AButtonInfo) another);
    }

    /**
     * Base buttons all compare equal; subclasses supply the real order.
     */
    public int compareTo(AButtonInfo buttonInfo) {
        return 0;
    }

    /**
     * Two infos are equal when index and command both match.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof AButtonInfo) {
            AButtonInfo buttonInfo = (AButtonInfo) o;
            return getIndex() == buttonInfo.getIndex() && getCommand() == buttonInfo.getCommand();
        }
        return false;
    }

    public AButtonInfo(OZOverlayView parent, int index, int command) {
        mParent = parent;
        mIndex = index;
        mCommand = command;

        // New buttons start enabled and visible.
        mEnabled = true;
        mVisibility = View.VISIBLE;

        mOnClickListener = new AButtonInfoOnClickListener(this);
    }

}
