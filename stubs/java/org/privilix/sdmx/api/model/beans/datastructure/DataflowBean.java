// Stand-in for the SDMX framework's DataflowBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.datastructure;

import org.privilix.sdmx.api.model.beans.base.MaintainableBean;
import org.privilix.sdmx.api.model.beans.reference.CrossReferenceBean;

/** A dataflow: data reported against one data structure. */
public interface DataflowBean extends MaintainableBean {

	CrossReferenceBean getDataStructureRef();
}
