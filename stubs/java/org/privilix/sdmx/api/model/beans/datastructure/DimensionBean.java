// Stand-in for the SDMX framework's DimensionBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.datastructure;

import org.privilix.sdmx.api.model.beans.base.ComponentBean;

/** A dimension of a data structure. */
public interface DimensionBean extends ComponentBean {

	/** The position in the key, starting at 1. */
	int getPosition();

	boolean isFrequencyDimension();

	boolean isTimeDimension();

	boolean isMeasureDimension();
}
