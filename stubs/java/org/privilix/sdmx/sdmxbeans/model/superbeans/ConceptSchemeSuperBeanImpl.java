// Stand-in for the SDMX framework's ConceptSchemeSuperBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.superbeans;

import org.privilix.sdmx.api.model.beans.conceptscheme.ConceptSchemeBean;
import org.privilix.sdmx.api.model.superbeans.conceptscheme.ConceptSchemeSuperBean;

public class ConceptSchemeSuperBeanImpl extends SuperBeanImpl<ConceptSchemeBean> implements ConceptSchemeSuperBean {

	public ConceptSchemeSuperBeanImpl(ConceptSchemeBean builtFrom) {
		super(builtFrom);
	}
}
