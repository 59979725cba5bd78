// Stand-in for the SDMX framework's NameableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.base;

import java.util.List;

/** An identifiable with names and descriptions in several languages. */
public interface NameableBean extends IdentifiableBean {

	/** The first name, or null when there is none. */
	String getName();

	List<TextTypeWrapper> getNames();

	List<TextTypeWrapper> getDescriptions();
}
