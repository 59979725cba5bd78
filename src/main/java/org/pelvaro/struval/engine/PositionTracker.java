/*
 * Records a stream location, optionally with the data set level reached at that location.
 */
package org.pelvaro.struval.engine;

import javax.xml.stream.Location;

import org.pelvaro.privilix.sdmx.api.constants.DATASET_LEVEL;

public interface PositionTracker {
	public void trackPosition(Location location, DATASET_LEVEL datasetLevel);

	public void trackPosition(Location startlocation);
}
