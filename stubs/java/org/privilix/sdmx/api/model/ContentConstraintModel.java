// Stand-in for the SDMX framework's ContentConstraintModel: holds only the members this project calls.
package org.privilix.sdmx.api.model;

import org.privilix.sdmx.api.model.beans.base.ComponentBean;
import org.privilix.sdmx.api.model.beans.registry.ContentConstraintBean;

/** A content constraint read against the data structure of one dataset. */
public interface ContentConstraintModel {

	ContentConstraintBean getContentConstraintBean();

	/** The dataset's component of this id when the constraint restricts its values, else null. */
	ComponentBean getConstrainedComponent(String componentId);

	/**
	 * False when the constraint excludes the value for the component, or includes values for it
	 * and not this one; true for a component it does not restrict.
	 */
	boolean isValueAllowed(String componentId, String value);
}
