// Stand-in for the SDMX framework's SDMX_SCHEMA: holds only the members this project calls.
package org.privilix.sdmx.api.constants;

/** The versions of the SDMX-ML schemas. */
public enum SDMX_SCHEMA {
	VERSION_TWO, VERSION_TWO_POINT_ONE;
}
