// Stand-in for the SDMX framework's RepresentationBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.base;

import java.util.List;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.base.RepresentationBean;
import org.privilix.sdmx.api.model.beans.base.SDMXBean;
import org.privilix.sdmx.api.model.beans.base.TextFormatBean;
import org.privilix.sdmx.api.model.beans.reference.CrossReferenceBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.util.beans.reference.CrossReferenceBeanImpl;

/** The representation of a component: the codelist it is coded with and its text format, if any. */
public class RepresentationBeanImpl extends SDMXBeanImpl implements RepresentationBean {

	private final StructureReferenceBean representation;
	private final TextFormatBean textFormat;

	public RepresentationBeanImpl(StructureReferenceBean representation, SDMXBean parent) {
		this(representation, null, parent);
	}

	public RepresentationBeanImpl(StructureReferenceBean representation, TextFormatBean textFormat, SDMXBean parent) {
		super(SDMX_STRUCTURE_TYPE.LOCAL_REPRESENTATION, parent);
		this.representation = representation;
		this.textFormat = textFormat;
	}

	@Override
	public CrossReferenceBean getRepresentation() {
		return representation == null ? null : new CrossReferenceBeanImpl(this, representation);
	}

	@Override
	public List<CrossReferenceBean> getCrossReferences() {
		return representation == null ? List.of() : List.of(getRepresentation());
	}

	@Override
	public TextFormatBean getTextFormat() {
		return textFormat;
	}
}
