/*
 * Builds keys and observations from cross-sectional data by collecting the component attributes of
 * the DataSet, the current Group and Section, and each measure element. These are merged when a
 * measure element is reached. readDataset must run before readKey, since it resets all three
 * collections and fills the dataset one. readKey is called for each element, and depth tells which
 * of these it is.
 */
package org.pelvaro.struval.engine.impl;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.stream.Location;

import org.pelvaro.privilix.sdmx.api.constants.DATASET_LEVEL;
import org.pelvaro.struval.constants.SdmxNode;
import org.privilix.sdmx.api.constants.ATTRIBUTE_ATTACHMENT_LEVEL;
import org.privilix.sdmx.api.manager.retrieval.SdmxBeanRetrievalManager;
import org.privilix.sdmx.api.model.beans.base.ComponentBean;
import org.privilix.sdmx.api.model.beans.datastructure.AttributeBean;
import org.privilix.sdmx.api.model.beans.datastructure.CrossSectionalDataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.CrossSectionalMeasureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;
import org.privilix.sdmx.api.model.beans.datastructure.DimensionBean;
import org.privilix.sdmx.api.model.data.KeyValue;
import org.privilix.sdmx.api.util.ReadableDataLocation;

/**
 * Reads SDMX 2.0 cross-sectional data: DataSet, Group and Section elements report components as
 * attributes, and each measure element under a Section (named after a cross-sectional measure of
 * the structure) gives one key and one observation. The key holds the dimensions reported on the
 * DataSet, Group, Section and measure element, plus the measure dimension's code for the measure.
 * Each attribute goes where the structure attaches it (dataset, key or observation), whichever of
 * these elements reports it. Positions are recorded at the DATASET, GROUP, XS_SECTION, SERIES and
 * OBS levels.
 */
public class StruvalCrossSectionalDataReaderEngine extends AbstractStruvalDataReaderEngine {

	/**
	 * These hold the attribute values read from the enclosing DataSet, Group and Section. They are
	 * reused by every measure element beneath them.
	 */
	private Map<String, String> datasetComponents = new LinkedHashMap<String, String>();

	private Map<String, String> groupComponents = new LinkedHashMap<String, String>();

	private Map<String, String> sectionComponents = new LinkedHashMap<String, String>();

	private boolean inGroup;

	public StruvalCrossSectionalDataReaderEngine(ReadableDataLocation sourceData, CrossSectionalDataStructureBean dsd,
			DataflowBean dataflowBean) {
		super(sourceData, dsd, dataflowBean);
	}

	public StruvalCrossSectionalDataReaderEngine(ReadableDataLocation sourceData, SdmxBeanRetrievalManager retrievalManager,
			CrossSectionalDataStructureBean dsd, DataflowBean dataflowBean) {
		super(sourceData, retrievalManager, dsd, dataflowBean);
	}

	@Override
	protected SdmxNode getGroupDatasetNode() {
		return SdmxNode.XS_DATASET;
	}

	/** The DataSet's dataset-level attributes; its other components go to every key. */
	@Override
	protected List<KeyValue> readDataset() {
		// Starting a dataset drops any group or section values left from an earlier one.
		datasetComponents = components(SdmxNode.XS_DATASET);
		groupComponents = new LinkedHashMap<String, String>();
		sectionComponents = new LinkedHashMap<String, String>();
		Map<String, String> attributes = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> component : datasetComponents.entrySet()) {
			// A component with no attribute definition counts as reported at dataset level. So it
			// stays here as a dataset attribute unless it is a dimension.
			if (!(dsd.getComponent(component.getKey()) instanceof DimensionBean)
					&& attachment(component.getKey(), ATTRIBUTE_ATTACHMENT_LEVEL.DATA_SET) == ATTRIBUTE_ATTACHMENT_LEVEL.DATA_SET) {
				attributes.put(component.getKey(), component.getValue());
			}
		}
		return toKeyValues(attributes);
	}

	@Override
	protected boolean readKey() {
		Location location = parser.getLocation();
		String name = parser.getLocalName();
		if (depth == 3) {
			inGroup = name.equals("Group");
			// Every element at depth 3 starts a new context. One not named Group clears the group
			// values, and the measure elements under it are skipped.
			groupComponents = inGroup ? components(SdmxNode.XS_GROUP) : new LinkedHashMap<String, String>();
			sectionComponents = new LinkedHashMap<String, String>();
			if (inGroup) {
				trackPosition(location, DATASET_LEVEL.GROUP);
			}
		} else if (depth == 4 && inGroup && name.equals("Section")) {
			sectionComponents = components(SdmxNode.XS_SECTION);
			trackPosition(location, DATASET_LEVEL.XS_SECTION);
		} else if (depth == 5 && inGroup) {
			readMeasure(name);
			trackPosition(location, DATASET_LEVEL.OBS);
			// Returning true tells the caller that a key and its observation are ready.
			return true;
		}
		return false;
	}

	private void readMeasure(String name) {
		Map<String, String> key = new LinkedHashMap<String, String>();
		Map<String, String> attributes = new LinkedHashMap<String, String>();
		Map<String, String> obsAttributes = new LinkedHashMap<String, String>();
		// The maps keep the last value put, so for the same id a Section value overrides a Group
		// value, and a measure element's value overrides both.
		place(datasetComponents, ATTRIBUTE_ATTACHMENT_LEVEL.DATA_SET, key, attributes, obsAttributes);
		place(groupComponents, ATTRIBUTE_ATTACHMENT_LEVEL.DIMENSION_GROUP, key, attributes, obsAttributes);
		place(sectionComponents, ATTRIBUTE_ATTACHMENT_LEVEL.DIMENSION_GROUP, key, attributes, obsAttributes);
		place(components(SdmxNode.XS_MEASURE), ATTRIBUTE_ATTACHMENT_LEVEL.OBSERVATION, key, attributes, obsAttributes);
		String measureDimension = null;
		// The measure dimension is set after all reported values. So it always wins over a value
		// reported for that dimension.
		if (dsd instanceof CrossSectionalDataStructureBean) {
			for (CrossSectionalMeasureBean measure : ((CrossSectionalDataStructureBean) dsd).getCrossSectionalMeasures()) {
				if (measure.getId().equals(name)) {
					measureDimension = measure.getMeasureDimension();
					key.put(measureDimension, measure.getCode());
				}
			}
		}
		currentKey = buildKey(key, attributes, null, measureDimension);
		// The observation value is the measure element's value attribute.
		keyObservation = buildObservation(currentKey.getObsTime(), attribute("value"), obsAttributes);
	}

	/**
	 * Puts dimensions on the key and attributes where the structure attaches them; components
	 * that are no attribute of the structure go where the element reporting them stands.
	 */
	private void place(Map<String, String> components, ATTRIBUTE_ATTACHMENT_LEVEL reported, Map<String, String> key,
			Map<String, String> attributes, Map<String, String> obsAttributes) {
		for (Map.Entry<String, String> component : components.entrySet()) {
			// A non-attribute reported on the DataSet falls to DATA_SET here and is dropped,
			// because readDataset already returned it. A non-attribute on a Group or Section
			// becomes a key attribute.
			ATTRIBUTE_ATTACHMENT_LEVEL level = attachment(component.getKey(), reported);
			// Dimensions go to the key whatever element reports them. For example, a dimension on
			// the DataSet appears in every key.
			if (dsd.getComponent(component.getKey()) instanceof DimensionBean) {
				key.put(component.getKey(), component.getValue());
			} else if (level == ATTRIBUTE_ATTACHMENT_LEVEL.OBSERVATION) {
				obsAttributes.put(component.getKey(), component.getValue());
			} else if (level != ATTRIBUTE_ATTACHMENT_LEVEL.DATA_SET) {
				attributes.put(component.getKey(), component.getValue());
			}
		}
	}

	private ATTRIBUTE_ATTACHMENT_LEVEL attachment(String id, ATTRIBUTE_ATTACHMENT_LEVEL reported) {
		ComponentBean component = dsd.getComponent(id);
		return component instanceof AttributeBean ? ((AttributeBean) component).getAttachmentLevel() : reported;
	}

	/** The measure elements are the observations; nothing lies under them. */
	@Override
	protected boolean readObservation() {
		// Measure elements are handled in readKey, so this method never reads anything.
		return false;
	}
}
