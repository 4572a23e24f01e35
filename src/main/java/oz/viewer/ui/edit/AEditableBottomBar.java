/*
 * Holds the editor toolbar's five popup buttons and runs in one of two setups fixed at
 * construction: image picker or report comment. In the picker setup it keeps hand and comment mode
 * in its own flag and clears all edits after a confirmation dialog. In the comment setup it reads
 * modes from the main frame's screen tool controller and hands erase-all and tool visibility to
 * the CommentAble. It draws a dark translucent rounded bar behind the buttons, and on the first
 * draw with a real size it hides the tools the CommentAble reports as not visible.
 */
package oz.viewer.ui.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;

import oz.main.MainFrameView;
import oz.resource.OZAndroidResource;

/**
 * 에디터에서 쓰이는 기능 버튼들을 포함하고 있는 toolbar Layout<br>
 */
public class AEditableBottomBar extends AEditableLinearLayout
{
	// button ids: 2 = erase all, 3 = memo, 4 = image
	private static final int[] TOOLBAR_BUTTONS = new int[] 
	{
		0
		,1
		,2
		,3
		,4
	};

	/**
	 * Parallel to TOOLBAR_BUTTONS: the button at index i has the id TOOLBAR_BUTTONS[i].
	 */
	private APopupToolbarButton[] mToolbarButtons; 
	
	private CommentAble m_commentToolbar;
	private MainFrameView m_mfView;

	/**
	 * True when built for the image picker; this picks the mode source and the erase-all behaviour
	 * throughout the class.
	 */
	private boolean m_isEditableImagePicker;
	/**
	 * Only decides the mode in the picker setup; in the comment setup isHandMode and isCommentMode
	 * ask the screen tool controller instead.
	 */
	private boolean mIsHandMode = false;
	/**
	 * Stays true until onDraw first sees a non-zero width and height, so the button visibility is
	 * applied once.
	 */
	private boolean mIsFirstDraw;

	private Paint mPaint;
    private RectF mBorderRect;

    /**
	 * Constructor <br>
	 * Bottombar를 구성하는 클래스로서 기본적인 작업을 수행<br>
	 * @param context  Context
	 * @param baseView Base view
	 */
	public AEditableBottomBar(Context context, AEditableBaseView baseView, boolean fromImagePicker, CommentAble toolbar, MainFrameView mfView)
	{
		super(context, baseView);

		m_isEditableImagePicker = fromImagePicker;
		m_commentToolbar = toolbar;
		m_mfView = mfView;

		init();
	}

	private void init()
	{
        int sidePadding = AEditableConst.Size.BOTTOM_BAR_SIDE_PADDING;
        // The bottom padding keeps the buttons out of the strip that onDraw leaves unpainted below
        // the rounded bar.
        setPadding(sidePadding, 0, sidePadding, AEditableConst.Size.SIDE_BOTTOM_BAR);
		setGravity(Gravity.CENTER);

		setBackgroundColor(Color.TRANSPARENT);

		init_ToolbarButtons();
        init_Draw();

		if (isFromImagePicker()) 
		{
			// Posted so the picker setup starts in hand mode and the buttons refresh their state
			// after construction has finished, not from inside the constructor.
			post(new Runnable()
			{
				@Override
				public void run()
				{
					setHandMode();
					setModeBackground();
				}
			});
		}
	}

	private void init_Draw()
	{
		mIsFirstDraw = true;

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.BLACK);
		// 0xBF of 255 gives black at about 75% opacity.
		mPaint.setAlpha(0xBF);
		mPaint.setStyle(Paint.Style.FILL);

		mBorderRect = new RectF();
	}
	
	private void init_ToolbarButtons() 
	{
		mToolbarButtons = new APopupToolbarButton[TOOLBAR_BUTTONS.length];
		for (int i = 0; i < TOOLBAR_BUTTONS.length; i++)
		{
			mToolbarButtons[i] = new APopupToolbarButton(getContext(), TOOLBAR_BUTTONS[i], getBaseView());

			// The first button loses its left padding; its other paddings stay as they were.
			if (i == 0) {
				AEditableUtil.setPaddingAll(mToolbarButtons[i], 0, mToolbarButtons[i].getPaddingTop(), mToolbarButtons[i].getPaddingRight(), mToolbarButtons[i].getPaddingBottom());
			}
			addView(mToolbarButtons[i]);
		}
	}

	private void setMode(boolean bHand)
	{
		mIsHandMode = bHand;
	}

	public void callAlertDlg()
	{
		if ( isFromImagePicker() ) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setMessage(OZAndroidResource.getResource("image.edit.remove.all.edits"));
			// On confirm, the middle layout is emptied and a fresh comment view is put back, the
			// control list is replaced by a new empty one only if it existed, and the base view is
			// marked dirty.
			builder.setPositiveButton(OZAndroidResource.getResource(60019),
					new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface arg0, int arg1)
				{
                    getBaseView().m_imageEditor_middle_Layout.removeAllViews();
                    getBaseView().m_imageEditor_middle_Layout.m_commentView = getBaseView().m_imageEditor_middle_Layout.getCommantView();
                    getBaseView().m_imageEditor_middle_Layout.addView(getBaseView().m_imageEditor_middle_Layout.m_commentView);
                    
                    if ( getBaseView().m_ctrlArrayList != null) {
                    	getBaseView().m_ctrlArrayList = null;
                    	getBaseView().m_ctrlArrayList = new ArrayList<>();
                    }

                    getBaseView().setDirty();
				}
			});

			builder.setNegativeButton(OZAndroidResource.getResource(60020),
					new DialogInterface.OnClickListener()
			{                     

				@Override
				public void onClick(DialogInterface arg0, int arg1)
				{
				}
			});

			builder.show();
		} 
		else 
		{
			// The comment setup leaves erasing to the CommentAble, passing whether it asks for
			// confirmation first.
			m_commentToolbar.CommentConfirmClearForScript( m_commentToolbar.IsEraserConfirm() );
		}
	}

	public CommentAble getCommentAble() { return m_commentToolbar; }

	public MainFrameView getMainFrameView() { return m_mfView; }

	/**
	 * Linear search by id; it returns null for an id that is not in TOOLBAR_BUTTONS.
	 */
	public APopupToolbarButton getToolbarButton( int buttonId ) 
	{
		for (int i = 0; i < TOOLBAR_BUTTONS.length; i++) 
		{
			if (TOOLBAR_BUTTONS[i] == buttonId) 
			{
				return mToolbarButtons[i];
			}
		}

		return null;
	}

	public boolean isCommentMode()
	{
		if(isFromImagePicker()) 
		{
			return !mIsHandMode;
		}

		boolean bRet = false;
		// Memo mode wins: while the controller is in comment memo mode this returns false even if
		// it is also in comment mode.
		if ( getMainFrameView().getOverlayLayout().getScreenToolController().isCommentMemoMode() ) return false;
		if ( getMainFrameView().getOverlayLayout().getScreenToolController().isCommentMode() ) bRet = true;

		return bRet;
	}

	public boolean isFromComment() { return !m_isEditableImagePicker; }

	public boolean isFromImagePicker() { return m_isEditableImagePicker; }

	public boolean isHandMode()
	{
		if(isFromImagePicker()) { return mIsHandMode; }

		// In the comment setup, hand mode is the controller's comment memo mode.
		return getMainFrameView().getOverlayLayout().getScreenToolController().isCommentMemoMode();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // A first draw with zero size is skipped, so the visibility is set only once the bar is
        // laid out.
        if (mIsFirstDraw && ((width != 0) && (height != 0)))
        {
        	setVisibleBtn();

        	mIsFirstDraw = false;
        }

        // The bar leaves out the bottom SIDE_BOTTOM_BAR strip, and a radius of half its height
        // rounds both ends fully; a bar 40 pixels high gets a radius of 20.
        mBorderRect.set(0, 0, width, (height - AEditableConst.Size.SIDE_BOTTOM_BAR));
        canvas.drawRoundRect(mBorderRect, ((height - AEditableConst.Size.SIDE_BOTTOM_BAR) / 2), ((height - AEditableConst.Size.SIDE_BOTTOM_BAR) / 2), mPaint);
	}

	public void setHandMode()
	{
		// In the picker setup only the local flag changes; the comment setup also switches the
		// controller into comment memo mode.
		setMode(true);

		if ( isFromComment() ) 
		{
			getMainFrameView().getOverlayLayout().getScreenToolController().setCommentMemoMode();
		}
	}

	public void setCommentMode()
	{
		setCommentMode(false);
	}

	/**
	 * Leaves hand mode; the screen tool controller calls this while it changes the comment sub
	 * mode, so nothing is sent back to it.
	 */
	public void setCommentMode(boolean animation)
	{
		setMode(false);
	}

	public void setModeBackground() 
	{
		for (int i = 0; i < mToolbarButtons.length; i++) 
		{
			// Every button refreshes its look so it matches the current mode.
			mToolbarButtons[i].updateState();
		}
	}

	public void setVisibleBtn()
	{
		// Only the comment setup hides tools; in the picker setup all five buttons stay visible.
		if ( isFromComment() ) 
		{
			// GONE removes a hidden button from the layout, so the buttons left visible close the
			// gap.
			getToolbarButton(2).setVisibility( getCommentAble().IsVisibleEraserAll() ? View.VISIBLE : View.GONE );
			getToolbarButton(3).setVisibility( getCommentAble().IsVisibleMemo() ? View.VISIBLE : View.GONE );
			getToolbarButton(4).setVisibility( getCommentAble().IsVisibleImage() ? View.VISIBLE : View.GONE );

			// The colour and thickness limits are applied only when a popup parent exists; the
			// thickness seek bar is fixed when thickness is not offered.
			if ( getBaseView().getPopupParent() != null) 
			{
				if ( !getCommentAble().IsVisibleColor() ) getBaseView().setButtonProperties( getBaseView().getPopupParent(), false, false );
				getBaseView().getPenSeekBar().setFixedEnabled( !getCommentAble().IsVisibleThick() );
			}
		}
	}

	/**
	 * What the report's comment toolbar supplies to the editor's bottom bar: which tools are shown,
	 * and where pen, colour, thickness and erase choices go.
	 */
	public interface CommentAble {
		void SetCommentShow(boolean show);

		void SelectedPen(int autoPenType);

		boolean IsVisiblePen();

		boolean IsVisibleHPen();

		boolean IsVisibleEraser();

		boolean IsVisibleSelectCompStroke();

		boolean IsVisibleSelectCompFill();

		boolean IsVisibleEraserAll();

		boolean IsVisibleColor();

		boolean IsVisibleThick();

		boolean IsVisibleMemo();

		boolean IsVisibleImage();

		void ThickValue(int itemID, int thickness);

		void ColorValue(int itemID, int color);

		void RemoveEditObj();

		void SetUserInteractionEnabled(boolean enable);

		boolean IsOpenBtnAutoHide();

		void SetIgnoreAutoHide(boolean ignore);

		boolean IsEraserConfirm();

		void CommentConfirmClearForScript(boolean isClearNeedConfirm);
	}
}
