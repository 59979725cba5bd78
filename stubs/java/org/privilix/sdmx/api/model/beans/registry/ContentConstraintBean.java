// Stand-in for the SDMX framework's ContentConstraintBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.registry;

import org.privilix.sdmx.api.model.beans.base.MaintainableBean;

/** Restricts the values that data of the structures it is attached to may hold. */
public interface ContentConstraintBean extends MaintainableBean {

	ConstraintAttachmentBean getConstraintAttachment();

	/** The values allowed, or null when the constraint includes no region. */
	CubeRegionBean getIncludedCubeRegion();

	/** The values not allowed, or null when the constraint excludes no region. */
	CubeRegionBean getExcludedCubeRegion();
}
