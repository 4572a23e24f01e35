/*
 * Manages the comment bottom bar overlay: it creates an AEditableBaseView with its
 * AEditableBottomBar and places the bar at the bottom center of layout 22000. A table tracks which
 * pen modes and action buttons the bar may show, and BaseViewConnector answers the bar's callbacks
 * from that table or passes them to the native controller. Other calls such as pen, thickness,
 * color and clearing go through the manager to the base view or to the native controller.
 */
package oz.viewer.ui.main.overlay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Hashtable;

import oz.resource.OZAndroidResource;
import oz.viewer.ui.edit.AEditableBaseView;
import oz.viewer.ui.edit.AEditableBottomBar;

public class ACommentManager extends AutoHideAbleOZOverlayView {
	
	/**
	 * Pen modes, numbered 0 to 4 without gaps so the constructor can seed them in one loop.
	 */
	public static final int PEN = 0;
	public static final int HPEN = 1;
	public static final int ERASER = 2;	
	public static final int SELECT_COMP_STROKE = 3;	
	public static final int SELECT_COMP_FILL = 4;		
	
	/**
	 * Action button ids, numbered 101 to 106 without gaps for the same reason.
	 */
	public static final int ERASERALL = 101;
	public static final int THICK = 102;
	public static final int COLOR = 103;
	public static final int ADDMEMO = 104;
	public static final int ADDIMAGE = 105;
	public static final int OPENBTN = 106;	

	public static final int REQ_OZ_EDITABLEMODE_TAKE_IMAGE = 13004;
	public static final int REQ_OZ_EDITABLEMODE_PICK_IMAGE = 13005;

	private BaseViewConnector mConnector;
	private AEditableBaseView m_baseView;
	
	/********** Hide **********/
	private AEditableBottomBar mView;

	/**
	 * The auto-hide base works on the bottom bar created in the constructor.
	 */
	@Override
	protected View getView() {
		return mView;
	}
	
	/**
	 * Wrap-content size, pinned to the bottom center of the container found as layout 22000.
	 */
	@Override
	protected void addToOverlayView(OverlayLayout overlayLayout, View view) {
		((ViewGroup)overlayLayout.findLayout(22000))
			.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}	
	/********** Hide **********/
	
	/********** Visibility **********/
	private Hashtable mIsButtonVisible;
	/**
	 * Ids never stored report false.
	 */
	public boolean isButtonVisible(int buttonId) {
		Boolean isButtonVisible = (Boolean) mIsButtonVisible.get(buttonId);
		if (isButtonVisible == null) {
			return false;
		}
		return isButtonVisible;
	}

	/**
	 * Stores and asks for a view update only when the value actually changes.
	 */
	public void setButtonVisible(int buttonId, boolean visible) {
		if (isButtonVisible(buttonId) != visible) {
			mIsButtonVisible.put(buttonId, visible);
			requestNeedUpdateView();
		}
	}
	/********** Visibility **********/

	public ACommentManager(OverlayLayout overlayLayout) {
		// When hidden the bar uses GONE.
		super(overlayLayout, 2);
		/********** Hide Init **********/
		setHideVisibility(View.GONE);
		
		/********** Visibility Init **********/
		mIsButtonVisible = new Hashtable<Integer, Boolean>();
		// Every pen mode and action button starts visible.
		for (int commandId = PEN; commandId <= SELECT_COMP_FILL; commandId++) {
			mIsButtonVisible.put(commandId, true);
		}
		for (int commandId = ERASERALL; commandId <= OPENBTN; commandId++) {
			mIsButtonVisible.put(commandId, true);
		}
		
		// The connector must exist before the bottom bar, which receives it in its constructor.
		mConnector = new BaseViewConnector(this);
		m_baseView = new AEditableBaseView(getContext());
		getBaseView().setBottomBar(new AEditableBottomBar(getContext(), m_baseView, false, mConnector, getOverlayLayout().getMainFrameView()));
		mView = getBaseView().getBottomBar();
		// The bar starts GONE until the manager is shown.
		mView.setVisibility(View.GONE);
		
		requestNeedUpdateView();
	}
	
	public void openImage(Bitmap bm) {
		getBaseView().showEditableImageView(bm);
	}
	
	public AEditableBaseView getBaseView() {
		return m_baseView;
	}
	
	public boolean isClearNeedConfirm() {
		return getNativeController().isCommentClearNeedConfirm();
	}
	
	public void clearComment() {
		getNativeController().clearComment();
	}	
	
	/**
	 * With confirmation, only the positive button clears; the negative button has no listener, so
	 * it just closes the dialog.
	 */
	public void clearComment(boolean isClearNeedConfirm) {
		if (isClearNeedConfirm) {
			new AlertDialog.Builder(getContext())
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(OZAndroidResource.getResource(60014))
					.setMessage(OZAndroidResource.getResource("comment.clear.msg"))
					.setPositiveButton(OZAndroidResource.getResource(61090), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									clearComment();
								}
							})
					.setNegativeButton(OZAndroidResource.getResource(61091),
							null).show();
		} else {
			clearComment();
		}
	}	
    
	@Override
	public void show() {
		super.show();
	}
    
	public void selectPen(int autoPenType) {
		if (getBaseView() != null) {
			getBaseView().setCommentMode(autoPenType);
		}
	}
    
	/**
	 * Otherwise the native controller learns the mode first, then the base view and bottom bar
	 * follow; ERASER, for example, always takes this path.
	 */
	public void selectCommentToolMode(int commentMode, boolean isAuto) {
		// Re-selecting the current pen mode opens the tool window
		if (isAuto && commentMode == getBaseView().getCommentMode() 
			&&  (commentMode == PEN || commentMode == HPEN || commentMode == SELECT_COMP_FILL || commentMode == SELECT_COMP_STROKE) 
			&&  (getOverlayLayout().getScreenToolController().isCommentNormalMode() || getOverlayLayout().getScreenToolController().isCommentFillMode())) {
			if (getBaseView().getCommentPenSelectDialog() != null && getBaseView().getCommentPenSelectDialog().isShowing())
				getBaseView().getCommentPenSelectDialog().dismiss();
			getBaseView().showCommentToolWnd();
		} else {
			getNativeController().selectPen(commentMode);
			getBaseView().setCommentModeChange(commentMode);
			getBaseView().getBottomBar().setCommentMode();
			getBaseView().getBottomBar().setModeBackground();
		}
	}

	public void setPenThick(int penType, int thick) {
		if (getBaseView() != null) {
			getBaseView().setPenThick(penType, thick);
		}
	}

	public void setPenColor(int penType, int color) {
		if (getBaseView() != null) {
			// Swap red and blue channels
			int blue = Color.blue(color);
			int green = Color.green(color);
			int red = Color.red(color);
			// For 0xFF112233, red 0x11, green 0x22 and blue 0x33 become Color.rgb(0x33, 0x22,
			// 0x11) = 0xFF332211; Color.rgb sets alpha to 0xFF whatever the input alpha was.
			getBaseView().setPenColor(penType, Color.rgb(blue, green, red));
		}
	}

	/**
	 * Implements the bottom bar's callbacks, answering each one from the manager's visibility
	 * table or by forwarding it to the native controller.
	 */
	static class BaseViewConnector implements AEditableBottomBar.CommentAble {
	    final ACommentManager manager;

	    BaseViewConnector(ACommentManager manager) {
	        this.manager = manager;
	    }

	    /********** Visibility **********/
	    @Override
	    public void SetCommentShow(boolean show) {
	        // Showing or hiding goes through the manager so its auto-hide logic applies.
	        if (show) {
	            manager.show();
	        } else {
	            manager.hide();
	        }
	    }

	    /********** Visibility **********/

	    /********** Comment Mode **********/

	    @Override
	    public void SelectedPen(int autoPenType) {
	        // Goes straight to the native controller, unlike selectCommentToolMode, which also
	        // updates the base view and bar.
	        manager.getOverlayLayout().getNativeController().selectPen(autoPenType);
	    }

	    @Override
	    public boolean IsVisiblePen() {
	        // Each IsVisible callback reads the entry for its own constant from the manager's
	        // table.
	        return manager.isButtonVisible(ACommentManager.PEN);
	    }

	    @Override
	    public boolean IsVisibleHPen() {
	        return manager.isButtonVisible(ACommentManager.HPEN);
	    }

	    @Override
	    public boolean IsVisibleEraser() {
	        return manager.isButtonVisible(ACommentManager.ERASER);
	    }

	    @Override
	    public boolean IsVisibleSelectCompStroke() {
	        return manager.isButtonVisible(ACommentManager.SELECT_COMP_STROKE);
	    }

	    @Override
	    public boolean IsVisibleSelectCompFill() {
	        return manager.isButtonVisible(ACommentManager.SELECT_COMP_FILL);
	    }

	    @Override
	    public boolean IsVisibleEraserAll() {
	        return manager.isButtonVisible(ACommentManager.ERASERALL);
	    }

	    @Override
	    public boolean IsVisibleColor() {
	        return manager.isButtonVisible(ACommentManager.COLOR);
	    }

	    @Override
	    public boolean IsVisibleThick() {
	        return manager.isButtonVisible(ACommentManager.THICK);
	    }

	    @Override
	    public boolean IsVisibleMemo() {
	        return manager.isButtonVisible(ACommentManager.ADDMEMO);
	    }

	    @Override
	    public boolean IsVisibleImage() {
	        return manager.isButtonVisible(ACommentManager.ADDIMAGE);
	    }

	    /********** Comment Mode **********/

	    /********** Comment Set/Get **********/
	    @Override
	    public void ThickValue(int itemID, int thickness) {
	        // Thickness and color changes from the bar go to the native controller, not through
	        // setPenThick or setPenColor.
	        manager.getOverlayLayout().getNativeController().setThickValue(itemID, thickness);
	    }

	    @Override
	    public void ColorValue(int itemID, int color) {
	        manager.getOverlayLayout().getNativeController().setColorValue(itemID, color);
	    }
	    /********** Comment Set/Get **********/

	    /********** EventHotKey **********/

	    @Override
	    public void RemoveEditObj() {
	        manager.getOverlayLayout().getNativeController().removeEditObj();
	    }

	    /********** EventHotKey **********/

	    /********** Edit mode userInteraction **********/

	    @Override
	    public void SetUserInteractionEnabled(boolean enable) {
	        manager.getOverlayLayout().getNativeController().setCommentInteractionEnabled(enable);
	    }
	    /********** Edit mode userInteraction **********/

	    /********** AutoHide **********/
	    @Override
	    public boolean IsOpenBtnAutoHide() {
	        // Reports whether auto-hide is enabled in the manager.
	        return manager.isAutoHideEnable();
	    }

	    @Override
	    public void SetIgnoreAutoHide(boolean ignore) {
	        manager.setIgnoreAutoHide(ignore);
	    }

	    /********** AutoHide **********/

	    @Override
	    public boolean IsEraserConfirm() {
	        return manager.isClearNeedConfirm();
	    }

	    @Override
	    public void CommentConfirmClearForScript(boolean isClearNeedConfirm) {
	        // Shows the confirm dialog when the flag is true, otherwise clears at once.
	        manager.clearComment(isClearNeedConfirm);
	    }
	}
}
