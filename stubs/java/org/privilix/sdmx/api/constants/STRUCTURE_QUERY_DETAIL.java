// Stand-in for the SDMX framework's structure query detail types (their names are not visible in the project): holds only the members this project calls.
package org.privilix.sdmx.api.constants;

/** How much of a structure, or of the structures it references, a structure query returns. */
public enum STRUCTURE_QUERY_DETAIL {
	STUB, FULL
}
