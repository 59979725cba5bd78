// Stand-in for the SDMX framework's DATA_TYPE: holds only the members this project calls.
package org.privilix.sdmx.api.constants;

/** The data formats data can be read or written in. */
public enum DATA_TYPE {
	CSV, OTHER;
}
