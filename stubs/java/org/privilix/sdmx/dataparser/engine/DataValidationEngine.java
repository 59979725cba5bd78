// Stand-in for the SDMX framework's DataValidationEngine: holds only the members this project calls.
package org.privilix.sdmx.dataparser.engine;

import java.util.List;

import org.privilix.sdmx.api.exception.ExceptionHandler;
import org.privilix.sdmx.api.model.data.KeyValue;
import org.privilix.sdmx.api.model.data.Keyable;
import org.privilix.sdmx.api.model.data.Observation;

/**
 * Validates one dataset as it is read. The caller gives it the dataset attributes once, then for
 * each series or group its key, the observations of a series one by one, and then finishedObs.
 */
public interface DataValidationEngine {

	void validateDataSetAttributes(List<KeyValue> keyValues);

	void validateKey(Keyable key);

	void validateObs(Observation obs);

	/** Hands the errors found since the last call to the handler. */
	void finishedObs(ExceptionHandler exceptionHandler);
}
