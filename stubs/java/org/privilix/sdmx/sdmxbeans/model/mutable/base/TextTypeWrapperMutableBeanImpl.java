// Stand-in for the SDMX framework's TextTypeWrapperMutableBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.mutable.base;

import org.privilix.sdmx.api.model.mutable.base.TextTypeWrapperMutableBean;

/** A mutable text in one language. */
public class TextTypeWrapperMutableBeanImpl implements TextTypeWrapperMutableBean {

	private final String locale;
	private final String value;

	public TextTypeWrapperMutableBeanImpl(String locale, String value) {
		this.locale = locale;
		this.value = value;
	}

	@Override
	public String getLocale() {
		return locale;
	}

	@Override
	public String getValue() {
		return value;
	}
}
