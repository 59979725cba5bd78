// Stand-in for the SDMX framework's RepresentationBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.base;

import java.util.List;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.base.RepresentationBean;
import org.privilix.sdmx.api.model.beans.base.SDMXBean;
import org.privilix.sdmx.api.model.beans.reference.CrossReferenceBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.util.beans.reference.CrossReferenceBeanImpl;

/** The representation of a component: the codelist it is coded with, if any. */
public class RepresentationBeanImpl extends SDMXBeanImpl implements RepresentationBean {

	private final StructureReferenceBean representation;

	public RepresentationBeanImpl(StructureReferenceBean representation, SDMXBean parent) {
		super(SDMX_STRUCTURE_TYPE.LOCAL_REPRESENTATION, parent);
		this.representation = representation;
	}

	@Override
	public CrossReferenceBean getRepresentation() {
		return representation == null ? null : new CrossReferenceBeanImpl(this, representation);
	}

	@Override
	public List<CrossReferenceBean> getCrossReferences() {
		return representation == null ? List.of() : List.of(getRepresentation());
	}
}
