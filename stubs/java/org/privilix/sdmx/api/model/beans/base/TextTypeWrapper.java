// Stand-in for the SDMX framework's TextTypeWrapper: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.base;

/** A text in one language. */
public interface TextTypeWrapper {

	String getLocale();

	String getValue();
}
