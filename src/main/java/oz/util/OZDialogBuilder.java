/*
 * Collects views and buttons, each tagged with a target layout id and a priority, and later places
 * them into the container view groups of a dialog layout that subclasses provide. The add methods
 * only append wrapped entries to mViews. CreateAddView does the placing: it resolves each entry's
 * layout id by searching the content tree, then an extra list of groups. It is called once for
 * negative priorities and once for the rest. Title settings use -1 to mean "use the overridable
 * default", and wrapViewCompare orders entries by priority with zero placed last.
 */
package oz.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Comparator;

import oz.main.OZStorage;

public abstract class OZDialogBuilder {
	  /**
	   * These ids are matched against view ids: CreateAddView finds a target group with
	   * findViewById(layout) or by comparing getId(), so a subclass's container groups must carry
	   * these ids.
	   */
	  public static final int OZ_DIALOG_LAYOUT_DEFAULT=9999;
	  public static final int OZ_DIALOG_LAYOUT_CUSTOM_TOP=10000;
	  public static final int OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM=12000;
	  public static final int OZ_DIALOG_LAYOUT_CUSTOM_TITLE=11000;

	  public static final int OZ_DIALOG_LAYOUT_CUSTOM_TITLE_TOP=11100;
	  public static final int OZ_DIALOG_LAYOUT_CUSTOM_TITLE_TOP_LEFT=11110;
	  public static final int OZ_DIALOG_LAYOUT_CUSTOM_TITLE_TOP_MIDDLE=11120;
	  public static final int OZ_DIALOG_VIEW_TITLE_TOP=11121;
	  public static final int OZ_DIALOG_LAYOUT_CUSTOM_TITLE_TOP_RIGHT=11130;

	  public static final int OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM=11200;
	  public static final int OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_LEFT=11210;
	  public static final int OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_MIDDLE=11220;
	  public static final int OZ_DIALOG_VIEW_TITLE_BOTTOM=11221;
	  public static final int OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_RIGHT=11230;

	  /**
	   * Holds wrapView entries in insertion order; CreateAddView walks this list as it stands.
	   */
	  protected  ArrayList mViews;
	  private Context mContext;
	  private String mTitle;
	  private int mTitleAlign;
	  /**
	   * Like mTitleAlign, -1 means unset, and the getter then returns the default.
	   */
	  private float mTitleSize;
	  private int mTitleTextColor;
	  /**
	   * Bit mask of CUSTOM_TITLE_* flags, starting as CUSTOM_TITLE_ALL.
	   */
	  private int useCustomTitle;
	  private int mMinWidth;
	  
	  /**
	   * Adds with priority 0, which puts the view in CreateAddView's non-negative pass.
	   */
	  public void addView(View view, int whereToAddView){
		  this.addView(view, whereToAddView,0);
	  }
	  
	  /**
	   * Priority 0 here too; the listener is attached by the four-argument overload.
	   */
	  public void addButton(OZButton button, int whereToAddView, OnClickListener onclick){
			addButton(button, whereToAddView,0,onclick);
	  }
	  
	  /**
	   * Unlike the overload taking a listener, this one leaves the button's click handling
	   * unchanged; a null button is ignored.
	   */
	  public void addButton(OZButton button, int whereToAddView,int priority){
		  if (button!=null)
			 this.addView(button, whereToAddView,priority);
	  }
	  
	  /**
	   * A null view is dropped without error.
	   */
	  public void addView(View view, int whereToAddView,int priority){
		  
		  if (view!=null) 
			  mViews.add(new wrapView(this,view,whereToAddView,priority));
	  }
	  
	  public void addButton(OZButton button, int whereToAddView
			  ,int priority,OnClickListener onclick){
		  
			if (button!=null) {
				// The listener is attached before the button is queued, so it is already in place
				// when the button is later placed in a layout.
				OZStorage.setOZButtonOnClickListener(button, onclick);
				addView(button,whereToAddView,priority);
			}
	  }
	  
	  public OZDialogBuilder(Context context){
		  mContext=context;
		  mTitleAlign=-1;
		  mTitleSize=-1;
		  mTitleTextColor=0;
		  useCustomTitle = CUSTOM_TITLE_ALL;
		  mViews=new ArrayList();
		  mMinWidth=-1;
	  }
	  
	  /** Adds the stored views whose priority is negative (isMinus) or not negative (!isMinus) to their target layouts. */
	  protected void CreateAddView(ArrayList alOZViews,ViewGroup contentMain,ArrayList layouts,boolean isMinus){
			  wrapView vw;
			  for (Object object : mViews) {
				  vw=(wrapView)object;
				  // Skips entries whose sign doesn't match the pass, e.g. priority -1 is handled
				  // only when isMinus is true, and priority 0 only when it is false.
				  if (isMinus!=vw.priority<0) continue;
				  try {
					  // Searches the content tree first, then the extra layouts list by id; an
					  // entry whose group is found in neither is skipped silently.
					  ViewGroup vg=(ViewGroup)contentMain.findViewById(vw.layout);
					  if (vg==null) {
						  if (layouts!=null) 
						  for (int i = 0; i < layouts.size(); i++) {
							 if (((ViewGroup)layouts.get(i)).getId()==vw.layout) {
								 vg=(ViewGroup)layouts.get(i);
								 break;
							 }
						  }
						  if (vg==null) continue;
					  }
					  // In the bottom-left and bottom-right title groups, a spacer padding_5 wide
					  // and as tall as the parent goes in before every view except the first, so
					  // neighbours stay apart.
					  if ((vw.layout==OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_LEFT
							  || vw.layout==
					  	
					   OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_RIGHT)
				   && vg.getChildCount()>0) {
						  vg.addView(new View(getContext())
						  ,new LinearLayout.LayoutParams(OZStorage.padding_5,ViewGroup.LayoutParams.MATCH_PARENT)
						  );
					  }
					  // Buttons added to a LinearLayout go through addViewbutton, so a subclass
					  // can change how they are attached.
					  if (vw.view instanceof OZButton
						  && vg instanceof LinearLayout) {
						addViewbutton((LinearLayout)vg,(OZButton)vw.view);
					  }
					  else vg.addView(vw.view);
				} catch (Exception e) {
					// A failure on one entry is logged, and the loop moves on to the remaining
					// entries.
					e.printStackTrace();
				}

			}
	  }

	public void addViewbutton(LinearLayout targetGroup,
							  OZButton source) {
		targetGroup.addView(source);
	}

	public abstract View createCustomView();

	protected Context getContext() {
		return mContext;
	}

	public int getDefaultTitleTextAlign(){return Gravity.CENTER;}

	public float getDefaultTitleTextSize(){return 21f;}

	protected abstract ViewGroup getLayout(int whichLayout);

	public int getMinWidth() {
		return mMinWidth;
	}

	public String getTitle() {
		return mTitle;
	}

	public int getTitleTextAlign() {
			// The -1 sentinel falls back to getDefaultTitleTextAlign(), which is Gravity.CENTER,
			// so setTitleTextAlign(-1) restores the default.
			return mTitleAlign==-1?getDefaultTitleTextAlign():mTitleAlign;
	}

	public int getTitleTextColor() {	return mTitleTextColor;	}

	public float getTitleTextSize() {
		// Same sentinel rule: -1 yields getDefaultTitleTextSize(), 21f.
		return mTitleSize==-1?getDefaultTitleTextSize():mTitleSize;
	}

	public int getUseCustomTitle() {
		return useCustomTitle;
	}

	protected abstract View getView(int whichView);

	public void setMinWidth(int minWidth) {
		// Non-positive widths become -1, e.g. setMinWidth(0) leaves getMinWidth() returning -1.
		mMinWidth = minWidth>0?minWidth:-1;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setTitleTextAlign(int align) {
			mTitleAlign = align;
	}

	public void setTitleTextColor(int color) {
		this.mTitleTextColor = color;
	}

	public void setTitleTextSize(float size) {
		mTitleSize = size;
	}
	  
	  /** Bit mask of CUSTOM_TITLE_* flags. */
	  public void setUseCustomTitle(int useCustomTitle) {
		this.useCustomTitle = useCustomTitle;
	  }
	  
	  public final static int CUSTOM_TITLE_NONE=			0x0000;
	  public final static int CUSTOM_TITLE_TOP_LEFT=		0x0040;
	  public final static int CUSTOM_TITLE_TOP_RIGHT=		0x0020;
	  public final static int CUSTOM_TITLE_TOP_CENTER=		0x0010;
	  public final static int CUSTOM_TITLE_BOTTOM_LEFT=		0x0004;
	  public final static int CUSTOM_TITLE_BOTTOM_RIGHT=	0x0002;
	  public final static int CUSTOM_TITLE_BOTTOM_CENTER=	0x0001;
	  public final static int CUSTOM_TITLE_TOP_TEXT=		0x0080;
	  public final static int CUSTOM_TITLE_BOTTOM_TEXT=		0x0008;

	  /**
	   * Group masks are unions of the single flags: 0x40|0x20|0x10|0x80 is 0x00f0, 0x4|0x2|0x1|0x8
	   * is 0x000f, and ALL combines both.
	   */
	  public final static int CUSTOM_TITLE_TOP=		0x00f0;
	  public final static int CUSTOM_TITLE_BOTTOM=	0x000f;
	  public final static int CUSTOM_TITLE_ALL=		0x00ff;
	  

	/**
	 * Pairs a queued view with its target layout id and its priority, along with the builder that
	 * created it.
	 */
	public static class wrapView{
		  public int layout;
		  public View view;
		  public int priority;
		  final OZDialogBuilder builder;
	  
		  public wrapView(OZDialogBuilder builder,View v,int layout,int priority){
			this.builder=builder;
			init(v,layout,priority);
		  }

		private void init(View v, int layout, int priority) {
			this.view=v;
			this.layout=layout;
			this.priority=priority;
		}
	}

	public static class wrapViewCompare implements Comparator{
		final OZDialogBuilder builder;

		public wrapViewCompare(OZDialogBuilder builder) {
			this.builder = builder;
		}

		/**
		 * Equal priorities compare as 0, zero sorts after any non-zero value, and the rest sort
		 * ascending, e.g. priorities 0, 3 and -2 sort to -2, 3, 0.
		 */
		public int compare(wrapView object1, wrapView object2) {
			return object1.priority==object2.priority? 0
				   : (object1.priority==0?1
				     : object2.priority==0?-1
				     : object1.priority<object2.priority?-1:1);
		}

		@Override
		public int compare(Object lhs, Object rhs) {
			// Bridges the raw Comparator interface to the typed overload; elements that aren't
			// wrapView throw ClassCastException.
			return compare((wrapView)lhs,(wrapView)rhs);
		}
	}
	}
