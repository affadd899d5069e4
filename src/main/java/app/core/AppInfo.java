/*
 * Immutable holder for one package's name, version, minimum SDK and install time.
 */
package app.core;

public final class AppInfo {

	public static final Companion Companion = new Companion();
	public final long installTime;
	public final int minSdk;

	public final String packageName;

	public final String versionName;
	public final int versionCode;

	public static final class Companion {
	}

	/**
	 * Argument order differs from field order: version code, minimum SDK, install time, package
	 * name, version name.
	 */
	public AppInfo(int i, int i2, long j, String str, String str2) {
		this.packageName = str;
		this.versionName = str2;
		this.versionCode = i;
		this.minSdk = i2;
		this.installTime = j;
	}
}
