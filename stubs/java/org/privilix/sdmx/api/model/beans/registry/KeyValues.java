// Stand-in for the SDMX framework's KeyValues: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.registry;

import java.util.List;

/** The values a cube region names for one component. */
public interface KeyValues {

	/** The component id. */
	String getId();

	List<String> getValues();
}
