// Stand-in for the SDMX framework's DataflowMutableBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.mutable.metadatastructure;

import org.privilix.sdmx.api.model.beans.base.MaintainableBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.mutable.datastructure.DataflowMutableBean;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DataflowBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.mutable.base.MaintainableMutableBeanImpl;

/** A mutable dataflow. */
public class DataflowMutableBeanImpl extends MaintainableMutableBeanImpl implements DataflowMutableBean {

	private StructureReferenceBean dataStructureRef;

	@Override
	public StructureReferenceBean getDataStructureRef() {
		return dataStructureRef;
	}

	@Override
	public void setDataStructureRef(StructureReferenceBean dataStructureRef) {
		this.dataStructureRef = dataStructureRef;
	}

	@Override
	public MaintainableBean getImmutableInstance() {
		return new DataflowBeanImpl(this);
	}
}
