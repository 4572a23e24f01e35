package oz.viewer.ui.main.overlay;

class AMemoController$5$1 implements Runnable {
    final AMemoController$5 outer;

    AMemoController$5$1(AMemoController$5 listener) {
        this.outer = listener;
    }

    @Override
    public void run() {
        // Confirms the dialog to native code first, then switches the screen tools to comment memo.
        outer.outer.getNativeController().memoOnDialogOkCancel(true);
        outer.outer.getOverlayLayout().getScreenToolController().setCommentMemoMode();
    }
}
