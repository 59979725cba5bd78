// Stand-in for the SDMX framework's CategorySchemeBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.categoryscheme;

import java.util.List;

import org.privilix.sdmx.api.model.beans.base.MaintainableBean;

/** A scheme of categories; each category may hold child categories. */
public interface CategorySchemeBean extends MaintainableBean {

	/** The top-level categories. */
	List<CategoryBean> getItems();
}
