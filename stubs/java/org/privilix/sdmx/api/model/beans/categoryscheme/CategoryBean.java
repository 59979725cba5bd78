// Stand-in for the SDMX framework's CategoryBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.categoryscheme;

import java.util.List;

import org.privilix.sdmx.api.model.beans.base.NameableBean;

/** A category of a category scheme. */
public interface CategoryBean extends NameableBean {

	/** The child categories. */
	List<CategoryBean> getItems();
}
