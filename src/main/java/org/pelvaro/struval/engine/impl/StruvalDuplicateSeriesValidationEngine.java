/*
 * Flags a series key, or a key of the same group, that occurs twice in the current dataset, using
 * the key text of the observation engine. validateKey records each key or queues an error,
 * finishedObs passes the queued errors to the handler, and validateDataSetAttributes forgets all
 * keys when a dataset starts.
 */
package org.pelvaro.struval.engine.impl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.pelvaro.privilix.sdmx.api.constants.DATASET_LEVEL;
import org.pelvaro.struval.exceptions.SdmxDataValidationException;
import org.pelvaro.struval.model.DataValidationError;
import org.privilix.sdmx.api.constants.ExceptionCode;
import org.privilix.sdmx.api.exception.ExceptionHandler;
import org.privilix.sdmx.api.model.data.KeyValue;
import org.privilix.sdmx.api.model.data.Keyable;
import org.privilix.sdmx.api.model.data.Observation;
import org.privilix.sdmx.dataparser.engine.DataValidationEngine;
import org.privilix.sdmx.dataparser.model.DatasetInformation;
import org.privilix.sdmx.dataparser.engine.reader.ThreadLocalReadingPosition;

/**
 * Reports a series key, or a group key of the same group, that a dataset repeats.
 */
public class StruvalDuplicateSeriesValidationEngine implements DataValidationEngine {

	/** The keys of the dataset so far; a group key is prefixed with its group's id. */
	private final Set<String> keys = new HashSet<String>();

	/**
	 * Errors queued since the last finishedObs; emptied there so each one is handed on once.
	 */
	private final List<Throwable> exceptions = new ArrayList<Throwable>();

	/**
	 * The key alone identifies a series, so nothing of the dataset information is kept.
	 */
	public StruvalDuplicateSeriesValidationEngine(DatasetInformation dsi) {
	}

	@Override
	public void validateDataSetAttributes(List<KeyValue> keyValues) {
		// A new dataset starts: keys of an earlier one are no duplicates.
		keys.clear();
	}

	@Override
	public void validateKey(Keyable key) {
		String keyText = StruvalDuplicateObsValidationEngine.keyText(key);
		// The group name keeps groups apart from series and from one another: a group SIBLING with
		// key FREQ=A is stored as SIBLING{FREQ=A}, while a series with that key is stored as
		// {FREQ=A}.
		if (keys.add(key.isSeries() ? keyText : key.getGroupName() + keyText)) {
			return;
		}
		// The level both marks the error and chooses which reading position to attach, falling
		// back to the NONE position when that level has none recorded.
		DATASET_LEVEL level = key.isSeries() ? DATASET_LEVEL.SERIES : DATASET_LEVEL.GROUP;
		String message = "Duplicate key: " + key;
		DataValidationError dataValidationError = new DataValidationError(ExceptionCode.DATASET_VALIDATION_ERROR,
				message, key, level, message);
		if (ThreadLocalReadingPosition.getPosition().get() != null) {
			if (ThreadLocalReadingPosition.getPosition().get().get(level) != null) {
				dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(level));
			} else {
				dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
			}
		}
		exceptions.add(new SdmxDataValidationException(dataValidationError));
	}

	@Override
	public void validateObs(Observation obs) {
	}

	@Override
	public void finishedObs(ExceptionHandler exceptionHandler) {
		for (Throwable throwable : exceptions) {
			exceptionHandler.handleException(throwable);
		}
		exceptions.clear();
	}
}
