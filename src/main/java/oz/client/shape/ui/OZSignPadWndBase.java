/*
 * Builds a frame holding a signing area: a sign view sized to fit the scaled size at the original
 * aspect ratio, drawn over a background view inside a border that encloses the parent's component
 * rect. The constructor computes the target size, builds the root view through protected hooks
 * that subclasses override, then places the background view in the border layout and the sign view
 * in the sign layout. Because the hooks run inside the constructor, overrides execute before
 * subclass fields are initialized and before subclass constructor bodies run.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class OZSignPadWndBase extends FrameLayout{

	
	private OZSignView mSignView;
	private ICSignPadWnd mParent;
	private OZSignPadBackgroundView mBackgroundView;
	
	/**
	 * Stays (0,0) unless both original dimensions are positive.
	 */
	private final PointF mTargetSize;
	private final PointF mSignPadOriginalSize;
	private final PointF mSignPadScaledSize;
	
	private RelativeLayout mSignLayout;
	private RelativeLayout mSignBorderLayout;
	public OZSignPadWndBase(Context context, ICSignPadWnd parent, float scaleWidth, float scaleHeight,float origin_width,float origin_height, boolean baseSignLayout) {
		super(context);
		mParent = parent;
		mSignPadOriginalSize = new PointF(origin_width,origin_height);
		mSignPadScaledSize = new PointF(scaleWidth,scaleHeight);
		mTargetSize = new PointF();
		// Both layouts must exist before getDefaultSignOverLapView, which sizes and attaches them.
		mSignLayout = new RelativeLayout(getContext());
		mSignBorderLayout = new RelativeLayout(getContext());
		// Runs before createSignView, which passes the target size to the sign view.
		initTargetSize(mTargetSize);
		addView(getDefaultSignOverLapView(baseSignLayout), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		mBackgroundView = new OZSignPadBackgroundView(getContext(), getICParent());
		initBackgroundView(mBackgroundView);
		FrameLayout fl = new FrameLayout(getContext());
		addBackgroundView(fl, mBackgroundView);
		getSignBorderLayout().addView(fl);
		FrameLayout signfl = new FrameLayout(getContext());
		setSignView(createSignView());
		addSignView(signfl, getSignView());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		getSignLayout().addView(signfl, params);
	}


	protected void addBackgroundView(FrameLayout parent,OZSignPadBackgroundView object)
	{
		parent.addView(object,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,Gravity.CENTER));
		// Width and height come from overridable hooks; the frame gets RelativeLayout params
		// because it goes into the border RelativeLayout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(calcBackgroundViewWidth(),calcBackGroundViewHeight());
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		parent.setLayoutParams(params);
	}
	protected void addOtherLayout(FrameLayout baseLayout)
	{
		
	}
	protected void addSignView(FrameLayout parent, OZSignView object)
	{
		parent.addView(object,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,Gravity.CENTER));
	}
	/**
	 * Hook for subclasses; the base fills the parent.
	 */
	protected int calcBackGroundViewHeight()
	{
		return LayoutParams.MATCH_PARENT;
	}
	protected int calcBackgroundViewWidth()
	{
		return LayoutParams.MATCH_PARENT;
	}
	

	protected OZSignView createSignView()
	{
		return new OZSignView(getContext(), getICParent(),getOriginalSize().x,getOriginalSize().y,getTargetSize().x,getTargetSize().y);
	}
	public OZSignPadBackgroundView getBackgroundView()
	{
		return mBackgroundView;
	}
	protected FrameLayout getDefaultSignOverLapView(boolean baseSignLayout)
	{
		FrameLayout rootFrameLayout = new FrameLayout(getContext());

		initBaseLayout(rootFrameLayout);

		initSignLayout(getSignLayout());
		
		initSignBorderLayout(getSignBorderLayout());
		
		final AbsoluteLayout parent = new AbsoluteLayout(getContext());
		parent.addView(getSignLayout());
		parent.addView(getSignBorderLayout());
		// Subclass strips and button rows are added before the absolute layout, so the signing
		// area is drawn above them.
		if(baseSignLayout)
		{
			addOtherLayout(rootFrameLayout);
		}
		rootFrameLayout.addView(parent);
		return rootFrameLayout;
	}
	public ICSignPadWnd getICParent()
	{
		return mParent;
	}

	
	public PointF getOriginalSize()
	{
		return mSignPadOriginalSize;
	}
	public PointF getScaledSize()
	{
		return mSignPadScaledSize;
	}
	public RelativeLayout getSignBorderLayout()
	{
		return mSignBorderLayout;
	}
	public RelativeLayout getSignLayout()
	{
		return mSignLayout;
	}
	public OZSignView getSignView()
	{
		return mSignView;
	}
	/**
	 * The rect is read each time a layout is sized, so the rect at construction time decides the
	 * placement.
	 */
	protected RectF getTargetRect()
	{
		return getICParent().getCompRect();
	}
	public PointF getTargetSize()
	{
		return mTargetSize;
	}
	protected void initBackgroundView(OZSignPadBackgroundView backgroundView)
	{
		backgroundView.setAnimations(true);
	}
	protected void initBaseLayout(FrameLayout baseLayout)
	{
		baseLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
	}
	protected void initSignBorderLayout(RelativeLayout layout)
	{
		// Grows the rect by 4 pixels on each side. Example: left 100, top 50, 300×150 becomes
		// 308×158 at (96,46).
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(Math.round(getTargetRect().width() + 8),
				Math.round(getTargetRect().height() + 8), 
				Math.round(getTargetRect().left - 4),
				Math.round(getTargetRect().top - 4));
		layout.setLayoutParams(params);
	}
	protected void initSignLayout(RelativeLayout layout)
	{
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
				Math.round(getTargetRect().width()),
				Math.round(getTargetRect().height()), 
				Math.round(getTargetRect().left),
				Math.round(getTargetRect().top));
		layout.setLayoutParams(params);
	}
	/**
	 * Shrinks one scaled dimension so the original aspect ratio holds. Example: original 200×100
	 * and scaled 400×300 give measures 2 and 3, so the height becomes 400×100/200 = 200 and the
	 * target is 400×200.
	 */
	protected void initTargetSize(PointF target)
	{
		final float base_width  = mSignPadOriginalSize.x;
		final float base_height = mSignPadOriginalSize.y;
		if(base_width > 0 && base_height > 0)
		{
			float target_width = mSignPadScaledSize.x;
			float target_height = mSignPadScaledSize.y;
			final float measure1 = target_width / base_width;
			final float measure2 =  target_height / base_height;
			if(measure1 != measure2)
			{
				if(measure1 > measure2)
				{
					target_width = target_height * base_width / base_height;
				}
				else
				{
					target_height = target_width * base_height / base_width;
				}
			}
			target.set(target_width, target_height);
		}
	}
	public void setSignView(OZSignView object)
	{
		mSignView = object;
	}
}
