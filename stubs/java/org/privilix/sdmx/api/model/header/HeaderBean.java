// Stand-in for the SDMX framework's HeaderBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.header;

import java.util.Date;
import java.util.List;

/** The header of an SDMX message. */
public interface HeaderBean {

	String getId();

	/** False unless the header says so: a header given by its id alone is no test and names no date or parties. */
	default boolean isTest() {
		return false;
	}

	default Date getPrepared() {
		return null;
	}

	default PartyBean getSender() {
		return null;
	}

	/** The receivers, or null when there are none. */
	default List<PartyBean> getReceiver() {
		return null;
	}
}
