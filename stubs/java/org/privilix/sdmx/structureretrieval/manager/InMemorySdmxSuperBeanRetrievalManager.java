// Stand-in for the SDMX framework's InMemorySdmxSuperBeanRetrievalManager: holds only the members this project calls.
package org.privilix.sdmx.structureretrieval.manager;

import java.util.Set;
import java.util.function.Function;

import org.privilix.sdmx.api.manager.retrieval.SdmxSuperBeanRetrievalManager;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.superbeans.SuperBeans;
import org.privilix.sdmx.api.model.superbeans.codelist.CodelistSuperBean;
import org.privilix.sdmx.api.model.superbeans.conceptscheme.ConceptSchemeSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.DataStructureSuperBean;
import org.privilix.sdmx.util.beans.reference.StructureReferenceBeanImpl;

/** Finds super beans in a SuperBeans by the URN of the maintainable a reference points at. */
public class InMemorySdmxSuperBeanRetrievalManager implements SdmxSuperBeanRetrievalManager {

	private final SuperBeans superBeans;

	public InMemorySdmxSuperBeanRetrievalManager(SuperBeans superBeans) {
		this.superBeans = superBeans;
	}

	@Override
	public DataStructureSuperBean getDataStructureSuperBean(StructureReferenceBean reference) {
		return find(superBeans.getDataStructures(), DataStructureSuperBean::getUrn, reference);
	}

	@Override
	public CodelistSuperBean getCodelistSuperBean(StructureReferenceBean reference) {
		return find(superBeans.getCodelists(), CodelistSuperBean::getUrn, reference);
	}

	@Override
	public ConceptSchemeSuperBean getConceptSchemeSuperBean(StructureReferenceBean reference) {
		return find(superBeans.getConceptSchemes(), ConceptSchemeSuperBean::getUrn, reference);
	}

	private static <T> T find(Set<T> beans, Function<T, String> urn, StructureReferenceBean reference) {
		String maintainableUrn = new StructureReferenceBeanImpl(reference.getAgencyId(), reference.getMaintainableId(),
				reference.getVersion(), reference.getMaintainableStructureType()).getTargetUrn();
		for (T bean : beans) {
			if (urn.apply(bean).equals(maintainableUrn)) {
				return bean;
			}
		}
		return null;
	}
}
