/*
 * Lays out the sign pad's button rows, tooltip strip and border strips around a signing area,
 * choosing placement from the parent's icon position (1–4) and prev/next position (1–8), where
 * prev/next codes 5–8 request the same strips as 1–4. The base constructor calls addOtherLayout,
 * which builds the strips these codes call for and then places the prev, next, clear and complete
 * buttons through the set*ButtonLayout methods. Those methods share leftLayout and prevNextLayout:
 * a later call may append its button to a row an earlier call created. Their call order in
 * addOtherLayout therefore decides which rows exist and the order of buttons within a row.
 * Finished rows are handed to the parent through addSignIconLayout and addPrevNextIconLayout.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import oz.client.shape.ui.view.OZSignPadEraseGroupVIew;
import oz.main.OZStorage;
import oz.util.OZButton;

public class OZSignPadGroupWnd extends OZSignPadWndBase {

	/**
	 * These fields can be assigned while the base constructor runs addOtherLayout, before this
	 * class's constructor body. They have no initializers, so those assignments survive; adding an
	 * initializer would reset them once super() returns. leftLayout is created by
	 * setInitButtonLayout or setCompleteButtonLayout and may be reused by a later button call.
	 */
	private LinearLayout leftLayout;
	private LinearLayout signSideLayout;
	/**
	 * Recreated on every setPrevButtonLayout call; setNextButtonLayout and setInitButtonLayout
	 * append to it in some position combinations, so setPrevButtonLayout has to run before them.
	 */
	private LinearLayout prevNextLayout;
	private LinearLayout initButtonLayout;
	/**
	 * Assigned only when the sign-top strip is built; setPrevButtonLayout resizes its text only if
	 * it is set.
	 */
	private TextView tooltipTextViewTop;
	public OZSignPadGroupWnd(Context context, ICSignPadWnd parent, float scaledWidth, float scaledHeight, float origin_width,
			float origin_height, float view_width, float view_height, boolean baseSignLayout) {
		super(context, parent, scaledWidth, scaledHeight, origin_width, origin_height, baseSignLayout);
		// The sign layout and the border layout sit in the same absolute layout, with the border
		// layout (holding the background view) added second; raising the sign layout keeps the
		// sign view above the background.
		getSignLayout().bringToFront();
	}


	/**
	 * The button is attached through the parent's addViewbutton, between two padding_5-wide
	 * spacers, so buttons that share a row are separated by two spacer widths.
	 */
	private void addButtonAndMargin(final LinearLayout parentView,final OZButton button)
	{
		parentView.addView(getMarginView());
		getICParent().addViewbutton(parentView, button);
		parentView.addView(getMarginView());
	}
	private TextView getMarginView()
	{
		// A fresh spacer is built on each call because one view instance can have only one parent.
		TextView topSpaceView = new TextView(getContext());
		topSpaceView.setLayoutParams(new LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
		return topSpaceView;
	}

	/**
	 * Places the complete button, either in a row created here or appended to leftLayout. Example:
	 * prev/next enabled at 5 with icon 1 gives hasButtonBegin true and newLayout false, so the
	 * button joins the leftLayout that setInitButtonLayout created, and gravity, params and
	 * registration are left as that row already has them.
	 */
	void setCompleteButtonLayout()
	{
		getICParent().zoomConfirmButton = getICParent().getCompleteButton_signpadZoom();
		boolean hasButtonBegin = getICParent().isEnablePrevNext() && prevNextBtnLeftPos();
		// newLayout is false only when left-side prev/next is enabled and the codes pair 5 with 1
		// or 6 with 2; only then is leftLayout reused, which requires setInitButtonLayout to have
		// run first.
		final boolean newLayout = !hasButtonBegin || !isSignViewerTopOrBottomAndPrevNextLeft();
		final LinearLayout buttonLayout ;
		boolean weightLayout = false;
		if(newLayout)
		{
			if(!hasButtonBegin)
			{
				leftLayout = new LinearLayout(getContext());
				buttonLayout = leftLayout;
			}
			else if(isSignSignTopOrBottomAndPrevNextLeft())
			{
				// Pairs 7/3 and 8/4 get a row without a layout weight; weightLayout records this
				// for the params chosen below.
				signSideLayout = new LinearLayout(getContext());
				buttonLayout = signSideLayout;
				weightLayout = true;
			}
			else
			{
				signSideLayout = new LinearLayout(getContext());
				buttonLayout = signSideLayout;
			}
		}
		else
		{
			buttonLayout = leftLayout;
		}
		
		addButtonAndMargin(buttonLayout,getICParent().zoomConfirmButton);
		if(newLayout)
		{
			int gravity = Gravity.NO_GRAVITY;
			if(hasButtonBegin)
			{
				// Vertical gravity follows the prev/next code (5 and 8 top, 6 and 7 bottom), and
				// horizontal gravity follows the icon code. Example: prev/next 7 with icon 3 gives
				// BOTTOM|RIGHT, while 7 with icon 4 gives BOTTOM|LEFT.
				int pos = getICParent().getSignPadPrevNextIconPos();

					switch (pos) {

					case 5:
					{
						if (getICParent().getSignPadIconPos() == 3 || getICParent().getSignPadIconPos() == 4) {
							gravity = Gravity.TOP | Gravity.LEFT;
						} else {
							gravity = Gravity.TOP | Gravity.RIGHT;
						}
					}
						break;

					case 6: {
						if (getICParent().getSignPadIconPos() == 3 || getICParent().getSignPadIconPos() == 4) {
							gravity = Gravity.BOTTOM | Gravity.LEFT;
						} else {
							gravity = Gravity.BOTTOM | Gravity.RIGHT;
						}
					}
						break;
					case 7: {
						if (getICParent().getSignPadIconPos() == 4) {
							gravity = Gravity.BOTTOM | Gravity.LEFT;
						} else {
							gravity = Gravity.BOTTOM | Gravity.RIGHT;
							if(isSignViewerTopOrBottomAndPrevNextLeft())
							{
								leftLayout.addView(buttonLayout);
							}
						}
					}
						break;
					case 8: {
						if (getICParent().getSignPadIconPos() == 3) {
							gravity = Gravity.TOP | Gravity.LEFT;
						} else {
							gravity = Gravity.TOP | Gravity.RIGHT;
							if(isSignViewerTopOrBottomAndPrevNextLeft())
							{
								leftLayout.addView(buttonLayout);
							}
						}
					}
						break;
					default: {
						if (getICParent().getSignPadIconPos() == 3 || getICParent().getSignPadIconPos() == 4) {
							gravity = Gravity.BOTTOM | Gravity.LEFT;
						} else {
							gravity = Gravity.BOTTOM | Gravity.RIGHT;
						}
					}
						break;
					}

			}
			else
			{
				// Icon codes outside 1–4 leave gravity at NO_GRAVITY.
				int pos = getICParent().getSignPadIconPos();
				switch(pos)
				{
					
					case 1:
						gravity = Gravity.TOP | Gravity.RIGHT;
					break;
					case 2:
						gravity = Gravity.BOTTOM | Gravity.RIGHT;
					break;
					case 3:
						gravity = Gravity.BOTTOM | Gravity.LEFT;
					break;
					case 4:
						gravity = Gravity.TOP | Gravity.LEFT;
						break;
					
				}
			}
			
			buttonLayout.setGravity(gravity);
			LinearLayout.LayoutParams layoutParams;
			// Without weightLayout the row takes weight 0.5, the same weight the other button rows
			// use.
			if(weightLayout)
			{
				 layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						 LayoutParams.WRAP_CONTENT);
			}
			else
			{
				 layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						 LayoutParams.WRAP_CONTENT,0.5f);
				

			}
			buttonLayout.setLayoutParams(layoutParams);
			getICParent().addSignIconLayout(buttonLayout);
		}
		
		
	}
	
	/**
	 * Builds only the strips the position codes ask for: a padded row pinned to the top or bottom
	 * of the frame, a tooltip and button strip placed just above the group rect, and a strip
	 * placed just below it. It then places the buttons. Both branches place prev before next, and
	 * init before complete.
	 */
	@Override
	protected void addOtherLayout(FrameLayout parent) {
		if(hasTopLayout())
		{
			getICParent().viewerTopLayout = new LinearLayout(getContext());
			getICParent().viewerTopLayout.setOrientation(LinearLayout.HORIZONTAL);
			getICParent().viewerTopLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
			getICParent().viewerTopLayout.setPadding(OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10);
			parent.addView(getICParent().viewerTopLayout,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,Gravity.TOP));
		}
		if(hasBottomLayout())
		{
			getICParent().viewerBottomLayout = new LinearLayout(getContext());
			getICParent().viewerBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
			getICParent().viewerBottomLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
			getICParent().viewerBottomLayout.setPadding(OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10);
			parent.addView(getICParent().viewerBottomLayout,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,Gravity.BOTTOM));
		}
		if(hasSignTopLayout())
		{
			getICParent().signTopLayout = new LinearLayout(getContext());
			getICParent().signTopLayout.setOrientation(LinearLayout.HORIZONTAL);
			// When buttons sit in this strip (icon 3, prev/next 3 or 7), the strip wraps its
			// content; otherwise it takes the tooltip height.
			int tooltipHeight = (getICParent().getSignPadIconPos() == 3 || getICParent().getSignPadPrevNextIconPos() == 3 || getICParent().getSignPadPrevNextIconPos() == 7) ? 
					ViewGroup.LayoutParams.WRAP_CONTENT:getICParent().getTooltipHeight();
			getICParent().signTopLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,tooltipHeight));
			getICParent().signTopLayout.setGravity(Gravity.BOTTOM);
			getICParent().tooltipContainer = getICParent().getTooltipLayout();
			tooltipTextViewTop = getICParent().getTooltipTextView();
			getICParent().tooltipTitleView = getICParent().wrapTooltipLayout(tooltipTextViewTop);

			
			AbsoluteLayout signViewLayout = new AbsoluteLayout(getContext());
			Point margin = OZStorage.m_SignPadiconMargin;
			float widthCalc = margin.x;
			int viewerTopMarginHeight = margin.y;
			// The strip gains the prev/next margin width only when the icons and the prev/next
			// buttons both target this strip and the prev/next buttons are shown.
			if(getICParent().isShowPrevNextBtn()  && (
					(getICParent().getSignPadIconPos() == 3 && getICParent().getSignPadPrevNextIconPos() == 3) || 
					(getICParent().getSignPadIconPos() == 3 && getICParent().getSignPadPrevNextIconPos() == 7)))
			{
				widthCalc += OZStorage.m_SignPadPrevNexticonMargin.x;
			}
			RelativeLayout signTopTextAndBorder = new RelativeLayout(getContext());
			// The strip is never narrower than the group rect.
			widthCalc = (widthCalc > getICParent().getGroupRect().width()) ? widthCalc : getICParent().getGroupRect().width();
			getICParent().setButtonLayerWidth(widthCalc);
			// The box is centered horizontally on the group and ends at its top edge. Example:
			// group centerX 200, width 300, margin.x 250 gives width 300 and x 50; centerY 400,
			// height 200, tooltip height 40 and margin.y 30 give height 70 and y 230.
			AbsoluteLayout.LayoutParams tooltip_params = new AbsoluteLayout.LayoutParams((int)widthCalc, 
					getICParent().getTooltipHeight() + viewerTopMarginHeight,
					(int)(getICParent().getGroupRect().centerX() - widthCalc / 2f),
					(int)(getICParent().getGroupRect().centerY() - getICParent().getGroupRect().height() / 2f - (getICParent().getTooltipHeight()+ viewerTopMarginHeight)));
			signTopTextAndBorder.setLayoutParams(tooltip_params);
			
			// Stacked top to bottom: a padding_5 gap, the tooltip title, the sign-top strip and,
			// with a tooltip, a 5-pixel gap.
			LinearLayout subLine = new LinearLayout(getContext());
			subLine.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams topSpaceParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					OZStorage.padding_5);
			TextView topSpaceView = new TextView(getContext());
			subLine.addView(topSpaceView,topSpaceParams);
			
			LinearLayout.LayoutParams wholeLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,getICParent().getTooltipHeight());
			subLine.addView(getICParent().tooltipTitleView,wholeLayout);
			
			
			LinearLayout.LayoutParams signBorderParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			subLine.addView(getICParent().signTopLayout);
			// Whenever hasTooltip() is true, hasSignTopLayout() is true as well, so signTopLayout
			// and tooltipContainer exist when the tooltip is attached below.
			if(getICParent().hasTooltip())
			{
				getICParent().signTopLayout.setBackgroundColor(Color.WHITE);
				LinearLayout.LayoutParams bottomSpaceParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,5);
				TextView bottomSpaceView = new TextView(getContext());
				subLine.addView(bottomSpaceView,bottomSpaceParam);
			}
			signViewLayout.addView(signTopTextAndBorder);
			signTopTextAndBorder.addView(subLine,signBorderParams);
			signTopTextAndBorder.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			parent.addView(signViewLayout);
			
			
		}
		// Read once here and passed to setInitButtonLayout in both branches below.
		boolean showEraseButton = getICParent().isShowEraseButton();
		if(hasSignBottomLayout())
		{
			getICParent().signBottomLayout = new LinearLayout(getContext());
			getICParent().signBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
			getICParent().signBottomLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
			
			AbsoluteLayout signViewLayout = new AbsoluteLayout(getContext());
			Point margin = OZStorage.m_SignPadiconMargin;
			float widthCalc = margin.x;
			if(getICParent().isShowPrevNextBtn())
			{
				if(
						(getICParent().getSignPadIconPos() == 4 && getICParent().getSignPadPrevNextIconPos() == 4)
						|| (getICParent().getSignPadIconPos() == 4 && getICParent().getSignPadPrevNextIconPos() == 8))
				{
					widthCalc += OZStorage.m_SignPadPrevNexticonMargin.x;
				}
			}
			widthCalc = (widthCalc > getICParent().getGroupRect().width()) ? widthCalc : getICParent().getGroupRect().width();
			// The box is margin.y tall and starts at the group's bottom edge (centerY + height /
			// 2), centered horizontally in the same way as the top box.
			AbsoluteLayout.LayoutParams signBorderParams = new AbsoluteLayout.LayoutParams((int)widthCalc, margin.y,
					(int)(getICParent().getGroupRect().centerX() - widthCalc / 2f),
					(int)(getICParent().getGroupRect().centerY() + getICParent().getGroupRect().height() / 2f));
			RelativeLayout signViewBackground = new RelativeLayout(getContext());
			signViewBackground.setLayoutParams(signBorderParams);
			signViewLayout.addView(signViewBackground);

			signViewBackground.addView(getICParent().signBottomLayout);
			signViewBackground.setGravity(Gravity.TOP);
			parent.addView(signViewLayout);
		}

		// With left-side prev/next, both prev and next go into prevNextLayout before the clear and
		// complete buttons. Otherwise next is placed last, because it may join the leftLayout that
		// setCompleteButtonLayout creates.
		if(getICParent().isEnablePrevNext() && prevNextBtnLeftPos())
		{

			setPrevButtonLayout();
			setNextButtonLayout();

			if((getICParent().getSignPadIconPos() != 3 || getICParent().getSignPadPrevNextIconPos() == 7) && getICParent().hasTooltip())
			{
				int textViewHeight =  (getICParent().isShowPrevNextBtn()) ? ViewGroup.LayoutParams.MATCH_PARENT: getICParent().getTooltipHeight();
				// With weight 17 and wrapped width, the tooltip container takes most of the spare
				// width in the sign-top strip.
				getICParent().signTopLayout.addView(getICParent().tooltipContainer,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,textViewHeight,17f));
			}
			
			setInitButtonLayout(showEraseButton);

			setCompleteButtonLayout();
	

			
		}
		else
		{
			setPrevButtonLayout();
			// With icon 3 the tooltip is left out of the sign-top strip, which then holds the
			// buttons.
			if(!(getICParent().getSignPadIconPos() == 3) && getICParent().hasTooltip())
			{
				
				int textViewHeight = (getICParent().isShowPrevNextBtn()) ? ViewGroup.LayoutParams.MATCH_PARENT: getICParent().getTooltipHeight();
				getICParent().signTopLayout.addView(getICParent().tooltipContainer,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,textViewHeight,17f));
			}
			setInitButtonLayout(showEraseButton);

			setCompleteButtonLayout();
			setNextButtonLayout();
	
		}
		if(getICParent().hasTooltip())
		{
			getICParent().addTooltipView();
		}
		else
		{
			// tooltipTitleView is set only when a sign-top strip was built, hence the null check.
			if(getICParent().tooltipTitleView != null)
			{
				getICParent().tooltipTitleView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The button is still added when hidden, so its row and spacers are still built. Example:
	 * prev/next 1 with icon 1 and left-side prev/next disabled makes newLayout false, so next
	 * joins leftLayout after the complete button.
	 */
	void setNextButtonLayout()
	{
		getICParent().zoomNextButton = getICParent().getNextButton();
		
		if(!getICParent().isShowPrevNextBtn())
		{
			getICParent().zoomNextButton.setVisibility(View.GONE);
		}
		boolean hasButtonBegin = getICParent().isEnablePrevNext() && prevNextBtnLeftPos();
		// A new row is made only when the button shares no strip with the icons; otherwise it
		// reuses prevNextLayout or leftLayout, which earlier calls must have created.
		final boolean newLayout = (!hasButtonBegin && !isSignViewerTopOrBottomAndPrevNext() && !isSignViewerTopOrBottomAndPrevNextLeft());
		final LinearLayout buttonLayout ;
		if(newLayout)
		{
			signSideLayout = new LinearLayout(getContext());
			buttonLayout = signSideLayout;
		}
		else
		{
			if(hasButtonBegin)
			{
				buttonLayout = prevNextLayout;
			}
			else
			{

				buttonLayout = leftLayout;
			}
		}
		addButtonAndMargin(buttonLayout,getICParent().zoomNextButton);
		if(newLayout)
		{
			// other positions keep the layout's default gravity
			int pos = getICParent().getSignPadPrevNextIconPos();
			switch(pos)
			{
				
				case 1:
					buttonLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
					break;
				case 2:
					buttonLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
					break;
				case 3:
					
					buttonLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
					break;
				case 4:
					buttonLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
					break;
				
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT,0.5f);
			buttonLayout.setLayoutParams(layoutParams);
			getICParent().addPrevNextIconLayout(buttonLayout);
		}
	}
	/**
	 * Always creates a new prevNextLayout, sets its gravity and params, then adds the button to
	 * it, so later calls in the same pass can append to it.
	 */
	void setPrevButtonLayout()
	{
		getICParent().zoomPrevButton = getICParent().getPrevButton();
		if(!getICParent().isShowPrevNextBtn())
		{
			getICParent().zoomPrevButton.setVisibility(View.GONE);
		}
		prevNextLayout = new LinearLayout(getContext());
		
		int gravity;
		int pos = getICParent().getSignPadPrevNextIconPos();
		// Codes 1, 4, 5 and 8 align the row to the top left; every other code aligns it to the
		// bottom left.
		switch(pos)
		{
		
		case 0:
			gravity = Gravity.BOTTOM | Gravity.LEFT;
			break;
		case 1:
		case 5:
			gravity = Gravity.TOP | Gravity.LEFT;
			break;
		case 4:
			gravity = Gravity.TOP | Gravity.LEFT;
			break;
		case 8:
			gravity = Gravity.TOP | Gravity.LEFT;
			break;
		default:
			gravity = Gravity.BOTTOM | Gravity.LEFT;
			break;
		}
		prevNextLayout.setGravity(gravity);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,0.5f);
		prevNextLayout.setLayoutParams(layoutParams);
		addButtonAndMargin(prevNextLayout, getICParent().zoomPrevButton);
		// tooltipTextViewTop is set earlier in addOtherLayout when the sign-top strip exists, so
		// the title text size applies in that same pass.
		if(tooltipTextViewTop != null)
		{
			tooltipTextViewTop.setTextSize(TypedValue.COMPLEX_UNIT_DIP,getICParent().getOZInputComponentTitleTextSize());
		}
		getICParent().addPrevNextIconLayout(prevNextLayout);
	}

	/**
	 * Prev/next codes 2 and 6 and icon code 2 request the bottom strip; the next three checks map
	 * the other codes in the same way.
	 */
	public boolean hasBottomLayout()
	{
		return (getICParent().getSignPadIconPos() == 2 || getICParent().getSignPadPrevNextIconPos() == 2 || getICParent().getSignPadPrevNextIconPos() == 6);
	}
	public boolean hasSignBottomLayout()
	{
		return (getICParent().getSignPadIconPos() == 4 || getICParent().getSignPadPrevNextIconPos() == 4 || getICParent().getSignPadPrevNextIconPos() == 8);
	}
	public boolean hasSignTopLayout()
	{
		return (getICParent().getSignPadIconPos() == 3 || getICParent().getSignPadPrevNextIconPos() == 3 || getICParent().getSignPadPrevNextIconPos() == 7 || getICParent().hasTooltip());
	}
	
	public boolean hasTopLayout()
	{

		return (getICParent().getSignPadIconPos() == 1 || getICParent().getSignPadPrevNextIconPos() == 1 || getICParent().getSignPadPrevNextIconPos() == 5);
	}
	/**
	 * Makes the root wrap its content height, where the base version fills the parent.
	 */
	@Override
	protected void initBaseLayout(FrameLayout baseLayout) {
		baseLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * True for the pairs 7/3 and 8/4, where the prev/next buttons and the icons request the same
	 * strip around the sign area.
	 */
	public boolean isSignSignTopOrBottomAndPrevNextLeft()
	{
		return (getICParent().getSignPadPrevNextIconPos() == 7 && getICParent().getSignPadIconPos() == 3) || (getICParent().getSignPadPrevNextIconPos() == 8 && getICParent().getSignPadIconPos() == 4);
	}
	public boolean isSignViewerTopOrBottomAndPrevNext()
	{
		return (getICParent().getSignPadPrevNextIconPos() == 1 && getICParent().getSignPadIconPos() == 1) || (getICParent().getSignPadPrevNextIconPos() == 2 && getICParent().getSignPadIconPos() == 2);
	}
	public boolean isSignViewerTopOrBottomAndPrevNextLeft()
	{
		return (getICParent().getSignPadPrevNextIconPos() == 5 && getICParent().getSignPadIconPos() == 1) || (getICParent().getSignPadPrevNextIconPos() == 6 && getICParent().getSignPadIconPos() == 2);
	}
	
	/**
	 * Codes 5–8; combined with isEnablePrevNext, this decides hasButtonBegin in each button
	 * method.
	 */
	public boolean prevNextBtnLeftPos()
	{
		return (getICParent().getSignPadPrevNextIconPos() == 5
				|| getICParent().getSignPadPrevNextIconPos() == 6
				|| getICParent().getSignPadPrevNextIconPos() == 7
				|| getICParent().getSignPadPrevNextIconPos() == 8);
	}
	/**
	 * Gives the parent's erase group a margin spacer for its slot 1, attaches it to the given row,
	 * then calls forceUpdate.
	 */
	void setEraseGroupLayout(ViewGroup viewGroup)
	{
		final OZSignPadEraseGroupVIew v = getICParent().getEraseGroup();
		v.setDummyView(1, getMarginView());
		viewGroup.addView(v);
		v.forceUpdate();
	}
	/**
	 * Places the clear button and, if requested, the erase group after it in the same row.
	 * Example: prev/next 2 with icon 2 and left-side prev/next disabled gives newLayout false, so
	 * both join prevNextLayout after the prev button.
	 */
	void setInitButtonLayout(boolean showEraseButton)
	{
		getICParent().zoomClearButton = getICParent().getInitButton_signpadZoom();
		boolean hasButtonBegin = getICParent().isEnablePrevNext() && prevNextBtnLeftPos();
		// With left-side prev/next a new leftLayout is always made here, and
		// setCompleteButtonLayout may reuse it later.
		final boolean newLayout = (hasButtonBegin || (!isSignViewerTopOrBottomAndPrevNext() && !isSignViewerTopOrBottomAndPrevNextLeft()));
		final LinearLayout buttonLayout ;
		if(newLayout)
		{
			if(hasButtonBegin)
			{
				leftLayout = new LinearLayout(getContext());
				buttonLayout = leftLayout;
			}
			else
			{
				initButtonLayout = new LinearLayout(getContext());
				buttonLayout = initButtonLayout;
			}
			
		}
		else
		{
			buttonLayout = prevNextLayout;
		}
		addButtonAndMargin(buttonLayout,getICParent().zoomClearButton);
		
		
		if(showEraseButton)
		{
			setEraseGroupLayout(buttonLayout);
		}

		if(newLayout)
		{
			// other positions keep the layout's default gravity
			int pos = getICParent().getSignPadIconPos();
			switch(pos)
			{
				
				case 1:
					// Only the 5/1 pair reaches the right-aligned branch, because
					// isSignViewerTopOrBottomAndPrevNextLeft needs prev/next 5 when the icon code
					// is 1.
					if(hasButtonBegin && isSignViewerTopOrBottomAndPrevNextLeft())
					{
						buttonLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
					}
					else
					{
						buttonLayout.setGravity(Gravity.TOP | Gravity.LEFT);
					}
					break;
				case 2:
					if(hasButtonBegin && isSignViewerTopOrBottomAndPrevNextLeft())
					{
						buttonLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
					}
					else
					{
						buttonLayout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
					}
					break;
				case 3:	
					buttonLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
					break;
				case 4:
					buttonLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
					break;
				
			}
			
			
			buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT,0.5f));
			getICParent().addSignIconLayout(buttonLayout);
			
		}
	}
}
