// Stand-in for the SDMX framework's DatasetHeaderBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.header;

import org.privilix.sdmx.api.model.header.DatasetHeaderBean;
import org.privilix.sdmx.api.model.header.DatasetStructureReferenceBean;

/** The header of a dataset: the structure it is reported against. */
public class DatasetHeaderBeanImpl implements DatasetHeaderBean {

	private final DatasetStructureReferenceBean dataStructureReference;

	public DatasetHeaderBeanImpl(DatasetStructureReferenceBean dataStructureReference) {
		this.dataStructureReference = dataStructureReference;
	}

	@Override
	public DatasetStructureReferenceBean getDataStructureReference() {
		return dataStructureReference;
	}
}
