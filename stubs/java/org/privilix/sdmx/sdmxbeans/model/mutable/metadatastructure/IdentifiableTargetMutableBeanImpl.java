// Stand-in for the SDMX framework's IdentifiableTargetMutableBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.mutable.metadatastructure;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.mutable.base.RepresentationMutableBean;
import org.privilix.sdmx.api.model.mutable.metadatastructure.IdentifiableTargetMutableBean;
import org.privilix.sdmx.sdmxbeans.model.mutable.base.IdentifiableMutableBeanImpl;

/** A mutable identifiable target. */
public class IdentifiableTargetMutableBeanImpl extends IdentifiableMutableBeanImpl implements IdentifiableTargetMutableBean {

	private SDMX_STRUCTURE_TYPE referencedStructureType;
	private RepresentationMutableBean representation;

	@Override
	public SDMX_STRUCTURE_TYPE getReferencedStructureType() {
		return referencedStructureType;
	}

	@Override
	public void setReferencedStructureType(SDMX_STRUCTURE_TYPE referencedStructureType) {
		this.referencedStructureType = referencedStructureType;
	}

	@Override
	public RepresentationMutableBean getRepresentation() {
		return representation;
	}

	@Override
	public void setRepresentation(RepresentationMutableBean representation) {
		this.representation = representation;
	}
}
