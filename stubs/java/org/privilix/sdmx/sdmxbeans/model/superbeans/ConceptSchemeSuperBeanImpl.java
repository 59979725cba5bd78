// Stand-in for the SDMX framework's ConceptSchemeSuperBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.superbeans;

import org.privilix.sdmx.api.model.beans.conceptscheme.ConceptSchemeBean;
import org.privilix.sdmx.api.model.superbeans.conceptscheme.ConceptSchemeSuperBean;

public class ConceptSchemeSuperBeanImpl implements ConceptSchemeSuperBean {

	private final ConceptSchemeBean builtFrom;

	public ConceptSchemeSuperBeanImpl(ConceptSchemeBean builtFrom) {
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
	public ConceptSchemeBean getBuiltFrom() {
		return builtFrom;
	}

	@Override
	public String toString() {
		return getUrn();
	}
}
