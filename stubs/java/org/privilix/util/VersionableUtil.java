// Stand-in for the SDMX framework's VersionableUtil: holds only the members this project calls.
package org.privilix.util;

/** Compares dotted version numbers such as "1.10" and "1.9". */
public final class VersionableUtil {

	private VersionableUtil() {
	}

	/** True when v1 is strictly higher than v2, part by part as numbers; a missing part counts as 0. */
	public static boolean isHigherVersion(String v1, String v2) {
		String[] a = v1.split("\\.");
		String[] b = v2.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
			int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}
}
