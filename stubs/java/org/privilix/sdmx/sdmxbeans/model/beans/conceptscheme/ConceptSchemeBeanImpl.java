// Stand-in for the SDMX framework's ConceptSchemeBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.conceptscheme;

import java.util.List;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.conceptscheme.ConceptBean;
import org.privilix.sdmx.api.model.beans.conceptscheme.ConceptSchemeBean;
import org.privilix.sdmx.sdmxbeans.model.beans.base.MaintainableBeanImpl;

/** A concept scheme that takes in the concepts it is given. */
public class ConceptSchemeBeanImpl extends MaintainableBeanImpl implements ConceptSchemeBean {

	private final List<ConceptBean> concepts;

	public ConceptSchemeBeanImpl(String agencyId, String id, String version, String name, List<ConceptBeanImpl> concepts) {
		super(SDMX_STRUCTURE_TYPE.CONCEPT_SCHEME, agencyId, id, version, name);
		concepts.forEach(concept -> concept.attach(this));
		this.concepts = List.copyOf(concepts);
	}

	@Override
	public List<ConceptBean> getItems() {
		return concepts;
	}

	@Override
	public ConceptBean getItemById(String id) {
		for (ConceptBean concept : concepts) {
			if (concept.getId().equals(id)) {
				return concept;
			}
		}
		return null;
	}
}
