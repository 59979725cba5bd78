// Stand-in for the SDMX framework's DataflowMutableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.mutable.datastructure;

import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.mutable.base.MaintainableMutableBean;

/** A mutable dataflow. */
public interface DataflowMutableBean extends MaintainableMutableBean {

	StructureReferenceBean getDataStructureRef();

	void setDataStructureRef(StructureReferenceBean dataStructureRef);
}
