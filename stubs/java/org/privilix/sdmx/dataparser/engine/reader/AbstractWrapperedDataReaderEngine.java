// Stand-in for the SDMX framework's AbstractWrapperedDataReaderEngine: holds only the members this project calls.
package org.privilix.sdmx.dataparser.engine.reader;

import java.util.List;

import org.privilix.sdmx.api.engine.DataReaderEngine;
import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;
import org.privilix.sdmx.api.model.data.KeyValue;
import org.privilix.sdmx.api.model.data.Keyable;
import org.privilix.sdmx.api.model.data.Observation;
import org.privilix.sdmx.api.model.header.HeaderBean;

/** A reader that hands every call to the reader it wraps; subclasses change what they need. */
public abstract class AbstractWrapperedDataReaderEngine implements DataReaderEngine {

	private final DataReaderEngine dataReaderEngine;

	public AbstractWrapperedDataReaderEngine(DataReaderEngine dataReaderEngine) {
		this.dataReaderEngine = dataReaderEngine;
	}

	@Override
	public HeaderBean getHeader() {
		return dataReaderEngine.getHeader();
	}

	@Override
	public DataStructureBean getDataStructure() {
		return dataReaderEngine.getDataStructure();
	}

	@Override
	public DataflowBean getDataFlow() {
		return dataReaderEngine.getDataFlow();
	}

	@Override
	public boolean moveNextDataset() {
		return dataReaderEngine.moveNextDataset();
	}

	@Override
	public boolean moveNextKeyable() {
		return dataReaderEngine.moveNextKeyable();
	}

	@Override
	public boolean moveNextObservation() {
		return dataReaderEngine.moveNextObservation();
	}

	@Override
	public List<KeyValue> getDatasetAttributes() {
		return dataReaderEngine.getDatasetAttributes();
	}

	@Override
	public Keyable getCurrentKey() {
		return dataReaderEngine.getCurrentKey();
	}

	@Override
	public Observation getCurrentObservation() {
		return dataReaderEngine.getCurrentObservation();
	}

	@Override
	public void reset() {
		dataReaderEngine.reset();
	}

	@Override
	public void close() {
		dataReaderEngine.close();
	}
}
