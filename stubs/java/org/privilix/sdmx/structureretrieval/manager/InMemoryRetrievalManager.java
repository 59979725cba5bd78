// Stand-in for the SDMX framework's InMemoryRetrievalManager: holds only the members this project calls.
package org.privilix.sdmx.structureretrieval.manager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.privilix.sdmx.api.manager.retrieval.SdmxBeanRetrievalManager;
import org.privilix.sdmx.api.model.beans.SdmxBeans;
import org.privilix.sdmx.api.model.beans.base.MaintainableBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.util.beans.reference.StructureReferenceBeanImpl;

/**
 * Finds the maintainables of an SdmxBeans. A reference to an item, e.g. a concept, leads to the
 * maintainable that holds it.
 */
public class InMemoryRetrievalManager implements SdmxBeanRetrievalManager {

	private final SdmxBeans beans;

	public InMemoryRetrievalManager(SdmxBeans beans) {
		this.beans = beans;
	}

	@Override
	public MaintainableBean getMaintainableBean(StructureReferenceBean reference) {
		Set<MaintainableBean> found = getMaintainableBeans(MaintainableBean.class, reference);
		return found.isEmpty() ? null : found.iterator().next();
	}

	@Override
	public <T extends MaintainableBean> Set<T> getMaintainableBeans(Class<T> type) {
		List<MaintainableBean> all = new ArrayList<>(beans.getDataStructures());
		all.addAll(beans.getDataflows());
		all.addAll(beans.getCodelists());
		all.addAll(beans.getConceptSchemes());
		all.addAll(beans.getCategorySchemes());
		all.addAll(beans.getCategorisations());
		all.addAll(beans.getContentConstraints());
		Set<T> found = new LinkedHashSet<>();
		for (MaintainableBean bean : all) {
			if (type.isInstance(bean)) {
				found.add(type.cast(bean));
			}
		}
		return found;
	}

	@Override
	public <T extends MaintainableBean> Set<T> getMaintainableBeans(Class<T> type, StructureReferenceBean reference) {
		StructureReferenceBean maintainable = new StructureReferenceBeanImpl(reference.getAgencyId(), reference.getMaintainableId(),
				reference.getVersion(), reference.getMaintainableStructureType());
		Set<T> found = new LinkedHashSet<>();
		for (T bean : getMaintainableBeans(type)) {
			if (bean.asReference().equals(maintainable)) {
				found.add(bean);
			}
		}
		return found;
	}
}
