// Stand-in for the SDMX framework's DataStructureBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.datastructure;

import java.util.List;

import org.privilix.sdmx.api.model.beans.base.ComponentBean;
import org.privilix.sdmx.api.model.beans.base.MaintainableBean;

/** A data structure definition: dimensions, attributes and the primary measure. */
public interface DataStructureBean extends MaintainableBean {

	DimensionListBean getDimensionList();

	/** The attributes, or null when there are none. */
	AttributeListBean getAttributeList();

	/** The primary measure, or null when there is none. */
	PrimaryMeasureBean getPrimaryMeasure();

	/** The time dimension, or null when there is none. */
	DimensionBean getTimeDimension();

	List<GroupBean> getGroups();

	/** The component with this id, or null. */
	ComponentBean getComponent(String id);
}
