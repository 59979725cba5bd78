// Stand-in for the SDMX framework's ATTRIBUTE_ATTACHMENT_LEVEL: holds only the members this project calls.
package org.privilix.sdmx.api.constants;

/** Where an attribute is reported: on the dataset, on a group, on each series or on each observation. */
public enum ATTRIBUTE_ATTACHMENT_LEVEL {
	DATA_SET, GROUP, DIMENSION_GROUP, OBSERVATION;
}
