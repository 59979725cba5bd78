// Stand-in for the SDMX framework's DatasetStructureReferenceBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.header;

/** The structure of a dataset and the dimension given at observation level. */
public interface DatasetStructureReferenceBean {

	String getDimensionAtObservation();
}
