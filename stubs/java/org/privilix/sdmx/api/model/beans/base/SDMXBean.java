// Stand-in for the SDMX framework's SDMXBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.base;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;

/** Any part of an SDMX structure. */
public interface SDMXBean {

	SDMX_STRUCTURE_TYPE getStructureType();

	/** The bean this one is part of, or null for a maintainable. */
	SDMXBean getParent();

	/** The nearest maintainable among this bean and its parents. */
	MaintainableBean getMaintainableParent();
}
