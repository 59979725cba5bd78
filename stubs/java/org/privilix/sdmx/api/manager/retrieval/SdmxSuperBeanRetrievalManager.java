// Stand-in for the SDMX framework's SdmxSuperBeanRetrievalManager: holds only the members this project calls.
package org.privilix.sdmx.api.manager.retrieval;

import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.superbeans.codelist.CodelistSuperBean;
import org.privilix.sdmx.api.model.superbeans.conceptscheme.ConceptSchemeSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.DataStructureSuperBean;

/** Gives the super beans of the maintainables references point at; null for an unknown one. */
public interface SdmxSuperBeanRetrievalManager {

	DataStructureSuperBean getDataStructureSuperBean(StructureReferenceBean reference);

	CodelistSuperBean getCodelistSuperBean(StructureReferenceBean reference);

	ConceptSchemeSuperBean getConceptSchemeSuperBean(StructureReferenceBean reference);
}
