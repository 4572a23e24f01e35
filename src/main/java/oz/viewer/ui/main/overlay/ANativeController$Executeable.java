/*
 * Base for the per-overlay-type dispatchers: run gets the target overlay object, a numeric method
 * id and its boxed arguments.
 */
package oz.viewer.ui.main.overlay;

abstract class ANativeController$Executeable {
   final ANativeController controller;

   ANativeController$Executeable(ANativeController controller) {
      this.controller = controller;
   }

   public abstract Object run(OverlayObject object, int methodId, Object[] args);
}
