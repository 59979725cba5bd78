// Stand-in for the SDMX framework's SdmxBeansImpl: holds only the members this project calls.
package org.privilix.sdmx.util.beans.container;

import java.util.LinkedHashSet;
import java.util.Set;

import org.privilix.sdmx.api.model.beans.SdmxBeans;
import org.privilix.sdmx.api.model.beans.base.AgencySchemeBean;
import org.privilix.sdmx.api.model.beans.base.IdentifiableBean;
import org.privilix.sdmx.api.model.beans.categoryscheme.CategorisationBean;
import org.privilix.sdmx.api.model.beans.categoryscheme.CategorySchemeBean;
import org.privilix.sdmx.api.model.beans.codelist.CodelistBean;
import org.privilix.sdmx.api.model.beans.conceptscheme.ConceptSchemeBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;
import org.privilix.sdmx.api.model.beans.registry.ContentConstraintBean;
import org.privilix.sdmx.api.model.header.HeaderBean;

/** Structures kept in one set per type, in the order they were added. */
public class SdmxBeansImpl implements SdmxBeans {

	private HeaderBean header;
	private final Set<DataflowBean> dataflows = new LinkedHashSet<>();
	private final Set<DataStructureBean> dataStructures = new LinkedHashSet<>();
	private final Set<ConceptSchemeBean> conceptSchemes = new LinkedHashSet<>();
	private final Set<CodelistBean> codelists = new LinkedHashSet<>();
	private final Set<CategorySchemeBean> categorySchemes = new LinkedHashSet<>();
	private final Set<CategorisationBean> categorisations = new LinkedHashSet<>();
	private final Set<AgencySchemeBean> agencySchemes = new LinkedHashSet<>();
	private final Set<ContentConstraintBean> contentConstraints = new LinkedHashSet<>();

	@Override
	public void addIdentifiable(IdentifiableBean bean) {
		if (bean instanceof DataflowBean) {
			dataflows.add((DataflowBean) bean);
		} else if (bean instanceof DataStructureBean) {
			dataStructures.add((DataStructureBean) bean);
		} else if (bean instanceof ConceptSchemeBean) {
			conceptSchemes.add((ConceptSchemeBean) bean);
		} else if (bean instanceof CodelistBean) {
			codelists.add((CodelistBean) bean);
		} else if (bean instanceof CategorySchemeBean) {
			categorySchemes.add((CategorySchemeBean) bean);
		} else if (bean instanceof CategorisationBean) {
			categorisations.add((CategorisationBean) bean);
		} else if (bean instanceof AgencySchemeBean) {
			agencySchemes.add((AgencySchemeBean) bean);
		} else if (bean instanceof ContentConstraintBean) {
			contentConstraints.add((ContentConstraintBean) bean);
		} else {
			throw new IllegalArgumentException("Cannot hold " + (bean == null ? null : bean.getStructureType()));
		}
	}

	@Override
	public void addDataStructure(DataStructureBean bean) {
		dataStructures.add(bean);
	}

	@Override
	public void addDataflow(DataflowBean bean) {
		dataflows.add(bean);
	}

	@Override
	public HeaderBean getHeader() {
		return header;
	}

	@Override
	public void setHeader(HeaderBean header) {
		this.header = header;
	}

	@Override
	public Set<DataflowBean> getDataflows() {
		return dataflows;
	}

	@Override
	public Set<DataStructureBean> getDataStructures() {
		return dataStructures;
	}

	@Override
	public Set<ConceptSchemeBean> getConceptSchemes() {
		return conceptSchemes;
	}

	@Override
	public Set<CodelistBean> getCodelists() {
		return codelists;
	}

	@Override
	public Set<CategorySchemeBean> getCategorySchemes() {
		return categorySchemes;
	}

	@Override
	public Set<CategorisationBean> getCategorisations() {
		return categorisations;
	}

	@Override
	public Set<AgencySchemeBean> getAgencySchemes() {
		return agencySchemes;
	}

	@Override
	public Set<ContentConstraintBean> getContentConstraints() {
		return contentConstraints;
	}
}
