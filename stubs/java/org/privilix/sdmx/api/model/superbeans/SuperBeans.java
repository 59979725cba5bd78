// Stand-in for the SDMX framework's SuperBeans: holds only the members this project calls.
package org.privilix.sdmx.api.model.superbeans;

import java.util.Set;

import org.privilix.sdmx.api.model.superbeans.codelist.CodelistSuperBean;
import org.privilix.sdmx.api.model.superbeans.conceptscheme.ConceptSchemeSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.DataStructureSuperBean;

/** A container of super beans: structures with the structures they reference resolved. */
public interface SuperBeans {

	Set<DataStructureSuperBean> getDataStructures();

	Set<CodelistSuperBean> getCodelists();

	Set<ConceptSchemeSuperBean> getConceptSchemes();
}
