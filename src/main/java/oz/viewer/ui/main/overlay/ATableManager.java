/*
 * Wraps an ATableView that shows either a tree or thumbnails, forwarding most calls to it and
 * tracking which mode is active, starting in NOTHINGMODE. Tree entries are gathered one at a time
 * with setTreeData and handed over together by setTreeMode. Auto-hide is kept separately for tree
 * and thumbnail modes and chosen by the current mode, and when the hide animation ends the table
 * can also be closed. Thumbnail views are looked up or created through the view's thumbnail task
 * manager.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import oz.main.OZPageView;

public class ATableManager extends AutoHideAbleOZOverlayView
{
	public static final int THUMBNAILMODE = 2;
	public static final int TREEMODE = 1;
	public static final int NOTHINGMODE = 3;
	
	private int mMode = NOTHINGMODE;
	private boolean mIsAutoHideThumbnail;
	private boolean mIsAutoHideTree;
	private boolean mIsCloseTreeAtAutoHide;
	private String[] mTreeData;
	ATableView mView;

	public void updateThumbnail(){
		mView.updateThumbnail();
	}
		
	public void updateThumbnail(int index){
		mView.updateThumbnail(index);
	}
	
	public ATableManager(OverlayLayout overlay)
	{
		super(overlay, 10);
		// The view is created invisible and linked back to this manager.
		mView = new ATableView(getContext());
		mView.setManager(this);
		mView.setVisibility(View.INVISIBLE);
	}

	private void setMode(int mode)
	{
		mMode = mode;
	}

	public boolean IsTableVisible()
	{
		return mView.getTableViewVisble();
	}

	@Override
	protected void OnHideAnimationEnd() {
		super.OnHideAnimationEnd();
		// Closes the table only if setCloseTreeAtAutoHide(true) was called and the auto-hide was
		// not cancelled.
		if (mView != null && mIsCloseTreeAtAutoHide && !isAutoHideCancel()){
			mView.closeTable();
		}
	}

	@Override
	protected void addToOverlayView(OverlayLayout overlay, View createdview)
	{
		// Adds the table view itself, stretched to fill, into the FrameLayout found by id 22000.
		FrameLayout layout = (FrameLayout) getParent().findLayout(22000);
		layout.addView(mView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public void clearThumbnail()
	{
		mView.updateThumbnail();
		mView.initThumbnail();
	}

	public void closeTable() {
		mView.closeTable();
	}

	public ATableView$ThumbnailView createOrGetThumbnailView(int docIndex) {
		// Reuses an existing view for this document index and creates one only when the lookup
		// returns null.
		ATableView$ThumbnailView view = getThumbnailView(docIndex);
		if(view == null)
			view = createThumbnailView(docIndex);
		return view;
	}
	
	public ATableView$ThumbnailView createThumbnailView(int docIndex) {
		return mView.getThumbnailTaskManager().createThumbnailView(docIndex);
	}

	public int getMode() {
		return mMode;
	}

	public ATableView$ThumbnailView getThumbnailView(int docIndex) {
		return mView.getThumbnailTaskManager().getThumbnailView(docIndex);
	}


	@Override
	protected View getView() {
		return mView;
	}

	@Override
	public void hide() {
		super.hide();
		mView.clearToggleTouch();
	}

	@Override
	public boolean isAutoHideEnable() {
		// Nothing mode, like tree mode, uses the tree setting; only thumbnail mode reads the
		// thumbnail setting.
		return (getMode()!=THUMBNAILMODE ? mIsAutoHideTree : mIsAutoHideThumbnail);
	}

	public boolean isNothingMode() {
		return !isTreeMode() && !isThumbnailMode();
	}

	public boolean isThumbnailMode() {
		return getMode() == THUMBNAILMODE;
	}

	public boolean isTreeMode() {
		return getMode() == TREEMODE;
	}

	public void openTable() {
		mView.openTable();
	}

	public void selectThumbnailPage(final int pos) {
		// The selection is posted to run on the view's thread 200 ms later instead of being
		// applied now.
		mView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mView.setItemSelect(pos);
			}
		}, 200);
	}

	@Override
	public void setAutoHideEnable(boolean enable)
	{
		// Sets both settings at once; the mode-specific setters can later make them differ.
		setAutoHideTree(enable);
		setAutoHideThumbnail(enable);
	}

	public void setAutoHideThumbnail(boolean autoHideThumbnail)
	{
		this.mIsAutoHideThumbnail = autoHideThumbnail;
	}

	public void setAutoHideTree(boolean autoHideTree)
	{
		this.mIsAutoHideTree = autoHideTree;
	}
	
	public void setCloseTreeAtAutoHide(boolean enable)
	{
		mIsCloseTreeAtAutoHide = enable;
	}

	public void setNothingMode() {
		mView.setEmptyMode();
		setMode(NOTHINGMODE);
	}

	public void setTableWidth(int width) {
		mView.setRealWidth(width);
	}

	public void setThumbnailInfo(int docIndex, boolean isSubject, String subject, int pagecount, boolean bMarginPageBookMode){
		
		ATableView$AThumbnailInfo info = new ATableView$AThumbnailInfo();
		
		info.docIndex = docIndex;
		info.isSubject = isSubject;
		info.title = subject;
		info.pageCount = pagecount;
		info.hasCloseButton = bMarginPageBookMode;
		
		mView.setThumbnailInfo(info);
	}


	public void setThumbnailMode(boolean pan_nomode_is_thumbnail) {
		mView.setThumbnailMode(pan_nomode_is_thumbnail);
		// Passing false leaves the current mode unchanged.
		if(pan_nomode_is_thumbnail){
			setMode(THUMBNAILMODE);		
		}
	}

	public void setThumbnailSectionInfo(String fontName, int fontStyle, int fontSize, int fontColor)
	{
		// Each call starts from a fresh typeface object, so font, style, color and size from a
		// previous call do not carry over.
		mView.setThumbnailTypeface(new ATableView$AThumbnailSubjectTypeface());

		if (fontName != null && !fontName.isEmpty())
		{
			Typeface font = null;

			if (fontName.startsWith("res://"))
			{
				font = OZPageView.getTypeface("res" + "/" + fontName.substring(6), 1);
			}
			else
			{
				try
				{
					font = Typeface.createFromFile(fontName);
				}
				catch (Exception e)
				{
				}
			}

			if (font != null)
				mView.getThumbnailTypeface().setFont(font);
		}

		// A non-zero style derives a styled face from whatever font is set at this point.
		if (fontStyle != 0)
			mView.getThumbnailTypeface().setFont(Typeface.create(mView.getThumbnailTypeface().getFont(), fontStyle));
		mView.getThumbnailTypeface().setColor(fontColor);
		// The size is given in sp and stored in pixels: 12 at a scaled density of 2 becomes 24.
		mView.getThumbnailTypeface().setSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize, getContext().getResources().getDisplayMetrics()));
	}

	public void setTreeData(String name, int pos, int length)
	{
		// A new length discards the entries gathered so far; pos must lie between 0 and length-1.
		if(mTreeData == null || mTreeData.length != length)
			mTreeData = new String[length];

		mTreeData[pos]=name;
	}

	public void setTreeMode() {
		mView.setTreeMode(mTreeData);
		// Clearing the array makes the next setTreeData call start a fresh one; entries never set
		// stay null.
		mTreeData = null;
		setMode(TREEMODE);
	}

	public void setTreeTitle(String title){
		mView.setHeaderTitle(title);
	}

	@Override
	public void show() {
		super.show();
		mView.updateToggleButton();
	}

	public void updateThumbnailBitmap() {
		mView.updateThumbnail();
	}

	public void waitThumbnail()
	{
		 mView.getThumbnailTaskManager().waitTask();
	}
}
