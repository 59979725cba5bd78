/*
 * Adds a content constraint to an ordinary structure reference built from the agency, maintainable
 * id, version and target type. This class only stores the constraint and returns it; it does not
 * apply it.
 */
package org.pelvaro.privilix.sdmx.api.model.beans.reference;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.registry.ContentConstraintBean;
import org.privilix.sdmx.util.beans.reference.StructureReferenceBeanImpl;

/**
 * A structure reference that also carries a content constraint, so that a structure query can ask
 * for the referenced structure restricted to the constraint's cube regions.
 */
public class ConstrainableStructureReferenceBean extends StructureReferenceBeanImpl {

	/**
	 * Final and set only by the constructor. It may be null, since nothing here checks it.
	 */
	private final ContentConstraintBean constraintBean;

	public ConstrainableStructureReferenceBean(String agencyId, String maintainableId, String version,
			SDMX_STRUCTURE_TYPE targetType, ContentConstraintBean constraintBean) {
		super(agencyId, maintainableId, version, targetType);
		this.constraintBean = constraintBean;
	}

	public ContentConstraintBean getConstraintBean() {
		return constraintBean;
	}
}
