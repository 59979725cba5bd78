// Stand-in for the SDMX framework's DataReaderEngine: holds only the members this project calls.
package org.privilix.sdmx.api.engine;

import java.util.List;

import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;
import org.privilix.sdmx.api.model.data.KeyValue;
import org.privilix.sdmx.api.model.data.Keyable;
import org.privilix.sdmx.api.model.data.Observation;
import org.privilix.sdmx.api.model.header.HeaderBean;

/**
 * Reads data as a stream: datasets, then the keys (series and groups) of the current dataset, then
 * the observations of the current series.
 */
public interface DataReaderEngine {

	/** The message header, or null when the data has none. */
	HeaderBean getHeader();

	/** The structure of the current dataset. */
	DataStructureBean getDataStructure();

	/** The dataflow of the current dataset, or null. */
	DataflowBean getDataFlow();

	boolean moveNextDataset();

	/** Moves to the next series or group of the current dataset. */
	boolean moveNextKeyable();

	/** Moves to the next observation of the current series. */
	boolean moveNextObservation();

	/** The attributes reported for the current dataset. */
	List<KeyValue> getDatasetAttributes();

	Keyable getCurrentKey();

	Observation getCurrentObservation();

	/** Starts again from the beginning of the data. */
	void reset();

	void close();
}
