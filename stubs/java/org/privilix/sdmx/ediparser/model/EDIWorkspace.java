// Stand-in for the SDMX framework's EDIWorkspace: holds only the members this project calls.
package org.privilix.sdmx.ediparser.model;

import org.privilix.sdmx.api.engine.DataReaderEngine;
import org.privilix.sdmx.api.manager.retrieval.SdmxBeanRetrievalManager;
import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;

/** A parsed EDI message. */
public interface EDIWorkspace {

	DataReaderEngine getDataReader(DataStructureBean dsd, DataflowBean dataflowBean);

	DataReaderEngine getDataReader(SdmxBeanRetrievalManager retrievalManager);
}
