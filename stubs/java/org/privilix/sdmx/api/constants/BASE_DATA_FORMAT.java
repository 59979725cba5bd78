// Stand-in for the SDMX framework's BASE_DATA_FORMAT: holds only the members this project calls.
package org.privilix.sdmx.api.constants;

/** The families of data formats: the readers are chosen by family. */
public enum BASE_DATA_FORMAT {
	GENERIC, COMPACT, CROSS_SECTIONAL, UTILITY, EDI, CSV, OTHER;
}
