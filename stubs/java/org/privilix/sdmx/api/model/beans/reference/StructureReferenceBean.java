// Stand-in for the SDMX framework's StructureReferenceBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.reference;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;

/**
 * A reference to a maintainable, or to an identifiable inside it, by agency, id, version and the
 * ids of the identifiable. Two references are equal when all of these are.
 */
public interface StructureReferenceBean extends MaintainableRefBean {

	/** The type of the structure referenced. */
	SDMX_STRUCTURE_TYPE getTargetReference();

	/** The type of the maintainable that holds the referenced structure. */
	SDMX_STRUCTURE_TYPE getMaintainableStructureType();

	MaintainableRefBean getMaintainableReference();

	/** The URN of the maintainable, or null when its type, agency, id or version is not known. */
	String getMaintainableUrn();

	/** The ids of the identifiable joined by ".", or null for a maintainable. */
	String getFullId();

	/** The reference to the first identifiable below the maintainable, or null for a maintainable. */
	IdentifiableRefBean getChildReference();

	String getTargetUrn();
}
