/*
 * Version-check response data: ResAppVersion carries code, status and message around an AppVersion
 * holding names, the download URL and the file name.
 */
package com.torvemex.system.mvm.network.http;

public class dto {

	public static class AppVersion {
		public String versionCode;
		public String versionName;
		public String dnUrl;
		public String fileName;
	}

	public static class ResAppVersion {
		public Integer     code;
		public Integer     status;
		public String      message;
		public AppVersion  data;
	}
}
