// Stand-in for the SDMX framework's data query detail type (its name is not visible in the project): holds only the members this project calls.
package org.privilix.sdmx.api.constants;

/** How much of the data a data query returns: all, observations only, series keys only, or none. */
public enum DATA_QUERY_DETAIL {
	FULL, DATA_ONLY, SERIES_KEYS_ONLY, NO_DATA
}
