package oz.main;

/** One row of the file browsers: a file or folder name, its full path and whether it is a folder. */
public class OZFileInfo {
	private final String name;
	private final String fullPath;
	private final boolean isDir;

	public OZFileInfo(String name, String fullPath, boolean isDir) {
		this.name = name;
		this.fullPath = fullPath;
		this.isDir = isDir;
	}

	public String getName() {
		return name;
	}

	public String getFullpath() {
		return fullPath;
	}

	public boolean isDirectory() {
		return isDir;
	}
}
