/*
 * Describes a toolbar icon button whose image path comes from a fixed table by index and whose
 * priority count decides its sort order.
 */
package oz.viewer.ui.main.overlay;

public class AToolbarButtonInfo extends AButtonInfo {
	
	private int mCount;
	
	@Override
	public int compareTo(AButtonInfo another) {
		if (another instanceof AToolbarButtonInfo)
			return (((AToolbarButtonInfo) another).getCount() - getCount());
		return super.compareTo(another);
	}
	
	public AToolbarButtonInfo(ToolbarManagerBase overlay, int imageIndex,
			int id, int priority) {
		super(overlay, imageIndex, id);
		// The priority argument is kept as the count used for sorting.
		mCount = priority;
	}
	public int getCount() {
		return mCount;
	}
	
	public static final String[] TOOLBAR_BUTTON_IMAGES =
	{
		"resource/bt01@2x.png",
		"resource/bt02@2x.png",
		"resource/bt03@2x.png",
		"resource/bt04@2x.png",
		"resource/bt05@2x.png",
		"resource/bt06@2x.png",
		"resource/bt07@2x.png",
		"resource/bt08@2x.png",
		"resource/bt09@2x.png",
		"resource/bt10@2x.png",
		"resource/bt11@2x.png",
		"resource/bt12@2x.png",
		"resource/bt13@2x.png",
		"resource/bt14@2x.png",
		"resource/bt15@2x.png",
		"resource/bt16@2x.png",
		"resource/bt17@2x.png",
		"resource/bt18@2x.png",
		"resource/bt19@2x.png",
		"resource/bt20@2x.png",
		"resource/bt21@2x.png",
		"resource/bt22@2x.png",
		"resource/bt23@2x.png",
		"resource/bt24@2x.png",
		"resource/bt25@2x.png",
		"resource/bt26@2x.png",
		"resource/bt27@2x.png",
		"resource/bt28@2x.png",
		"resource/bt29@2x.png",
		"resource/bt30@2x.png",
		"resource/bt31@2x.png",
		"resource/bt32@2x.png",
		"resource/bt33@2x.png",
		"resource/bt34@2x.png",
		"resource/bt35@2x.png",
		"resource/bt36@2x.png",
		"resource/bt37@2x.png",
		"resource/bt38@2x.png",
		"resource/bt39@2x.png",
		"resource/bt40@2x.png",
		"resource/bt41@2x.png",
		"resource/bt42@2x.png",
		"resource/bt43@2x.png",
		"resource/bt44@2x.png",
		"resource/bt45@2x.png",
		"resource/bt46@2x.png",
		"resource/bt47@2x.png",
		"resource/bt48@2x.png",
		"resource/bt48@2x.png",
		"resource/bt49@2x.png",
		"resource/bt50@2x.png",
		"resource/bt51@2x.png",
		"resource/bt52@2x.png",
		"resource/bt53@2x.png",
		"resource/bt54@2x.png"
	};

	@Override
	protected String getImagesPath() {
		// getIndex picks the entry; an index outside the table throws
		// ArrayIndexOutOfBoundsException.
		return TOOLBAR_BUTTON_IMAGES[getIndex()];
	}
}
