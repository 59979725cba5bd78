// Stand-in for the SDMX framework's ExceptionCode: holds only the members this project calls.
package org.privilix.sdmx.api.constants;

/**
 * The codes of SDMX exceptions. Each has a message template whose {0}, {1}... are filled with the
 * arguments the exception is given.
 */
public enum ExceptionCode {
	UNSUPPORTED("Unsupported: {0}"),
	DUPLICATE_URN("Duplicate URN: {0}"),
	INVALID_DATE_FORMAT("Invalid date format: '{0}'"),
	DATASET_VALIDATION_ERROR("{0}"),
	DATASET_UNDEFINED_ATTRIBUTE("Data Structure Definition does not define an attribute with id {0}"),
	DATASET_NOT_ATTRIBUTE("Data Structure Definition component {0} is not an attribute, it is a {1}"),
	DATASET_WRONG_ATTACHMENT("Attribute {0} is attached to {1}, not to {2}"),
	DATASET_UNDEFINED_DIMENSION("Data Structure Definition does not define a dimension with id {0}"),
	DATASET_MISSING_VALUE_FOR_DIMENSION("Missing a value for {0}"),
	DATASET_GROUP_UNDEFINED("Data Structure Definition does not define a group with id {0}"),
	DATASET_GROUP_UNDEFINED_COMPONENT("Data Structure Definition does not define component {0} in group {1}"),
	DATASET_MISSING_GROUP_KEY_CONCEPT("Group key is missing a value for {0}"),
	DATASET_SERIES_UNDEFINED_ATTRIBUTE("Data Structure Definition does not define a series attribute with id {0}"),
	DATASET_GROUP_UNDEFINED_ATTRIBUTE("Data Structure Definition does not define a group attribute with id {0}"),
	DATASET_OBS_UNDEFINED_ATTRIBUTE("Data Structure Definition does not define an observation attribute with id {0}"),
	DATASET_SERIES_MISSING_ATTRIBUTE("Series is missing the mandatory attribute {0}"),
	DATASET_GROUP_MISSING_ATTRIBUTE("Group is missing the mandatory attribute {0}"),
	DATASET_OBS_MISSING_ATTRIBUTE("Observation is missing the mandatory attribute {0}"),
	DATASET_TS_OBS_NO_TIME("Observation of time series data has no time"),
	DATASET_INVALID_CODE("{0} {1} is reporting the value {2}, which is not a code of {3}"),
	DATASET_CONSTRAINT_VIOLATION("{0} {1} is reporting the value {2}, which the content constraint {3} does not allow"),
	DATASET_INVALID_FORMAT("{0} {1} is reporting the value '{2}', which{3}");

	private final String template;

	ExceptionCode(String template) {
		this.template = template;
	}

	/** The template with each {i} replaced by the i-th argument; a placeholder without one stays. */
	public String getMessage(Object... args) {
		String message = template;
		for (int i = 0; args != null && i < args.length; i++) {
			message = message.replace("{" + i + "}", String.valueOf(args[i]));
		}
		return message;
	}
}
