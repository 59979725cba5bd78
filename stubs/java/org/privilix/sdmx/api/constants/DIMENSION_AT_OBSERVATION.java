// Stand-in for the SDMX framework's DIMENSION_AT_OBSERVATION: holds only the members this project calls.
package org.privilix.sdmx.api.constants;

/** The special values of a dataset's dimension at observation. */
public enum DIMENSION_AT_OBSERVATION {
	/** Flat data: every dimension is given on each observation. */
	ALL("AllDimensions");

	private final String val;

	DIMENSION_AT_OBSERVATION(String val) {
		this.val = val;
	}

	/** The value as written in a message header. */
	public String getVal() {
		return val;
	}
}
