// Stand-in for the SDMX framework's Observation: holds only the members this project calls.
package org.privilix.sdmx.api.model.data;

import java.util.List;

/** One observation of a series: its time, its value and its attributes. */
public interface Observation {

	Keyable getSeriesKey();

	String getObsTime();

	/** The value, which may be null when the data gives none. */
	String getObservationValue();

	List<KeyValue> getAttributes();

	/** The attribute with this id, or null when the observation does not report it. */
	KeyValue getAttribute(String id);
}
