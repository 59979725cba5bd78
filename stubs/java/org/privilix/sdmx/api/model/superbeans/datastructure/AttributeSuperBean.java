// Stand-in for the SDMX framework's AttributeSuperBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.superbeans.datastructure;

import org.privilix.sdmx.api.constants.ATTRIBUTE_ATTACHMENT_LEVEL;
import org.privilix.sdmx.api.model.beans.datastructure.AttributeBean;
import org.privilix.sdmx.api.model.superbeans.base.ComponentSuperBean;

/** An attribute with its concept and codelist resolved. */
public interface AttributeSuperBean extends ComponentSuperBean {

	@Override
	AttributeBean getBuiltFrom();

	ATTRIBUTE_ATTACHMENT_LEVEL getAttachmentLevel();

	boolean isMandatory();
}
