// Stand-in for the SDMX framework's CrossReferenceBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.util.beans.reference;

import org.privilix.sdmx.api.model.beans.base.SDMXBean;
import org.privilix.sdmx.api.model.beans.reference.CrossReferenceBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;

/** A reference held by a bean. */
public class CrossReferenceBeanImpl extends StructureReferenceBeanImpl implements CrossReferenceBean {

	private final SDMXBean referencedFrom;

	public CrossReferenceBeanImpl(SDMXBean referencedFrom, StructureReferenceBean reference) {
		super(reference.getAgencyId(), reference.getMaintainableId(), reference.getVersion(), reference.getTargetReference(),
				reference.getFullId() == null ? new String[0] : reference.getFullId().split("\\."));
		this.referencedFrom = referencedFrom;
	}

	@Override
	public SDMXBean getReferencedFrom() {
		return referencedFrom;
	}

	@Override
	public StructureReferenceBean createMutableInstance() {
		return new StructureReferenceBeanImpl(getTargetUrn());
	}
}
