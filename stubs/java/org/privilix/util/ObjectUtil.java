// Stand-in for the SDMX framework's ObjectUtil: holds only the members this project calls.
package org.privilix.util;

import java.util.Collection;

/** Checks for values that hold something. */
public final class ObjectUtil {

	private ObjectUtil() {
	}

	/** True when the string is neither null nor blank. */
	public static boolean validString(String s) {
		return s != null && !s.trim().isEmpty();
	}

	/** True when the collection is neither null nor empty. */
	public static boolean validCollection(Collection<?> c) {
		return c != null && !c.isEmpty();
	}
}
