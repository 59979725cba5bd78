/*
 * Flags each observation whose series key and time already occurred in the current dataset.
 * validateDataSetAttributes empties the seen set when a dataset starts, validateObs records each
 * observation or queues an error for it, and finishedObs hands the queued errors to the exception
 * handler and drops them. The seen set outlives finishedObs, so a repeat in a later series of the
 * same dataset is still caught. keyText is also used by the series engine, so both engines compare
 * keys alike.
 */
package org.pelvaro.struval.engine.impl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.pelvaro.privilix.sdmx.api.constants.DATASET_LEVEL;
import org.pelvaro.struval.exceptions.SdmxDataValidationException;
import org.pelvaro.struval.model.DataValidationError;
import org.privilix.sdmx.api.constants.ExceptionCode;
import org.privilix.sdmx.api.exception.ExceptionHandler;
import org.privilix.sdmx.api.model.beans.datastructure.DimensionBean;
import org.privilix.sdmx.api.model.data.KeyValue;
import org.privilix.sdmx.api.model.data.Keyable;
import org.privilix.sdmx.api.model.data.Observation;
import org.privilix.sdmx.dataparser.engine.DataValidationEngine;
import org.privilix.sdmx.dataparser.engine.reader.ThreadLocalReadingPosition;
import org.privilix.sdmx.dataparser.model.DatasetInformation;

/**
 * Reports an observation repeated in a dataset: one with the same series key and time as an
 * observation before it, whether in the same series or in a repeated series.
 */
public class StruvalDuplicateObsValidationEngine implements DataValidationEngine {

	/** The id of the time dimension, or null when the structure has none. */
	private final String timeDimensionId;

	/** The series key and time of every observation of the dataset so far. */
	private final Set<String> observations = new HashSet<String>();

	/**
	 * Errors queued since the last finishedObs, in the order found; finishedObs empties it so that
	 * none is passed on twice.
	 */
	private final List<Throwable> exceptions = new ArrayList<Throwable>();

	public StruvalDuplicateObsValidationEngine(DatasetInformation dsi) {
		DimensionBean timeDimension = dsi.getDsd().getTimeDimension();
		this.timeDimensionId = timeDimension == null ? null : timeDimension.getId();
	}

	@Override
	public void validateDataSetAttributes(List<KeyValue> keyValues) {
		// A new dataset starts: observations of an earlier one are no duplicates.
		observations.clear();
	}

	@Override
	public void validateKey(Keyable key) {
	}

	@Override
	public void validateObs(Observation obs) {
		// add returns false only for text already present, so the first occurrence passes and each
		// later one is reported. Example: key FREQ=A, REF_AREA=BE at 2020 gives {FREQ=A,
		// REF_AREA=BE}|2020, whichever series carries it.
		if (observations.add(keyText(obs.getSeriesKey()) + "|" + obs.getObsTime())) {
			return;
		}
		String message = "Duplicate observation '" + obs.getObsTime() + "' in " + obs.getSeriesKey();
		DataValidationError dataValidationError = new DataValidationError(ExceptionCode.DATASET_VALIDATION_ERROR,
				message, obs.getSeriesKey(), DATASET_LEVEL.OBS, message);
		dataValidationError.setConceptName(timeDimensionId);
		dataValidationError.setConceptValue(obs.getObsTime());
		// The error gets the observation's reading position when one is recorded, else the NONE
		// position, and no position at all when there is no position map.
		if (ThreadLocalReadingPosition.getPosition().get() != null) {
			if (ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.OBS) != null) {
				dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.OBS));
			} else {
				dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
			}
		}
		exceptions.add(new SdmxDataValidationException(dataValidationError));
	}

	@Override
	public void finishedObs(ExceptionHandler exceptionHandler) {
		for (Throwable throwable : exceptions) {
			exceptionHandler.handleException(throwable);
		}
		exceptions.clear();
	}

	/** The key values by concept, so that the order the reader gives them in does not count. */
	static String keyText(Keyable key) {
		// A TreeMap sorts by concept, so REF_AREA=BE, FREQ=A and FREQ=A, REF_AREA=BE both give
		// {FREQ=A, REF_AREA=BE}; a repeated concept keeps its last code.
		TreeMap<String, String> values = new TreeMap<String, String>();
		for (KeyValue kv : key.getKey()) {
			values.put(kv.getConcept(), kv.getCode());
		}
		return values.toString();
	}
}
