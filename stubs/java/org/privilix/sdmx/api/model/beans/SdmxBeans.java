// Stand-in for the SDMX framework's SdmxBeans: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans;

import java.util.Set;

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

/** A container of structures, kept by type in the order they were added, and a header. */
public interface SdmxBeans {

	/** Files the bean under its type; a type the container does not keep is refused. */
	void addIdentifiable(IdentifiableBean bean);

	void addDataStructure(DataStructureBean bean);

	void addDataflow(DataflowBean bean);

	HeaderBean getHeader();

	void setHeader(HeaderBean header);

	Set<DataflowBean> getDataflows();

	Set<DataStructureBean> getDataStructures();

	Set<ConceptSchemeBean> getConceptSchemes();

	Set<CodelistBean> getCodelists();

	Set<CategorySchemeBean> getCategorySchemes();

	Set<CategorisationBean> getCategorisations();

	Set<AgencySchemeBean> getAgencySchemes();

	Set<ContentConstraintBean> getContentConstraints();
}
