/*
 * Dispatches table-panel calls from the native controller to an ATableManager: tree, thumbnail and
 * nothing modes, thumbnail refresh, tree data and panel open or close. run handles ids 1 to 19 in
 * its outer switch, then tries nested switches for 21 to 23, and then for 100 to 105. Id 100
 * creates or fetches a thumbnail view, and ids 101 to 105 are applied to a view passed as args[0]
 * by executeThumbnail. Mode queries return a Boolean, id 100 returns the view, and any id with no
 * case, including 20, ends in executeError.
 */
package oz.viewer.ui.main.overlay;

class ANativeController$ExeTable extends ANativeController$Executeable {
   private static final int METHOD_CLEARTHUMBNAIL = 1;
   private static final int METHOD_UPDATETHUMBNAIL = 2;
   private static final int METHOD_UPDATETHUMBNAILPAGE = 3;
   private static final int METHOD_ISTREEMODE = 4;
   private static final int METHOD_ISTHUMBNAILMODE = 5;
   private static final int METHOD_ISNOTHINGMODE = 6;
   private static final int METHOD_SETTREEMODE = 7;
   private static final int METHOD_SETTHUMBNAILMODE = 8;
   private static final int METHOD_SETTREEDATA = 9;
   private static final int METHOD_SETTREETITLE = 10;
   private static final int METHOD_SELECTTHUMBNAILPAGE = 11;
   private static final int METHOD_SETTABLEWIDTH = 12;
   private static final int METHOD_SETAUTOHIDETREE = 13;
   private static final int METHOD_SETAUTOHIDETHUMBNAIL = 14;
   private static final int METHOD_SETCLOSETREEATAUTOHIDE = 15;
   private static final int METHOD_ISTABLEVISBLE = 16;
   private static final int METHOD_OPENTABLE = 17;
   private static final int METHOD_CLOSETABLE = 18;
   private static final int METHOD_SETNOTHINGMODE = 19;
   private static final int METHOD_SETTHUMBNAILINFO = 21;
   private static final int METHOD_WAITTHUMBNAIL = 22;
   private static final int METHOD_SETTHUMBNAILSECTIONINFO = 23;
   private static final int METHOD_CREATEORGETTHUMBNAILVIEW = 100;
   private static final int METHOD_THUMBNAILVIEW_SETREPORTNAME = 101;
   private static final int METHOD_THUMBNAILVIEW_SETPOSITION = 102;
   private static final int METHOD_THUMBNAILVIEW_SETPAGEINDEX = 103;
   private static final int METHOD_THUMBNAILVIEW_SETPAGELAYOUT = 104;
   private static final int METHOD_THUMBNAILVIEW_SETPAGETHUMBNAILMARKER = 105;
   final ANativeController nativeController;

   ANativeController$ExeTable(ANativeController controller) {
      super(controller);
      this.nativeController = controller;
   }

   // args[0] is the thumbnail view the call applies to
   private Object executeThumbnail(int methodId, Object[] args) {
      ATableView$ThumbnailView thumbnailView = (ATableView$ThumbnailView)args[0];
      switch(methodId) {
      case 101:
         thumbnailView.setReportName((String)args[1]);
         break;
      case 102:
         thumbnailView.setPosition(((Integer)args[1]).intValue());
         break;
      case 103:
         thumbnailView.setPageIndex(((Integer)args[1]).intValue());
         break;
      case 104:
         // Both layout values must be boxed Float objects; a Double in args fails the cast.
         thumbnailView.setPageLayout(((Float)args[1]).floatValue(), ((Float)args[2]).floatValue());
         break;
      case 105:
         thumbnailView.setHasThumbnailMarker(((Boolean)args[1]).booleanValue());
      }

      return null;
   }

   @Override
   public Object run(OverlayObject object, int methodId, Object[] args) {
      ATableManager tableManager = (ATableManager)object;
      switch(methodId) {
      case 1:
         tableManager.clearThumbnail();
         break;
      case 2:
         tableManager.updateThumbnail();
         break;
      case 3:
         // Id 3 refreshes one page, given by the Integer in args[0], while id 2 calls the
         // no-argument overload.
         tableManager.updateThumbnail(((Integer)args[0]).intValue());
         break;
      case 4:
         return Boolean.valueOf(tableManager.isTreeMode());
      case 5:
         return Boolean.valueOf(tableManager.isThumbnailMode());
      case 6:
         return Boolean.valueOf(tableManager.isNothingMode());
      case 7:
         tableManager.setTreeMode();
         break;
      case 8:
         tableManager.setThumbnailMode(((Boolean)args[0]).booleanValue());
         break;
      case 9:
         // Tree data reads a String and then two Integers, in that order, from args[0] to args[2].
         tableManager.setTreeData((String)args[0], ((Integer)args[1]).intValue(), ((Integer)args[2]).intValue());
         break;
      case 10:
         tableManager.setTreeTitle((String)args[0]);
         break;
      case 11:
         tableManager.selectThumbnailPage(((Integer)args[0]).intValue());
         break;
      case 12:
         tableManager.setTableWidth(((Integer)args[0]).intValue());
         break;
      case 13:
         tableManager.setAutoHideTree(((Boolean)args[0]).booleanValue());
         break;
      case 14:
         tableManager.setAutoHideThumbnail(((Boolean)args[0]).booleanValue());
         break;
      case 15:
         tableManager.setCloseTreeAtAutoHide(((Boolean)args[0]).booleanValue());
         break;
      case 16:
         return Boolean.valueOf(tableManager.IsTableVisible());
      case 17:
         tableManager.openTable();
         break;
      case 18:
         tableManager.closeTable();
         break;
      case 19:
         tableManager.setNothingMode();
         break;
      // Case 20 has no handler and shares the default path. Unmatched ids drop into the nested
      // switches, tried in order: 21 to 23, then 100 to 105, and finally executeError. For
      // example, id 103 misses the first nested switch and reaches executeThumbnail in the second.
      case 20:
      default:
         switch(methodId) {
         case 21:
            // setThumbnailInfo reads five arguments in fixed order: Integer, Boolean, String,
            // Integer, Boolean.
            tableManager.setThumbnailInfo(((Integer)args[0]).intValue(), ((Boolean)args[1]).booleanValue(), (String)args[2], ((Integer)args[3]).intValue(), ((Boolean)args[4]).booleanValue());
            break;
         case 22:
            tableManager.waitThumbnail();
            break;
         case 23:
            // Section info reads a String followed by three Integers from args[0] to args[3].
            tableManager.setThumbnailSectionInfo((String)args[0], ((Integer)args[1]).intValue(), ((Integer)args[2]).intValue(), ((Integer)args[3]).intValue());
            break;
         default:
            switch(methodId) {
            case 100:
               // The created or existing view is returned to the caller. Ids 101 to 105 expect
               // such a view as their args[0].
               return tableManager.createOrGetThumbnailView(((Integer)args[0]).intValue());
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
               return this.executeThumbnail(methodId, args);
            default:
               this.nativeController.executeError(tableManager, methodId, args);
            }
         }
      }

      return null;
   }
}
