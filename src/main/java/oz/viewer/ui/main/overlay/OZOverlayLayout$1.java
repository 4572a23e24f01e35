package oz.viewer.ui.main.overlay;

class OZOverlayLayout$1 implements UserCloseAbleOZOverlayView.OnCloseButtonClickListener {
    final OZOverlayLayout layout;

    OZOverlayLayout$1(OZOverlayLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCloseButtonClick(OverlayView overlayObject) {
        // Closing the search, parameter or refresh toolbar brings back the icon toolbar. The
        // navigator also reappears, but only in hand mode.
        layout.getIconToolbar().show(); // 상단 아이콘도구모음을 띄운다.
        if (layout.getScreenToolController().isHandMode()) // 만약 손모드라면
        {
            layout.getNavigator().show(); // 돋보기 창을 띄운다.
        }
    }
}
