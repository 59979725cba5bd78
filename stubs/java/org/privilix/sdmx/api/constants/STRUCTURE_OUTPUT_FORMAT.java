// Stand-in for the SDMX framework's STRUCTURE_OUTPUT_FORMAT: holds only the members this project calls.
package org.privilix.sdmx.api.constants;

/** The formats structures can be written in. */
public enum STRUCTURE_OUTPUT_FORMAT {
	SDMX_V2_STRUCTURE_DOCUMENT, SDMX_V21_STRUCTURE_DOCUMENT;
}
