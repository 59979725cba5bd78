// Stand-in for the SDMX framework's SuperBeansImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.superbeans;

import java.util.LinkedHashSet;
import java.util.Set;

import org.privilix.sdmx.api.model.superbeans.SuperBeans;
import org.privilix.sdmx.api.model.superbeans.codelist.CodelistSuperBean;
import org.privilix.sdmx.api.model.superbeans.conceptscheme.ConceptSchemeSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.DataStructureSuperBean;

/** Super beans kept by type in the order they were added. */
public class SuperBeansImpl implements SuperBeans {

	private final Set<DataStructureSuperBean> dataStructures = new LinkedHashSet<>();
	private final Set<CodelistSuperBean> codelists = new LinkedHashSet<>();
	private final Set<ConceptSchemeSuperBean> conceptSchemes = new LinkedHashSet<>();

	@Override
	public Set<DataStructureSuperBean> getDataStructures() {
		return dataStructures;
	}

	@Override
	public Set<CodelistSuperBean> getCodelists() {
		return codelists;
	}

	@Override
	public Set<ConceptSchemeSuperBean> getConceptSchemes() {
		return conceptSchemes;
	}
}
