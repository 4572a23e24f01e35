/*
 * Handles the one scroll-manager call, id 1, which attaches a page view to an AScrollManager and
 * hides or shows it to match; any other id goes to executeError.
 */
package oz.viewer.ui.main.overlay;

import oz.main.OZPageView;

class ANativeController$ExeScroll extends ANativeController$Executeable {
   private static final int METHOD_SETPAGEVIEW = 1;
   final ANativeController nativeController;

   ANativeController$ExeScroll(ANativeController controller) {
      super(controller);
      this.nativeController = controller;
   }

   @Override
   public Object run(OverlayObject object, int methodId, Object[] args) {
      AScrollManager scrollManager = (AScrollManager)object;
      switch(methodId) {
      case 1:
         // A null view hides the scroller before it is detached, while a non-null view is set
         // first and only then shown.
         if(args[0] == null) {
            scrollManager.hide();
         }

         scrollManager.setPageView((OZPageView)args[0]);
         if(args[0] != null) {
            scrollManager.show();
         }
         break;
      default:
         this.nativeController.executeError(scrollManager, methodId, args);
      }

      return null;
   }
}
