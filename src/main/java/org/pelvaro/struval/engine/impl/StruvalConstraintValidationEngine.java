/*
 * Checks each reported value against every content constraint and turns each rejection into a
 * validation exception carrying the component, code, constraint URN, level and reading position.
 * Dataset-level errors are thrown right away as one suppressed batch. Key and observation errors
 * pile up until finishedObs hands them to the exception handler.
 */
package org.pelvaro.struval.engine.impl;

import java.util.ArrayList;
import java.util.List;

import org.pelvaro.privilix.sdmx.api.constants.DATASET_LEVEL;
import org.pelvaro.struval.exceptions.SdmxDataValidationException;
import org.pelvaro.struval.exceptions.SuppressedException;
import org.pelvaro.struval.model.DataValidationError;
import org.privilix.sdmx.api.constants.ExceptionCode;
import org.privilix.sdmx.api.exception.ExceptionHandler;
import org.privilix.sdmx.api.model.ContentConstraintModel;
import org.privilix.sdmx.api.model.beans.base.ComponentBean;
import org.privilix.sdmx.api.model.data.KeyValue;
import org.privilix.sdmx.api.model.data.Keyable;
import org.privilix.sdmx.api.model.data.Observation;
import org.privilix.sdmx.dataparser.engine.DataValidationEngine;
import org.privilix.sdmx.dataparser.engine.reader.ThreadLocalReadingPosition;

/**
 * Reports the values of a dataset that its content constraints do not allow: a value a constraint
 * excludes, or a value outside those it includes for the component.
 */
public class StruvalConstraintValidationEngine implements DataValidationEngine {

	private final List<ContentConstraintModel> constraints;

	/**
	 * Errors from keys and observations wait here until finishedObs drains the list.
	 */
	private final List<Throwable> exceptions = new ArrayList<Throwable>();

	public StruvalConstraintValidationEngine(List<ContentConstraintModel> constraints) {
		this.constraints = constraints;
	}

	@Override
	public void validateDataSetAttributes(List<KeyValue> keyValues) {
		// As in the other engines, data set errors are thrown together at once.
		List<Throwable> throwables = new ArrayList<Throwable>();
		// Dataset values have no key, so null stands in the key's place in the errors.
		validateValues(keyValues, null, DATASET_LEVEL.DATASET, throwables);
		if (!throwables.isEmpty()) {
			throw new SuppressedException(throwables);
		}
	}

	@Override
	public void validateKey(Keyable key) {
		// A key that is not a series is taken to be a group.
		DATASET_LEVEL level = key.isSeries() ? DATASET_LEVEL.SERIES : DATASET_LEVEL.GROUP;
		validateValues(key.getKey(), key, level, exceptions);
		validateValues(key.getAttributes(), key, level, exceptions);
	}

	@Override
	public void validateObs(Observation obs) {
		// An observation's errors are tied to its series key, not to the observation itself.
		validateValues(obs.getAttributes(), obs.getSeriesKey(), DATASET_LEVEL.OBS, exceptions);
	}

	@Override
	public void finishedObs(ExceptionHandler exceptionHandler) {
		for (Throwable throwable : exceptions) {
			exceptionHandler.handleException(throwable);
		}
		// Clearing the list stops the next call from handing the same errors over again.
		exceptions.clear();
	}

	private void validateValues(List<KeyValue> keyValues, Keyable key, DATASET_LEVEL level, List<Throwable> throwables) {
		// Each value is tested against every constraint, and each rejecting constraint adds its
		// own error. For example, a code excluded by two constraints gives two errors.
		for (KeyValue kv : keyValues) {
			for (ContentConstraintModel constraint : constraints) {
				if (constraint.isValueAllowed(kv.getConcept(), kv.getCode())) {
					continue;
				}
				// The component comes from the constraint that rejected the value, not from the
				// structure.
				ComponentBean component = constraint.getConstrainedComponent(kv.getConcept());
				String urn = constraint.getContentConstraintBean().getUrn();
				DataValidationError dataValidationError = new DataValidationError(ExceptionCode.DATASET_CONSTRAINT_VIOLATION,
						"Value " + kv.getCode() + " for component " + kv.getConcept() + " is not allowed by " + urn,
						key, level, component.getStructureType().getType(), kv.getConcept(), kv.getCode(), urn);
				dataValidationError.setConceptName(kv.getConcept());
				dataValidationError.setConceptValue(kv.getCode());
				dataValidationError.setConceptType(component.getStructureType());
				// The position recorded for the error's level is used if there is one, and
				// otherwise the NONE-level position. With no positions on the thread, the error
				// carries none.
				if (ThreadLocalReadingPosition.getPosition().get() != null) {
					if (ThreadLocalReadingPosition.getPosition().get().get(level) != null) {
						dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(level));
					} else {
						dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
					}
				}
				throwables.add(new SdmxDataValidationException(dataValidationError));
			}
		}
	}
}
