/*
 * Runnable that sizes the sign pad tooltip and picks where its text is shown. It starts from the
 * button layer width, takes off space for the prev/next buttons and margins according to the two
 * icon-position fields, and applies that width to the tooltip view at full height. When a tooltip
 * exists, the text wrapping decides between the tooltip container and the extra layout.
 */
package oz.client.shape.ui;

import android.widget.LinearLayout;

import oz.main.OZStorage;

class ICSignPadWnd$34
  implements Runnable
{
  final ICSignPadWnd owner;

  ICSignPadWnd$34(ICSignPadWnd ic)
  {
    this.owner = ic;
  }

  public void run()
  {
    // Both buttons are needed to measure their backgrounds; without them nothing is changed.
    if ((this.owner.zoomPrevButton == null) || (this.owner.zoomNextButton == null))
      return;
    // Combined intrinsic width of the two button backgrounds, used as the room the prev/next
    // buttons take.
    int zoomButtonSize = this.owner.zoomPrevButton.getBackground().getIntrinsicWidth() + this.owner.zoomNextButton.getBackground().getIntrinsicWidth();
    this.owner._tooltipWidth = ((int)this.owner.m_buttonLayerWidth);
    if (((this.owner.m_prevNextIconPosition == 3) && (this.owner.m_SignPadIconPos != 3)) || ((this.owner.m_prevNextIconPosition == 7) && (this.owner.m_SignPadIconPos != 3)))
    {
      int j;
      if (!this.owner.isShowPrevNextBtn())
        j = 0;
      else
        j = zoomButtonSize;
      // For example, a layer of 600 px, buttons of 48 px each and 20 dp converting to 40 px give
      // 600 - (96 + 40) = 464; hidden buttons count as 0.
      this.owner._tooltipWidth = (this.owner._tooltipWidth - (j + OZStorage.DpToPx(this.owner.getContext(), 20.0F, true)));
    }
    else if ((this.owner.m_prevNextIconPosition == 7) && (this.owner.m_SignPadIconPos == 3))
    {
      int i;
      if (!this.owner.isShowPrevNextBtn())
        i = 0;
      else
        i = zoomButtonSize;
      // Same subtraction as above, followed by the icon width margin and a further 10 dp.
      this.owner._tooltipWidth = (this.owner._tooltipWidth - (i + OZStorage.DpToPx(this.owner.getContext(), 20.0F, true)));
      this.owner._tooltipWidth = (this.owner._tooltipWidth - this.owner.getIconWidthMargin());
      this.owner._tooltipWidth = (this.owner._tooltipWidth - OZStorage.DpToPx(this.owner.getContext(), 10.0F, true));
    }
    else if (this.owner.m_SignPadIconPos == 3)
    {
      // A pad icon position of 3, with no matching prev/next case, leaves the tooltip no width.
      this.owner._tooltipWidth = 0;
    }
    // The -1 height is MATCH_PARENT.
    this.owner.tooltipView.setLayoutParams(new LinearLayout.LayoutParams(this.owner._tooltipWidth, -1));
    if (this.owner.hasTooltip())
    {
      this.owner.tooltipView.setText(this.owner.getTooltip_2());
      this.owner.tooltipContainer.setVisibility(0);
      // When the text needs more than one line at this width, the extra layout is made VISIBLE and
      // the container INVISIBLE, so the container keeps its space. The top layout becomes GONE
      // only when neither icon position is 3 or 7.
      if (this.owner.isCheckMultiLine(this.owner.tooltipView, this.owner.getTooltip_2(), this.owner._tooltipWidth))
      {
        this.owner.extraLayout.setVisibility(0);
        this.owner.tooltipContainer.setVisibility(4);
        if ((this.owner.m_SignPadIconPos != 3) && (this.owner.m_prevNextIconPosition != 3) && (this.owner.m_prevNextIconPosition != 7))
          this.owner.signTopLayout.setVisibility(8);
      }
      else
      {
        this.owner.extraLayout.setVisibility(8);
      }
    }
  }
}
