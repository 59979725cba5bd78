// Stand-in for the SDMX framework's CategorySchemeMutableBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.mutable.categoryscheme;

import java.util.ArrayList;
import java.util.List;

import org.privilix.sdmx.api.model.beans.base.MaintainableBean;
import org.privilix.sdmx.api.model.mutable.categoryscheme.CategoryMutableBean;
import org.privilix.sdmx.api.model.mutable.categoryscheme.CategorySchemeMutableBean;
import org.privilix.sdmx.sdmxbeans.model.beans.categoryscheme.CategorySchemeBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.mutable.base.MaintainableMutableBeanImpl;

/** A mutable category scheme. */
public class CategorySchemeMutableBeanImpl extends MaintainableMutableBeanImpl implements CategorySchemeMutableBean {

	private final List<CategoryMutableBean> items = new ArrayList<>();

	@Override
	public List<CategoryMutableBean> getItems() {
		return items;
	}

	@Override
	public void addItem(CategoryMutableBean category) {
		items.add(category);
	}

	@Override
	public MaintainableBean getImmutableInstance() {
		return new CategorySchemeBeanImpl(this);
	}
}
