/*
 * Turns generic SDMX data into the dataset attributes, keys and observations that the reading
 * steps of AbstractStruvalDataReaderEngine need, walking the XML by element depth. readDataset
 * handles the children of the DataSet up to the first other element, readKey reads one Series or
 * Group up to its first Obs, and readObservation reads one Obs. Each fills maps in document order
 * and hands them to the base class's builders, while readValues gathers the Value entries of any
 * SeriesKey, GroupKey or Attributes element.
 */
package org.pelvaro.struval.engine.impl;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

import org.pelvaro.struval.constants.SdmxNode;
import org.privilix.sdmx.api.manager.retrieval.SdmxBeanRetrievalManager;
import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;
import org.privilix.sdmx.api.model.data.KeyValue;
import org.privilix.sdmx.api.util.ReadableDataLocation;

/**
 * Reads SDMX 2.0 and 2.1 generic data, where the components are reported as Value elements (with
 * concept in 2.0, id in 2.1) under SeriesKey, GroupKey and Attributes, and an observation gives
 * its time in Time (2.0) or ObsDimension (2.1) and its value in ObsValue.
 */
public class StruvalGenericDataReaderEngine extends AbstractStruvalDataReaderEngine {

	public StruvalGenericDataReaderEngine(ReadableDataLocation sourceData, DataStructureBean dsd, DataflowBean dataflowBean) {
		super(sourceData, dsd, dataflowBean);
	}

	public StruvalGenericDataReaderEngine(ReadableDataLocation sourceData, SdmxBeanRetrievalManager retrievalManager,
			DataStructureBean dsd, DataflowBean dataflowBean) {
		super(sourceData, retrievalManager, dsd, dataflowBean);
	}

	@Override
	protected SdmxNode getGroupDatasetNode() {
		return SdmxNode.GENERIC_DATASET_2_0;
	}

	/**
	 * Reads the KeyFamilyRef (2.0) and the Attributes that come before the first key.
	 */
	@Override
	protected List<KeyValue> readDataset() throws XMLStreamException {
		Map<String, String> attributes = new LinkedHashMap<String, String>();
		while (nextStart(2)) {
			String name = parser.getLocalName();
			// Only direct children of the DataSet count; Annotations and DataProvider are passed
			// over, as is anything nested deeper.
			if (depth != 3 || name.equals("Annotations") || name.equals("DataProvider")) {
				continue;
			}
			if (name.equals("KeyFamilyRef")) {
				resolveStructure(keyFamilyReference(readText()));
			} else if (name.equals("Attributes")) {
				readValues(attributes);
			} else {
				// Any other child, such as the first Series or Group, ends the dataset part, and
				// keepPending is called on it before leaving.
				keepPending();
				break;
			}
		}
		return toKeyValues(attributes);
	}

	/**
	 * Reads the key and attributes of a Series or Group; a series is read up to its first Obs.
	 */
	@Override
	protected boolean readKey() throws XMLStreamException {
		boolean series = parser.getLocalName().equals("Series");
		// && binds before ||, so an element off depth 3, or one that is neither Series nor Group,
		// is refused.
		if (depth != 3 || !series && !parser.getLocalName().equals("Group")) {
			return false;
		}
		String type = attribute("type");
		Map<String, String> key = new LinkedHashMap<String, String>();
		Map<String, String> attributes = new LinkedHashMap<String, String>();
		while (nextStart(3)) {
			String name = parser.getLocalName();
			if (depth != 4) {
				continue;
			}
			if (name.equals("SeriesKey") || name.equals("GroupKey")) {
				readValues(key);
			} else if (name.equals("Attributes")) {
				readValues(attributes);
			} else if (name.equals("Obs")) {
				keepPending();
				break;
			}
		}
		// A group's type names it without its prefix: type ns1:SiblingGroup gives SiblingGroup,
		// and a type with no colon is kept whole because indexOf gives -1. A series, or a group
		// with no type, gets no group name.
		currentKey = buildKey(key, attributes, series || type == null ? null : type.substring(type.indexOf(':') + 1), null);
		return true;
	}

	@Override
	protected boolean readObservation() throws XMLStreamException {
		if (!parser.getLocalName().equals("Obs")) {
			return false;
		}
		String obsTime = null;
		String obsValue = null;
		Map<String, String> attributes = new LinkedHashMap<String, String>();
		while (nextStart(4)) {
			String name = parser.getLocalName();
			// Only direct children of Obs are read; if both Time and ObsDimension occur, the later
			// one wins.
			if (depth != 5) {
				continue;
			}
			if (name.equals("Time")) {
				obsTime = readText();
			} else if (name.equals("ObsDimension")) {
				obsTime = attribute("value");
			} else if (name.equals("ObsValue")) {
				obsValue = attribute("value");
			} else if (name.equals("Attributes")) {
				readValues(attributes);
			}
		}
		currentObs = buildObservation(obsTime, obsValue, attributes);
		return true;
	}

	/** Puts the concept (or id) and value of each Value under the current element. */
	private void readValues(Map<String, String> values) throws XMLStreamException {
		// The depth is saved before the loop because it changes as children are read. A Value's
		// concept attribute is used first, else its id; a repeated concept overwrites the value
		// but keeps its first place in the LinkedHashMap.
		int parent = depth;
		while (nextStart(parent)) {
			if (depth == parent + 1 && parser.getLocalName().equals("Value")) {
				String concept = attribute("concept");
				values.put(concept == null ? attribute("id") : concept, attribute("value"));
			}
		}
	}
}
