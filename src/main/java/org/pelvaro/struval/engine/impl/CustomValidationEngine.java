/*
 * Forwards each parsed data set, key and observation to a rule checker, naming the scope
 * "DataSet", "Series", "Group" or "Obs" and passing the enclosing item as context. The last data
 * set and last series key are kept so later calls can supply them as that context. A null item is
 * sent when observations finish, and also when a new data set replaces the previous one.
 */
package org.pelvaro.struval.engine.impl;

import java.util.List;

import org.pelvaro.struval.model.DataSet;
import org.sdmx.valiform.api.RuleChecker;
import org.privilix.sdmx.api.exception.ExceptionHandler;
import org.privilix.sdmx.api.model.data.KeyValue;
import org.privilix.sdmx.api.model.data.Keyable;
import org.privilix.sdmx.api.model.data.Observation;
import org.privilix.sdmx.dataparser.engine.DataValidationEngine;
import org.privilix.sdmx.dataparser.model.DatasetInformation;

public class CustomValidationEngine implements DataValidationEngine {

	private final DatasetInformation dsi;
	private final RuleChecker checker;
	
	private Keyable lastKey;
	private DataSet lastDataSet;
	
	public CustomValidationEngine(DatasetInformation dsi, RuleChecker checker) {
		this.dsi = dsi;
		this.checker = checker;
	}
	
	@Override
	public void validateDataSetAttributes(List<KeyValue> listKeyValues) {
		if (lastDataSet != null) {
			checker.process(lastDataSet, "Series", null);
		}
		lastDataSet = new DataSet(dsi, listKeyValues);
		checker.process(null, "DataSet", lastDataSet);
	}

	@Override
	public void validateKey(Keyable key) {
		if (key.isSeries()) {
			checker.process(lastDataSet, "Series", key);
			lastKey = key;
		} else {
			checker.process(lastDataSet, "Group", key);
			// Observations that follow a group key are processed with a null context until the
			// next series key arrives.
			lastKey = null;
		}
	}

	@Override
	public void validateObs(Observation obs) {
		checker.process(lastKey, "Obs", obs);
	}

	@Override
	public void finishedObs(ExceptionHandler exceptionHandler) {
		checker.process(lastKey, "Obs", null);
	}
}
