// Stand-in for the SDMX framework's NameableMutableBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.mutable.base;

import java.util.ArrayList;
import java.util.List;

import org.privilix.sdmx.api.model.mutable.base.NameableMutableBean;
import org.privilix.sdmx.api.model.mutable.base.TextTypeWrapperMutableBean;

/** The names and descriptions of a mutable bean, in the order added. */
public abstract class NameableMutableBeanImpl extends IdentifiableMutableBeanImpl implements NameableMutableBean {

	private List<TextTypeWrapperMutableBean> names = new ArrayList<>();
	private List<TextTypeWrapperMutableBean> descriptions = new ArrayList<>();

	@Override
	public List<TextTypeWrapperMutableBean> getNames() {
		return names;
	}

	@Override
	public void setNames(List<TextTypeWrapperMutableBean> names) {
		this.names = names;
	}

	@Override
	public void addName(String locale, String name) {
		names.add(new TextTypeWrapperMutableBeanImpl(locale, name));
	}

	@Override
	public List<TextTypeWrapperMutableBean> getDescriptions() {
		return descriptions;
	}

	@Override
	public void setDescriptions(List<TextTypeWrapperMutableBean> descriptions) {
		this.descriptions = descriptions;
	}

	@Override
	public void addDescription(String locale, String description) {
		descriptions.add(new TextTypeWrapperMutableBeanImpl(locale, description));
	}
}
