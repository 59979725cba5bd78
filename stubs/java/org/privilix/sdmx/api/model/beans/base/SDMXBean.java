// Stand-in for the SDMX framework's SDMXBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.base;

import java.util.List;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.reference.CrossReferenceBean;

/** Any part of an SDMX structure. */
public interface SDMXBean {

	SDMX_STRUCTURE_TYPE getStructureType();

	/** The bean this one is part of, or null for a maintainable. */
	SDMXBean getParent();

	/** The nearest maintainable among this bean and its parents. */
	MaintainableBean getMaintainableParent();

	/** The references this bean itself holds (not those of its composites). */
	List<CrossReferenceBean> getCrossReferences();

	/** The beans this one is made of directly, e.g. the representation of a component. */
	List<SDMXBean> getComposites();
}
