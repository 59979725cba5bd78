// Stand-in for the SDMX framework's AttributeBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.datastructure;

import org.privilix.sdmx.api.constants.ATTRIBUTE_ATTACHMENT_LEVEL;
import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.datastructure.AttributeBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;

/** An attribute of a data structure. */
public class AttributeBeanImpl extends ComponentBeanImpl implements AttributeBean {

	private final ATTRIBUTE_ATTACHMENT_LEVEL attachmentLevel;
	private final String attachmentGroup;
	private final boolean mandatory;

	/** A conditional attribute of the observations. */
	public AttributeBeanImpl(String id, StructureReferenceBean conceptRef, StructureReferenceBean codelistRef) {
		this(id, conceptRef, codelistRef, ATTRIBUTE_ATTACHMENT_LEVEL.OBSERVATION, null, false);
	}

	/** @param attachmentGroup the group id when the attachment level is GROUP, else null */
	public AttributeBeanImpl(String id, StructureReferenceBean conceptRef, StructureReferenceBean codelistRef,
			ATTRIBUTE_ATTACHMENT_LEVEL attachmentLevel, String attachmentGroup, boolean mandatory) {
		super(SDMX_STRUCTURE_TYPE.DATA_ATTRIBUTE, id, conceptRef, codelistRef);
		this.attachmentLevel = attachmentLevel;
		this.attachmentGroup = attachmentGroup;
		this.mandatory = mandatory;
	}

	@Override
	public ATTRIBUTE_ATTACHMENT_LEVEL getAttachmentLevel() {
		return attachmentLevel;
	}

	@Override
	public String getAttachmentGroup() {
		return attachmentGroup;
	}

	@Override
	public boolean isMandatory() {
		return mandatory;
	}
}
