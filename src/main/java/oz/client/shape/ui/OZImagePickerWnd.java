/*
 * Builds the overlay drawn over a camera preview for an image picker. It has a top toolbar strip,
 * tooltip and title rows, button groups placed by two position codes (m_ImagePickerIconPos and
 * prevNextIconPos), a pulsing view that closes the window after the screen has been off, an
 * optional zoom indicator and, for camera type 7, an ID guide with a progress bar. The constructor
 * calls getDefaultImagePickerView, which creates the four OZButtons on pickerWnd and then runs the
 * add*Layout and add*Row helpers in a fixed order. The helpers share prevLayout, nextLayout,
 * sideLayout and prevNextLayout, so one helper often fills a layout that an earlier helper
 * created. Most views built here are stored on pickerWnd fields for it to use later, and clicks on
 * the four buttons come back through onClick to setReShootDescript.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import oz.main.OZStorage;
import oz.util.OZButton;

/**
 * A FrameLayout that is also the click listener for the shutter, close, choose and save buttons,
 * so all four share one dispatch path.
 */
public class OZImagePickerWnd extends FrameLayout implements View.OnClickListener {
    /**
     * Box around the preview rectangle (childLeft..childRight, childTop..childBottom), grown by
     * margin on every side. getDefaultImagePickerView creates it, and the constructor later adds
     * the fade frame and the zoom frame to it, so it must exist before those steps run.
     */
    RelativeLayout animationLayout = null;
    AbsoluteLayout absoluteLayout = null;
    /**
     * Extra pixels around the preview. animationLayout adds margin on each side (2 * margin per
     * dimension), while the fade view adds it once to width and height.
     */
    int margin = 6;
    /**
     * State for the fade view's onDraw. It starts true, is cleared while the screen is off, and is
     * set back to true after the window has been closed once the screen is on again.
     */
    boolean closePending = true;
    /**
     * Owner window whose fields this class fills: buttons, layouts, zoom views and the ID guide.
     * Its position codes and flags decide every layout branch below.
     */
    ICImagePickerWnd pickerWnd;
    OZImagePickerIDGuideView idGuideView;
    Context context;
    /**
     * Button groups shared between the helper methods. Each is created by one helper and filled by
     * later ones, so the order in which getDefaultImagePickerView calls the helpers is what keeps
     * them non-null when used.
     */
    LinearLayout prevLayout, nextLayout, sideLayout, prevNextLayout;
    LinearLayout spareLayout, reserveLayout;
    /**
     * Single-line black label inside pickerWnd.extraLayout that shows getTooltip_2().
     */
    TextView tooltipTextView;
    /**
     * Only created for camera type 7. It starts GONE and is handed to the ID guide view.
     */
    private ProgressBar mIDProgressBar;

    /**
     * width and height are the preview size, and baseWidthOneSide/baseHeightOneSide give the
     * target proportions. After the ratio is corrected, the view tree is built, the optional ID
     * guide, fade and zoom views are added, and the four buttons are wired to this listener.
     */
    public OZImagePickerWnd(Context context, ICImagePickerWnd pickerWnd, float width, float height, float baseWidthOneSide, float baseHeightOneSide) {
        super(context);
        this.pickerWnd = pickerWnd;
        this.context = context;

        // isShutterClicking is true exactly when pickerWnd already reports a bitmap, and false
        // when isNullBitmap() says there is none.
        if (pickerWnd.isNullBitmap()) {
            this.pickerWnd.isShutterClicking = false;
        } else {
            this.pickerWnd.isShutterClicking = true;
        }

        float scaleW = width / baseWidthOneSide;
        float scaleH = height / baseHeightOneSide;
        // fixes sizes to maintain aspect ratio
        if (scaleW != scaleH) {
            // The larger side is shrunk so both scales match the smaller one. Example: width 400,
            // height 300 with bases 100 and 100 gives scaleW 4 and scaleH 3, so width becomes 100
            // * 300 / 100 = 300.
            if (scaleW > scaleH) {
                width = baseWidthOneSide * height / baseHeightOneSide;
            } else {
                height = baseHeightOneSide * width / baseWidthOneSide;
            }
        }
        // This call must come before anything touches animationLayout or the buttons, because it
        // creates both. It fills the whole frame.
        View defaultView = getDefaultImagePickerView(context, width, height);
        addView(defaultView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // camera type 7 shows the ID guide overlay with a progress bar
        if (this.pickerWnd.getCameraType() == 7) {
            // The large spinner is created hidden and passed to the guide view. It is added to
            // this frame only after the guide, so it is drawn above it.
            mIDProgressBar = new ProgressBar(this.pickerWnd.getContext(), null, android.R.attr.progressBarStyleLarge);
            mIDProgressBar.setVisibility(View.GONE);
            idGuideView = new OZImagePickerIDGuideView(this.getContext(), this.pickerWnd, mIDProgressBar);
            // The guide is aligned to the same preview rectangle that animationLayout and the
            // button strips use.
            idGuideView.setComponentPos(pickerWnd.childLeft, pickerWnd.childTop, pickerWnd.childRight, pickerWnd.childBottom);
            addView(idGuideView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pickerWnd.idGuideView = idGuideView;
            // The spinner sits at the centre of the whole window, not at the centre of the preview
            // rectangle.
            FrameLayout.LayoutParams flPrgressLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            addView(mIDProgressBar, flPrgressLayoutParams);
        }
        // Holds the pulsing view centred inside animationLayout.
        final FrameLayout frameLayout = new FrameLayout(context);
        final PowerManager powerManager = (PowerManager) getContext().getSystemService(
                Context.POWER_SERVICE);
        // One cycle lasts two seconds: the alpha goes from 0 to 1 during the first second, and the
        // fade-out starts after a one-second offset and goes back to 0. The set shares one
        // interpolator because of the true argument.
        final AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(1000);
        final AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(1000);
        fadeOut.setStartOffset(1000);
        final AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(fadeIn);
        animation.addAnimation(fadeOut);
        // Plain view whose only work is in onDraw. The animation keeps it redrawing, and each draw
        // checks whether the screen is on.
        final View fadeView = new View(context) {
            @Override
            public void onDraw(Canvas canvas) {
                // Trace: while the screen is on and closePending is true, nothing happens. A draw
                // with the screen off sets closePending to false. The next draw with the screen on
                // then closes the window without flush animation, asks pickerWnd to redraw, and
                // re-arms the flag so the close happens only once per off/on cycle.
                boolean screenOn = powerManager.isScreenOn();
                if (screenOn && !closePending) {
                    pickerWnd.isFlushAnimation = false;
                    pickerWnd.closeWindow(false);
                    pickerWnd.postInvalidate();
                    closePending = true;
                } else {
                    if (screenOn) {
                        return;
                    }
                    closePending = false;
                }
            }

        };
        // The listener is attached right after start. Its only job is to restart the same set when
        // it ends, so the two-second pulse repeats for as long as the view is attached.
        fadeView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restarting inside onAnimationEnd keeps the pulse going, and that ongoing redraw
                // is what lets onDraw keep checking the screen state.
                fadeView.startAnimation(animation);
            }
        });
        // The pulsing view is the corrected preview size plus margin. Example: a 300x300 preview
        // with margin 6 gives 306x306, centred.
        frameLayout.addView(fadeView, new FrameLayout.LayoutParams((int) width + margin, (int) height + margin, Gravity.CENTER));
        RelativeLayout.LayoutParams fllyt = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fllyt.addRule(RelativeLayout.CENTER_VERTICAL);
        // Added as the first child of animationLayout, so the zoom frame added below draws over
        // it.
        animationLayout.addView(frameLayout, fllyt);

        // Pinch zoom indicator over the preview: handleZoom sizes the square and writes the ratio
        // into its label.
        if (pickerWnd.cameraAllowZoom) {
            pickerWnd.zoomFrameLayout = new FrameLayout(context);
            LinearLayout zoomCenterLayout = new LinearLayout(context);
            zoomCenterLayout.setGravity(Gravity.CENTER);
            pickerWnd.zoomBar = new FrameLayout(context);
            GradientDrawable zoomSquare = new GradientDrawable();
            // ARGB fill with a low alpha, so the preview shows through the square. The white
            // stroke uses OZStorage.padding_3 as its width.
            zoomSquare.setColor(0x40000000);
            zoomSquare.setStroke(OZStorage.padding_3, Color.WHITE);
            pickerWnd.zoomBar.setBackground(zoomSquare);
            pickerWnd.zoomText = new TextView(context);
            // Starting label before any zoom has been applied. The views are stored on pickerWnd
            // so its zoom handling can resize and relabel them later.
            pickerWnd.zoomText.setText("x1.0");
            pickerWnd.zoomText.setTextColor(Color.WHITE);
            pickerWnd.zoomBar.addView(pickerWnd.zoomText, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            zoomCenterLayout.addView(pickerWnd.zoomBar);
            pickerWnd.zoomFrameLayout.addView(zoomCenterLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The zoom frame covers all of animationLayout, and its inner LinearLayout keeps the
            // square centred.
            animationLayout.addView(pickerWnd.zoomFrameLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        // register onclick listeners for all buttons
        pickerWnd.setOZButtonOnClickListener(pickerWnd.shutterButton, this);
        pickerWnd.setOZButtonOnClickListener(pickerWnd.closeButton, this);
        pickerWnd.setOZButtonOnClickListener(pickerWnd.chooseButton, this);
        pickerWnd.setOZButtonOnClickListener(pickerWnd.saveButton, this);
    }

    /**
     * Runs the action for a clicked button. In the default setup (close=0, shutter=1, choose=2,
     * save=3, with choose and save either hidden or left at 2 and 3), the button's content
     * description decides the action. Otherwise the OZButton's own action code decides it. view
     * must be non-null, because its content description is read first. The action-code path also
     * requires view to be an OZButton, or the cast fails.
     */
    private void setReShootDescript(View view) {
        Object object = view.getContentDescription();

        // buttons that keep their default actions are dispatched by content description
        if (pickerWnd.getCustomAction(1) == 1
                && (!pickerWnd.showChooseButton && !pickerWnd.showSaveButton
                || pickerWnd.getCustomAction(2) == 2 && pickerWnd.getCustomAction(3) == 3)) {
            // The content-description path also needs the close button to keep action 0. If it
            // does not, control falls through to the action-code dispatch below.
            if (pickerWnd.getCustomAction(0) == 0) {
                if ("shutter".equals(object)
                        || "reshutter".equals(object)) {

                    // shutterFromUser receives the clicked view plus three other buttons. When the
                    // clicked view is not the shutter itself (for example a close button
                    // relabelled "reshutter"), the shutter button takes the place of close in that
                    // list.
                    if ((OZButton) view == pickerWnd.shutterButton) {
                        pickerWnd.shutterFromUser(view, pickerWnd.closeButton, pickerWnd.chooseButton,
                                pickerWnd.saveButton);
                    } else {
                        pickerWnd.shutterFromUser(view, pickerWnd.shutterButton, pickerWnd.chooseButton,
                                pickerWnd.saveButton);
                    }
                } else if ("choose".equals(object)) {
                    pickerWnd.showGallery();
                } else if ("save".equals(object)) {
                    // Saving is refused when no bitmap is held or the button is already
                    // unclickable. Any description other than the four handled ones falls through
                    // to closing the window.
                    if (!pickerWnd.isNullBitmap(false) && view.isClickable()) {
                        pickerWnd.showSave();
                    }
                } else {
                    pickerWnd.closeAction();
                    pickerWnd.endIgnoreScrollEvent();
                }
                return;
            }
        }

        // Get the action from the custom button (OZButton)
        int action = ((OZButton) view).getAction();

        // Action codes: 1 shoots, 2 opens the gallery, 3 saves, and any other value closes. For
        // example, the close button keeps action 0 and reaches closeAction.
        if (action == 1) {
            if ((OZButton) view == pickerWnd.shutterButton) {
                pickerWnd.shutterFromUser(view, pickerWnd.closeButton, pickerWnd.chooseButton,
                        pickerWnd.saveButton);
            } else {
                pickerWnd.shutterFromUser(view, pickerWnd.shutterButton, pickerWnd.chooseButton,
                        pickerWnd.saveButton);
            }
        } else if (action == 2) {
            pickerWnd.showGallery();
        } else if (action == 3) {
            if (!pickerWnd.isNullBitmap(false) && view.isClickable()) {
                // The button reads as unclickable while showSave runs, so the isClickable check
                // above turns down the same button during that call. Clickability is restored
                // afterwards.
                view.setClickable(false);
                pickerWnd.showSave();
                view.setClickable(true);
            }
        } else {
            // endIgnoreScrollEvent runs after closeAction on both close paths.
            pickerWnd.closeAction();
            pickerWnd.endIgnoreScrollEvent();
        }
    }

    /**
     * True only for the pairs (prevNextIconPos, m_ImagePickerIconPos) = (5,1), (6,2), (7,3) and
     * (8,4), meaning the prev/next code is exactly 4 above the icon code. When true,
     * addAuxButtonLayout runs before addShutterLayout and creates the shared prevNextLayout.
     */
    boolean isIconAligned() {
        return ((pickerWnd.prevNextIconPos == 5
                && pickerWnd.m_ImagePickerIconPos == 1)
                || (pickerWnd.prevNextIconPos == 6
                && pickerWnd.m_ImagePickerIconPos == 2)
                || (pickerWnd.prevNextIconPos == 7
                && pickerWnd.m_ImagePickerIconPos == 3)
                || (pickerWnd.prevNextIconPos == 8
                && pickerWnd.m_ImagePickerIconPos == 4));
    }

    /**
     * Adds a button to a group and sets its text size from pickerWnd. When isMiddle() is false,
     * the button is wrapped in a fresh LinearLayout first. When isMiddle() is true, it is added
     * directly whatever isLanguage_US() returns.
     */
    public void addViewbutton(LinearLayout linearlayout, OZButton ozbutton) {
        if (!pickerWnd.isMiddle() || (pickerWnd.isLanguage_US() && pickerWnd.isMiddle())) {
            LinearLayout l = new LinearLayout(getContext());
            if (!pickerWnd.isMiddle()) {
                l.addView(ozbutton);
                linearlayout.addView(l);
            } else {
                linearlayout.addView(ozbutton);
            }
        } else {
            linearlayout.addView(ozbutton);
        }
        ozbutton.setTextSize(pickerWnd.getOZInputComponentButtonTextSize());
    }

    /**
     * Prev/next style means a prevNextIconPos of 5, 6, 7 or 8. Codes 1 to 4 use the plain
     * placement paths.
     */
    boolean isPrevNextStyle() {
        return pickerWnd.prevNextIconPos == 5
                || pickerWnd.prevNextIconPos == 6
                || pickerWnd.prevNextIconPos == 7
                || pickerWnd.prevNextIconPos == 8;
    }

    /**
     * Places the choose button (icon index 2). In vertical mode it adds nothing, because
     * addShutterLayout already stacks the choose button under the shutter. It must run after
     * addShutterLayout, since that method may create prevNextLayout or replace sideLayout.
     */
    void addSecondButtonRow()
    {
        OZButton ozbutton = pickerWnd.getIconButton(pickerWnd.chooseButton, 2, true);
        if (pickerWnd.isEnablePrevNext() && isPrevNextStyle()) {
            if (!pickerWnd.isHorizontal()) {
                return;
            } else {
                // Empty TextViews padding_5 wide act as gaps on both sides of the button, the same
                // pattern every group in this class uses.
                prevNextLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                addViewbutton(prevNextLayout, ozbutton);
                prevNextLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
            }
        } else if (pickerWnd.isHorizontal()) {
            // With plain codes and icon and prev/next on the same strip (1,1) or (2,2), the button
            // joins prevLayout, which addPrevButtonLayout created earlier.
            if (pickerWnd.prevNextIconPos == 1
                    && pickerWnd.m_ImagePickerIconPos == 1) {
                prevLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                addViewbutton(prevLayout, ozbutton);
                prevLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
            } else if (pickerWnd.prevNextIconPos == 2
                    && pickerWnd.m_ImagePickerIconPos == 2) {
                prevLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                addViewbutton(prevLayout, ozbutton);
                prevLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
            } else {
                // sideLayout here is the group that addShutterLayout assigned, so the choose
                // button lands next to the shutter.
                sideLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                addViewbutton(sideLayout, ozbutton);
                sideLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
            }
        } else {
            return;
        }
    }

    /**
     * Places the close button (icon index 0). It always replaces nextLayout, which
     * addNextButtonLayout later fills on the plain path. In prev/next style, aligned pairs get a
     * new prevNextLayout here, and addShutterLayout later sets its gravity and attaches it.
     */
    void addAuxButtonLayout()
    {
        OZButton ozbutton = pickerWnd.getIconButton(pickerWnd.closeButton, 0, true);
        LinearLayout linearlayout = null;
        nextLayout = new LinearLayout(context);
        if (pickerWnd.isEnablePrevNext() && isPrevNextStyle()) {
            if (pickerWnd.isHorizontal()) {
                // Aligned pairs call this method before addShutterLayout, so the shared
                // prevNextLayout is created here and not there.
                if (isIconAligned()) {
                    prevNextLayout = new LinearLayout(context);
                }
                // For (5,1) and (6,2) the close button only joins the shared group and the method
                // returns. addShutterLayout adds the shutter and hands the group to pickerWnd.
                if (pickerWnd.prevNextIconPos == 5
                        && pickerWnd.m_ImagePickerIconPos == 1) {
                    prevNextLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                            OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                    addViewbutton(prevNextLayout, ozbutton);
                    prevNextLayout.addView(new TextView(context),
                            new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                    return;
                }
                if (pickerWnd.prevNextIconPos == 6
                        && pickerWnd.m_ImagePickerIconPos == 2) {
                    prevNextLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                            OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                    addViewbutton(prevNextLayout, ozbutton);
                    prevNextLayout.addView(new TextView(context),
                            new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                    return;
                }
                if (pickerWnd.prevNextIconPos == 7
                        || pickerWnd.prevNextIconPos == 8) {
                    int i = pickerWnd.m_ImagePickerIconPos;
                    // Code 7 docks on the bottom edge and code 8 on the top edge. The left side is
                    // used only when the icon code is the opposite camera strip (4 for 7, 3 for
                    // 8). In the aligned cases (7,3) and (8,4), nextLayout is nested inside
                    // prevNextLayout instead of standing alone.
                    if (pickerWnd.prevNextIconPos == 7) {
                        if (i == 4) {
                            nextLayout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                        } else {
                            nextLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                            if (pickerWnd.m_ImagePickerIconPos == 3) {
                                prevNextLayout.addView(nextLayout);
                            }
                        }
                    } else if (i == 3) {
                        nextLayout.setGravity(Gravity.TOP | Gravity.LEFT);
                    } else {
                        nextLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
                        if (pickerWnd.m_ImagePickerIconPos == 4) {
                            prevNextLayout.addView(nextLayout);
                        }
                    }
                } else {
                    // Codes 5 and 6 without alignment: 5 docks to the top and 6 to the bottom, on
                    // the left when the icon code is 3 or 4 and on the right otherwise. Example:
                    // (6,3) gives bottom-left.
                    int j = pickerWnd.m_ImagePickerIconPos;
                    if (pickerWnd.prevNextIconPos == 5) {
                        if (j == 3 || j == 4) {
                            nextLayout.setGravity(Gravity.TOP | Gravity.LEFT);
                        } else {
                            nextLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
                        }
                    } else if (j == 3 || j == 4) {
                        nextLayout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                    } else {
                        nextLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    }
                }
                nextLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                addViewbutton(nextLayout, ozbutton);
                nextLayout.addView(new TextView(context),
                        new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                // A nested nextLayout takes no weight because it lives inside prevNextLayout. A
                // standalone one takes weight 0.5 and is handed to pickerWnd.addIconLayout.
                if ((pickerWnd.prevNextIconPos == 7
                        && pickerWnd.m_ImagePickerIconPos == 3)
                        || (pickerWnd.prevNextIconPos == 8 && pickerWnd.m_ImagePickerIconPos == 4)) {
                    nextLayout.setLayoutParams(new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                } else {
                    nextLayout.setLayoutParams(new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.5f));
                    pickerWnd.addIconLayout(nextLayout);
                }
            } else {
                // In vertical mode the close button goes in a right-aligned full-height column in
                // pickerWnd.middleLayout. That layout is created only when m_ImagePickerIconPos is
                // 5.
                linearlayout = new LinearLayout(context);
                linearlayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                linearlayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                addViewbutton(linearlayout, ozbutton);
                linearlayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                linearlayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.5f));
                pickerWnd.middleLayout.addView(linearlayout);
            }
        } else {
            if (pickerWnd.isHorizontal()) {
                // Plain codes in horizontal mode: the close group docks top-right for icon code 1,
                // bottom-right for 2, bottom-left for 3 and top-left for 4. Any other code counts
                // as 2.
                prevNextLayout = new LinearLayout(context);
                if (pickerWnd.m_ImagePickerIconPos != 3
                        && pickerWnd.m_ImagePickerIconPos != 4) {
                    if (pickerWnd.m_ImagePickerIconPos == 1) {
                        prevNextLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
                    } else {
                        prevNextLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    }
                } else if (pickerWnd.m_ImagePickerIconPos == 3) {
                    prevNextLayout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                } else {
                    prevNextLayout.setGravity(Gravity.TOP | Gravity.LEFT);
                }
                prevNextLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.5f));
                prevNextLayout.addView(new TextView(context),
                        new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                addViewbutton(prevNextLayout, ozbutton);
                prevNextLayout.addView(new TextView(context),
                        new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                pickerWnd.addIconLayout(prevNextLayout);
                return;
            }
            // Vertical placement without prev/next style, the same right-aligned column in
            // middleLayout as the styled vertical case.
            linearlayout = new LinearLayout(context);
            linearlayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            linearlayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                    OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
            addViewbutton(linearlayout, ozbutton);
            linearlayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                    OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
            linearlayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT, 0.5f));
            pickerWnd.middleLayout.addView(linearlayout);
        }
    }

    /**
     * Creates the next button and stores it as pickerWnd.secondaryButton. It is placed in
     * prevLayout when the style is on, otherwise in prevNextLayout or nextLayout, so it must run
     * after addPrevButtonLayout or addAuxButtonLayout respectively.
     */
    void addNextButtonLayout() {
        final OZButton nextButton = pickerWnd.getNextButton(!pickerWnd.isShowNextBtn());
        pickerWnd.secondaryButton = nextButton;
        if (pickerWnd.isShowPrevNextBtn()) {
            // A click does nothing unless canCloseAction() allows it. The button is made
            // unclickable before it moves to the next component, so a repeat tap is ignored by the
            // isClickable check. A redraw is requested either way.
            pickerWnd.setNextButtonOnClickListener(nextButton, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!pickerWnd.canCloseAction()) {
                        return;
                    }
                    if (pickerWnd.isShowNextBtn() && view.isClickable()) {
                        view.setClickable(false);
                        pickerWnd.showPrevNextComp(pickerWnd.getNextCompId(), false);
                    }
                    pickerWnd.postInvalidate();
                }
            });
        }
        TextView defaulttextview = new TextView(context);
        TextView defaulttextview2 = new TextView(context);
        // With prev/next disabled the button is GONE. When the buttons are only hidden, INVISIBLE
        // keeps its slot so nearby buttons stay put, except for code 7, where the button and both
        // gaps collapse.
        if (!pickerWnd.isEnablePrevNext()) {
            nextButton.setVisibility(View.GONE);
        } else if (pickerWnd.isShowPrevNextBtn() == false) {
            if (pickerWnd.prevNextIconPos == 7) {
                nextButton.setVisibility(View.GONE);
                defaulttextview.setVisibility(View.GONE);
                defaulttextview2.setVisibility(View.GONE);
            } else {
                nextButton.setVisibility(View.INVISIBLE);
            }
        }

        // In prev/next style, prev and next share prevLayout, giving one row with both arrows.
        if (pickerWnd.isEnablePrevNext() && isPrevNextStyle()) {
            prevLayout.addView(defaulttextview, new FrameLayout.LayoutParams(OZStorage.padding_5,
                    LayoutParams.WRAP_CONTENT));
            addViewbutton(prevLayout, nextButton);
            prevLayout.addView(defaulttextview2,
                    new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
        } else {
            if (pickerWnd.prevNextIconPos == 1
                    && pickerWnd.m_ImagePickerIconPos == 1) {
                prevNextLayout.addView(defaulttextview, new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                addViewbutton(prevNextLayout, nextButton);
                prevNextLayout.addView(defaulttextview2,
                        new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
            } else if (pickerWnd.prevNextIconPos == 2
                    && pickerWnd.m_ImagePickerIconPos == 2) {
                prevNextLayout.addView(defaulttextview, new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                addViewbutton(prevNextLayout, nextButton);
                prevNextLayout.addView(defaulttextview2,
                        new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
            } else {
                int prevNextPos = pickerWnd.prevNextIconPos;
                // The first test is covered by the second, so the result is bottom-right for every
                // code except 1 and 4, which give top-right. Example: 2 gives bottom-right and 4
                // gives top-right.
                if (prevNextPos == 3 || (prevNextPos != 1 && prevNextPos != 4)) {
                    nextLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                } else {
                    nextLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
                }
                nextLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.5f));
                nextLayout.addView(defaulttextview, new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                addViewbutton(nextLayout, nextButton);
                nextLayout.addView(defaulttextview2,
                        new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                // Registered as a prev/next group, not as an icon group as the close and shutter
                // groups are.
                pickerWnd.addPrevNextLayout(nextLayout);
            }
        }
    }

    /**
     * Creates the prev button and a new prevLayout for it on every call. Later helpers that add to
     * prevLayout (next, shutter, choose and save in some cases) rely on this having run first.
     */
    void addPrevButtonLayout() {
        LinearLayout linearlayout = null;
        prevLayout = null;
        final OZButton prevButton = pickerWnd.getPrevButton(!pickerWnd.isShowPrevBtn());
        pickerWnd.prevButton = prevButton;
        if (pickerWnd.isShowPrevNextBtn()) {
            // Same guard as the next button: nothing happens unless canCloseAction() allows it,
            // the button is disabled before moving to the previous component, and a redraw is
            // requested either way.
            pickerWnd.setPrevButtonOnClickListener(prevButton, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!pickerWnd.canCloseAction()) {
                        return;
                    }
                    if (pickerWnd.isShowPrevBtn() && view.isClickable()) {
                        view.setClickable(false);
                        pickerWnd.showPrevNextComp(pickerWnd.getPrevCompId(), true);
                    }
                    pickerWnd.postInvalidate();
                }
            });
        }

        TextView defaulttextview = new TextView(context);
        TextView defaulttextview2 = new TextView(context);
        // Disabled means GONE and hidden means INVISIBLE, except for code 7, where the button and
        // only its leading gap collapse.
        if (!pickerWnd.isEnablePrevNext()) {
            prevButton.setVisibility(View.GONE);
        } else if (pickerWnd.isShowPrevNextBtn() == false) {
            if (pickerWnd.prevNextIconPos == 7) {
                prevButton.setVisibility(View.GONE);
                defaulttextview.setVisibility(View.GONE);
            } else {
                prevButton.setVisibility(View.INVISIBLE);
            }
        }

        linearlayout = new LinearLayout(context);
        prevLayout = linearlayout;
        int prevNextPos = pickerWnd.prevNextIconPos;
        // Reduces to: top-left for codes 1 and 4, bottom-left for every other code. Example: 7
        // gives bottom-left.
        if (prevNextPos == 3 || (prevNextPos != 1 && prevNextPos != 4)) {
            prevLayout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        } else {
            prevLayout.setGravity(Gravity.TOP | Gravity.LEFT);
        }
        prevLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 0.5f));
        prevLayout.addView(defaulttextview, new FrameLayout.LayoutParams(OZStorage.padding_5,
                LayoutParams.WRAP_CONTENT));
        addViewbutton(prevLayout, prevButton);
        prevLayout.addView(defaulttextview2,
                new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

        // Handed to pickerWnd as a prev/next group with weight 0.5.
        pickerWnd.addPrevNextLayout(prevLayout);
    }

    /**
     * Places the save button (icon index 3) by the same rules as the choose row. In vertical mode
     * nothing is added, because addShutterLayout stacks the save button itself.
     */
    void addFourthButtonRow()
    {
        OZButton ozbutton = pickerWnd.getIconButton(pickerWnd.saveButton, 3, true);
        if (pickerWnd.isEnablePrevNext() && isPrevNextStyle()) {
            if (!pickerWnd.isHorizontal()) {
                return;
            } else {
                prevNextLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                addViewbutton(prevNextLayout, ozbutton);
                prevNextLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
            }
        } else if (pickerWnd.isHorizontal()) {
            if (pickerWnd.prevNextIconPos == 1
                    && pickerWnd.m_ImagePickerIconPos == 1) {
                prevLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                addViewbutton(prevLayout, ozbutton);
                prevLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
            } else if (pickerWnd.prevNextIconPos == 2
                    && pickerWnd.m_ImagePickerIconPos == 2) {
                prevLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                addViewbutton(prevLayout, ozbutton);
                prevLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
            } else {
                sideLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                addViewbutton(sideLayout, ozbutton);
                sideLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
            }
        } else {
            return;
        }
    }

    /**
     * Builds the frame that the constructor adds. It creates the top strip, the optional
     * flash/facing toolbar, the viewer and camera strips picked by the position codes, the
     * absolute box around the preview and the four buttons, then places the buttons in
     * code-dependent order. width and height are the already corrected preview size.
     */
    public View getDefaultImagePickerView(Context context, float width, float height) {
        FrameLayout defaultfl = new FrameLayout(context);
        defaultfl.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        absoluteLayout = new AbsoluteLayout(context);
        animationLayout = new RelativeLayout(context);
        // Example: child rect left 100, top 200, right 500, bottom 500 with margin 6 gives a
        // 412x312 box at (94,194).
        animationLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
                (int) (pickerWnd.childRight - pickerWnd.childLeft + margin * 2), (int) (pickerWnd.childBottom - pickerWnd.childTop + margin * 2),
                (int) (pickerWnd.childLeft - margin), (int) (pickerWnd.childTop - margin)));
        // layout() also sets the bounds right away, matching the AbsoluteLayout params.
        animationLayout.layout((int) (pickerWnd.childLeft - margin), (int) (pickerWnd.childTop - margin), (int) (pickerWnd.childRight + margin), (int) (pickerWnd.childBottom + margin));
        absoluteLayout.addView(animationLayout);

        // pickerWnd.sideLayout is the top strip of the window, a vertical stack. It is a different
        // object from this class's own sideLayout field.
        pickerWnd.sideLayout = new LinearLayout(context);
        pickerWnd.sideLayout.setOrientation(LinearLayout.VERTICAL);
        pickerWnd.sideLayout.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pickerWnd.sideLayout.setPadding(OZStorage.padding_5, OZStorage.padding_10, OZStorage.padding_5,
                OZStorage.padding_10);
        defaultfl.addView(pickerWnd.sideLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // The toolbar row appears only when the toolbar is on, at least one of flash and facing is
        // on, and the camera type is not 4. Flash and facing each get their own horizontal holder
        // inside it.
        if (pickerWnd.showCameraToolbar && (pickerWnd.showCameraFlash || pickerWnd.showFacingToolbar) && pickerWnd.getCameraType() != 4) {
            pickerWnd.centerLayout = new LinearLayout(context);
            pickerWnd.centerLayout.setOrientation(LinearLayout.HORIZONTAL);
            pickerWnd.centerLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            pickerWnd.sideLayout.addView(pickerWnd.centerLayout);
            if (pickerWnd.showCameraFlash) {
                pickerWnd.flashLayout = new LinearLayout(context);
                pickerWnd.flashLayout.setOrientation(LinearLayout.HORIZONTAL);
                pickerWnd.flashLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                pickerWnd.flashLayout.setPadding(OZStorage.padding_5, 0, OZStorage.padding_5, OZStorage.padding_10);
                pickerWnd.centerLayout.addView(pickerWnd.flashLayout);
            }
            if (pickerWnd.showFacingToolbar) {
                pickerWnd.facingLayout = new LinearLayout(context);
                pickerWnd.facingLayout.setOrientation(LinearLayout.HORIZONTAL);
                pickerWnd.facingLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                pickerWnd.facingLayout.setPadding(OZStorage.padding_5, 0, OZStorage.padding_5, OZStorage.padding_10);
                pickerWnd.centerLayout.addView(pickerWnd.facingLayout);
            }

        }
        // The top viewer row sits in the top strip under any toolbar row. It exists for icon code
        // 1 or prev/next codes 1 and 5.
        if (pickerWnd.m_ImagePickerIconPos == 1
                || pickerWnd.prevNextIconPos == 1
                || pickerWnd.prevNextIconPos == 5) {
            pickerWnd.viewerTopLayout = new LinearLayout(context);
            pickerWnd.viewerTopLayout.setOrientation(LinearLayout.HORIZONTAL);
            pickerWnd.viewerTopLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            pickerWnd.sideLayout.addView(pickerWnd.viewerTopLayout);
        }
        // The bottom viewer row is pinned to the bottom of the window for icon code 2 or prev/next
        // codes 2 and 6.
        if (pickerWnd.m_ImagePickerIconPos == 2
                || pickerWnd.prevNextIconPos == 2
                || pickerWnd.prevNextIconPos == 6) {
            pickerWnd.viewerBottomLayout = new LinearLayout(context);
            pickerWnd.viewerBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
            pickerWnd.viewerBottomLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            pickerWnd.viewerBottomLayout.setPadding(OZStorage.padding_5, OZStorage.padding_10,
                    OZStorage.padding_5, OZStorage.padding_10);
            defaultfl.addView(pickerWnd.viewerBottomLayout, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        // The strip above the preview exists for icon code 3, prev/next codes 3 and 7, or a
        // non-empty getTooltip_2(). Its height wraps its content for the position codes, and
        // otherwise equals the tooltip height, so a tooltip-only strip has a fixed size.
        if (pickerWnd.m_ImagePickerIconPos == 3
                || pickerWnd.prevNextIconPos == 3
                || pickerWnd.prevNextIconPos == 7
                || (pickerWnd.getTooltip_2() != null && !"".equalsIgnoreCase(pickerWnd.getTooltip_2()))) {
            pickerWnd.cameraTopLayout = new LinearLayout(context);
            pickerWnd.cameraTopLayout.setOrientation(LinearLayout.HORIZONTAL);
            pickerWnd.cameraTopLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    pickerWnd.m_ImagePickerIconPos == 3
                    || pickerWnd.prevNextIconPos == 3
                    || pickerWnd.prevNextIconPos == 7 ? LayoutParams.WRAP_CONTENT
                            : pickerWnd.getTooltipHeight()));
            pickerWnd.cameraTopLayout.setGravity(Gravity.BOTTOM);

            // Title
            pickerWnd.titleLayout = new LinearLayout(this.context);
            // The title holder is only attached to cameraTopLayout later in this method, so that
            // later step needs this branch to have run.
            pickerWnd.titleLayout.setGravity(Gravity.CENTER);
            pickerWnd.titleLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            // White strip one tooltip high with padding, holding the tooltip text.
            pickerWnd.extraLayout = new LinearLayout(this.context);
            pickerWnd.extraLayout.setGravity(Gravity.CENTER);
            pickerWnd.extraLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, pickerWnd.getTooltipHeight()));
            pickerWnd.extraLayout.setVisibility(View.VISIBLE);
            pickerWnd.extraLayout.setPadding(OZStorage.padding_10, OZStorage.padding_5,
                    OZStorage.padding_10, OZStorage.padding_5);
            pickerWnd.extraLayout.setBackgroundColor(Color.WHITE);
            tooltipTextView = new TextView(this.context);
            tooltipTextView.setText(pickerWnd.getTooltip_2());
            tooltipTextView.setSingleLine();
            tooltipTextView.setGravity(pickerWnd.getOZInputComponentTitleTextAlign());
            tooltipTextView.setPadding(0, 0, 0, 0);
            tooltipTextView.setTextColor(Color.BLACK);
            tooltipTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, pickerWnd.getOZInputComponentTitleTextSize());
            pickerWnd.extraLayout.addView(tooltipTextView, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            AbsoluteLayout abslayoutAbs = new AbsoluteLayout(context);

            // The strip width starts at the icon margin, and the prev/next margin is added when
            // both groups share the top strip. The bottom padding becomes the larger of the two
            // margins. Example: icon margin (120, 80) with prev/next margin (90, 100) for (3,3)
            // gives width 210 and padding 100.
            Point iconMarginPoint = OZStorage.m_ImagePickericonMargin;
            int absMaxWidth = iconMarginPoint.x;
            int paddingBottom = iconMarginPoint.y;
            if (pickerWnd.isShowPrevNextBtn()) {
                if (pickerWnd.m_ImagePickerIconPos == 3
                        && pickerWnd.prevNextIconPos == 3
                        || pickerWnd.m_ImagePickerIconPos == 3
                        && pickerWnd.prevNextIconPos == 7) {
                    iconMarginPoint = OZStorage.m_ImagePickerPrevNexticonMargin;
                    absMaxWidth += iconMarginPoint.x;
                    paddingBottom = paddingBottom < iconMarginPoint.y ? iconMarginPoint.y : paddingBottom;
                } else if (pickerWnd.m_ImagePickerIconPos == 5
                        && pickerWnd.prevNextIconPos == 3
                        || pickerWnd.m_ImagePickerIconPos == 5
                        && pickerWnd.prevNextIconPos == 7) {
                    // With icon code 5 the icons sit in middleLayout, so only the prev/next margin
                    // sets the width.
                    absMaxWidth = OZStorage.m_ImagePickerPrevNexticonMargin.x;
                } else if (pickerWnd.prevNextIconPos == 7
                        || pickerWnd.prevNextIconPos == 3) {
                    paddingBottom = paddingBottom < OZStorage.m_ImagePickerPrevNexticonMargin.y ? OZStorage.m_ImagePickerPrevNexticonMargin.y
                            : paddingBottom;
                }
            }
            RelativeLayout viewPickerLayout = new RelativeLayout(context);
            // The strip is never narrower than the preview. The chosen width is also written to
            // pickerWnd.zoomRatio.
            float actualWidth = absMaxWidth > width ? absMaxWidth : width;
            pickerWnd.zoomRatio = actualWidth;
            // The strip is centred on the preview horizontally and ends at the preview's top edge.
            // Example: child top 200 and bottom 500 give centre 350, minus half of height 300 is
            // 200; tooltip 40 plus padding 100 puts the strip at y 60, 140 high.
            viewPickerLayout.setLayoutParams(new AbsoluteLayout.LayoutParams((int) (actualWidth),
                    pickerWnd.getTooltipHeight() + paddingBottom, (int) ((pickerWnd.childLeft + pickerWnd.childRight) / 2.0f - actualWidth / 2),
                    (int) ((pickerWnd.childTop + pickerWnd.childBottom) / 2.0f - height / 2.0f - (paddingBottom + pickerWnd.getTooltipHeight()))));

            // Stacks a padding_5 gap, the tooltip strip and cameraTopLayout, in that order.
            LinearLayout linearLayout = new LinearLayout(this.context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(new TextView(getContext()), new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, OZStorage.padding_5));
            linearLayout.addView(pickerWnd.extraLayout, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, pickerWnd.getTooltipHeight()));
            linearLayout.addView(pickerWnd.cameraTopLayout);
            // A non-empty tooltip also gives the camera strip a white background, so it matches
            // the tooltip strip above it.
            if (pickerWnd.getTooltip_2() != null && !"".equalsIgnoreCase(pickerWnd.getTooltip_2())) {
                pickerWnd.cameraTopLayout.setBackgroundColor(Color.WHITE);

            }
            abslayoutAbs.addView(viewPickerLayout);
            viewPickerLayout.addView(linearLayout, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            viewPickerLayout.setGravity(Gravity.BOTTOM);
            defaultfl.addView(abslayoutAbs);
        }
        // The strip below the preview is created for icon code 4 or prev/next codes 4 and 8. Its
        // width rule mirrors the top strip but uses isEnablePrevNext and only adjusts the width.
        if (pickerWnd.m_ImagePickerIconPos == 4
                || pickerWnd.prevNextIconPos == 4
                || pickerWnd.prevNextIconPos == 8) {
            pickerWnd.cameraBottomLayout = new LinearLayout(context);
            pickerWnd.cameraBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
            pickerWnd.cameraBottomLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            AbsoluteLayout abslayoutAbs = new AbsoluteLayout(context);

            Point iconMarginPoint = OZStorage.m_ImagePickericonMargin;
            int absMaxWidth = iconMarginPoint.x;
            if (pickerWnd.isEnablePrevNext()) {
                if ((pickerWnd.m_ImagePickerIconPos == 4 && pickerWnd.prevNextIconPos == 4)
                        || (pickerWnd.m_ImagePickerIconPos == 4 && pickerWnd.prevNextIconPos == 8)) {
                    absMaxWidth += OZStorage.m_ImagePickerPrevNexticonMargin.x;
                } else if ((pickerWnd.m_ImagePickerIconPos == 5 && pickerWnd.prevNextIconPos == 4)
                        || (pickerWnd.m_ImagePickerIconPos == 5 && pickerWnd.prevNextIconPos == 8)) {
                    absMaxWidth = OZStorage.m_ImagePickerPrevNexticonMargin.x;
                }
            }
            RelativeLayout viewPickerLayout = new RelativeLayout(context);
            float actualWidth = absMaxWidth > width ? absMaxWidth : width;
            // The top edge is the preview's bottom edge: centre 350 plus half of height 300 gives
            // y 500. The height is the icon margin's y.
            viewPickerLayout.setLayoutParams(new AbsoluteLayout.LayoutParams((int) actualWidth, iconMarginPoint.y, (int) ((pickerWnd.childLeft + pickerWnd.childRight) / 2.0f - actualWidth / 2),
                    (int) ((pickerWnd.childTop + pickerWnd.childBottom) / 2.0f + height / 2)));

            abslayoutAbs.addView(viewPickerLayout);
            viewPickerLayout.addView(pickerWnd.cameraBottomLayout);
            viewPickerLayout.setGravity(Gravity.TOP);
            viewPickerLayout.setGravity(Gravity.TOP);
            defaultfl.addView(abslayoutAbs);
        }
        // middleLayout exists only for icon code 5, centred vertically over the window. The
        // vertical button columns are added to it.
        if (pickerWnd.m_ImagePickerIconPos == 5) {
            pickerWnd.middleLayout = new LinearLayout(context);
            pickerWnd.middleLayout.setOrientation(LinearLayout.HORIZONTAL);
            pickerWnd.middleLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            pickerWnd.middleLayout.setPadding(OZStorage.padding_10, 0, OZStorage.padding_10, 0);
            defaultfl.addView(pickerWnd.middleLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        }

        // Added after the strips, so the preview box and its pulse and zoom views draw above them.
        defaultfl.addView(absoluteLayout);
        // Own group field, made horizontal in horizontal mode. On the plain horizontal path
        // addShutterLayout may replace it with the shutter's group.
        sideLayout = new LinearLayout(context);
        if (pickerWnd.isHorizontal()) // Horizontal
        {
            sideLayout.setOrientation(LinearLayout.HORIZONTAL);
            sideLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }

        // Each button's action code comes from getCustomAction with its own index: close 0,
        // shutter 1, choose 2, save 3. In default setups these match the codes setReShootDescript
        // dispatches on.
        pickerWnd.shutterButton = new OZButton(context, pickerWnd);
        pickerWnd.shutterButton.setAction(pickerWnd.getCustomAction(1));
        pickerWnd.shutterButton.setPadding(OZStorage.padding_5, 0, OZStorage.padding_5, 0);

        pickerWnd.closeButton = new OZButton(context, pickerWnd);
        pickerWnd.closeButton.setAction(pickerWnd.getCustomAction(0));
        pickerWnd.closeButton.setPadding(OZStorage.padding_5, 0, OZStorage.padding_5, 0);

        pickerWnd.chooseButton = new OZButton(context, pickerWnd);
        pickerWnd.chooseButton.setAction(pickerWnd.getCustomAction(2));
        pickerWnd.chooseButton.setPadding(OZStorage.padding_5, 0, OZStorage.padding_5, 0);

        pickerWnd.saveButton = new OZButton(context, pickerWnd);
        pickerWnd.saveButton.setAction(pickerWnd.getCustomAction(3));
        pickerWnd.saveButton.setPadding(OZStorage.padding_5, 0, OZStorage.padding_5, 0);

        // The flash mode is read before updateFlashSupport and before the flash and facing buttons
        // are added.
        pickerWnd.flashMode = pickerWnd.nativeGetFlashMode();
        pickerWnd.updateFlashSupport();
        pickerWnd.addFlashButton();
        pickerWnd.addFacingButton();

        // Order matters. addPrevButtonLayout creates prevLayout for the next button. Aligned pairs
        // run addAuxButtonLayout first because it creates prevNextLayout, and others run
        // addShutterLayout first for the same reason.
        if (pickerWnd.isEnablePrevNext() && isPrevNextStyle()) {
            addPrevButtonLayout();
            addNextButtonLayout();
            // put the title into the tooltip row
            if ((pickerWnd.m_ImagePickerIconPos != 3 || pickerWnd.m_ImagePickerIconPos == 3 && pickerWnd.prevNextIconPos == 7)
                    && pickerWnd.hasTooltip()) {
                // The title takes the tooltip height when the prev/next buttons are hidden, and
                // fills the strip otherwise. It needs cameraTopLayout and titleLayout from the
                // top-strip branch. The 17 is passed as the layout weight.
                int layoutHeight = (pickerWnd.isShowPrevNextBtn() == false) ? pickerWnd.getTooltipHeight() : LayoutParams.MATCH_PARENT;
                pickerWnd.cameraTopLayout.addView(pickerWnd.titleLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, layoutHeight, 17));
            }
            if (isIconAligned()) {
                addAuxButtonLayout();
                addShutterLayout();
                if (pickerWnd.showChooseButton) {
                    addSecondButtonRow();
                }
                if (pickerWnd.showSaveButton) {
                    addFourthButtonRow();
                }
            } else {
                addShutterLayout();
                if (pickerWnd.showChooseButton) {
                    addSecondButtonRow();
                }
                if (pickerWnd.showSaveButton) {
                    addFourthButtonRow();
                }
                addAuxButtonLayout();
            }
        } else {
            // Plain path order: prev first (for prevLayout), the shutter (which may replace
            // sideLayout), the choose and save rows, close (which creates nextLayout and maybe
            // prevNextLayout), and next last so it can use them.
            addPrevButtonLayout();
            // put the title into the tooltip row
            if (pickerWnd.m_ImagePickerIconPos != 3 && pickerWnd.hasTooltip()) {
                int layoutHeight = (pickerWnd.isShowPrevNextBtn() == false) ? pickerWnd.getTooltipHeight() : LayoutParams.MATCH_PARENT;
                pickerWnd.cameraTopLayout.addView(pickerWnd.titleLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, layoutHeight, 17));
            }
            addShutterLayout();
            if (pickerWnd.showChooseButton) {
                addSecondButtonRow();
            }
            if (pickerWnd.showSaveButton) {
                addFourthButtonRow();
            }
            addAuxButtonLayout();
            addNextButtonLayout();
        }

        // The tooltip is refreshed only after every strip and title holder exists.
        if(pickerWnd.hasTooltip()) {
            pickerWnd.updateTooltip();
        }
        return defaultfl;
    }

    /**
     * Places the shutter button (icon index 1). In vertical mode it builds a column that stacks
     * shutter, choose and save with padding_5 square gaps, which is why the row helpers add
     * nothing vertically. In horizontal mode the shutter group docks to a corner picked by the
     * position codes.
     */
    void addShutterLayout()
    {
        OZButton ozbuttonAction = pickerWnd.getIconButton(pickerWnd.shutterButton, 1, true);
        LinearLayout linearlayout = null;
        if (pickerWnd.isEnablePrevNext() && isPrevNextStyle()) {
            if (pickerWnd.isHorizontal()) {
                // When the pair is aligned, addAuxButtonLayout already created prevNextLayout with
                // the close button in it, so it is reused here and not replaced.
                if (!isIconAligned()) {
                    prevNextLayout = new LinearLayout(context);
                }
                if (pickerWnd.m_ImagePickerIconPos != 3
                        && pickerWnd.m_ImagePickerIconPos != 4) {
                    // Icon code 1 docks top-left, or top-right when the prev/next code is 5. Icon
                    // code 2 (and other codes outside 3 and 4) docks bottom-left, or bottom-right
                    // for code 6. Icon code 4 gives top-right and 3 gives bottom-right.
                    int i = pickerWnd.prevNextIconPos;
                    if (pickerWnd.m_ImagePickerIconPos == 1) {
                        if (i != 5) {
                            prevNextLayout.setGravity(Gravity.TOP | Gravity.LEFT);
                        } else {
                            prevNextLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
                        }
                    } else if (i != 6) {
                        prevNextLayout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                    } else {
                        prevNextLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    }
                } else {
                    if (pickerWnd.m_ImagePickerIconPos != 3) {
                        prevNextLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
                    } else {
                        prevNextLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    }
                }
                prevNextLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.5f));
                prevNextLayout.addView(new TextView(context),
                        new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                addViewbutton(prevNextLayout, ozbuttonAction);
                prevNextLayout.addView(new TextView(context),
                        new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                pickerWnd.addIconLayout(prevNextLayout);
                return;
            }
            // Vertical styled layout: a left-aligned full-height column with weight 0.5 in
            // middleLayout, the counterpart of the right-aligned close column.
            linearlayout = new LinearLayout(context);
            linearlayout.setGravity(Gravity.LEFT | Gravity.CENTER);
            linearlayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT, 0.5f));
            linearlayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                    OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
            // Choose and save are added here only when shown. Save without choose gets its own
            // stack so the shutter keeps one gap above the save button.
            if (pickerWnd.showChooseButton) {
                LinearLayout l = new LinearLayout(context);
                l.setOrientation(LinearLayout.VERTICAL);
                l.setGravity(Gravity.CENTER);
                l.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));

                addViewbutton(l, ozbuttonAction);
                l.addView(new TextView(context), new FrameLayout.LayoutParams(OZStorage.padding_5,
                        OZStorage.padding_5));
                addViewbutton(l, pickerWnd.chooseButton);
                if (pickerWnd.showSaveButton) {
                    l.addView(new TextView(context), new FrameLayout.LayoutParams(
                            OZStorage.padding_5, OZStorage.padding_5));
                    addViewbutton(l, pickerWnd.saveButton);
                }
                linearlayout.addView(l);

            } else if (pickerWnd.showSaveButton) {
                LinearLayout l = new LinearLayout(context);
                l.setOrientation(LinearLayout.VERTICAL);
                l.setGravity(Gravity.CENTER);
                l.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
                addViewbutton(l, ozbuttonAction);
                l.addView(new TextView(context), new FrameLayout.LayoutParams(OZStorage.padding_5,
                        OZStorage.padding_5));
                addViewbutton(l, pickerWnd.saveButton);
                linearlayout.addView(l);
            } else {
                addViewbutton(linearlayout, ozbuttonAction);
            }

            linearlayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                    OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
            pickerWnd.middleLayout.addView(linearlayout);
            // The styled vertical path also hands prevNextLayout to pickerWnd.addIconLayout after
            // filling middleLayout.
            pickerWnd.addIconLayout(prevNextLayout);
        } else if (!pickerWnd.isHorizontal()) {
            // Plain vertical path: the same shutter/choose/save column as the styled vertical
            // case, in middleLayout.
            linearlayout = new LinearLayout(context);
            linearlayout.setGravity(Gravity.LEFT | Gravity.CENTER);
            linearlayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT, 0.5f));
            linearlayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                    OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
            if (pickerWnd.showChooseButton) {
                LinearLayout l = new LinearLayout(context);
                l.setOrientation(LinearLayout.VERTICAL);
                l.setGravity(Gravity.CENTER);
                l.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));

                addViewbutton(l, ozbuttonAction);
                l.addView(new TextView(context), new FrameLayout.LayoutParams(OZStorage.padding_5,
                        OZStorage.padding_5));
                addViewbutton(l, pickerWnd.chooseButton);
                if (pickerWnd.showSaveButton) {
                    l.addView(new TextView(context), new FrameLayout.LayoutParams(
                            OZStorage.padding_5, OZStorage.padding_5));
                    addViewbutton(l, pickerWnd.saveButton);
                }
                linearlayout.addView(l);

            } else if (pickerWnd.showSaveButton) {
                LinearLayout l = new LinearLayout(context);
                l.setGravity(Gravity.CENTER);
                l.setOrientation(LinearLayout.VERTICAL);
                l.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
                addViewbutton(l, ozbuttonAction);
                l.addView(new TextView(context), new FrameLayout.LayoutParams(OZStorage.padding_5,
                        OZStorage.padding_5));
                addViewbutton(l, pickerWnd.saveButton);
                linearlayout.addView(l);
            } else {
                addViewbutton(linearlayout, ozbuttonAction);
            }

            linearlayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                    OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
            pickerWnd.middleLayout.addView(linearlayout);
        } else {
            // Plain horizontal path: for (1,1) and (2,2) the shutter joins prevLayout beside the
            // prev button.
            if (pickerWnd.prevNextIconPos == 1
                    && pickerWnd.m_ImagePickerIconPos == 1) {
                prevLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                addViewbutton(prevLayout, ozbuttonAction);
                prevLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
            } else if (pickerWnd.prevNextIconPos == 2
                    && pickerWnd.m_ImagePickerIconPos == 2) {
                prevLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                addViewbutton(prevLayout, ozbuttonAction);
                prevLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
            } else {
                LinearLayout linearLayout = new LinearLayout(context);
                // Replaces the sideLayout field, so later choose and save rows join this group.
                // Icon code 3 docks bottom-right, 4 top-right, 1 top-left and any other code
                // bottom-left.
                sideLayout = linearLayout;
                if (pickerWnd.m_ImagePickerIconPos == 3
                        || pickerWnd.m_ImagePickerIconPos == 4) {
                    if (pickerWnd.m_ImagePickerIconPos == 3) {
                        linearLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    } else {
                        linearLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
                    }
                } else if (pickerWnd.m_ImagePickerIconPos == 1) {
                    linearLayout.setGravity(Gravity.TOP | Gravity.LEFT);
                } else {
                    linearLayout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                }
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.5f));
                linearLayout.addView(new TextView(context),
                        new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                addViewbutton(linearLayout, ozbuttonAction);
                linearLayout.addView(new TextView(context), new FrameLayout.LayoutParams(
                        OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
                pickerWnd.addIconLayout(linearLayout);
            }
        }
    }

    /**
     * Registered by the constructor for the four main buttons. The prev and next buttons have
     * their own listeners.
     */
    @Override
    public void onClick(View control) {
        setReShootDescript(control);
    }

    /**
     * Repeats a shot as if the button labelled "reshutter" had been tapped. Buttons are checked in
     * the order shutter, close, choose, save, and the first match wins. shouldClearInput is set to
     * false first. At least one button must carry that label, because a null view cannot be
     * dispatched.
     */
    public void setReShoot() {
        View view = null;
        if ("reshutter".equals(pickerWnd.shutterButton.getContentDescription())) {
            view = pickerWnd.shutterButton;
        } else if ("reshutter".equals(pickerWnd.closeButton.getContentDescription())) {
            view = pickerWnd.closeButton;
        } else if ("reshutter".equals(pickerWnd.chooseButton.getContentDescription())) {
            view = pickerWnd.chooseButton;
        } else if ("reshutter".equals(pickerWnd.saveButton.getContentDescription())) {
            view = pickerWnd.saveButton;
        }
        pickerWnd.shouldClearInput = false;
        setReShootDescript(view);

    }
}
