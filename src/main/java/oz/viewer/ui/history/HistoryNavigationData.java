/*
 * Pairs one revision with the raw list of HistoryNavigationCompData entries added to it. The
 * revision getters read the wrapped object directly, so it must be non-null.
 */
package oz.viewer.ui.history;

import java.util.ArrayList;

/**
 * One revision and the component entries recorded with its version.
 */
public class HistoryNavigationData {
	private HistoryNavigationRevisionData mRevision;
	/**
	 * getItems returns this same list, so changes made by callers show here.
	 */
	private ArrayList mItems = new ArrayList();

	public HistoryNavigationData(HistoryNavigationRevisionData revision) {
		mRevision = revision;
	}

	public HistoryNavigationRevisionData getRevision() {
		return mRevision;
	}

	public void addItem(HistoryNavigationCompData item) {
		mItems.add(item);
	}

	public void clearItem() {
		mItems.clear();
	}

	public ArrayList getItems() {
		return mItems;
	}

	public int getRevisionVersion() {
		return mRevision.version;
	}

	public long getRevisionSaveTime() {
		return mRevision.saveTime;
	}

	public String getRevisionUserID() {
		return mRevision.userID;
	}

	public String getRevisionUserName() {
		return mRevision.userName;
	}

	/**
	 * A null address reads as an empty string; the other fields are returned as stored.
	 */
	public String getRevisionAddress() {
		return mRevision.address == null ? "" : mRevision.address;
	}
}
