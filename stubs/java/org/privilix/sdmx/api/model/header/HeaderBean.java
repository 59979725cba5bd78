// Stand-in for the SDMX framework's HeaderBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.header;

/** The header of an SDMX message. */
public interface HeaderBean {

	String getId();
}
