/*
 * Builds the input dialog's custom view and adds it, under a one pixel divider, to the main
 * frame's bottom layout manager. For icon-type windows, or when prev/next is enabled, it hides the
 * child with id 11100. It then updates the layout and orientation. The layout is removed again
 * when it needs none of prev/next, a tooltip or icon type. Last, it asks the native side to update
 * the component.
 */
package oz.client.shape.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.main.MainFrameView.EditTextPrevNextLayoutManager;

class ICEditWnd$35
  implements Runnable
{
  final ICEditWnd editWnd;
  final OZInputComponent$OZInputComponentDialogBuilder builder;
  
  ICEditWnd$35(ICEditWnd paramICEditWnd, OZInputComponent$OZInputComponentDialogBuilder paramBuilder)
  {
    this.editWnd = paramICEditWnd;
    this.builder = paramBuilder;
  }
  
  public void run()
  {
    View customView = this.builder.createCustomView();
    customView.setBackgroundColor(-2236963);
    if ((this.editWnd.m_isIconType) || (this.editWnd.isEnablePrevNext()))
    {
      View hiddenView = customView.findViewById(11100);
      if (hiddenView != null) {
        // 8 is View.GONE, so the hidden child also takes up no space.
        hiddenView.setVisibility(8);
      }
    }
    // one pixel high separator line above the custom view
    View divider = new TextView(this.editWnd.getContext());
    divider.setBackgroundColor(-10132123);
    divider.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
    // Full width (-1, MATCH_PARENT) with its own height (-2, WRAP_CONTENT).
    customView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    EditTextPrevNextLayoutManager localEditTextPrevNextLayoutManager = this.editWnd.getMainFrameView().getBottomLayoutManager();
    localEditTextPrevNextLayoutManager.addView(divider);
    localEditTextPrevNextLayoutManager.addView(customView);
    localEditTextPrevNextLayoutManager.update();
    this.editWnd.onChangeOrientation(localEditTextPrevNextLayoutManager.getLayout());
    if ((!this.editWnd.isEnablePrevNext()) && (!this.editWnd.hasTooltip()) && (!this.editWnd.m_isIconType)) {
      localEditTextPrevNextLayoutManager.removeLayout();
    }
    // Stops here when the window is disposed or no longer attached, so nativeUpdateIC runs only
    // for a live window.
    if ((this.editWnd._isDispose == true) || (this.editWnd.getParent() == null)) {
      return;
    }
    this.editWnd.nativeUpdateIC();
  }
}
