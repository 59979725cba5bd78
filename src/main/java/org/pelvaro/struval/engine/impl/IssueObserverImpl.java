/*
 * Turns rule-checker issues into validation errors. Term and Info issues are only logged at info
 * level. Every other issue is built into a DataValidationError, wrapped in an
 * SdmxDataValidationException and passed to the failure handler engine. The error is filled with
 * the built message text, the series key taken from the issue's location, and the attachment level
 * inferred from the rule name.
 */
package org.pelvaro.struval.engine.impl;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.pelvaro.privilix.sdmx.api.constants.DATASET_LEVEL;
import org.pelvaro.struval.exceptions.SdmxDataValidationException;
import org.pelvaro.struval.model.DataValidationError;
import org.pelvaro.struval.model.MultipleFailureHandlerEngine;
import org.sdmx.valiform.api.Caused;
import org.sdmx.valiform.api.Described;
import org.sdmx.valiform.api.Info;
import org.sdmx.valiform.api.Issue;
import org.sdmx.valiform.api.IssueObserver;
import org.sdmx.valiform.api.Locatable;
import org.sdmx.valiform.api.Location;
import org.sdmx.valiform.api.Reboundable;
import org.sdmx.valiform.api.Term;
import org.privilix.sdmx.api.constants.ExceptionCode;
import org.privilix.sdmx.api.model.data.Keyable;

import scala.Option;

public class IssueObserverImpl implements IssueObserver {
	private static final Logger LOGGER = Logger.getLogger(IssueObserverImpl.class);

	private final MultipleFailureHandlerEngine multipleFailureHandlerEngine;

	public IssueObserverImpl(
			MultipleFailureHandlerEngine multipleFailureHandlerEngine) {
		this.multipleFailureHandlerEngine = multipleFailureHandlerEngine;
	}

	@Override
	public void observe(Issue issue) {
		String errorMessage = buildMessage(issue);
		if (issue instanceof Term || issue instanceof Info) {
			LOGGER.info(errorMessage);
		} else {
			DataValidationError dataValidationError = new DataValidationError();
			dataValidationError.setErrorMessage(errorMessage);
			if (issue instanceof Locatable) {
				Location loc = ((Locatable) issue).getLocation();
				Keyable keyable = null;
				if (loc != null) {
					// The location's content map is read under "Series", and an entry that is
					// present is cast to Keyable; a missing location or entry leaves the key null.
					Option<Object> series = loc.content().get("Series");
					if (series.nonEmpty()) {
						keyable = (Keyable) series.get();
					}
				}
				dataValidationError.setKey(keyable);
			}
			dataValidationError.setCode(ExceptionCode.DATASET_VALIDATION_ERROR);
			// The same message is stored as both the error message and its arguments.
			dataValidationError.setArgs(errorMessage);
			dataValidationError.setAttributeAttachmentLevel(buildLevel(issue));
			multipleFailureHandlerEngine
			.handleException(new SdmxDataValidationException(
					dataValidationError));
		}
	}

	/**
	 * Matches substrings of the qualified rule name in the order Group, Series, Obs. For example,
	 * a name holding both "Series" and "Obs" gives SERIES, and a name holding none of them gives
	 * DATASET.
	 */
	private DATASET_LEVEL buildLevel(Issue issue) {
		if (issue.getQRuleName().contains("Group")) {
			return DATASET_LEVEL.GROUP;
		} else if (issue.getQRuleName().contains("Series")) {
			return DATASET_LEVEL.SERIES;
		} else if (issue.getQRuleName().contains("Obs")) {
			return DATASET_LEVEL.OBS;
		} else {
			return DATASET_LEVEL.DATASET;
		}
	}

	/**
	 * Builds text such as Name("rule") at loc [continues on next set]: "msg" [caused by pkg.Cls],
	 * where each part after the rule name appears only when the issue has that trait and a
	 * non-null value. The rule name, message and cause class are Java-escaped, so a quote shows as
	 * \".
	 */
	private String buildMessage(Issue issue) {
		StringBuilder sb = new StringBuilder();
		sb.append(issue.getClass().getSimpleName());
		sb.append("(\"");
		sb.append(StringEscapeUtils.escapeJava(issue.getQRuleName()));
		sb.append("\")");

		if (issue instanceof Locatable) {
			Location loc = ((Locatable) issue).getLocation();
			if (loc != null) {
				sb.append(" at ");
				sb.append(loc);
			}
		}

		if (issue instanceof Reboundable) {
			String reboundSet = ((Reboundable) issue).getReboundSet();
			if (reboundSet != null) {
				sb.append(" [continues on next ");
				sb.append(reboundSet);
				sb.append("]");
			}
		}

		if (issue instanceof Described) {
			String msg = ((Described) issue).getMessage();
			if (msg != null) {
				sb.append(": \"");
				sb.append(StringEscapeUtils.escapeJava(msg));
				sb.append("\"");
			}
		}

		if (issue instanceof Caused) {
			Throwable cause = ((Caused) issue).getCause();
			if (cause != null) {
				sb.append(" [caused by ");
				sb.append(StringEscapeUtils.escapeJava(cause.getClass().getCanonicalName()));
				sb.append("]");
			}
		}

		return sb.toString();
	}
}
