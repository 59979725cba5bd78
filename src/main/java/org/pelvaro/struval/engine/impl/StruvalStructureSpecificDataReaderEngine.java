/*
 * Turns SDMX 2.0 compact and 2.1 structure-specific data into dataset attributes, keys and
 * observations for AbstractStruvalDataReaderEngine, reading each element's attributes through
 * components with the node of its level. Keys are split into key values and attributes by
 * takeAttributes, and observations give up their time and primary measure so that the rest becomes
 * their attribute map.
 */
package org.pelvaro.struval.engine.impl;

import java.util.List;
import java.util.Map;

import org.pelvaro.struval.constants.SdmxNode;
import org.privilix.sdmx.api.manager.retrieval.SdmxBeanRetrievalManager;
import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;
import org.privilix.sdmx.api.model.data.KeyValue;
import org.privilix.sdmx.api.util.ReadableDataLocation;

/**
 * Reads SDMX 2.0 compact and SDMX 2.1 structure-specific data, where the components are reported
 * as attributes: of the DataSet for the dataset attributes, of a group element (named after the
 * group in 2.0, typed by xsi:type in 2.1), of each Series and of each Obs.
 */
public class StruvalStructureSpecificDataReaderEngine extends AbstractStruvalDataReaderEngine {

	public StruvalStructureSpecificDataReaderEngine(ReadableDataLocation sourceData, DataStructureBean dsd, DataflowBean dataflowBean) {
		super(sourceData, dsd, dataflowBean);
	}

	public StruvalStructureSpecificDataReaderEngine(ReadableDataLocation sourceData, SdmxBeanRetrievalManager retrievalManager,
			DataStructureBean dsd, DataflowBean dataflowBean) {
		super(sourceData, retrievalManager, dsd, dataflowBean);
	}

	@Override
	protected SdmxNode getGroupDatasetNode() {
		return SdmxNode.COMPACT_DATA_DATASET;
	}

	/**
	 * The attributes that are components under both the 2.0 and the 2.1 DataSet; the others, such
	 * as structureRef or keyFamilyURI, describe the message.
	 */
	@Override
	protected List<KeyValue> readDataset() {
		// retainAll on the key set removes entries from the map itself, leaving only the
		// components both nodes share.
		Map<String, String> components = components(SdmxNode.STRUCTURE_SPECIFIC_DATASET_2_1);
		components.keySet().retainAll(components(SdmxNode.COMPACT_DATA_DATASET).keySet());
		return toKeyValues(components);
	}

	@Override
	protected boolean readKey() {
		String name = parser.getLocalName();
		if (name.equals("Series")) {
			Map<String, String> key = components(SdmxNode.SERIES_2_1);
			// Java evaluates takeAttributes(key) before buildKey runs, so buildKey sees key as
			// that call left it. A Series is taken at any depth.
			currentKey = buildKey(key, takeAttributes(key), null, null);
			return true;
		}
		if (depth != 3 || name.equals("Annotations") || name.equals("DataProvider") || name.equals("Obs")) {
			return false;
		}
		String type = attribute("type");
		// A 2.1 Group with xsi:type ns1:SiblingGroup is named SiblingGroup, while a 2.0 element
		// such as SiblingGroup is named by its own element name.
		String group = name.equals("Group") && type != null ? type.substring(type.indexOf(':') + 1) : name;
		Map<String, String> key = components(SdmxNode.GROUP_2_1);
		currentKey = buildKey(key, takeAttributes(key), group, null);
		return true;
	}

	@Override
	protected boolean readObservation() {
		if (!parser.getLocalName().equals("Obs")) {
			return false;
		}
		Map<String, String> components = components(SdmxNode.OBS_2_1);
		// remove returns null when an entry is missing; whatever stays in components becomes the
		// observation's attributes.
		String obsTime = components.remove(getObsDimension());
		String obsValue = components.remove(getPrimaryMeasureId());
		currentObs = buildObservation(obsTime, obsValue, components);
		return true;
	}
}
