// Stand-in for the SDMX framework's DataReaderFactory: holds only the members this project calls.
package org.privilix.sdmx.api.factory;

import org.privilix.sdmx.api.engine.DataReaderEngine;
import org.privilix.sdmx.api.manager.retrieval.SdmxBeanRetrievalManager;
import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;
import org.privilix.sdmx.api.util.ReadableDataLocation;

/** Gives a reader for the data it knows, or null so that the next factory of a chain is asked. */
public interface DataReaderFactory {

	DataReaderEngine getDataReaderEngine(ReadableDataLocation sourceData, DataStructureBean dsd, DataflowBean dataflowBean);

	/** The structures are resolved from the data through the retrieval manager. */
	DataReaderEngine getDataReaderEngine(ReadableDataLocation sourceData, SdmxBeanRetrievalManager retrievalManager);
}
