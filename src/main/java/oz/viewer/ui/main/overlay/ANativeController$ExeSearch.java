/*
 * Turns search option calls into status flags on an ASearchManager. Ids 1 and 2 add or remove a
 * flag according to a Boolean in args[0], and id 3 sets the search word; run always returns null.
 */
package oz.viewer.ui.main.overlay;

class ANativeController$ExeSearch extends ANativeController$Executeable {
   private static final int METHOD_SETMATCHCASE = 1;
   private static final int METHOD_SETWHOLEWORD = 2;
   private static final int METHOD_SETFINDWORD = 3;
   final ANativeController nativeController;

   ANativeController$ExeSearch(ANativeController controller) {
      super(controller);
      this.nativeController = controller;
   }

   @Override
   public Object run(OverlayObject object, int methodId, Object[] args) {
      ASearchManager searchManager = (ASearchManager)object;
      switch(methodId) {
      case 1:
         // Match case (id 1) maps to status flag 4 and whole word (id 2) to flag 2; true adds the
         // flag and false removes it.
         if(((Boolean)args[0]).booleanValue()) {
            searchManager.addStatus(4);
         } else {
            searchManager.removeStatus(4);
         }
         break;
      case 2:
         if(((Boolean)args[0]).booleanValue()) {
            searchManager.addStatus(2);
         } else {
            searchManager.removeStatus(2);
         }
         break;
      case 3:
         // The word is cast from args[0], so a non-String argument throws ClassCastException.
         searchManager.setFindWord((String)args[0]);
         break;
      default:
         this.nativeController.executeError(searchManager, methodId, args);
      }

      return null;
   }
}
