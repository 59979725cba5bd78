// Part of the stand-ins for the SDMX framework's super beans: the bean a super bean is built from.
package org.privilix.sdmx.sdmxbeans.model.superbeans;

import org.privilix.sdmx.api.model.beans.base.IdentifiableBean;

/** A super bean's id and URN are those of the bean it is built from. */
public abstract class SuperBeanImpl<T extends IdentifiableBean> {

	private final T builtFrom;

	protected SuperBeanImpl(T builtFrom) {
		this.builtFrom = builtFrom;
	}

	public String getId() {
		return builtFrom.getId();
	}

	public String getUrn() {
		return builtFrom.getUrn();
	}

	public T getBuiltFrom() {
		return builtFrom;
	}

	@Override
	public String toString() {
		return getUrn();
	}
}
