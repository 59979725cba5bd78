// Stand-in for the SDMX framework's KeyableImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.data;

import java.util.List;
import java.util.stream.Collectors;

import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.data.KeyValue;
import org.privilix.sdmx.api.model.data.Keyable;

/** The key of a series, or of the group it names, as read from data. */
public class KeyableImpl implements Keyable {

	private final DataStructureBean dataStructure;
	private final String groupName;
	private final List<KeyValue> key;
	private final List<KeyValue> attributes;
	private final String obsTime;
	private final String crossSectionConcept;

	/** A series key of time series data. */
	public KeyableImpl(DataStructureBean dataStructure, List<KeyValue> key, List<KeyValue> attributes) {
		this(dataStructure, null, key, attributes, null, null);
	}

	/**
	 * @param groupName the group id of a group key, null for a series
	 * @param obsTime the time of a series whose observations are not by time, else null
	 * @param crossSectionConcept the measure dimension of cross-sectional data, else null
	 */
	public KeyableImpl(DataStructureBean dataStructure, String groupName, List<KeyValue> key, List<KeyValue> attributes,
			String obsTime, String crossSectionConcept) {
		this.dataStructure = dataStructure;
		this.groupName = groupName;
		this.key = key;
		this.attributes = attributes;
		this.obsTime = obsTime;
		this.crossSectionConcept = crossSectionConcept;
	}

	@Override
	public boolean isSeries() {
		return groupName == null;
	}

	@Override
	public String getGroupName() {
		return groupName;
	}

	@Override
	public List<KeyValue> getKey() {
		return key;
	}

	@Override
	public List<KeyValue> getAttributes() {
		return attributes;
	}

	@Override
	public String getKeyValue(String concept) {
		for (KeyValue keyValue : key) {
			if (keyValue.getConcept().equals(concept)) {
				return keyValue.getCode();
			}
		}
		return null;
	}

	@Override
	public String getObsTime() {
		return obsTime;
	}

	@Override
	public String getCrossSectionConcept() {
		return crossSectionConcept;
	}

	@Override
	public DataStructureBean getDataStructure() {
		return dataStructure;
	}

	/** For example "series FREQ=A,REF_AREA=BE" or "group SIBLING REF_AREA=BE". */
	@Override
	public String toString() {
		String values = key.stream().map(KeyValue::toString).collect(Collectors.joining(","));
		return (isSeries() ? "series " : "group " + groupName + " ") + values;
	}
}
