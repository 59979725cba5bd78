// Stand-in for the SDMX framework's ComplexDataQuerySelection: holds only the members this project calls.
package org.privilix.sdmx.api.model.data.query.complex;

import java.util.Set;

/** The values a data query asks for in one dimension; any of them matches. */
public class ComplexDataQuerySelection {

	private final String componentId;
	private final Set<String> values;

	public ComplexDataQuerySelection(String componentId, Set<String> values) {
		this.componentId = componentId;
		this.values = values;
	}

	public String getComponentId() {
		return componentId;
	}

	public Set<String> getValues() {
		return values;
	}
}
