// Stand-in for the SDMX framework's TERTIARY_BOOL: holds only the members this project calls.
package org.privilix.sdmx.api.constants;

/** A boolean that may also be unset. */
public enum TERTIARY_BOOL {
	TRUE, FALSE, UNSET;

	public boolean isTrue() {
		return this == TRUE;
	}

	/** TRUE or FALSE for a Boolean, UNSET for null. */
	public static TERTIARY_BOOL parseBoolean(Boolean value) {
		if (value == null) {
			return UNSET;
		}
		return value ? TRUE : FALSE;
	}
}
