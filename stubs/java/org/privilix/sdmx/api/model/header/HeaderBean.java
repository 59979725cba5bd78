// Stand-in for the SDMX framework's HeaderBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.header;

import java.util.Date;
import java.util.List;

/** The header of an SDMX message. */
public interface HeaderBean {

	String getId();

	boolean isTest();

	Date getPrepared();

	PartyBean getSender();

	/** The receivers, or null when there are none. */
	List<PartyBean> getReceiver();
}
