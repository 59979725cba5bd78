// Stand-in for the SDMX framework's MetadataAttributeMutableBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.mutable.metadatastructure;

import java.util.ArrayList;
import java.util.List;

import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.mutable.base.RepresentationMutableBean;
import org.privilix.sdmx.api.model.mutable.metadatastructure.MetadataAttributeMutableBean;
import org.privilix.sdmx.sdmxbeans.model.mutable.base.IdentifiableMutableBeanImpl;

/** A mutable metadata attribute. */
public class MetadataAttributeMutableBeanImpl extends IdentifiableMutableBeanImpl implements MetadataAttributeMutableBean {

	private StructureReferenceBean conceptRef;
	private RepresentationMutableBean representation;
	private Integer minOccurs;
	private Integer maxOccurs;
	private List<MetadataAttributeMutableBean> metadataAttributes = new ArrayList<>();

	@Override
	public StructureReferenceBean getConceptRef() {
		return conceptRef;
	}

	@Override
	public void setConceptRef(StructureReferenceBean conceptRef) {
		this.conceptRef = conceptRef;
	}

	@Override
	public RepresentationMutableBean getRepresentation() {
		return representation;
	}

	@Override
	public void setRepresentation(RepresentationMutableBean representation) {
		this.representation = representation;
	}

	@Override
	public Integer getMinOccurs() {
		return minOccurs;
	}

	@Override
	public void setMinOccurs(Integer minOccurs) {
		this.minOccurs = minOccurs;
	}

	@Override
	public Integer getMaxOccurs() {
		return maxOccurs;
	}

	@Override
	public void setMaxOccurs(Integer maxOccurs) {
		this.maxOccurs = maxOccurs;
	}

	@Override
	public List<MetadataAttributeMutableBean> getMetadataAttributes() {
		return metadataAttributes;
	}

	@Override
	public void setMetadataAttributes(List<MetadataAttributeMutableBean> metadataAttributes) {
		this.metadataAttributes = metadataAttributes;
	}
}
