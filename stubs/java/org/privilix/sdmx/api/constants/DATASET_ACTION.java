// Stand-in for the SDMX framework's DATASET_ACTION: holds only the members this project calls.
package org.privilix.sdmx.api.constants;

/** What the receiver is to do with a submitted dataset or structure. */
public enum DATASET_ACTION {
	APPEND, REPLACE, DELETE, INFORMATION;
}
