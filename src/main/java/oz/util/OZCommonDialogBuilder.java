/*
 * Builds dialogs in one of two ways chosen by useCustomView: a platform AlertDialog from the
 * wrapped builder, or a plain Dialog whose content is a LinearLayout tree from createCustomView.
 * createCustomView takes thirteen fresh containers from getLayout and the two title texts from
 * getView. It places the views queued in mViews through CreateAddView around that title skeleton,
 * then prunes the skeleton by the bits of getUseCustomTitle. mViews is cleared at the end, so each
 * custom build consumes the views queued before it. Both paths block cancel-on-outside-touch, and
 * create returns null when there is no context.
 */
package oz.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import oz.main.OZStorage;

public class OZCommonDialogBuilder extends OZDialogBuilder {
	/**
	 * Created only when a context exists and null otherwise, which create tolerates because it
	 * returns null before using it.
	 */
	private AlertDialog.Builder mBuilder;
    private DialogInterface.OnKeyListener mDialogKeyListener;
    /**
     * Read when create runs, so it must be set before create is called to take effect.
     */
    private boolean useCustomView;

	public boolean isUseCustomView() {
		return useCustomView;
	}

	public void setUseCustomView(boolean isCustomView) {
		this.useCustomView = isCustomView;
	}
	
	public OZCommonDialogBuilder(Context context) {
		super(context);
		if (getContext() != null) {
			mBuilder = new AlertDialog.Builder(getContext());
		}
	}

    public AlertDialog.Builder getBuilder() {
        return mBuilder;
    }

    public DialogInterface.OnKeyListener getDialogOnKeyListener() {
		return mDialogKeyListener;
    }

    /**
     * The listener is pushed into the builder at once for the AlertDialog path and kept for the
     * custom path, which reads it inside create.
     */
    public void setDialogOnKeyListener(DialogInterface.OnKeyListener listener) {
		mDialogKeyListener = listener;
		if (mBuilder != null) {
			mBuilder.setOnKeyListener(getDialogOnKeyListener());
		}
    }

    public Dialog create() {
		// Defaults to the dialog theme and a window without a title bar; on the custom path the
		// layout carries its own title rows.
		return create(android.R.style.Theme_Dialog, Window.FEATURE_NO_TITLE);
	}

	public Dialog create(int featureId) {
		return create(android.R.style.Theme_Dialog, featureId);
	}

	public Dialog create(int style, int featureId) {
		Dialog createDialog = null;
		if (getContext() != null) {
			if (useCustomView) {
				createDialog = new Dialog(getContext());
				// requestFeature has to come before setContentView, since the platform rejects
				// feature requests once content has been added.
				createDialog.getWindow().requestFeature(featureId);
				createDialog.setContentView(createCustomView());
				createDialog.setOnKeyListener(getDialogOnKeyListener());
			} else {
				// This path uses whatever was configured through getBuilder(); the key listener
				// reaches it through setDialogOnKeyListener.
				createDialog = mBuilder.create();
			}
	        // Applied on both paths, so a touch outside the window never dismisses the dialog.
	        createDialog.setCanceledOnTouchOutside(false);
			return createDialog;
		} else {
			return null;
		}
	}

	@Override
	protected View getView(int viewId) {
		View view = null;
		switch (viewId) {
		// Both title ids yield the same kind of TextView built from the shared title settings; any
		// other id yields null. The id is set on the result so createCustomView can find it again
		// with findViewById.
		case 11121:
		case 11221:
			// 1段目・2段目のタイトル文字
			TextView title = new TextView(getContext());
			title.setText(getTitle());
			title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTitleTextSize());
			// A color of 0 is treated as unset and keeps the TextView's default color.
			if (getTitleTextColor() != 0) {
				title.setTextColor(getTitleTextColor());
			}
			title.setGravity(getTitleTextAlign());
			title.setSingleLine(true);
			LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			title.setLayoutParams(titleViewLayoutParams);
			
			view = title;
			break;
		default:
			break;
		}
		if (view != null) {
			view.setId(viewId);
		}
		return view;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public View createCustomView() {
        // Each getLayout call returns a new LinearLayout, so these thirteen containers are fresh
        // on every build.
        LinearLayout dialogLayout                = (LinearLayout)getLayout(9999);
        LinearLayout dialogTitleLayout           = (LinearLayout)getLayout(10000);
        LinearLayout dialogTitlePaddingLayout    = (LinearLayout)getLayout(12000);
        LinearLayout dialogContentLayout         = (LinearLayout)getLayout(12100);
        LinearLayout dialogTitleViewLayout       = (LinearLayout)getLayout(11000);
        LinearLayout dialogTitleTitle1Layout     = (LinearLayout)getLayout(11100);
        LinearLayout dialogTitleTitle1ButtonL    = (LinearLayout)getLayout(11110);
        LinearLayout dialogTitleTitle1TitleLayout= (LinearLayout)getLayout(11120);
        LinearLayout dialogTitleTitle1ButtonR    = (LinearLayout)getLayout(11130);
        LinearLayout dialogTitleTitle2Layout     = (LinearLayout)getLayout(11200);
        LinearLayout dialogTitleTitle2ButtonL    = (LinearLayout)getLayout(11210);
        LinearLayout dialogTitleTitle2TitleLayout= (LinearLayout)getLayout(11220);
        LinearLayout dialogTitleTitle2ButtonR    = (LinearLayout)getLayout(11230);
        
        // Sorting first fixes the order in which both CreateAddView passes walk the queued views.
        Collections.sort(mViews, new OZDialogBuilder.wrapViewCompare(this));
        
        ArrayList exceptViews = new ArrayList();
        exceptViews.add(dialogLayout                );
        exceptViews.add(dialogTitleLayout           );
        exceptViews.add(dialogTitlePaddingLayout    );
        exceptViews.add(dialogContentLayout         );
        exceptViews.add(dialogTitleViewLayout       );
        exceptViews.add(dialogTitleTitle1Layout     );
        exceptViews.add(dialogTitleTitle1ButtonL    );
        exceptViews.add(dialogTitleTitle1TitleLayout);
        exceptViews.add(dialogTitleTitle1ButtonR    );
        exceptViews.add(dialogTitleTitle2Layout     );
        exceptViews.add(dialogTitleTitle2ButtonL    );
        exceptViews.add(dialogTitleTitle2TitleLayout);
        exceptViews.add(dialogTitleTitle2ButtonR    );
        
        // This pass runs before the title skeleton is attached and gets the thirteen layouts as
        // exclusions.
        CreateAddView(mViews, dialogLayout, exceptViews, true);
        
        // dialogLayout holds the title block and a padded content area. The title block holds row
        // 1 and row 2, each split into a left button cell, a title cell and a right button cell.
        dialogLayout.addView(dialogTitleLayout);
        dialogLayout.addView(dialogTitlePaddingLayout);
        dialogTitlePaddingLayout.addView(dialogContentLayout);
        
        dialogTitleLayout.addView(dialogTitleViewLayout);

        dialogTitleViewLayout.addView(dialogTitleTitle1Layout);
        dialogTitleViewLayout.addView(dialogTitleTitle2Layout);

        dialogTitleTitle1Layout.addView(dialogTitleTitle1ButtonL);
        dialogTitleTitle1Layout.addView(dialogTitleTitle1TitleLayout);
        dialogTitleTitle1Layout.addView(dialogTitleTitle1ButtonR);

        // Each title cell receives its TextView here, which the pruning below may remove again by
        // id.
        dialogTitleTitle1TitleLayout.addView(getView(11121));
        
        dialogTitleTitle2Layout.addView(dialogTitleTitle2ButtonL);
        dialogTitleTitle2Layout.addView(dialogTitleTitle2TitleLayout);
        dialogTitleTitle2Layout.addView(dialogTitleTitle2ButtonR);

        dialogTitleTitle2TitleLayout.addView(getView(11221));
        
        // This pass runs after the whole skeleton is attached and with no exclusion list.
        CreateAddView(mViews, dialogLayout, null, false);
        
        // 不要な View を削除しておく
        if ( getUseCustomTitle() == 0 ) {
            // A value of 0 removes the whole title block, leaving the content area.
            dialogLayout.removeView(dialogTitleLayout);
        }
        else {
            // The high nibble governs row 1 (0x10 title cell, 0x80 title text, 0x40 left button,
            // 0x20 right button). The low nibble governs row 2 (1, 8, 4, 2 in the same roles). A
            // zero nibble drops that row.
            if ( ( getUseCustomTitle() & 0xf0 ) == 0 ) {
                dialogTitleViewLayout.removeView(dialogTitleTitle1Layout);
            }
            else {
                if ( ( getUseCustomTitle() & 0x10 ) == 0 ) {
                    dialogTitleTitle1Layout.removeView(dialogTitleTitle1TitleLayout);
                }
                else {
                    // The text bit is only checked when the title cell is kept. Example 0x3A: row
                    // 1 keeps its cell but loses text and left button and keeps the right one. Row
                    // 2 (0xA) loses its title cell and left button and keeps the right one.
                    if ( ( getUseCustomTitle() & 0x80 ) == 0 ) {
                        dialogTitleTitle1TitleLayout.removeView(dialogTitleTitle1TitleLayout.findViewById(11121));
                    }
                }
                if ( ( getUseCustomTitle() & 0x40 ) == 0 ) {
                    dialogTitleTitle1Layout.removeView(dialogTitleTitle1ButtonL);
                }
                if ( ( getUseCustomTitle() & 0x20 ) == 0 ) {
                    dialogTitleTitle1Layout.removeView(dialogTitleTitle1ButtonR);
                }
            }
            if ( ( getUseCustomTitle() & 0xf ) == 0 ) {
                dialogTitleViewLayout.removeView(dialogTitleTitle2Layout);
            }
            else {
                if ( ( getUseCustomTitle() & 1 ) == 0 ) {
                    dialogTitleTitle2Layout.removeView(dialogTitleTitle2TitleLayout);
                }
                else {
                    if ( ( getUseCustomTitle() & 8 ) == 0 ) {
                        dialogTitleTitle2TitleLayout.removeView(dialogTitleTitle2TitleLayout.findViewById(11221));
                    }
                }
                if ( ( getUseCustomTitle() & 4 ) == 0 ) {
                    dialogTitleTitle2Layout.removeView(dialogTitleTitle2ButtonL);
                }
                if ( ( getUseCustomTitle() & 2 ) == 0 ) {
                    dialogTitleTitle2Layout.removeView(dialogTitleTitle2ButtonR);
                }
            }
        }
        
        // 2段目がある場合は1段目の下にパディングを入れる
        if ( dialogTitleTitle2Layout.getParent() != null ) {
            // getParent is read after pruning, so this padding is added only when row 2 survived.
            dialogTitleTitle1Layout.setPadding(0, 0, 0, OZStorage.padding_10);
        }
        
        // 2段目の左右にボタンがあればタイトルとの間にパディング
        dialogTitleTitle2TitleLayout.setPadding(
                (dialogTitleTitle2ButtonL.getChildCount() > 0) ? OZStorage.padding_5 : 0,
                0,
                (dialogTitleTitle2ButtonR.getChildCount() > 0) ? OZStorage.padding_5 : 0,
                0);
        
        // After clearing, a further call has no queued views to place until new ones are added.
        mViews.clear();
        return dialogLayout;
	}

	@Override
	protected ViewGroup getLayout(int layoutId) {
		// Every call makes a new LinearLayout tagged with the requested id; unknown ids get no
		// layout params but still receive the centered gravity below.
		LinearLayout linear = new LinearLayout(getContext());
		linear.setId(layoutId);
		
		
		LinearLayout.LayoutParams layoutParams;
		switch (layoutId) {
		case 9999:
			linear.setOrientation(LinearLayout.VERTICAL);
			
			// 最小幅の指定
			if (getMinWidth() != -1) {
				linear.setMinimumWidth(getMinWidth());
			}

			layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			break;
		case 10000:
		case 11000:
		case 12000:
		case 12100:
			linear.setOrientation(LinearLayout.VERTICAL);
			if (layoutId == 10000) {
				// Only the outer title block gets uniform padding; the other vertical containers
				// share the same params without it.
				int padding = OZStorage.padding_10;
				linear.setPadding(padding, padding, padding, padding);
			}
			layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			break;
		case 11100:
		case 11200:
			linear.setOrientation(LinearLayout.HORIZONTAL);
			layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			break;
		case 11110:
		case 11130:
		case 11210:
		case 11230:
			linear.setOrientation(LinearLayout.HORIZONTAL);
			// Button cells wrap their content horizontally and fill the row's height.
			layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			break;
		case 11120:
		case 11220:
			linear.setOrientation(LinearLayout.HORIZONTAL);
			// Zero width with weight 1 lets each title cell take the width the two button cells
			// leave in its row.
			layoutParams = new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
			break;
		default:
			layoutParams = null;
			break;
		}
		
		if (layoutParams != null) {
			linear.setLayoutParams(layoutParams);
		}
	    linear.setGravity(Gravity.CENTER);

		return linear;
	}



}
