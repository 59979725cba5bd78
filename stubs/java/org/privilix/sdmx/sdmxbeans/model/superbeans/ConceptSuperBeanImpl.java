// Stand-in for the SDMX framework's ConceptSuperBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.superbeans;

import org.privilix.sdmx.api.model.beans.conceptscheme.ConceptBean;
import org.privilix.sdmx.api.model.superbeans.conceptscheme.ConceptSuperBean;

public class ConceptSuperBeanImpl extends SuperBeanImpl<ConceptBean> implements ConceptSuperBean {

	public ConceptSuperBeanImpl(ConceptBean builtFrom) {
		super(builtFrom);
	}
}
