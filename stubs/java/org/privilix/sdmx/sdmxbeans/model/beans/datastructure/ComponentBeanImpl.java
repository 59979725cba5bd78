// Stand-in for the SDMX framework's ComponentBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.datastructure;

import java.util.List;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.base.ComponentBean;
import org.privilix.sdmx.api.model.beans.base.RepresentationBean;
import org.privilix.sdmx.api.model.beans.base.SDMXBean;
import org.privilix.sdmx.api.model.beans.base.TextFormatBean;
import org.privilix.sdmx.api.model.beans.reference.CrossReferenceBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.sdmxbeans.model.beans.base.IdentifiableBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.base.RepresentationBeanImpl;
import org.privilix.sdmx.util.beans.reference.CrossReferenceBeanImpl;

/**
 * A component: its concept and, when coded, its codelist. It belongs to the data structure that
 * takes it in.
 */
public abstract class ComponentBeanImpl extends IdentifiableBeanImpl implements ComponentBean {

	private final StructureReferenceBean conceptRef;
	private RepresentationBean representation;

	protected ComponentBeanImpl(SDMX_STRUCTURE_TYPE structureType, String id, StructureReferenceBean conceptRef,
			StructureReferenceBean codelistRef) {
		super(structureType, id, null);
		this.conceptRef = conceptRef;
		this.representation = codelistRef == null ? null : new RepresentationBeanImpl(codelistRef, this);
	}

	/** Gives the values of this component a text format, beside its codelist if it has one. */
	public void setTextFormat(TextFormatBean textFormat) {
		this.representation = new RepresentationBeanImpl(representation == null ? null : representation.getRepresentation(),
				textFormat, this);
	}

	/** Called by the data structure that takes this component in. */
	void attach(DataStructureBeanImpl dsd) {
		this.parent = dsd;
	}

	@Override
	public CrossReferenceBean getConceptRef() {
		return new CrossReferenceBeanImpl(this, conceptRef);
	}

	@Override
	public RepresentationBean getRepresentation() {
		return representation;
	}

	@Override
	public boolean hasCodedRepresentation() {
		return representation != null && representation.getRepresentation() != null;
	}

	/** The concept reference; the codelist reference is held by the representation. */
	@Override
	public List<CrossReferenceBean> getCrossReferences() {
		return List.of(getConceptRef());
	}

	@Override
	public List<SDMXBean> getComposites() {
		return representation == null ? List.of() : List.of(representation);
	}
}
