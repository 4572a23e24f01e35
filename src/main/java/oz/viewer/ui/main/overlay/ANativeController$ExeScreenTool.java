/*
 * Dispatches numeric method ids from the native controller to an AScreenToolController. run casts
 * the overlay object, switches on the id and unboxes Boolean arguments from args. Only the query
 * ids 7 to 9 return a value, as a boxed boolean; every other id returns null.
 */
package oz.viewer.ui.main.overlay;

class ANativeController$ExeScreenTool extends ANativeController$Executeable {
   private static final int METHOD_SETHANDMODE = 1;
   private static final int METHOD_SETCOMMENTMODE = 2;
   private static final int METHOD_SETCOMMENTMEMOMODE = 3;
   private static final int METHOD_SETUSEMODECHANGETOAST = 4;
   private static final int METHOD_SETUSEUSERACTIONCOMMAND = 5;
   private static final int METHOD_UPDATE = 6;
   private static final int METHOD_ISCOMMENTMEMOMODE = 7;
   private static final int METHOD_ISCOMMENTMODE = 8;
   private static final int METHOD_ISCOMMENTFILLMODE = 9;
   private static final int METHOD_SETCOMMENTFILLMODE = 10;
   final ANativeController nativeController;

   ANativeController$ExeScreenTool(ANativeController controller) {
      super(controller);
      this.nativeController = controller;
   }

   @Override
   public Object run(OverlayObject object, int methodId, Object[] args) {
      // The cast throws ClassCastException if any other overlay type arrives, so the caller must
      // route only screen-tool objects here.
      AScreenToolController screenTool = (AScreenToolController)object;
      switch(methodId) {
      case 1:
         screenTool.setHandMode();
         break;
      case 2:
         screenTool.setCommentMode();
         break;
      case 3:
         screenTool.setCommentMemoMode();
         break;
      case 4:
         // args[0] must be a Boolean: null fails on unboxing with NullPointerException, and an
         // empty args fails with ArrayIndexOutOfBoundsException.
         screenTool.setUseModeChangeToast((Boolean)args[0]);
         break;
      case 5:
         screenTool.setUseUserActionCommand((Boolean)args[0]);
         break;
      case 6:
         screenTool.update((Boolean)args[0]);
         break;
      case 7:
         // Query ids return straight out of the switch with the result autoboxed, so they skip the
         // trailing return null.
         return screenTool.isCommentMemoMode();
      case 8:
         return screenTool.isCommentMode();
      case 9:
         return screenTool.isCommentFillMode();
      case 10:
         screenTool.setCommentFillMode();
         break;
      default:
         // ids not handled here go to the controller's common handler
         this.nativeController.executeError(screenTool, methodId, args);
      }

      return null;
   }
}
