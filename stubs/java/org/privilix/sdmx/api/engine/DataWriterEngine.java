// Stand-in for the SDMX framework's DataWriterEngine: holds only the members this project calls.
package org.privilix.sdmx.api.engine;

import org.privilix.sdmx.api.model.beans.base.AnnotationBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;
import org.privilix.sdmx.api.model.header.DatasetHeaderBean;
import org.privilix.sdmx.api.model.header.HeaderBean;

/**
 * Receives SDMX data as a stream of events: header, dataset, groups, series with their key values
 * and attributes, observations, and the closing footer.
 */
public interface DataWriterEngine {

	/** A message written at the end of the data. */
	interface FooterMessage {
	}

	void writeHeader(HeaderBean header);

	void startDataset(DataflowBean dataflow, DataStructureBean dsd, DatasetHeaderBean header, AnnotationBean... annotations);

	void startGroup(String groupId, AnnotationBean... annotations);

	void writeGroupKeyValue(String id, String value);

	void startSeries(AnnotationBean... annotations);

	void writeSeriesKeyValue(String id, String value);

	void writeAttributeValue(String id, String value);

	void writeObservation(String obsConceptValue, String obsValue, AnnotationBean... annotations);

	void writeObservation(String observationConceptId, String obsConceptValue, String obsValue, AnnotationBean... annotations);

	void close(FooterMessage... footer);
}
