// Stand-in for the SDMX framework's MetadataAttributeMutableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.mutable.metadatastructure;

import java.util.List;

import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.mutable.base.IdentifiableMutableBean;
import org.privilix.sdmx.api.model.mutable.base.RepresentationMutableBean;

/** A mutable metadata attribute: its concept, representation, occurrence and nested attributes. */
public interface MetadataAttributeMutableBean extends IdentifiableMutableBean {

	StructureReferenceBean getConceptRef();

	void setConceptRef(StructureReferenceBean conceptRef);

	RepresentationMutableBean getRepresentation();

	void setRepresentation(RepresentationMutableBean representation);

	Integer getMinOccurs();

	void setMinOccurs(Integer minOccurs);

	Integer getMaxOccurs();

	void setMaxOccurs(Integer maxOccurs);

	List<MetadataAttributeMutableBean> getMetadataAttributes();

	void setMetadataAttributes(List<MetadataAttributeMutableBean> metadataAttributes);
}
