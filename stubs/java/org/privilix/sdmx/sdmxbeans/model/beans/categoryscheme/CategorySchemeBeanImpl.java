// Stand-in for the SDMX framework's CategorySchemeBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.categoryscheme;

import java.util.List;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.categoryscheme.CategoryBean;
import org.privilix.sdmx.api.model.beans.categoryscheme.CategorySchemeBean;
import org.privilix.sdmx.api.model.mutable.categoryscheme.CategorySchemeMutableBean;
import org.privilix.sdmx.sdmxbeans.model.beans.base.MaintainableBeanImpl;

/** A category scheme that takes in the top-level categories it is given. */
public class CategorySchemeBeanImpl extends MaintainableBeanImpl implements CategorySchemeBean {

	private final List<CategoryBean> categories;

	public CategorySchemeBeanImpl(String agencyId, String id, String version, String name, List<CategoryBeanImpl> categories) {
		super(SDMX_STRUCTURE_TYPE.CATEGORY_SCHEME, agencyId, id, version, name);
		categories.forEach(category -> category.attach(this));
		this.categories = List.copyOf(categories);
	}

	public CategorySchemeBeanImpl(CategorySchemeMutableBean bean) {
		super(SDMX_STRUCTURE_TYPE.CATEGORY_SCHEME, bean);
		this.categories = bean.getItems().stream().map(item -> (CategoryBean) new CategoryBeanImpl(item, this)).toList();
	}

	@Override
	public List<CategoryBean> getItems() {
		return categories;
	}
}
