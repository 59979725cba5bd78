// Stand-in for the SDMX framework's NameableBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.base;

import java.util.ArrayList;
import java.util.List;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.base.NameableBean;
import org.privilix.sdmx.api.model.beans.base.SDMXBean;
import org.privilix.sdmx.api.model.beans.base.TextTypeWrapper;
import org.privilix.sdmx.api.model.mutable.base.NameableMutableBean;
import org.privilix.sdmx.api.model.mutable.base.TextTypeWrapperMutableBean;

/** An identifiable with names and descriptions. */
public abstract class NameableBeanImpl extends IdentifiableBeanImpl implements NameableBean {

	private final List<TextTypeWrapper> names = new ArrayList<>();
	private final List<TextTypeWrapper> descriptions = new ArrayList<>();

	/** The name, when not null, is kept as an English text. */
	protected NameableBeanImpl(SDMX_STRUCTURE_TYPE structureType, String id, String name, SDMXBean parent) {
		super(structureType, id, parent);
		if (name != null) {
			names.add(new TextTypeWrapperImpl("en", name, this));
		}
	}

	/** Takes the id, URI, annotations, names and descriptions of the mutable bean. */
	protected NameableBeanImpl(SDMX_STRUCTURE_TYPE structureType, NameableMutableBean bean, SDMXBean parent) {
		super(structureType, bean, parent);
		for (TextTypeWrapperMutableBean name : bean.getNames()) {
			names.add(new TextTypeWrapperImpl(name.getLocale(), name.getValue(), this));
		}
		for (TextTypeWrapperMutableBean description : bean.getDescriptions()) {
			descriptions.add(new TextTypeWrapperImpl(description.getLocale(), description.getValue(), this));
		}
	}

	@Override
	public String getName() {
		return names.isEmpty() ? null : names.get(0).getValue();
	}

	@Override
	public List<TextTypeWrapper> getNames() {
		return names;
	}

	@Override
	public List<TextTypeWrapper> getDescriptions() {
		return descriptions;
	}
}
