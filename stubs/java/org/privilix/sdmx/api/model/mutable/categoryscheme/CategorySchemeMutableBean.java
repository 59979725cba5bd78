// Stand-in for the SDMX framework's CategorySchemeMutableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.mutable.categoryscheme;

import java.util.List;

import org.privilix.sdmx.api.model.mutable.base.MaintainableMutableBean;

/** A mutable category scheme and its top-level categories. */
public interface CategorySchemeMutableBean extends MaintainableMutableBean {

	List<CategoryMutableBean> getItems();

	void addItem(CategoryMutableBean category);
}
