// Stand-in for the SDMX framework's CubeRegionBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.registry;

import java.util.List;

/** A region of a data cube: a set of values for each component it names. */
public interface CubeRegionBean {

	/** The values of each component the region names, one entry per component. */
	List<KeyValues> getKeyValues();
}
