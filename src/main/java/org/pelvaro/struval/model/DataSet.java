/*
 * Pairs a dataset's information with its dataset-level key values for the custom validation rules,
 * holding both as given without copying.
 */
package org.pelvaro.struval.model;

import java.util.List;

import org.privilix.sdmx.api.model.data.KeyValue;
import org.privilix.sdmx.dataparser.model.DatasetInformation;

/**
 * A data set as the custom validation rules see it: the dataset's information and its data set
 * level key values (attributes).
 */
public class DataSet {

	private final DatasetInformation datasetInformation;
	private final List<KeyValue> keyValues;

	public DataSet(DatasetInformation datasetInformation, List<KeyValue> keyValues) {
		this.datasetInformation = datasetInformation;
		this.keyValues = keyValues;
	}

	public DatasetInformation getDatasetInformation() {
		return datasetInformation;
	}

	public List<KeyValue> getKeyValues() {
		return keyValues;
	}

	@Override
	public String toString() {
		// Shows only the key values, in list form, and not the dataset information.
		return "dataset " + keyValues;
	}
}
