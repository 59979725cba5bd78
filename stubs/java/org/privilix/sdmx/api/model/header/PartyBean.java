// Stand-in for the SDMX framework's PartyBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.header;

import java.util.List;

import org.privilix.sdmx.api.model.beans.base.TextTypeWrapper;

/** The sender or a receiver of a message. */
public interface PartyBean {

	String getId();

	List<TextTypeWrapper> getName();
}
