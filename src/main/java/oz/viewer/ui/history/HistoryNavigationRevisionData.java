package oz.viewer.ui.history;

/**
 * Who saved a revision, when and where. version is renumbered by HistoryNavigationManager.
 */
public class HistoryNavigationRevisionData {
	public String userID;
	public String userName;
	public long time;
	public long saveTime;
	public String address;
	public int version;
}
