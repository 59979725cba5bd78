// Stand-in for the SDMX framework's ConceptSchemeBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.conceptscheme;

import java.util.List;

import org.privilix.sdmx.api.model.beans.base.MaintainableBean;

/** A scheme of concepts. */
public interface ConceptSchemeBean extends MaintainableBean {

	List<ConceptBean> getItems();

	/** The concept with this id, or null. */
	ConceptBean getItemById(String id);
}
