/*
 * Input component that can host a memo label view, created on first use by setMemoLabelOpt and
 * kept in step with the component bounds by realDraw. Touches are consumed, and hits on the
 * label's buttons reach the OnMemoDragMode hook. A configuration change raises a flag and, 100 ms
 * later, calls the OnRemoveEditObject hook and clears the flag. Both hooks are empty here.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.io.IOException;

import oz.main.OZPageView;
import oz.main.OZStorage;

public class ICEditObjectWnd extends OZInputComponent {
	private OZMemoLabelView _selView = null;

	/**
	 * True only between a configuration change and the RemoveEditObjectTask that runs 100 ms
	 * later.
	 */
	private boolean m_isConfigurationChanged;

	public boolean isConfigurationChanged()
	{ return m_isConfigurationChanged;}
	
	public void setConfigurationChanged(boolean isConfigurationChanged)
	{ m_isConfigurationChanged = isConfigurationChanged;}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		
		// On a configuration change with a label view present, the flag is raised. 100 ms later
		// RemoveEditObjectTask calls OnRemoveEditObject and clears the flag.
		if(getSelView() != null)
		{
			this.setConfigurationChanged(true);
			
			postDelayed(new RemoveEditObjectTask(this), 100);
		
		}
		super.onConfigurationChanged(newConfig);
	}

	public void realDraw(float sx, float sy, float right, float bottom, float scaledDensity)
	{
		setComponentBounds(sx, sy, right, bottom, scaledDensity);
		if(getSelView() != null)
		{
			getSelView().setBoundsScale(sx, sy, right, bottom, scaledDensity);
			getSelView().invalidate();
		}
	}

	/**
	 * The label view is created and added as a child on the first call, so later calls only update
	 * its options.
	 */
	public void setMemoLabelOpt(boolean isStrikeOut, boolean isUnderline, boolean isApkMode, boolean isCompactMode) throws IOException {
		if (getSelView() == null) {
			setSelView(new OZMemoLabelView(getContext()));
			addView(getSelView());
		}
		
		getSelView().setMemoLabelOpt(isStrikeOut, isUnderline, isApkMode, isCompactMode);
	}

	/**
	 * Returns -1 when there is no label view, meaning no hit.
	 */
	public int getHitInButtonType(float x, float y) {
		return getSelView() != null ? getSelView().getHitInButtonType((int)x,(int)y) : -1;
	}
	@Override
	public boolean onTouch(MotionEvent event, OZPageView pageView, boolean isTruHit, boolean isTouchEvent, boolean isUp) {
		return true;
	}

	public boolean onTouch(MotionEvent event, OZPageView pageView, int hit) {
		if(getSelView() != null)
		{
			// Because && binds tighter than ||, this fires on a down with any hit, on every up,
			// and on a move only when hit is 0. Example: hit -1 with ACTION_UP still calls
			// OnMemoDragMode(-1).
			if (hit != -1 && event.getAction() == MotionEvent.ACTION_DOWN
					|| event.getAction() == MotionEvent.ACTION_UP || (hit == 0 && event.getAction() == MotionEvent.ACTION_MOVE)) {
	            OnMemoDragMode(hit);
	        }
		}
		return true;
	}

	public int getButtonSize() {
		return (int)(OZStorage.getDensityDPI()*40.0);
	}
	
	protected void OnMemoDragMode(int hit)
	{
		
	}
	
	protected void OnRemoveEditObject()
	{}

	public ICEditObjectWnd(Context c) {
		super(c);
		
	}

	public OZMemoLabelView getSelView() {
		return _selView;
	}

	public void setSelView(OZMemoLabelView selView) {
		_selView = selView;
	}

	@Override
	public void removeFromParent() {
		if(getChildCount()>0)
			removeAllViews();
		if (getParent() != null)
			((ViewGroup)getParent()).removeView(this);
	}

	static class RemoveEditObjectTask implements Runnable {
	    final ICEditObjectWnd owner;

	    RemoveEditObjectTask(ICEditObjectWnd wnd) {
	        owner = wnd;
	    }

	    @Override
	    public void run() {
	        owner.OnRemoveEditObject();
	        owner.setConfigurationChanged(false);
	    }
	}
}
