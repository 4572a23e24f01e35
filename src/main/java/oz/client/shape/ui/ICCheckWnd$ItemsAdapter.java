package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.main.OZStorage;

/**
 * Serves a single row: the component text beside a check box that starts from wnd.checked.
 */
class ICCheckWnd$ItemsAdapter extends android.widget.BaseAdapter {
	Drawable background;
	final ICCheckWnd wnd;
	String text;
	
	public ICCheckWnd$ItemsAdapter(ICCheckWnd icCheckWnd, Context context, String text) {
		super();
		wnd = icCheckWnd;
		this.text = text;
	}

	/**
	 * A press highlights the row after 150 ms unless the finger has moved more than 5 px on either
	 * axis. Release toggles the value and restores the background after 150 ms; cancel only
	 * restores it.
	 */
	final void setTouch(final android.view.View view, MotionEvent event) {

		if(event.getAction() == MotionEvent.ACTION_DOWN) {	
			wnd.touchX = event.getX();
			wnd.touchY = event.getY();
			wnd.postDelayed(new Runnable(){
				@Override
				public void run() {
					if(!wnd.moved) {
						android.view.ViewGroup viewGroup = (android.view.ViewGroup) view.getParent();
						viewGroup.setBackgroundColor(-667568);	
					}
				}			
			}, 150L);					
			wnd.moved = false;			
		}
		else if(event.getAction() == MotionEvent.ACTION_UP) {
			wnd.postDelayed(new Runnable(){
				@Override
				public void run() {
					wnd.toggle(view);
					android.view.ViewGroup viewGroup = (android.view.ViewGroup) view.getParent();
					viewGroup.setBackgroundDrawable(background);
				}				
			}, 150L);
		}			
		else if(event.getAction() == MotionEvent.ACTION_MOVE) {
			if(Math.abs(event.getX() - wnd.touchX) > 5 || Math.abs(event.getY() - wnd.touchY) > 5) 
				wnd.moved = true;	
		}			
		else if(event.getAction() == MotionEvent.ACTION_CANCEL) {
			wnd.postDelayed(new Runnable(){
				@Override
				public void run() {
					android.view.ViewGroup viewGroup = (android.view.ViewGroup) view.getParent();
					viewGroup.setBackgroundDrawable(background);
				}				
			}, 150L);				
		}
	}
		
	@Override
	public int getCount() {
		return 1;
	}
	
	@Override
	public Object getItem(int i) {
		return i;
	}
	
	@Override
	public long getItemId(int i) {
		return i;
	}
	
	@Override
	public android.view.View getView(int position, android.view.View view, android.view.ViewGroup viewgroup) {
		
		LinearLayout layout = new LinearLayout(wnd.getContext());
		
		int padding = OZStorage.padding_10;
		layout.setPadding(padding, 0, padding, 0);				
		layout.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView tv = new TextView(wnd.getContext());
		tv.setText(text);
		tv.setTextColor(Color.BLACK);
		tv.setSingleLine(false);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		
		layout.addView(tv, new LinearLayout.LayoutParams(-1, -1, 1.0f));
		
		CheckBox cb = new CheckBox(wnd.getContext());
		layout.addView(cb, new LinearLayout.LayoutParams(-2, -1));		
		background = tv.getBackground();
		// Returning true consumes the touch, so the check box never toggles itself; only setTouch
		// changes the value.
		tv.setOnTouchListener(new android.view.View.OnTouchListener()
		{
			public boolean onTouch(android.view.View view, MotionEvent motionevent)
			{
				setTouch(view, motionevent);
				return true;
			}
		});
		
		cb.setOnTouchListener(new android.view.View.OnTouchListener()
		{
			public boolean onTouch(android.view.View view, MotionEvent motionevent)
			{
				setTouch(view, motionevent);
				return true;
			}
		});
		
		cb.setChecked(wnd.checked);
		
		return layout;
	}	
}
