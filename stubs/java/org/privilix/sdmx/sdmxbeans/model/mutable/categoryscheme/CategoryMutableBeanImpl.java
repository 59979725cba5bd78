// Stand-in for the SDMX framework's CategoryMutableBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.mutable.categoryscheme;

import java.util.ArrayList;
import java.util.List;

import org.privilix.sdmx.api.model.mutable.categoryscheme.CategoryMutableBean;
import org.privilix.sdmx.sdmxbeans.model.mutable.base.NameableMutableBeanImpl;

/** A mutable category. */
public class CategoryMutableBeanImpl extends NameableMutableBeanImpl implements CategoryMutableBean {

	private final List<CategoryMutableBean> items = new ArrayList<>();

	@Override
	public List<CategoryMutableBean> getItems() {
		return items;
	}

	@Override
	public void addItem(CategoryMutableBean category) {
		items.add(category);
	}
}
