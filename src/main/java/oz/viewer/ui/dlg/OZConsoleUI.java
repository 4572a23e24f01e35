/*
 * Builds a console panel for a dialog: a white vertical root with a grey title bar holding a label
 * and a close button, and, once init() runs, four read-only text tabs for information, debug,
 * error and combined output. Callers push text through setComponentText, which stores one string
 * per tab and, depending on the level from setDebugType, also adds a headed section to the
 * combined string. Each tab's view is built lazily by its TabContentFactory and filled from the
 * stored string at that moment. setComponentText changes only the strings, never views that
 * already exist, so text should be set before a tab is first shown.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.InputStream;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZConsoleUI extends RelativeLayout {
	/**
	 * The context is kept for the tab factories in tab(), which build views after construction;
	 * the dialog is the one the close button dismisses.
	 */
	Context context;
	Dialog dialog;
	LinearLayout rootLayout;
	
	/**
	 * These views stay null until their tab is first shown; the factory then creates them and
	 * reuses them from then on.
	 */
	EditText infoView;
	EditText debugView;
	EditText errorView;
	EditText allView;
	
	/**
	 * The text buffers start empty, so a tab shown before any setComponentText call is blank.
	 */
	String infoText  = "";
	String debugText = "";
	String errorText = "";
	String allText   = "";

	/**
	 * These ids are the only values setComponentText acts on; any other id falls through the
	 * switch and is ignored.
	 */
	private final int i_info  = 1;
	private final int i_debug = 2;
	private final int i_error = 3;
	private final int i_all   = 4;

	/**
	 * At level 0 (the default) each tab's own text is set but the combined text changes only
	 * through i_all; level 1 adds info and error, 2 adds error only, and 3 adds all three.
	 */
	int debugLevel = 0;
	
	/**
	 * Only the root and title bar are built here; the tab area is added later by init().
	 */
	public OZConsoleUI(Context context, Dialog dialog) {
		super(context);
		this.context = context;
		this.dialog = dialog;
	
		rootLayout = new LinearLayout(context);
		rootLayout.setBackgroundColor(Color.WHITE);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		addView(rootLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		addTitleView(context, rootLayout);
	}

	/**
	 * The title bar is a fixed 80 px high. An 80 px spacer comes first, and the label's weight of
	 * 0.5 takes the free width, pushing the close button and its 20 px trailing spacer to the
	 * right edge.
	 */
	private void addTitleView(Context context, ViewGroup root) {

		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setBackgroundColor(Color.rgb(90, 90, 90));
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		root.addView(titleLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80));

		TextView space = new TextView(context);
		titleLayout.addView(space, new LinearLayout.LayoutParams(80, LinearLayout.LayoutParams.WRAP_CONTENT));
		
			TextView tv = new TextView(context);
			tv.setText(OZAndroidResource.getResource("output.dlg.console.label"));
			tv.setTextSize(24f);
			tv.setTextColor(Color.rgb(245, 245, 245));
			tv.setGravity(Gravity.CENTER);
			titleLayout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.5f));

			Button confirmButton = new Button(context);
			confirmButton.setText(" " + OZAndroidResource.getResource("close.label") + " ");
			confirmButton.setPadding(confirmButton.getLeft(), confirmButton.getTop(), confirmButton.getRight(), confirmButton.getBottom());
			titleLayout.addView(confirmButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			space = new TextView(context);
			titleLayout.addView(space, new LinearLayout.LayoutParams(20, LinearLayout.LayoutParams.WRAP_CONTENT));
			// If the confirm image cannot be opened or decoded, the exception is swallowed and the
			// button keeps its default background.
			try {
				InputStream ins = getResources().getAssets().open(OZStorage.getImagePath("resource/confirm@1.5.png"));
				Drawable d = OZStorage.getDrawable(ins);
				confirmButton.setBackgroundDrawable(d);
			} catch(Exception ex) { }
			confirmButton.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					dialog = null;
				}
			});

		// A 1 px white strip under the title bar acts as a separator before the tab area.
		tv = new TextView(context);
		tv.setBackgroundColor(Color.WHITE);
		root.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
	}

	/**
	 * TabHost.setup() finds its children by the ids android.R.id.tabs and android.R.id.tabcontent,
	 * so both must be set and the views added before setup() is called. Tabs added before setup()
	 * would fail.
	 */
	private ViewGroup tab() {
		
		LinearLayout tabLayout = new LinearLayout(context);
		
		tabLayout.setOrientation(LinearLayout.VERTICAL);
		tabLayout.setBackgroundColor(Color.WHITE);

		TabHost tabHost = new TabHost(context, null);
		
		tabHost.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		android.widget.TabWidget tabWidget = new android.widget.TabWidget(context);
		tabWidget.setId(android.R.id.tabs);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tabWidget.setLayoutParams(rp);
		FrameLayout tabContent = new FrameLayout(context);
		tabContent.setId(android.R.id.tabcontent);
		tabContent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// With weight 1, the content frame takes all the height left over, and the tab strip sits
		// below it at the bottom.
		linearLayout.addView(tabContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
		linearLayout.addView(tabWidget, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		tabHost.addView(linearLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		tabHost.setup();

		// The localized title is both the tab tag and its indicator text.
		String title_info = OZAndroidResource.getResource(61063);
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(title_info);
		tabSpec.setIndicator(title_info);
		tabSpec.setContent(new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				
				ScrollView scrollView = new ScrollView(context);

				if(infoView == null) {
					infoView = new EditText(context);
					infoView.setFocusableInTouchMode(false);
					infoView.setBackgroundColor(Color.WHITE);
					infoView.setTextColor(Color.BLACK);
					infoView.setTextSize(10);
				}
				// The stored string is copied into the view only when the content is created, so
				// this is a snapshot.
				infoView.setText(infoText);
				
				scrollView.addView(infoView);
				
				return scrollView;
			}
		});
		tabHost.addTab(tabSpec);

		String title_debug = OZAndroidResource.getResource(61064);
		tabSpec = tabHost.newTabSpec(title_debug);
		tabSpec.setIndicator(title_debug);
		tabSpec.setContent(new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				
				ScrollView scrollView = new ScrollView(context);

				if(debugView == null) {
					debugView = new EditText(context);
					debugView.setFocusableInTouchMode(false);
					debugView.setBackgroundColor(Color.WHITE);
					debugView.setTextColor(Color.BLACK);
					debugView.setTextSize(10);
				}
				debugView.setText(debugText);
				
				scrollView.addView(debugView);
				
				return scrollView;
			}
		});
		tabHost.addTab(tabSpec);

		String title_error = OZAndroidResource.getResource(61065);
		tabSpec = tabHost.newTabSpec(title_error);
		tabSpec.setIndicator(title_error);
		tabSpec.setContent(new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				
				ScrollView scrollView = new ScrollView(context);

				if(errorView == null) {
					errorView = new EditText(context);
					errorView.setFocusableInTouchMode(false);
					errorView.setBackgroundColor(Color.WHITE);
					errorView.setTextColor(Color.BLACK);
					errorView.setTextSize(10);
				}
				errorView.setText(errorText);
				
				scrollView.addView(errorView);

				return scrollView;
			}
		});
		tabHost.addTab(tabSpec);

		String title_all = OZAndroidResource.getResource(61066);
		tabSpec = tabHost.newTabSpec(title_all);
		tabSpec.setIndicator(title_all);
		tabSpec.setContent(new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				
				ScrollView scrollView = new ScrollView(context);

				if(allView == null) {
					allView = new EditText(context);
					allView.setBackgroundColor(Color.WHITE);
					allView.setFocusableInTouchMode(false);
					allView.setTextColor(Color.BLACK);
					allView.setTextSize(10);
				}
				allView.setText(allText);
				
				scrollView.addView(allView);
				
				return scrollView;
			}
		});
		tabHost.addTab(tabSpec);

		// This runs after all four addTab calls, so every indicator is forced to 60 px high.
		int count = tabHost.getTabWidget().getChildCount();
		for(int i = 0; i < count; i++)
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = 60;

		tabLayout.addView(tabHost, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		return tabLayout;
	}
	/**
	 * Each call adds a new tab area below the title, so it is meant to be called once.
	 */
	public void init() {
		rootLayout.addView(tab(), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	/**
	 * Info assigns allText rather than appending, so it starts a new combined log. At level 3,
	 * info "a", then debug "b", then error "c" gives the INFORMATION header plus a, then the DEBUG
	 * header plus b, then the ERROR header plus c. At level 2, info leaves allText alone and error
	 * appends to whatever is there. i_all replaces allText outright.
	 */
	public void setComponentText(int id, String text) {
		switch(id) {
			case(i_info):
				infoText = text;
				if(debugLevel == 1 || debugLevel == 3) {
					allText = "\n-------------------INFORMATION-------------------\n";
					allText += text;
				}
				break;
			case(i_debug):
				debugText = text;
				if(debugLevel == 3) {
					allText += "\n-------------------DEBUG-------------------------\n";
					allText += text;
				}
				break;
			case(i_error):
				errorText = text;
				if(debugLevel == 1 || debugLevel == 2 || debugLevel == 3) {
					allText += "\n-------------------ERROR-------------------------\n";
					allText += text;
				}
				break;
			case(i_all):
				allText = text;
				break;
		}
	}
	/**
	 * Text that is not a number is ignored, and the previous level stays.
	 */
	public void setDebugType(String t) {
		try {
			debugLevel = Integer.parseInt(t);
		} catch(Exception ex) {}
	}
}
