package oz.client.shape.ui;

/**
 * The sign pads signed together: the pad that was opened (main) and all members.
 */
class ICSignGroup {
	final ICSignPadWnd main;
	final ICSignPadWnd wnd;
	final ICSignPadWnd[] groups;

	ICSignGroup(ICSignPadWnd main, ICSignPadWnd wnd, ICSignPadWnd[] groups) {
		this.main = main;
		this.wnd = wnd;
		this.groups = groups;
	}
}
