// Stand-in for the SDMX framework's CategoryMutableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.mutable.categoryscheme;

import java.util.List;

import org.privilix.sdmx.api.model.mutable.base.ItemMutableBean;

/** A mutable category and its child categories. */
public interface CategoryMutableBean extends ItemMutableBean {

	List<CategoryMutableBean> getItems();

	void addItem(CategoryMutableBean category);
}
