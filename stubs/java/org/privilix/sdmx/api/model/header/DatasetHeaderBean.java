// Stand-in for the SDMX framework's DatasetHeaderBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.header;

/** The header of a dataset. */
public interface DatasetHeaderBean {

	/** The structure the dataset is reported against, or null. */
	DatasetStructureReferenceBean getDataStructureReference();
}
