/*
 * Forwards id 1 to APageStatusManager.setPageStatusText with args[0] as the text; any other id
 * goes to executeError, and run always returns null.
 */
package oz.viewer.ui.main.overlay;

class ANativeController$ExeStatus extends ANativeController$Executeable {
   public static final int METHOD_SETTEXT = 1;
   final ANativeController nativeController;

   ANativeController$ExeStatus(ANativeController controller) {
      super(controller);
      this.nativeController = controller;
   }

   @Override
   public Object run(OverlayObject object, int methodId, Object[] args) {
      APageStatusManager statusManager = (APageStatusManager)object;
      switch(methodId) {
      case 1:
         // A non-String args[0] throws ClassCastException; null passes the cast unchanged.
         statusManager.setPageStatusText((String)args[0]);
         break;
      default:
         this.nativeController.executeError(statusManager, methodId, args);
      }

      return null;
   }
}
