/*
 * Dispatches toolbar calls to one of two toolbar kinds, chosen by the range of the method id. When
 * the object is null, run accepts id 2001 (create), ignores 2002 (dispose) and reports any other
 * id as needing creation. For a ToolbarManagerBase, ids 1001 to 2000 go to runViewerToolbar on an
 * AToolbarManager. Ids from 2001 up go to runBottomToolbar on an ABottomToolbarManager, and ids
 * below 1001 act on a single button looked up by type and key. Only id 1010 yields a non-null
 * result.
 */
package oz.viewer.ui.main.overlay;

class ANativeController$ExeToolbar extends ANativeController$Executeable {
   private static final int METHOD_SETBUTTONENABLE = 1;
   private static final int METHOD_SETBUTTONVISIBLE = 2;
   private static final int METHOD_SETBUTTONSHOW = 3;
   private static final int METHOD_ADDTOOLBARBUTTON = 1001;
   private static final int METHOD_CLEARTOOLBARBUTTON = 1002;
   private static final int METHOD_SETCOMMENTBUTTONVISIBLE = 1003;
   private static final int METHOD_SETPARAMETERBUTTONVISIBLE = 1004;
   private static final int METHOD_SETTOOLBARBUTTONVISIBLE = 1005;
   private static final int METHOD_SETTOOLBARBUTTONINFOENABLE = 1006;
   private static final int METHOD_CHANGETOOLBARBUTTON = 1007;
   private static final int METHOD_SETNAVIGATORBUTTONINFOENABLE = 1008;
   private static final int METHOD_SETNAVIGATORENABLE = 1009;
   private static final int METHOD_ISNAVIGATORENABLE = 1010;
   private static final int METHOD_CREATE_TOOLBAR = 2001;
   private static final int METHOD_DISPOSE_TOOLBAR = 2002;
   private static final int METHOD_INIT_INPUT_MODE = 2003;
   private static final int METHOD_SET_SHOW_INDEX = 2004;
   final ANativeController nativeController;

   ANativeController$ExeToolbar(ANativeController controller) {
      super(controller);
      this.nativeController = controller;
   }

   /**
    * toolbarManager is null only when run passes id 2001 with no object; ids 2003 and 2004 need an
    * existing manager.
    */
   private Object runBottomToolbar(ABottomToolbarManager toolbarManager, int methodId, Object[] args) {
      switch(methodId) {
      case 2001:
      case 2002:
         // an existing toolbar is removed; on create a new one is added
         if(toolbarManager != null) {
            // Removal goes through the controller's parent, while creation adds through the
            // overlay layout.
            this.nativeController.getParent().removeOverlayObject(toolbarManager);
         }

         // On create, the new manager is built around the same overlay layout it is added to; on
         // dispose nothing is added back.
         if(methodId == 2001) {
            this.nativeController.getOverlayLayout().addOverlayObject(new ABottomToolbarManager(this.nativeController.getOverlayLayout()));
         }
         break;
      case 2003:
         // Id 2003 adds two button infos, with indices 0 and 1, both under button type 0.
         for(int index = 0; index < 2; ++index) {
            toolbarManager.addButton(0, new ABottomToolbarButtonInfo(toolbarManager, index));
         }
         break;
      case 2004:
         ((ABottomToolbarButtonInfo)toolbarManager.getButtonFromKey(((Integer)args[0]).intValue(), ((Integer)args[1]).intValue())).setShowIndex(((Integer)args[2]).intValue());
         break;
      default:
         this.nativeController.executeError(toolbarManager, methodId, args);
      }

      return null;
   }

   private Object runViewerToolbar(AToolbarManager toolbarManager, int methodId, Object[] args) {
      switch(methodId) {
      case 1001:
         toolbarManager.addToolbarButton(((Integer)args[0]).intValue(), ((Integer)args[1]).intValue());
         break;
      case 1002:
         // Id 1002 clears buttons of type 2, the type that ids 1005 to 1007 address; ids 1003 and
         // 1004 toggle types 0 and 1.
         toolbarManager.clearButton(2);
         break;
      case 1003:
         toolbarManager.setButtonTypeVisibility(0, ((Boolean)args[0]).booleanValue());
         break;
      case 1004:
         toolbarManager.setButtonTypeVisibility(1, ((Boolean)args[0]).booleanValue());
         break;
      case 1005:
         // toolbar buttons are shown only while in hand mode
         toolbarManager.setButtonTypeVisibility(2, ((Boolean)args[0]).booleanValue() && this.nativeController.getOverlayLayout().getScreenToolController().isHandMode());
         break;
      case 1006:
         // A key with no button is skipped without reporting an error.
         AButtonInfo buttonInfo = toolbarManager.getButtonFromKey(2, ((Integer)args[0]).intValue());
         if(buttonInfo != null) {
            buttonInfo.setEnabled(((Boolean)args[1]).booleanValue());
         }
         break;
      case 1007:
         // Id 1007 looks up the button by the key in args[0], falls back to the key in args[1],
         // and sets whichever it finds to index args[1]. For example, args (3, 5) moves button 3
         // to index 5; if only key 5 resolves, that button gets index 5 again.
         AButtonInfo targetButton = toolbarManager.getButtonFromKey(2, ((Integer)args[0]).intValue());
         if(targetButton == null) {
            targetButton = toolbarManager.getButtonFromKey(2, ((Integer)args[1]).intValue());
         }

         if(targetButton != null) {
            targetButton.setIndex(((Integer)args[1]).intValue());
         }
         break;
      case 1008:
         // Ids 1008 to 1010 act on the overlay layout's navigator, not on the toolbar manager that
         // was passed in.
         this.nativeController.getOverlayLayout().getNavigator().setButtonEnable(((Integer)args[0]).intValue(), ((Boolean)args[1]).booleanValue());
         break;
      case 1009:
         this.nativeController.getOverlayLayout().getNavigator().setEnable(((Boolean)args[0]).booleanValue());
         break;
      case 1010:
         return Boolean.valueOf(this.nativeController.getOverlayLayout().getNavigator().isEnable());
      default:
         this.nativeController.executeError(toolbarManager, methodId, args);
      }

      return null;
   }

   @Override
   public Object run(OverlayObject object, int methodId, Object[] args) {
      if(object == null) {
         // With no toolbar object only create runs; dispose of a missing toolbar does nothing, and
         // any other id is reported through executeErrorNeedCreate with code 11.
         if(methodId == 2001) {
            this.runBottomToolbar((ABottomToolbarManager)null, methodId, args);
         } else if(methodId != 2002) {
            this.nativeController.executeErrorNeedCreate(11, methodId);
         }
      } else if(object instanceof ToolbarManagerBase) {
         // The casts assume the id range matches the manager's concrete class; a mismatch throws
         // ClassCastException.
         if(methodId >= 1001 && methodId < 2001) {
            return this.runViewerToolbar((AToolbarManager)object, methodId, args);
         } else if(methodId >= 2001) {
            this.runBottomToolbar((ABottomToolbarManager)object, methodId, args);
         } else {
            ToolbarManagerBase base = (ToolbarManagerBase)object;
            switch(methodId) {
            case 1:
               // Low ids take the button type from args[0] and the key from args[1], and use the
               // looked-up button directly, so that button must exist.
               base.getButtonFromKey(((Integer)args[0]).intValue(), ((Integer)args[1]).intValue()).setEnabled(((Boolean)args[2]).booleanValue());
               break;
            case 2:
               // Visibility takes an Integer in args[2], while enable and show take a Boolean
               // there.
               base.getButtonFromKey(((Integer)args[0]).intValue(), ((Integer)args[1]).intValue()).setVisibility(((Integer)args[2]).intValue());
               break;
            case 3:
               if(((Boolean)args[2]).booleanValue()) {
                  base.getButtonFromKey(((Integer)args[0]).intValue(), ((Integer)args[1]).intValue()).show();
               } else {
                  base.getButtonFromKey(((Integer)args[0]).intValue(), ((Integer)args[1]).intValue()).hide();
               }
               break;
            default:
               this.nativeController.executeError(base, methodId, args);
            }
         }
      }

      return null;
   }
}
