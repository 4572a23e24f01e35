/*
 * Hosts a full-screen image annotation editor inside a dialog. It holds a canvas view that draws
 * the supplied bitmap, a top bar with a back button and a bottom bar, plus popup dialogs for
 * choosing pen type, color and thickness and for fetching a picture from the camera or gallery.
 * Pen state is kept per comment mode in three parallel five-slot arrays, which the popup buttons,
 * palette cells, seek bar and color picker read and write through getters keyed by the current
 * mode. The seek bar and the pen popup layout only exist after showCommentToolWnd runs. Closing
 * through the back button turns the controllers and stroke paths into JSON, renders the canvas to
 * a bitmap and hands both to the window before dismissing the dialog.
 */
package oz.viewer.ui.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oz.client.shape.ui.ICImagePickerWnd;
import oz.viewer.ui.main.overlay.AScreenToolController;

/**
 * Unchecked warnings are suppressed because m_ctrlArrayList is a raw ArrayList. Every toolbar and
 * popup button routes its clicks to onClick, which dispatches on the view id.
 */
@SuppressWarnings("unchecked")
public class AEditableBaseView extends FrameLayout implements
        View.OnClickListener, AEditableBorderLinearLayout.OnFirstDrawListener {
    /**
     * Window that supplies the canvas size and receives the rendered bitmap, the JSON and the
     * focus and close notifications.
     */
    private ICImagePickerWnd m_wnd;
    /**
     * Dialog that hosts this view; the back button in onClick dismisses it, and its key listener
     * swallows the hardware back key.
     */
    private Dialog m_dialog;
    public float m_canvasW;
    /**
     * Size handed to the canvas view; mCanvasSize is filled separately from the window's own
     * fields.
     */
    private float m_compWidth, m_compHeight;
    private FrameLayout m_imageEditor_Layout;
    public AEditableCanvasView m_imageEditor_middle_Layout;
    private FrameLayout m_imageEditor_top_Layout;
    private AEditableBottomBar m_bottomView;
    /**
     * Current comment mode, used as the index 0 to 4 into the per-mode pen arrays; isCommentEraser
     * treats 2 as eraser and isCommentFill treats 4 as fill.
     */
    private int m_commentMode;
    /**
     * Mode that was active before the last real mode change; it is -1 until the first change.
     */
    private int m_commentPreMode;
    private int m_editable_width, m_editable_height;
    /**
     * Bitmap given to the canvas view; it stays null when the constructor receives no bitmap.
     */
    private Bitmap m_bitmap;
	private RectF mBorderRect, mDstRect;
    /**
     * Set to 10002 by init and by a pen click whose color flag is set, and to 10001 by any other
     * pen click.
     */
    private int mMode;
    private PointF mCanvasSize;
    /**
     * Palette taken from AEditableConst.Array.COLORS; the first six entries fill the first palette
     * row and the rest fill the second.
     */
    private int[] mColors;
    private ASeekBar mSeekBar;
    /**
     * Per-mode palette position of the pen color, or 100000 when setSelectedIndex finds no palette
     * entry equal to that color.
     */
    private int[] mSelectedPenIndex;
    private int[] mSelectedPenColor;
    private int[] mSelectedPenThick;
    Dialog m_commentTool_dialog;
    Dialog m_imageTool_dialog;
    /**
     * Static, so all instances share it; the back button clears it before saving.
     */
    public static Object m_selectedObject=null;

    /**
     * Controllers on the canvas; on close, only AControllerImage and AControllerMemo entries are
     * serialized, in list order.
     */
    public ArrayList m_ctrlArrayList;
    public AControllerImage m_ctrlImage;
    public AControllerMemo m_ctrlMemo;
    private AEditableBorderLinearLayout m_centerLayout;
    private AColorPickerDialog m_commentTool_setting_dialog;

    /**
     * m_isDirty decides whether closing saves anything; m_saveDraw is true only while the canvas
     * is being rendered for saving.
     */
    private boolean m_isDirty, m_saveDraw;

    /**
     * Initializes pen state with black for four modes but builds no layout, so m_ctrlArrayList,
     * m_wnd and m_dialog stay null here.
     */
    public AEditableBaseView(Context context) {
        super(context);
        init();
        initColor(Color.rgb(0, 0, 0));
    }

    public AEditableBaseView(Context context, float compWidth, float compHeight, ICImagePickerWnd wnd, Bitmap bit, Dialog dialog) {
        super(context);
        init();
        initColor(Color.rgb(237, 59, 68));
        // The canvas size comes from the window's fields, while the width and height parameters go
        // to m_compWidth and m_compHeight for the canvas view.
        getCanvasSize().set(wnd.m_compWidth, wnd.m_compHeight);
        m_compWidth = compWidth;
        m_compHeight = compHeight;
        m_wnd = wnd;
        m_dialog = dialog;
        m_ctrlArrayList = new ArrayList();
        if(bit!=null)
            m_bitmap = Bitmap.createScaledBitmap(bit, bit.getWidth(), bit.getHeight(), false);

        // Runs last because the layout needs m_bitmap, the component size and m_dialog, which must
        // be non-null because its key listener is set there.
        addViewLayout();
    }

    /**
     * Stacks the views inside a gray frame: the canvas view fills it, the top frame with the back
     * button overlays the top, and the bottom bar is centered at the bottom.
     */
    private void addViewLayout(){
        m_imageEditor_Layout = new FrameLayout(getContext());
        m_imageEditor_Layout.setBackgroundColor(Color.rgb(200, 200, 200));
        addView(m_imageEditor_Layout, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
// Draw Layout_middle EditCanvasView
        m_imageEditor_middle_Layout = new AEditableCanvasView(getContext(), this, m_compWidth, m_compHeight);
        m_imageEditor_middle_Layout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        m_imageEditor_Layout.addView(m_imageEditor_middle_Layout);
        // m_bitmap may be null here when the constructor received no bitmap.
        m_imageEditor_middle_Layout.drawEditableCanvasView(m_bitmap);
        m_imageEditor_top_Layout = new FrameLayout(getContext());
        m_imageEditor_top_Layout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        m_imageEditor_top_Layout.setPadding(AEditableConst.Size.PADDING, AEditableConst.Size.PADDING, AEditableConst.Size.PADDING, AEditableConst.Size.PADDING);
        setTopLayout(m_imageEditor_top_Layout);
        m_imageEditor_Layout.addView(m_imageEditor_top_Layout);

        setBottomBar(new AEditableBottomBar(getContext(), this, true, null, null));
        m_imageEditor_Layout.addView(getBottomBar(), new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        // Consumes every BACK key event, both down and up, so the hardware key cannot close the
        // editor and skip the saving path of the back button; other keys return false and are
        // handled normally.
        m_dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK  == event.getKeyCode()) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Walks the palette row with the given id and treats each LinearLayout child as a cell whose
     * first child is the button. When swBtnClicked is true, every button is enabled and passed
     * 255.0f to setAlpha. Otherwise enabled and clickable follow volatile_paletteButton and
     * setAlpha gets 128.0f. Children of any other type are left untouched.
     */
    private void disableView(ViewGroup paletteLayout, int layoutId, boolean swBtnClicked, boolean volatile_paletteButton){
        ViewGroup paletteContainer = (ViewGroup) paletteLayout.findViewById(layoutId);
        View paletteViewButton;
        LinearLayout viewLayout;
        for(int i=0; i<paletteContainer.getChildCount(); i++)
        {
            if(paletteContainer.getChildAt(i) instanceof LinearLayout)
            {
                viewLayout =  (LinearLayout)paletteContainer.getChildAt(i);
                paletteViewButton = viewLayout.getChildAt(0);
                float alpha = 255.0f;

                if(paletteViewButton!=null) {
                    if (swBtnClicked) {
                        paletteViewButton.invalidate();
                        paletteViewButton.setEnabled(true);
                        paletteViewButton.setClickable(true);
                    }
                    else {
                        paletteViewButton.setEnabled(volatile_paletteButton);
                        paletteViewButton.setClickable(volatile_paletteButton);
                        alpha = 128.0f;
                        paletteViewButton.postInvalidate();
                    }
                    paletteViewButton.setAlpha(alpha);

                }
            }
        }
    }

    /**
     * Returns the intrinsic height of the palette color icon asset, used as the palette cell size,
     * or 0 when the asset fails to load.
     */
    private int getColorIconViewSize() {
        int size = 0;
        Drawable m_editable_color_image = AEditableUtil.loadDrawableFromAssets(
                getContext(), "resource/popup_icon_color@2x.png");
        if (m_editable_color_image != null)
            size = m_editable_color_image.getIntrinsicHeight();
        return size;
    }

    /**
     * Creates one slot per comment mode (0 to 4) in each pen array. It must run before initColor,
     * which writes into those arrays. The previous mode starts at -1 to mean none.
     */
    private void init() {
        AEditableUtil.initSizes();
        mSelectedPenIndex = new int[5];
        mSelectedPenColor = new int[5];
        mSelectedPenThick = new int[5];
        m_commentPreMode  = -1;
        setColors();
        setMode(10002);
        mBorderRect = new RectF();
        mCanvasSize = new PointF();
    }

    /**
     * Seeds modes 0, 1, 4 and 3 with the given color; the eraser slot 2 stays 0 until
     * setCommentModeChange copies the active pen into it.
     */
    private void initColor(int initColor) {
        setPenColor(0, initColor);
        setPenColor(1, initColor);
        setPenColor(4, initColor);
        setPenColor(3, initColor);
    }

	/**
	 * Creates the rectangle only once and keeps any existing one; onClick reads its width and
	 * height into canvasrect when saving.
	 */
	public void createDstRect() {
        if (mDstRect == null)
            mDstRect = new RectF();
    }

    public RectF getBorderRect() {
        return mBorderRect;
    }

    public AEditableBottomBar getBottomBar() {
        return m_bottomView;
    }

	public float getCanvasHeight() {
        return getCanvasSize().y;
    }

    public PointF getCanvasSize() {
        return mCanvasSize;
    }

	public float getCanvasWidth() {
        return getCanvasSize().x;
    }

    public int getColorFromIndex(int index) {
        return mColors[index];
    }

    public int[] getColors() {
        return mColors;
    }

    public int getCommentMode() {
        return m_commentMode;
    }

    public Dialog getCommentPenSelectDialog() {
        return m_commentTool_dialog;
    }

    public int getCommentPreMode() {
        return m_commentPreMode;
    }

	public RectF getDstRect() {
        return mDstRect;
    }

    public int getEditableViewHeight() {
        return m_editable_height;
    }

    public int getEditableViewWidth() {
        return m_editable_width;
    }

    public ICImagePickerWnd getICImagePickerWnd() { return m_wnd; }

    public int getMode() {
        return mMode;
    }

    public int getPenColor(int index) {
        return mSelectedPenColor[index];
    }

    public int getPenIndex(int index) {
        return mSelectedPenIndex[index];
    }

    public ASeekBar getPenSeekBar() {
        return mSeekBar;
    }

    public int getPenThick(int index) {
        return mSelectedPenThick[index];
    }

    public AEditableBorderLinearLayout getPopupParent() {
        return m_centerLayout;
    }

    /**
     * The getSelected and setSelected methods all index the per-mode arrays with the current
     * comment mode.
     */
    public int getSelectedPenColor() {
        return getPenColor(getCommentMode());
    }

    public int getSelectedPenIndex() {
        return getPenIndex(getCommentMode());
    }

    public int getSelectedPenThick() {
        return getPenThick(getCommentMode());
    }

    public boolean isCommentEraser() {
        return getCommentMode() == 2;
    }

    public boolean isCommentFill() {
        return getCommentMode() == 4;
    }

    /**
     * Overrides View.isDirty, so any caller of isDirty on this view gets the edit flag set by
     * setDirty rather than the framework's invalidation state.
     */
    @Override
    public boolean isDirty() { return m_isDirty; }

    public boolean isNowSaving() { return m_saveDraw; }

    /**
     * Launches the system camera and has it write into a temporary file in the app's external
     * pictures directory. The result returns to the hosting Activity's onActivityResult under a
     * request code that depends on which bottom-bar path started it.
     */
    public void onCameraButton(boolean isFromImagePicker) {
        File path = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if(!path.exists()){
            path.mkdirs();
        }
        // A fixed file name is reused: any previous file is deleted and an empty one created. If
        // creation throws, imageTemp becomes null and the intent carries no output target.
        File imageTemp = new File(path, "OZ_TMP_IMAGE");
        if (imageTemp.exists())
            imageTemp.delete();
        try {
            imageTemp.createNewFile();
            imageTemp.deleteOnExit();
        } catch (IOException e) {
            e.printStackTrace();
            imageTemp = null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (imageTemp != null) {
            Uri imageUri = null;
            try {
                // From API 29 a content URI comes from FileProvider with authority package name
                // plus ".fileprovider", which the manifest must declare; older versions use a
                // plain file URI.
                if (Build.VERSION.SDK_INT >= 29)
                    imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", imageTemp);
                else
                    imageUri = Uri.fromFile(imageTemp);
            } catch (Exception e) {
                // If FileProvider throws, imageUri stays null and that null is still put as
                // EXTRA_OUTPUT.
                Log.e("OZViewer", "Not exists FileProvider or filePaths.xml");
                e.printStackTrace();
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Grants the camera app write access to the output URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        else
            Log.e("OZViewer", "invalid path");

        // The image-picker path flags the window and notifies it before launching with 13003; the
        // comment path first removes the object being edited and uses 13004. Both cast the context
        // to Activity, so the view must live in an Activity context.
        if (isFromImagePicker) {
            m_wnd.isEditableImageView = true;
            m_wnd.nativeOnSelectedGallery(0, 0);
            ((Activity) getContext()).startActivityForResult(intent, 13003);
        }
        else {
            getBottomBar().getCommentAble().RemoveEditObj();
            ((Activity) getContext()).startActivityForResult(intent, 13004);
        }
    }

    /**
     * Dispatches by view id: the five pen-type ids, the back button, and the camera and gallery
     * buttons of the image popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 11103:
            case 11104:
            case 11105:
            case 11107:
            case 11108:
                onCommentPenClick(v);
                break;
            // Back button id assigned in setTopLayout.
            case 2147418113:
                m_selectedObject = null;
                // Resets the canvas scale to 1.0 before any rendering below.
                m_imageEditor_middle_Layout.setCanvasScale(1.0f);
                m_imageEditor_middle_Layout.invalidate();
                // When nothing was edited, nothing is sent to the window and the editor just
                // closes.
                if (isDirty()){
                    boolean noImageComment = true;
                    // Looks for at least one object view, or a comment view holding at least one
                    // path. A comment view with an empty path list does not count, so a canvas
                    // whose strokes were all erased falls through to the null-bitmap branch.
                    for (int iii = 0; iii < m_imageEditor_middle_Layout.getChildCount(); iii++) {
                        if (m_imageEditor_middle_Layout.getChildAt(iii) instanceof  ACanvasObjectView)  {
                            noImageComment = false;
                            break;
                        }
                        else if ((m_imageEditor_middle_Layout.getChildAt(iii) instanceof ACanvasCommentView)&& (((ACanvasCommentView)m_imageEditor_middle_Layout.getChildAt(iii)).m_commentPathLists.size() !=0))
                        {
                            noImageComment = false;
                            break;
                        }
                    }

                    if (!noImageComment) {
                        // Builds {"canvasrect":{"canvaswidth":W,"canvasheight":H},"items":[...]};
                        // for example, a 600.7 by 400.2 destination rect gives canvaswidth 600 and
                        // canvasheight 400, because the cast truncates.
                        StringBuilder commentJson = new StringBuilder().append("{\"canvasrect\":");
                        JSONObject canvasRect = new JSONObject();
                        try {
                            canvasRect.put("canvaswidth", (int) mDstRect.width());
                            canvasRect.put("canvasheight", (int) mDstRect.height());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        commentJson.append(canvasRect.toString()).append(",").append("\"items\":");
                        JSONArray items = new JSONArray();
                        // Items list image and memo controllers first, then every stroke path of
                        // the canvas comment view, in their stored order.
                        for (int iii = 0; iii < m_ctrlArrayList.size(); iii++) {
                            AControllerObject obj = (AControllerObject)m_ctrlArrayList.get(iii);
                            if (obj instanceof AControllerImage)
                                items.put(((AControllerImage)obj).serialize());
                            else if (obj instanceof AControllerMemo)
                                items.put(((AControllerMemo)obj).serialize());
                        }

                        for (int iii = 0; iii < m_imageEditor_middle_Layout.m_commentView.m_commentPathLists.size(); iii++) {
                            items.put(((ACanvasCommentView.OZCommentPath) m_imageEditor_middle_Layout.m_commentView.m_commentPathLists.get(iii)).serialize());
                        }
                        commentJson.append(items.toString()).append("}");
                        try {
                            String commentJsonStr = commentJson.toString();
                            // isNowSaving reports true only during this render.
                            m_saveDraw = true;
                            Bitmap commentImage = m_imageEditor_middle_Layout.drawCanvas();
                            m_saveDraw = false;
                            m_wnd.nativeOnImageBitmap(commentImage);
                            // The bitmap is recycled right after handing it over, so the window
                            // must finish using its pixels within nativeOnImageBitmap.
                            commentImage.recycle();
                            m_wnd.nativeSetJsonObject(commentJsonStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else
                        //noImageComment 가 true 인경우 OZComment 데이터를 클리어
                        m_wnd.nativeOnImageBitmap(null);
                }
                // Runs after either branch: closes the editor dialog, then tells the window it
                // lost focus and that the input component closed.
                m_dialog.dismiss();
                m_wnd.nativeOnFocus(false);
                m_wnd.onCloseInputComponent(true);
                break;
            // Camera button of the image popup; the popup is dismissed after the launch.
            case 2147422209:
                onCameraButton(getBottomBar().isFromImagePicker());
                m_imageTool_dialog.dismiss();
                break;
            // Gallery button of the image popup; the popup is dismissed after the launch.
            case 2147422210:
                onGalleryButton(getBottomBar().isFromImagePicker());
                m_imageTool_dialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFirstDraw() {
        getBottomBar().setVisibleBtn();
    }

    /**
     * Opens a chooser for any image type; as with the camera, the picker path flags the window and
     * uses 13001, while the comment path removes the edited object and uses 13005.
     */
    public void onGalleryButton(boolean isFromImagePicker) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if (isFromImagePicker) {
            m_wnd.isEditableImageView = true;
            m_wnd.nativeOnSelectedGallery(0, 0);
            ((Activity) getContext()).startActivityForResult(Intent.createChooser(intent, "Select picture"), 13001);
        }
        else {
            getBottomBar().getCommentAble().RemoveEditObj();
            ((Activity) getContext()).startActivityForResult(Intent.createChooser(intent, "Select picture"), 13005);
        }
    }

    /**
     * Maps the clicked pen id to a mode and two flags. 11103 keeps the defaults: mode 0, no color
     * flag, thickness flag. 11104 gives mode 1 with thickness, 11105 mode 2 with neither, 11107
     * mode 4 with color only, and 11108 mode 3 with both.
     */
    private void onCommentPenClick(View v) {
        int mode = 0;
        int penColorChanged = 0;
        int penThikChanged = 1;
        switch (v.getId())
        {
            case 11104:
                mode = 1;
                penColorChanged = 0;
                penThikChanged=1;
                break;
            case 11105:
                mode = 2;
                penColorChanged = 0;
                penThikChanged = 0;
                break;
            case 11107:
                mode = 4;
                penColorChanged = 1;
                penThikChanged=0;
                break;
            case 11108:
                mode = 3;
                penColorChanged = 1;
                penThikChanged=1;
                break;
        }
        // In comment mode, the selected pen is forwarded to the comment object, and the screen
        // tool controller switches to fill mode when the color flag is set and to comment mode
        // otherwise.
        if (getBottomBar().isFromComment()) {
            getBottomBar().getCommentAble().SelectedPen(mode);
            AScreenToolController controller = getBottomBar().getMainFrameView().getOverlayLayout().getScreenToolController();
            if (penColorChanged!=0) {
                controller.setCommentFillMode();
            } else
                controller.setCommentMode();
        }
        // The mode change must come before the refresh calls below, because they read the new
        // current mode.
        setCommentModeChange(mode);
        setCommentModeImageDrawable();
        setMode(penColorChanged != 0 ? 10002 : 10001);
        getBottomBar().setCommentMode();
        getBottomBar().setModeBackground();
        // Palette rows are enabled for every mode except eraser (2) and disabled, at reduced
        // alpha, for the eraser.
        setButtonProperties(
                getPopupParent(),
                mode != 2,
                false);
        // With the thickness flag set, the seek bar jumps to the new mode's stored thickness; it
        // is refreshed either way. This needs the seek bar built by showCommentToolWnd.
        if (penThikChanged != 0)
            getPenSeekBar().setProgress(getPenThick(mode));
        getPenSeekBar().requestRefresh();
    }

    private void setColors() {
        mColors = AEditableConst.Array.COLORS;
    }

    /**
     * Asks each pen-type button in the open popup to reload its icon after a mode change; ids
     * missing from the popup are skipped.
     */
    private void setCommentModeImageDrawable(){
        if (getPopupParent() != null) {
            int[] ids = {
                    11103,
                    11104,
                    11105,
                    11107,
                    11108
            };
            for (int id : ids) {
                View tempView = getPopupParent().findViewById(id);
                if (tempView != null && tempView instanceof APopupImageButton)
                    ((APopupImageButton) tempView).setImageDrawable();
            }
        }
    }

    /**
     * Sets the bottom padding to 1.5 times the height of the memo settings icon; a 60 px icon
     * gives 90 px. On an IOException the padding is left unchanged, and the stream is closed in
     * every case.
     */
    private void setMemoSettingPadding(View layout) {
        InputStream open = null;
        try {
            open = getContext().getAssets().open(
                    "resource/memo_icon_setting@2x.png");
            Bitmap bmp = BitmapFactory.decodeStream(open);
            layout.setPadding(0, 0, 0, (int) (bmp.getHeight() * 1.5f));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (open != null)
                try {
                    open.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Linear search for the first palette entry equal to penColor. If the color equals mColors[2],
     * the mode's index becomes 2; with no match it becomes 100000.
     */
    private void setSelectedIndex(int penColor, int penMode) {
        int[] colors = getColors();
        for (int iii = 0; iii < colors.length; iii++) {
            int color = getColorFromIndex(iii);
            if (color == penColor) {
                setPenIndex(penMode, iii);
                return;
            }
        }
        setPenIndex(penMode, 100000);
    }

    /**
     * Recomputes one mode's palette index from its stored color.
     */
    private void updateSelectedIndex(int penMode) {
        setSelectedIndex(getPenColor(penMode), penMode);
    }

    public void setBottomBar(AEditableBottomBar view) {
        m_bottomView = view;
    }

    /**
     * Adds the back button, whose id onClick handles as save-and-close.
     */
    private void setTopLayout(FrameLayout topLayout) {
        LinearLayout topTools = new LinearLayout(getContext());
        AEditableImageButton btn;
        btn = AEditableUtil.createImageButton(getContext(), "resource/editable_toolbar_back@2x.png", 2147418113, this);
        topTools.addView(btn);
        topLayout.addView(topTools, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * When the caller allows volatile buttons but the editor runs from a comment whose color
     * option is hidden, that permission is dropped. Both palette rows, 11101 and 11102, are then
     * updated.
     */
    public void setButtonProperties(ViewGroup paletteLayout, boolean paletteButton, boolean volatile_paletteButton){
        if (volatile_paletteButton && getBottomBar().isFromComment() && !getBottomBar().getCommentAble().IsVisibleColor())
            volatile_paletteButton = false;
        disableView(paletteLayout, 11101, paletteButton, volatile_paletteButton);
        disableView(paletteLayout, 11102, paletteButton, volatile_paletteButton);
    }

    public void setCommentMode(int mode) {
        m_commentMode = mode;
    }

    /**
     * Works only on a real change. Entering fill (4) copies the current mode's thickness. Entering
     * eraser (2) copies its color, index and thickness, so switching from mode 0 with thickness 5
     * gives the eraser thickness 5. The getSelected calls still read the old mode because
     * setCommentMode runs last.
     */
    public void setCommentModeChange(int mode) {
        if (getCommentMode() != mode) {
            switch (mode)
            {
                default:
                    break;
                case 4:
                    setPenThick(mode, getSelectedPenThick());
                    break;
                case 2:
                    setPenColor(mode, getSelectedPenColor());
                    setPenIndex(mode, getSelectedPenIndex());
                    setPenThick(mode, getSelectedPenThick());
                    break;
            }
            // The old mode is recorded before it is overwritten.
            m_commentPreMode = getCommentMode();
            setCommentMode(mode);
        }
    }

    public void setDirty() {m_isDirty = true; }

    public void setEditableViewHeight(int height) {
        m_editable_height = height;
    }

    public void setEditableViewWidth(int width) {
        m_editable_width = width;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    /**
     * index is a comment mode 0 to 4; any other value is outside the five-slot arrays.
     */
    public void setPenColor(int index, int color) {
        mSelectedPenColor[index] = color;
    }

    public void setPenIndex(int index, int value) {
        mSelectedPenIndex[index] = value;
    }

    public void setPenThick(int index, int value) {
        mSelectedPenThick[index] = value;
    }

    public void setSelectedPenColor(int color) {
        setPenColor(getCommentMode(), color);
    }

    /**
     * Converts the stored palette index of the current mode into a color and stores it; in comment
     * mode, the RGB value is also pushed to the comment object.
     */
    public void setSelectedPenColorFromIndex() {
        int color = getColorFromIndex(getPenIndex(getCommentMode()));
        setPenColor(getCommentMode(), color);
        if (getBottomBar().isFromComment())
            getBottomBar().getCommentAble().ColorValue(getCommentMode(), AEditableUtil.toRgbColor(color));
    }

    public void setSelectedPenIndex(int index) {
        setPenIndex(getCommentMode(), index);
    }

    public void setSelectedPenThick(int value) {
        setPenThick(getCommentMode(), value);
    }

    /**
     * Needs showCommentToolWnd to have run first, since it sizes the picker from the popup layout
     * and then dismisses the pen dialog.
     */
    public void openColorPicker() {
        m_commentTool_setting_dialog = new AColorPickerDialog(getContext(), this,
                getPopupParent().getWidth(), getPopupParent().getHeight());
        m_commentTool_setting_dialog.show();
        m_commentTool_dialog.dismiss();
    }

    /**
     * Builds and shows the pen popup: pen-type buttons in rows of three, two palette rows, then
     * the thickness seek bar, inside a border layout anchored at the bottom of a full-screen touch
     * area. Each call creates new popup views, seek bar and dialog and replaces the fields that
     * hold them.
     */
    public void showCommentToolWnd() {
        m_commentTool_dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout layout = new FrameLayout(getContext());
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Touching anywhere outside the popup dismisses it.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                m_commentTool_dialog.dismiss();
                return true;
            }
        });
        setMemoSettingPadding(layout);

        m_centerLayout = AEditableUtil.createBorderLayout(getContext(), this);
        getPopupParent().setOrientation(LinearLayout.VERTICAL);
        // Consumes touches on the popup itself so they don't reach the dismissing outer layout.
        getPopupParent().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        int buttonCount = 0;

        LinkedList<Integer> penTypesList;
        penTypesList = new LinkedList<Integer>();

        // Pen, highlighter and eraser always appear for the image picker, otherwise per comment
        // settings; component stroke and fill appear only in comment mode, per settings. Types 0
        // to 4 are queued in that order.
        boolean pen = getBottomBar().isFromImagePicker() || getBottomBar().getCommentAble().IsVisiblePen();
        boolean hlPen = getBottomBar().isFromImagePicker() || getBottomBar().getCommentAble().IsVisibleHPen();
        boolean eraser = getBottomBar().isFromImagePicker() || getBottomBar().getCommentAble().IsVisibleEraser();
        boolean comp_stroke = getBottomBar().isFromComment() && getBottomBar().getCommentAble().IsVisibleSelectCompStroke();
        boolean comp_fill = getBottomBar().isFromComment() && getBottomBar().getCommentAble().IsVisibleSelectCompFill();

        if(pen) {
            penTypesList.offer(0);
        }
        if(hlPen) {
            penTypesList.offer(1);
        }
        if(eraser) {
            penTypesList.offer(2);
        }
        if(comp_stroke) {
            penTypesList.offer(3);
        }
        if(comp_fill) {
            penTypesList.offer(4);
        }

        // pad the last row with empty slots (type 5)
        int nCol = 3;
        // With 5 types, nLeftPen = 3 - 5 % 3 = 1, so one filler is added; with 3 types the result
        // equals nCol and nothing is added.
        int nLeftPen = nCol - penTypesList.size() % nCol;
        if (nLeftPen != nCol) {
            for(; nLeftPen > 0; --nLeftPen) {
                penTypesList.offer(5);
            }
        }

        buttonCount = penTypesList.size();
        // After padding, the count is a multiple of three, so 6 buttons give 2 rows.
        int nRow = buttonCount / nCol;

        // Fill buttons row by row
        if (buttonCount > 0) {
            LinearLayout[] colorContainer = new LinearLayout[nRow];
            // The first button of each row adds a vertical spacer and a new centered row
            // container. Later buttons get a blank spacer before a filler and a black separator
            // before a real button.
            for (int ii = 0; ii < buttonCount; ++ii) {
                int r = ii / nCol;
				int buttonType = penTypesList.poll();
                boolean noBtn = (buttonType == 5);

                if (ii % nCol == 0) { // start row
                    getPopupParent().addView(
                            AEditableUtil.createVerticalSpacer(getContext())); // space between buttons rows
                    colorContainer[r] = new LinearLayout(getContext());
                    colorContainer[r].setGravity(Gravity.CENTER);
                    getPopupParent().addView(colorContainer[r]);
                } else {
                    colorContainer[r].addView(noBtn?AEditableUtil.createSpacer(getContext(), 0):AEditableUtil.createBlackSpacer(getContext()));
                }
                // Fillers of type 5 are still created through createPopupImageButton.
                colorContainer[r].addView(AEditableUtil.createPopupImageButton(getContext(), this, buttonType));
            }
        }

        // Set pen state
        for (int i = 0; i < 5; ++i) {
            // Recomputes the palette index of all five modes from their colors before the palette
            // cells are built.
            updateSelectedIndex(i);
        }

        getPopupParent().addView(AEditableUtil.createVerticalSpacer(getContext()));

        // Get size of color palette images
        int colorBtnSize = getColorIconViewSize();
        // Row 11101 holds colors 0 to 5, and row 11102 holds the remaining colors plus the custom
        // color cell; setButtonProperties finds both rows by these ids.
        final int NUM_ROW1_BUTTON = 6;

        LinearLayout paletteLayout = new LinearLayout(getContext());
        paletteLayout.setId(11101);

        paletteLayout.addView(AEditableUtil.createHorizontalSpacer(getContext()));
        for (int i = 0; i < NUM_ROW1_BUTTON; i++) {
            paletteLayout.addView(AEditableUtil.createPaletteLayout(
                    getContext(),
                    this,
                    colorBtnSize,
                    getColorFromIndex(i),
                    i));
        }
        paletteLayout.addView(AEditableUtil.createHorizontalSpacer(getContext()));
        getPopupParent().addView(paletteLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        paletteLayout = new LinearLayout(getContext());
        paletteLayout.setId(11102);
        paletteLayout.addView(AEditableUtil.createHorizontalSpacer(getContext()));

        for (int i = NUM_ROW1_BUTTON; i < mColors.length; ++i) {
            paletteLayout.addView(AEditableUtil.createPaletteLayout(
                    getContext(),
                    this,
                    colorBtnSize,
                    getColorFromIndex(i),
                    i));
        }
        paletteLayout.addView(AEditableUtil.createCustomColorLayout(
                getContext(),
                this,
                colorBtnSize));
        paletteLayout.addView(AEditableUtil.createHorizontalSpacer(getContext()));
        getPopupParent().addView(paletteLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        getPopupParent().addView(AEditableUtil.createSmallVerticalSpacer(getContext()));

        // The only place the seek bar is created; getPenSeekBar returns null until this runs.
        mSeekBar = new ASeekBar(getContext(), this);
        getPenSeekBar().setId(11106);
        AEditableUtil.setSymmetricPadding(getPenSeekBar(), (int) (AEditableConst.Size.PADDING + AEditableConst.Size.SEEK_BAR_EXTRA_PADDING), 0);
        getPopupParent().addView(getPenSeekBar(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        getPopupParent().addView(AEditableUtil.createVerticalSpacer(getContext()));

        layout.addView(getPopupParent(), new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        m_commentTool_dialog.setContentView(layout);
        m_commentTool_dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        m_commentTool_dialog.show();
        // On dismiss, comment mode restores auto-hide and comment visibility. The field is cleared
        // only if it still refers to this dialog, so a newer popup is not lost.
        m_commentTool_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getBottomBar().isFromComment()) {
                    getBottomBar().getCommentAble().SetIgnoreAutoHide(false);
                    getBottomBar().getCommentAble().SetCommentShow(true);
                }
                if (getCommentPenSelectDialog() == dialog)
                    m_commentTool_dialog = null;
            }
        });
        // Comment auto-hide is suspended while the popup is open.
        if (getBottomBar().isFromComment())
            getBottomBar().getCommentAble().SetIgnoreAutoHide(true);
        // The seek bar starts at the current mode's thickness.
        getPenSeekBar().setProgress(getSelectedPenThick());
    }

    /**
     * Opens a separate dialog that edits the given bitmap against the canvas view; in image-picker
     * mode it clears the window flag set by the camera and gallery launches.
     */
    public void showEditableImageView(Bitmap bitmap) {
        Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(new AEditableImageView(getContext(), m_imageEditor_middle_Layout, dialog, bitmap, this));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();
        dialog.setOnDismissListener(new Dialog.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        if (getBottomBar().isFromImagePicker())
            m_wnd.isEditableImageView = false;
    }

    /**
     * Shows a bottom popup with camera and gallery buttons, whose ids onClick handles, and
     * dismisses it on any touch outside. Comment auto-hide follows the same suspend-and-restore
     * steps as the pen popup.
     */
    public void showImagePutWnd() {
        m_imageTool_dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout layout = new FrameLayout(getContext());
        FrameLayout.LayoutParams layout_param = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layout_param);
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                m_imageTool_dialog.dismiss();
                return true;
            }
        });
        setMemoSettingPadding(layout);

        ViewGroup imageLayout = AEditableUtil.createBorderLayout(getContext(), this);
        AEditableUtil.setUniformPadding(imageLayout, AEditableConst.Size.PADDING);

        AEditableImageButton camera_button = AEditableUtil.createImageButton(getContext(), "resource/popup_icon_camera@2x.png", 2147422209, this);
        AEditableUtil.setUniformPadding(camera_button, AEditableConst.Size.PADDING);
        imageLayout.addView(camera_button);

        AEditableImageButton gallery_button = AEditableUtil.createImageButton(getContext(), "resource/popup_icon_gallery@2x.png", 2147422210, this);
        AEditableUtil.setUniformPadding(gallery_button, AEditableConst.Size.PADDING);
        imageLayout.addView(gallery_button);
        layout_param = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        layout.addView(imageLayout, layout_param);
        m_imageTool_dialog.setContentView(layout);
        m_imageTool_dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        m_imageTool_dialog.show();
        m_imageTool_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getBottomBar().isFromComment()) {
                    getBottomBar().getCommentAble().SetIgnoreAutoHide(false);
                    getBottomBar().getCommentAble().SetCommentShow(true);
                }
            }
        });
        if (getBottomBar().isFromComment())
            getBottomBar().getCommentAble().SetIgnoreAutoHide(true);
        // The window is null-checked here, so this popup can be used when no window was given.
        if (null != m_wnd)
            m_wnd.isEditableImageView = false;
    }

    /**
     * Invalidates every child of the canvas view so each one redraws; nothing happens before the
     * canvas exists.
     */
    public void repaint(){
        if (null != m_imageEditor_middle_Layout) {
            for (int i = 0; i< m_imageEditor_middle_Layout.getChildCount(); i++){
                View target = m_imageEditor_middle_Layout.getChildAt(i);
                target.invalidate();
            }
        }
    }

    /**
     * Needs the seek bar created by showCommentToolWnd.
     */
    public void refreshSeekBar() {
        getPenSeekBar().requestRefresh();
    }
}
