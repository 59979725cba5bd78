// Stand-in for the SDMX framework's ObservationImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.data;

import java.util.List;

import org.privilix.sdmx.api.model.data.KeyValue;
import org.privilix.sdmx.api.model.data.Keyable;
import org.privilix.sdmx.api.model.data.Observation;

/** An observation as read from data. */
public class ObservationImpl implements Observation {

	private final Keyable seriesKey;
	private final String obsTime;
	private final String observationValue;
	private final List<KeyValue> attributes;

	public ObservationImpl(Keyable seriesKey, String obsTime, String observationValue, List<KeyValue> attributes) {
		this.seriesKey = seriesKey;
		this.obsTime = obsTime;
		this.observationValue = observationValue;
		this.attributes = attributes;
	}

	@Override
	public Keyable getSeriesKey() {
		return seriesKey;
	}

	@Override
	public String getObsTime() {
		return obsTime;
	}

	@Override
	public String getObservationValue() {
		return observationValue;
	}

	@Override
	public List<KeyValue> getAttributes() {
		return attributes;
	}

	@Override
	public KeyValue getAttribute(String id) {
		for (KeyValue attribute : attributes) {
			if (attribute.getConcept().equals(id)) {
				return attribute;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return "observation " + obsTime + "=" + observationValue + " " + attributes;
	}
}
