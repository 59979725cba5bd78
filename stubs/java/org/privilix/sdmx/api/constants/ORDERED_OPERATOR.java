// Stand-in for the SDMX framework's ORDERED_OPERATOR: holds only the members this project calls.
package org.privilix.sdmx.api.constants;

/** The operators that compare ordered values, with their SDMX-ML names. */
public enum ORDERED_OPERATOR {
	EQUAL("equal"),
	NOT_EQUAL("notEqual"),
	GREATER_THAN_OR_EQUAL("greaterThanOrEqual"),
	LESS_THAN_OR_EQUAL("lessThanOrEqual"),
	GREATER_THAN("greaterThan"),
	LESS_THAN("lessThan");

	private final String operator;

	ORDERED_OPERATOR(String operator) {
		this.operator = operator;
	}

	/** The operator as SDMX-ML writes it, e.g. "equal". */
	public String getOperator() {
		return operator;
	}
}
