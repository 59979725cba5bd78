// Stand-in for the SDMX framework's IdentifiableTargetMutableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.mutable.metadatastructure;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.mutable.base.IdentifiableMutableBean;
import org.privilix.sdmx.api.model.mutable.base.RepresentationMutableBean;

/** A mutable target component: the type of object it identifies and how it is represented. */
public interface IdentifiableTargetMutableBean extends IdentifiableMutableBean {

	SDMX_STRUCTURE_TYPE getReferencedStructureType();

	void setReferencedStructureType(SDMX_STRUCTURE_TYPE referencedStructureType);

	RepresentationMutableBean getRepresentation();

	void setRepresentation(RepresentationMutableBean representation);
}
