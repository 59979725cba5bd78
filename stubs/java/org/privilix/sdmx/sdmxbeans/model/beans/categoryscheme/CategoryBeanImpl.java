// Stand-in for the SDMX framework's CategoryBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.categoryscheme;

import java.util.List;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.base.SDMXBean;
import org.privilix.sdmx.api.model.beans.categoryscheme.CategoryBean;
import org.privilix.sdmx.api.model.mutable.categoryscheme.CategoryMutableBean;
import org.privilix.sdmx.sdmxbeans.model.beans.base.NameableBeanImpl;

/** A category that takes in its child categories; it belongs to the scheme or category that takes it in. */
public class CategoryBeanImpl extends NameableBeanImpl implements CategoryBean {

	private final List<CategoryBean> children;

	public CategoryBeanImpl(String id, String name, List<CategoryBeanImpl> children) {
		super(SDMX_STRUCTURE_TYPE.CATEGORY, id, name, null);
		children.forEach(child -> child.attach(this));
		this.children = List.copyOf(children);
	}

	CategoryBeanImpl(CategoryMutableBean bean, SDMXBean parent) {
		super(SDMX_STRUCTURE_TYPE.CATEGORY, bean, parent);
		this.children = bean.getItems().stream().map(item -> (CategoryBean) new CategoryBeanImpl(item, this)).toList();
	}

	void attach(SDMXBean parent) {
		this.parent = parent;
	}

	@Override
	public List<CategoryBean> getItems() {
		return children;
	}
}
