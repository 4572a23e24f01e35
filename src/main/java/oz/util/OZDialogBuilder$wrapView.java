package oz.util;

import android.view.View;

/**
 * Holds one view queued by the builder, with its target container id and its priority.
 */
public class OZDialogBuilder$wrapView{
	  public int layout;
	  public View view;
	  public int priority;
	  final OZDialogBuilder builder;
	  
	  public OZDialogBuilder$wrapView(OZDialogBuilder builder,View v,int layout,int priority){
		this.builder=builder;
		init(v,layout,priority);
	  }

	private void init(View v, int layout, int priority) {
		this.view=v;
		this.layout=layout;
		this.priority=priority;
	}
}
