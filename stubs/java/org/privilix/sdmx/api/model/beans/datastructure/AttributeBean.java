// Stand-in for the SDMX framework's AttributeBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.datastructure;

import org.privilix.sdmx.api.constants.ATTRIBUTE_ATTACHMENT_LEVEL;
import org.privilix.sdmx.api.model.beans.base.ComponentBean;

/** An attribute of a data structure. */
public interface AttributeBean extends ComponentBean {

	ATTRIBUTE_ATTACHMENT_LEVEL getAttachmentLevel();

	/** The id of the group an attribute attached at GROUP level belongs to, else null. */
	String getAttachmentGroup();

	/** True when the attribute must be reported, false when it is conditional. */
	boolean isMandatory();
}
