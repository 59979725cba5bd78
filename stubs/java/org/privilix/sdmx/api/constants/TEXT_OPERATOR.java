// Stand-in for the SDMX framework's text search operator (its name is not visible in the project): holds only the members this project calls.
package org.privilix.sdmx.api.constants;

/** The operators that match a text value, with their SDMX-ML names. */
public enum TEXT_OPERATOR {
	EQUAL("equal"),
	NOT_EQUAL("notEqual"),
	CONTAINS("contains"),
	DOES_NOT_CONTAIN("notContains"),
	STARTS_WITH("startsWith"),
	DOES_NOT_START_WITH("notStartsWith"),
	ENDS_WITH("endsWith"),
	DOES_NOT_END_WITH("notEndsWith");

	private final String operator;

	TEXT_OPERATOR(String operator) {
		this.operator = operator;
	}

	/** The operator as SDMX-ML writes it, e.g. "startsWith". */
	public String getOperator() {
		return operator;
	}
}
