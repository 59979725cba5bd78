// Stand-in for the SDMX framework's structure reference detail type (its name is not visible in the project): holds only the members this project calls.
package org.privilix.sdmx.api.constants;

/** Which structures referenced by or referencing the queried one a structure query returns. */
public enum STRUCTURE_REFERENCE_DETAIL {
	NONE, PARENTS, PARENTS_SIBLINGS, CHILDREN, DESCENDANTS, ALL, SPECIFIC
}
