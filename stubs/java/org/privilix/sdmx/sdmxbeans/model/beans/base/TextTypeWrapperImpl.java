// Stand-in for the SDMX framework's TextTypeWrapperImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.base;

import org.privilix.sdmx.api.model.beans.base.SDMXBean;
import org.privilix.sdmx.api.model.beans.base.TextTypeWrapper;

/** A text in one language, held by a bean. */
public class TextTypeWrapperImpl implements TextTypeWrapper {

	private final String locale;
	private final String value;
	private final SDMXBean parent;

	public TextTypeWrapperImpl(String locale, String value, SDMXBean parent) {
		this.locale = locale;
		this.value = value;
		this.parent = parent;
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
