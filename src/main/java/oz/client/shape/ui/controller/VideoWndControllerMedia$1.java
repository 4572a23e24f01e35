package oz.client.shape.ui.controller;

/**
 * Runnable that repaints the controller's window when it runs.
 */
class VideoWndControllerMedia$1 implements Runnable {
    
    final /* synthetic */ VideoWndControllerMedia this$0;
    
    VideoWndControllerMedia$1(final VideoWndControllerMedia this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void run() {
        this.this$0.getWnd().repaint();
    }
}
