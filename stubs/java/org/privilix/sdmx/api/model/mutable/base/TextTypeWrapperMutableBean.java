// Stand-in for the SDMX framework's TextTypeWrapperMutableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.mutable.base;

/** A mutable text in one language. */
public interface TextTypeWrapperMutableBean {

	String getLocale();

	String getValue();
}
