/*
 * Opens the data lazily, on the first request for the header or a dataset, and keeps one pull
 * reader whose open elements are counted in next(). The root is at depth 1, Header and DataSet at
 * 2, keys at 3 and observations at 4. Each of the dataset, key and observation moves pulls start
 * elements inside its parent's depth through nextStart, and a pending flag lets a start element
 * already read be handed to the next move. A DataSet start tag resolves its structure from the
 * references the header collected, at the moment it is read. Subclasses only interpret elements,
 * and close or reset drops the reader together with the per-file state.
 */
package org.pelvaro.struval.engine.impl;

import static javax.xml.stream.XMLStreamConstants.CDATA;
import static javax.xml.stream.XMLStreamConstants.CHARACTERS;
import static javax.xml.stream.XMLStreamConstants.END_ELEMENT;
import static javax.xml.stream.XMLStreamConstants.START_ELEMENT;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.stream.Location;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.pelvaro.privilix.extension.model.ErrorReporter;
import org.pelvaro.privilix.sdmx.api.constants.DATASET_LEVEL;
import org.pelvaro.struval.constants.NodeType;
import org.pelvaro.struval.constants.SdmxNode;
import org.pelvaro.struval.engine.DefaultVersion;
import org.pelvaro.struval.engine.PositionTracker;
import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.engine.DataReaderEngine;
import org.privilix.sdmx.api.exception.ExceptionHandler;
import org.privilix.sdmx.api.exception.SdmxException;
import org.privilix.sdmx.api.manager.retrieval.SdmxBeanRetrievalManager;
import org.privilix.sdmx.api.model.beans.base.MaintainableBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;
import org.privilix.sdmx.api.model.beans.datastructure.DimensionBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.data.KeyValue;
import org.privilix.sdmx.api.model.data.Keyable;
import org.privilix.sdmx.api.model.data.Observation;
import org.privilix.sdmx.api.model.header.HeaderBean;
import org.privilix.sdmx.api.util.ReadableDataLocation;
import org.privilix.sdmx.dataparser.engine.reader.ErrorPosition;
import org.privilix.sdmx.dataparser.engine.reader.ThreadLocalReadingPosition;
import org.privilix.sdmx.sdmxbeans.model.data.KeyValueImpl;
import org.privilix.sdmx.sdmxbeans.model.data.KeyableImpl;
import org.privilix.sdmx.sdmxbeans.model.data.ObservationImpl;
import org.privilix.sdmx.sdmxbeans.model.header.HeaderBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.header.PartyBeanImpl;
import org.privilix.sdmx.util.beans.reference.StructureReferenceBeanImpl;

/**
 * Reads SDMX-ML data with StAX, one dataset, key and observation at a time. Every event passes
 * through a {@link SdmxNodeTracker}, so layout errors reach the exception handler with their line
 * and column while reading goes on, and the position of each dataset, group, series and
 * observation is recorded in {@link ThreadLocalReadingPosition} for the validation engines. The
 * subclasses turn the elements of their message family into keys and observations.
 */
public abstract class AbstractStruvalDataReaderEngine implements DataReaderEngine, PositionTracker, DefaultVersion, ErrorReporter {

	/**
	 * The fallback id of the observation dimension when neither the header nor the structure gives
	 * one.
	 */
	protected static final String TIME_PERIOD = "TIME_PERIOD";

	/**
	 * start asks this location for an input stream again after every close.
	 */
	protected final ReadableDataLocation sourceData;

	private final SdmxBeanRetrievalManager retrievalManager;

	/**
	 * When a dsd is given, it and the given dataflow are used for every dataset, and the
	 * references in the header are never resolved.
	 */
	private final DataStructureBean givenDsd;

	private final DataflowBean givenDataflow;

	/** The structure of the current dataset. */
	protected DataStructureBean dsd;

	/**
	 * Set together with dsd. When structures are resolved, it is non-null only if the dataset's
	 * reference points at a dataflow.
	 */
	protected DataflowBean dataflow;

	/** The dimension each observation gives its value for, from the 2.1 header. */
	protected String dimensionAtObservation;

	/**
	 * Used by reference() for references that carry no version, such as 2.0 key family references.
	 */
	private String defaultVersion = "1.0";

	/** Rethrows what it is given until a handler is set. */
	private ExceptionHandler exceptionHandler = th -> {
		// A RuntimeException is rethrown as it is. Anything else is wrapped in SdmxException,
		// keeping its message and cause.
		throw th instanceof RuntimeException ? (RuntimeException) th : new SdmxException(th.getMessage(), th);
	};

	/**
	 * Closed in close() after the parser, because closing a StAX reader does not close its
	 * underlying input.
	 */
	private InputStream stream;

	/**
	 * Null before start() and after close(). Being non-null is what marks the data as open.
	 */
	protected XMLStreamReader parser;

	/**
	 * Receives every event that next() reads, including those passed over by readText and
	 * nextStart, together with the dsd current at that moment.
	 */
	private SdmxNodeTracker tracker;

	/** The number of elements open at the parser's position. */
	protected int depth;

	/** The parser is on a start element that no move has taken yet. */
	private boolean pending;

	private HeaderBean header;

	/** The structures of the 2.1 header by structureID, and a 2.0 key family under null. */
	private final Map<String, StructureReferenceBean> structures = new HashMap<String, StructureReferenceBean>();

	/**
	 * The dimensionAtObservation of each 2.1 header Structure, keyed by its structureID. It is
	 * looked up when a DataSet names that id.
	 */
	private final Map<String, String> dimensionsAtObservation = new HashMap<String, String>();

	/**
	 * Taken from the 2.0 KeyFamilyAgency. When the header has none it stays null, and key family
	 * references then carry no agency.
	 */
	private String keyFamilyAgency;

	/**
	 * True from a DataSet start until moveNextKeyable meets that dataset's end. Once false, later
	 * key moves read nothing.
	 */
	private boolean inDataset;

	/**
	 * True only while the current key is a series whose observations are its child elements. When
	 * false, moveNextObservation reads nothing.
	 */
	private boolean inSeries;

	protected List<KeyValue> datasetAttributes;

	protected Keyable currentKey;

	protected Observation currentObs;

	/** The one observation the current key's own element holds, until it is moved to. */
	protected Observation keyObservation;

	public AbstractStruvalDataReaderEngine(ReadableDataLocation sourceData, DataStructureBean dsd, DataflowBean dataflowBean) {
		// Without a retrieval manager, resolveStructure always takes the given dsd and dataflow,
		// so a null dsd makes moveNextDataset throw.
		this(sourceData, null, dsd, dataflowBean);
	}

	/**
	 * @param retrievalManager resolves the structure each dataset names when no dsd is given
	 */
	public AbstractStruvalDataReaderEngine(ReadableDataLocation sourceData, SdmxBeanRetrievalManager retrievalManager,
			DataStructureBean dsd, DataflowBean dataflowBean) {
		this.sourceData = sourceData;
		this.retrievalManager = retrievalManager;
		this.givenDsd = dsd;
		this.givenDataflow = dataflowBean;
	}

	/** The node a DataSet in a MessageGroup is checked against. */
	protected abstract SdmxNode getGroupDatasetNode();

	/**
	 * Called on the DataSet start element. Reads the dataset's attributes and returns them; it may
	 * read on into the dataset, but must leave the first key to {@link #moveNextKeyable()}, using
	 * {@link #nextStart(int)}.
	 */
	protected abstract List<KeyValue> readDataset() throws XMLStreamException;

	/**
	 * Called on each start element within the DataSet that no read took. Sets
	 * {@link #currentKey} (and {@link #keyObservation} when the element is itself an observation)
	 * and returns true when the element is a key.
	 */
	protected abstract boolean readKey() throws XMLStreamException;

	/**
	 * Called on each start element directly under the current series. Sets {@link #currentObs} and
	 * returns true when the element is an observation.
	 */
	protected abstract boolean readObservation() throws XMLStreamException;

	@Override
	public HeaderBean getHeader() {
		// The first call opens the data and reads the header. The header stays null when the first
		// element under the root is not Header.
		start();
		return header;
	}

	@Override
	public DataStructureBean getDataStructure() {
		// Null before the first dataset. When structures are resolved, it can change from one
		// dataset to the next.
		return dsd;
	}

	@Override
	public DataflowBean getDataFlow() {
		return dataflow;
	}

	@Override
	public List<KeyValue> getDatasetAttributes() {
		return datasetAttributes;
	}

	@Override
	public Keyable getCurrentKey() {
		return currentKey;
	}

	@Override
	public Observation getCurrentObservation() {
		return currentObs;
	}

	@Override
	public boolean moveNextDataset() {
		// The data may be opened here if getHeader was never called.
		start();
		// The key and observation state of the previous dataset is dropped, so a key left half
		// read is not continued.
		currentKey = null;
		currentObs = null;
		keyObservation = null;
		inSeries = false;
		try {
			// nextStart(1) looks only inside the root, so the loop ends with the document. Deeper
			// start elements left over from an unfinished earlier dataset are passed over until
			// the next DataSet at depth 2.
			while (nextStart(1)) {
				if (depth == 2 && parser.getLocalName().equals("DataSet")) {
					trackPosition(parser.getLocation(), DATASET_LEVEL.DATASET);
					inDataset = true;
					// next() has already resolved dsd for this DataSet while reading its start
					// tag, so readDataset can use it.
					datasetAttributes = readDataset();
					// A dataset whose structure could not be resolved becomes an error only here,
					// after readDataset has run.
					if (dsd == null) {
						throw new SdmxException("Can not resolve the data structure of a dataset in " + sourceData.getName());
					}
					return true;
				}
			}
		} catch (XMLStreamException e) {
			throw new SdmxException("Can not read " + sourceData.getName(), e);
		}
		// At the end of the document there are no more datasets and no further key moves.
		inDataset = false;
		return false;
	}

	@Override
	public boolean moveNextKeyable() {
		currentObs = null;
		keyObservation = null;
		inSeries = false;
		try {
			// The assignment records the end of the DataSet, so once nextStart(2) has returned
			// false, no later call reads on into the next dataset.
			while (inDataset && (inDataset = nextStart(2))) {
				// The location is taken before readKey, which may read into the key, so the
				// recorded position is that of the key's start tag.
				Location location = parser.getLocation();
				if (readKey()) {
					// A key that is not a series is recorded at GROUP level.
					trackPosition(location, currentKey.isSeries() ? DATASET_LEVEL.SERIES : DATASET_LEVEL.GROUP);
					// A key element that is itself an observation sets keyObservation. It has no
					// child observations to read, so inSeries stays false.
					inSeries = currentKey.isSeries() && keyObservation == null;
					return true;
				}
			}
		} catch (XMLStreamException e) {
			throw new SdmxException("Can not read " + sourceData.getName(), e);
		}
		currentKey = null;
		return false;
	}

	@Override
	public boolean moveNextObservation() {
		// The observation held by the key's own element is returned exactly once, before anything
		// is read.
		if (keyObservation != null) {
			currentObs = keyObservation;
			keyObservation = null;
			return true;
		}
		try {
			// nextStart(3) stays inside the key element, and inSeries turning false marks that
			// element's end for later calls.
			while (inSeries && (inSeries = nextStart(3))) {
				// Only direct children of the key, at depth 4, can be observations. Deeper start
				// elements, such as those inside an observation, are passed over.
				if (depth == 4) {
					Location location = parser.getLocation();
					if (readObservation()) {
						trackPosition(location, DATASET_LEVEL.OBS);
						return true;
					}
				}
			}
		} catch (XMLStreamException e) {
			throw new SdmxException("Can not read " + sourceData.getName(), e);
		}
		currentObs = null;
		return false;
	}

	@Override
	public void reset() {
		// Resetting closes the data, so the next request for the header or a dataset opens it
		// again from the start.
		close();
	}

	@Override
	public void close() {
		if (parser != null) {
			try {
				parser.close();
				stream.close();
			} catch (XMLStreamException | IOException e) {
				// the stream is given up either way
			}
			// This drops the thread's position map, so trackPosition records nothing until the
			// next start.
			ThreadLocalReadingPosition.getPosition().remove();
		}
		// The exception handler and the default version survive a close. Depth, pending and the
		// tracker are set again by the next start.
		parser = null;
		header = null;
		structures.clear();
		dimensionsAtObservation.clear();
		keyFamilyAgency = null;
		inDataset = false;
		inSeries = false;
		currentKey = null;
		currentObs = null;
		keyObservation = null;
		datasetAttributes = null;
	}

	/** Opens the data and reads its header, once. */
	private void start() {
		if (parser != null) {
			return;
		}
		try {
			stream = sourceData.getInputStream();
			parser = XMLInputFactory.newInstance().createXMLStreamReader(stream);
			// The tracker checks the layout from the first event on, using the group dataset node
			// supplied by the subclass.
			tracker = new SdmxNodeTracker(parser, getGroupDatasetNode());
			depth = 0;
			pending = false;
			// A new position map is made for each opened file. trackPosition writes into it only
			// while it is set.
			ThreadLocalReadingPosition.getPosition().set(new EnumMap<DATASET_LEVEL, ErrorPosition>(DATASET_LEVEL.class));
			// nextStart(0) reaches the root start at depth 1, and nextStart(1) reaches the root's
			// first child at depth 2. A document with no root, or with an empty root, yields no
			// header.
			if (nextStart(0) && nextStart(1)) {
				if (parser.getLocalName().equals("Header")) {
					readHeader();
				} else {
					// A first child that is not Header, such as a DataSet, is left pending so that
					// moveNextDataset receives it.
					pending = true;
				}
			}
		} catch (XMLStreamException e) {
			throw new SdmxException("Can not read " + sourceData.getName(), e);
		}
	}

	/**
	 * Moves to the next start element within the element open at the given depth.
	 *
	 * @return false once that element has ended
	 */
	protected boolean nextStart(int parentDepth) throws XMLStreamException {
		// A pending element is handed out only when it lies inside the requested parent. For
		// example, a DataSet at depth 2 is returned to nextStart(1). Otherwise the flag is dropped
		// and reading continues past the element.
		if (pending) {
			pending = false;
			if (depth > parentDepth) {
				return true;
			}
		}
		// The loop stops once depth falls below parentDepth, which happens only on the parent's
		// end tag. For example, with parentDepth 2, the DataSet end tag takes depth from 2 to 1
		// and nextStart returns false.
		while (depth >= parentDepth && parser.hasNext()) {
			if (next() == START_ELEMENT && depth > parentDepth) {
				return true;
			}
		}
		return false;
	}

	/** Leaves the parser on the current start element for the next move. */
	protected void keepPending() {
		// The next nextStart call hands back the current element instead of reading on, provided
		// the element lies inside that call's parent.
		pending = true;
	}

	/** The next event, passed through the layout check. */
	private int next() throws XMLStreamException {
		int event = parser.next();
		if (event == START_ELEMENT) {
			// Depth counts the element just opened, so the root is at 1 and a DataSet under it is
			// at 2.
			depth++;
			// Every start tag updates the NONE position, so errors found while reading carry the
			// place of the latest element.
			trackPosition(parser.getLocation());
			if (depth == 2 && parser.getLocalName().equals("DataSet")) {
				// The structure is resolved before the tracker sees this DataSet start, so the
				// tracker checks the dataset against that dataset's own dsd.
				resolveStructure(datasetStructure());
			}
		} else if (event == END_ELEMENT) {
			depth--;
		} else if (event == CDATA) {
			// CDATA is reported as CHARACTERS, so readText and the tracker treat both the same
			// way.
			event = CHARACTERS;
		}
		// The tracker also receives END_ELEMENT events, after depth has already been lowered.
		tracker.handelEvent(event, exceptionHandler, dsd);
		return event;
	}

	/** The text of the current element, read up to its end. */
	protected String readText() throws XMLStreamException {
		StringBuilder text = new StringBuilder();
		// Reading stops at the current element's end tag, the only place where depth falls below
		// start. Text of nested elements is joined in, so the text ' a ', then a child holding
		// 'b', then ' ' gives 'a b'.
		int start = depth;
		while (depth >= start) {
			if (next() == CHARACTERS) {
				text.append(parser.getText());
			}
		}
		return text.toString().trim();
	}

	/** The value of an attribute of the current element, whatever its namespace. */
	protected String attribute(String localName) {
		// Only the local name is compared, so the first attribute with that name wins, whatever
		// its prefix.
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			if (parser.getAttributeLocalName(i).equals(localName)) {
				return parser.getAttributeValue(i);
			}
		}
		return null;
	}

	/** The attributes of the current element that stand for components under the node. */
	protected Map<String, String> components(SdmxNode node) {
		Map<String, String> components = new LinkedHashMap<String, String>();
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			// Schema instance attributes such as xsi:type are never components.
			if (!XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI.equals(parser.getAttributeNamespace(i))
					&& node.valueOfChild(parser.getAttributeLocalName(i), NodeType.ATTRIBUTE) == SdmxNode.COMPONENT) {
				components.put(parser.getAttributeLocalName(i), parser.getAttributeValue(i));
			}
		}
		return components;
	}

	/** The reference a DataSet start element gives for its structure, or null. */
	private StructureReferenceBean datasetStructure() {
		String structureRef = attribute("structureRef");
		if (structureRef != null) {
			// A 2.1 DataSet names a header Structure through structureRef, which also selects that
			// structure's dimension at observation. An unknown structureRef gives null for both.
			dimensionAtObservation = dimensionsAtObservation.get(structureRef);
			return structures.get(structureRef);
		}
		String keyFamilyUri = attribute("keyFamilyURI");
		// keyFamilyURI counts as a reference only when it is a URN. Otherwise the 2.0 key family
		// filed under null is used.
		if (keyFamilyUri != null && keyFamilyUri.startsWith("urn:")) {
			return new StructureReferenceBeanImpl(keyFamilyUri);
		}
		return structures.get(null);
	}

	/**
	 * Sets the structure of a dataset: the one given, else the one the reference points at, if any.
	 */
	protected void resolveStructure(StructureReferenceBean reference) {
		// A given dsd, or the lack of a manager to resolve with, means the given structures are
		// used for every dataset, even when that dsd is null.
		if (givenDsd != null || retrievalManager == null) {
			dsd = givenDsd;
			dataflow = givenDataflow;
			// The tracker is called with the referenced id only when the reference is to a DSD. A
			// dataflow reference skips this call.
			if (reference != null && reference.getMaintainableStructureType() == SDMX_STRUCTURE_TYPE.DSD) {
				tracker.reSync(reference.getMaintainableId(), exceptionHandler, dsd);
			}
			return;
		}
		// Both are cleared first, so a dataset without a reference leaves dsd null and
		// moveNextDataset throws.
		dsd = null;
		dataflow = null;
		if (reference == null) {
			return;
		}
		MaintainableBean bean = retrievalManager.getMaintainableBean(reference);
		// A dataflow reference costs a second lookup, for the structure the dataflow names.
		if (bean instanceof DataflowBean) {
			dataflow = (DataflowBean) bean;
			bean = retrievalManager.getMaintainableBean(dataflow.getDataStructureRef());
		}
		// This is also reached when the manager returns null or a structure of another type.
		if (!(bean instanceof DataStructureBean)) {
			throw new SdmxException("Can not resolve the data structure " + reference);
		}
		dsd = (DataStructureBean) bean;
	}

	/** A reference to a key family of the agency the 2.0 header names, in the default version. */
	protected StructureReferenceBean keyFamilyReference(String keyFamily) {
		// The agency is null when the header gave no KeyFamilyAgency, and the version is always
		// the default.
		return reference(keyFamilyAgency, keyFamily, null, SDMX_STRUCTURE_TYPE.DSD);
	}

	/** A reference to a structure of the given type, with the default version when it has none. */
	protected StructureReferenceBean reference(String agencyId, String id, String version, SDMX_STRUCTURE_TYPE type) {
		// For example, agency AG, id DSD_PRICES and no version, with the default 1.0, give a
		// reference to AG's DSD_PRICES at version 1.0.
		return new StructureReferenceBeanImpl(agencyId, id, version == null ? defaultVersion : version, type);
	}

	/**
	 * Reads the header: its id, test flag, sender and receiver, and the structures the datasets
	 * name (2.1 Structure and StructureUsage, 2.0 KeyFamilyRef and KeyFamilyAgency).
	 */
	private void readHeader() throws XMLStreamException {
		String id = null;
		boolean test = false;
		String sender = null;
		String structureId = null;
		String refParent = null;
		String keyFamily = null;
		// nextStart(2) walks everything inside Header, however deep, and ends on Header's end tag.
		while (nextStart(2)) {
			String name = parser.getLocalName();
			// Each direct child of Header clears refParent, so an element at depth 5 counts only
			// under a depth-4 Structure or StructureUsage of the current child.
			if (depth == 3) {
				refParent = null;
				if (name.equals("ID")) {
					id = readText();
				} else if (name.equals("Test")) {
					// Boolean.parseBoolean reads anything other than true, in any case, as false.
					test = Boolean.parseBoolean(readText());
				} else if (name.equals("Sender")) {
					// Only the Sender's id attribute is kept; its child elements are passed over.
					sender = attribute("id");
				} else if (name.equals("Structure")) {
					structureId = attribute("structureID");
					// The structureID is remembered so that the Ref or URN at depth 5 is filed
					// under it. A Structure without structureID puts a null key in
					// dimensionsAtObservation, and the check at depth 5 keeps its reference out of
					// structures.
					dimensionsAtObservation.put(structureId, attribute("dimensionAtObservation"));
				} else if (name.equals("KeyFamilyRef")) {
					keyFamily = readText();
				} else if (name.equals("KeyFamilyAgency")) {
					keyFamilyAgency = readText();
				}
			} else if (depth == 4) {
				// Remembers which child of the current header element the next depth-5 element
				// sits under.
				refParent = name;
			} else if (depth == 5 && structureId != null
					&& ("Structure".equals(refParent) || "StructureUsage".equals(refParent))) {
				// Children of Structure give DSD references, and children of StructureUsage give
				// dataflow references.
				SDMX_STRUCTURE_TYPE type = refParent.equals("Structure") ? SDMX_STRUCTURE_TYPE.DSD : SDMX_STRUCTURE_TYPE.DATAFLOW;
				if (name.equals("Ref")) {
					structures.put(structureId, reference(attribute("agencyID"), attribute("id"), attribute("version"), type));
				} else if (name.equals("URN")) {
					// readText consumes the URN. A later Ref or URN under the same structureID
					// replaces the earlier one.
					structures.put(structureId, new StructureReferenceBeanImpl(readText()));
				}
			}
		}
		// The 2.0 key family is filed under null, which datasetStructure falls back to.
		if (keyFamily != null) {
			structures.put(null, keyFamilyReference(keyFamily));
		}
		// Only the id, the sender and the test flag are passed on; every other constructor
		// argument is null.
		header = new HeaderBeanImpl(null, null, null, null, id, null, null, null, null, null, null, null, null, null,
				sender == null ? null : new PartyBeanImpl(null, sender, null, null), test);
	}

	/**
	 * Takes the components that are not dimensions of the structure out of the map and returns
	 * them, in their order.
	 */
	protected Map<String, String> takeAttributes(Map<String, String> components) {
		Map<String, String> attributes = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> component : components.entrySet()) {
			// Anything the structure does not know as a dimension, an unknown id included, counts
			// as an attribute.
			if (!(dsd.getComponent(component.getKey()) instanceof DimensionBean)) {
				attributes.put(component.getKey(), component.getValue());
			}
		}
		// Removing after the loop avoids changing the map while iterating over it. For example,
		// FREQ, REF_AREA and UNIT, with UNIT not a dimension, leave FREQ and REF_AREA in the map
		// and return UNIT.
		components.keySet().removeAll(attributes.keySet());
		return attributes;
	}

	/**
	 * A series (group name null) or group key of the current dataset. The time dimension, which
	 * the series of data that is not a time series report, becomes the key's time.
	 */
	protected Keyable buildKey(Map<String, String> key, Map<String, String> attributes, String groupName, String crossSectionConcept) {
		// key.remove changes the caller's map. Without a time dimension the key has no time.
		String obsTime = dsd.getTimeDimension() == null ? null : key.remove(dsd.getTimeDimension().getId());
		// A null group name builds a series key, and a non-null one builds a group key.
		return new KeyableImpl(dsd, groupName, toKeyValues(key), toKeyValues(attributes), obsTime, crossSectionConcept);
	}

	/** An observation of the current key. */
	protected Observation buildObservation(String obsTime, String obsValue, Map<String, String> attributes) {
		return new ObservationImpl(currentKey, obsTime, obsValue, toKeyValues(attributes));
	}

	/** The components as key values, in their order. */
	protected List<KeyValue> toKeyValues(Map<String, String> components) {
		List<KeyValue> keyValues = new ArrayList<KeyValue>();
		for (Map.Entry<String, String> component : components.entrySet()) {
			keyValues.add(new KeyValueImpl(component.getKey(), component.getValue()));
		}
		return keyValues;
	}

	/** The id of the primary measure, OBS_VALUE when the structure has none. */
	protected String getPrimaryMeasureId() {
		return dsd.getPrimaryMeasure() == null ? "OBS_VALUE" : dsd.getPrimaryMeasure().getId();
	}

	/** The component that observations give their time (or other dimension) in. */
	protected String getObsDimension() {
		// AllDimensions names no single observation dimension, so it falls through as null does.
		if (dimensionAtObservation != null && !dimensionAtObservation.equals("AllDimensions")) {
			return dimensionAtObservation;
		}
		if (dsd != null && dsd.getTimeDimension() != null) {
			return dsd.getTimeDimension().getId();
		}
		// TIME_PERIOD is used when no structure is set yet or the structure has no time dimension.
		return TIME_PERIOD;
	}

	@Override
	public void trackPosition(Location location, DATASET_LEVEL datasetLevel) {
		// Positions are stored only while start has put a map on this thread, so after close
		// nothing is recorded.
		Map<DATASET_LEVEL, ErrorPosition> positions = ThreadLocalReadingPosition.getPosition().get();
		if (positions != null) {
			positions.put(datasetLevel, new ErrorPosition(location.getLineNumber(), location.getColumnNumber()));
			// Each level keeps its own last place, and the same place also becomes the current
			// position under NONE.
			positions.put(DATASET_LEVEL.NONE, new ErrorPosition(location.getLineNumber(), location.getColumnNumber()));
		}
	}

	@Override
	public void trackPosition(Location startlocation) {
		Map<DATASET_LEVEL, ErrorPosition> positions = ThreadLocalReadingPosition.getPosition().get();
		if (positions != null) {
			positions.put(DATASET_LEVEL.NONE, new ErrorPosition(startlocation.getLineNumber(), startlocation.getColumnNumber()));
		}
	}

	@Override
	public String getDefaultVersion() {
		return defaultVersion;
	}

	@Override
	public void setDefaultVersion(String defaultDotVersion) {
		// This affects references built afterwards. References already built from the header keep
		// their version.
		this.defaultVersion = defaultDotVersion;
	}

	@Override
	public ExceptionHandler getExceptionHandler() {
		return exceptionHandler;
	}

	@Override
	public void setExceptionHandler(ExceptionHandler handler) {
		// The new handler takes effect from the next event passed to the tracker, and in
		// resolveStructure's call to it.
		this.exceptionHandler = handler;
	}
}
