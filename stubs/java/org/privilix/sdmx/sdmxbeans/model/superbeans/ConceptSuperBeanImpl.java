// Stand-in for the SDMX framework's ConceptSuperBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.superbeans;

import org.privilix.sdmx.api.model.beans.conceptscheme.ConceptBean;
import org.privilix.sdmx.api.model.superbeans.conceptscheme.ConceptSuperBean;

public class ConceptSuperBeanImpl implements ConceptSuperBean {

	private final ConceptBean builtFrom;

	public ConceptSuperBeanImpl(ConceptBean builtFrom) {
		this.builtFrom = builtFrom;
	}

	@Override
	public String getId() {
		return builtFrom.getId();
	}

	@Override
	public String getUrn() {
		return builtFrom.getUrn();
	}

	@Override
	public ConceptBean getBuiltFrom() {
		return builtFrom;
	}
}
