// Stand-in for the SDMX framework's SdmxBeanRetrievalManager: holds only the members this project calls.
package org.privilix.sdmx.api.manager.retrieval;

import java.util.Set;

import org.privilix.sdmx.api.model.beans.base.MaintainableBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;

/** Gives the structures a reference points at. */
public interface SdmxBeanRetrievalManager {

	/** The maintainable the reference points at, or null when it is unknown. */
	MaintainableBean getMaintainableBean(StructureReferenceBean reference);

	/** Every maintainable of the type known to the manager. */
	<T extends MaintainableBean> Set<T> getMaintainableBeans(Class<T> type);

	/** The maintainables of the type that the reference points at. */
	<T extends MaintainableBean> Set<T> getMaintainableBeans(Class<T> type, StructureReferenceBean reference);
}
