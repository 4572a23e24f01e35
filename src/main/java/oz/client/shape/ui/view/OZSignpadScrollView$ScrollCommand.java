package oz.client.shape.ui.view;

/**
 * One axis of a scrollable sign area, as the scroll bars drive it.
 */
public interface OZSignpadScrollView$ScrollCommand {
	int getContentSize();

	int getCurrentScroll();

	int getScrollSize();

	void invalidateScroll();

	void scrollBy(int diff);

	void scrollTo(int pos);
}
