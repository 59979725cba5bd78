// Stand-in for the SDMX framework's AttributeSuperBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.superbeans;

import org.privilix.sdmx.api.constants.ATTRIBUTE_ATTACHMENT_LEVEL;
import org.privilix.sdmx.api.model.beans.datastructure.AttributeBean;
import org.privilix.sdmx.api.model.superbeans.codelist.CodelistSuperBean;
import org.privilix.sdmx.api.model.superbeans.conceptscheme.ConceptSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.AttributeSuperBean;

public class AttributeSuperBeanImpl extends ComponentSuperBeanImpl<AttributeBean> implements AttributeSuperBean {

	public AttributeSuperBeanImpl(AttributeBean builtFrom, ConceptSuperBean concept, CodelistSuperBean codelist) {
		super(builtFrom, concept, codelist);
	}

	@Override
	public ATTRIBUTE_ATTACHMENT_LEVEL getAttachmentLevel() {
		return getBuiltFrom().getAttachmentLevel();
	}

	@Override
	public boolean isMandatory() {
		return getBuiltFrom().isMandatory();
	}
}
