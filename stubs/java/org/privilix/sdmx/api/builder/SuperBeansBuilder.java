// Stand-in for the SDMX framework's SuperBeansBuilder: holds only the members this project calls.
package org.privilix.sdmx.api.builder;

import org.privilix.sdmx.api.manager.retrieval.SdmxBeanRetrievalManager;
import org.privilix.sdmx.api.model.beans.SdmxBeans;
import org.privilix.sdmx.api.model.superbeans.SuperBeans;

/** Builds super beans: structures with the structures they reference resolved. */
public interface SuperBeansBuilder {

	/**
	 * The super beans of the data structures in buildFrom, with their concepts and codelists
	 * resolved through the retrieval manager.
	 *
	 * @param existingBeans super beans to keep in the result, or null
	 * @param retrievalManager may be null, then nothing is resolved
	 */
	SuperBeans build(SdmxBeans buildFrom, SuperBeans existingBeans, SdmxBeanRetrievalManager retrievalManager);
}
