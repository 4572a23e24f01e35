/*
 * Runnable that, once the comment view has a parent but no bitmap yet, sizes it to the parent's
 * width and height through onGingerbreadSizeChanged.
 */
package oz.viewer.ui.main;

import android.view.ViewGroup;

class LayoutRunnable implements Runnable
{
	final ACommentView owner;
	
	LayoutRunnable(ACommentView owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		final ViewGroup parent = (ViewGroup)owner.getParent();
    	
    	if(parent != null)
    	{
    		if(owner.bitmap == null)
    			owner.onGingerbreadSizeChanged(parent.getWidth(), parent.getHeight());
    	}
	}	
}
