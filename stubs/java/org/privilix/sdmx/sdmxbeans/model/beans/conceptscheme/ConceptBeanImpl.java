// Stand-in for the SDMX framework's ConceptBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.conceptscheme;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.conceptscheme.ConceptBean;
import org.privilix.sdmx.sdmxbeans.model.beans.base.NameableBeanImpl;

/** A concept; it belongs to the concept scheme that takes it in. */
public class ConceptBeanImpl extends NameableBeanImpl implements ConceptBean {

	public ConceptBeanImpl(String id, String name) {
		super(SDMX_STRUCTURE_TYPE.CONCEPT, id, name, null);
	}

	void attach(ConceptSchemeBeanImpl scheme) {
		this.parent = scheme;
	}
}
