// Stand-in for the SDMX framework's ComplexTextReference: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.reference.complex;

import org.privilix.sdmx.api.constants.TEXT_OPERATOR;

/** A text to search for and how to match it. */
public class ComplexTextReference {

	private final String searchParameter;
	private final TEXT_OPERATOR operator;

	public ComplexTextReference(String searchParameter, TEXT_OPERATOR operator) {
		this.searchParameter = searchParameter;
		this.operator = operator;
	}

	public String getSearchParameter() {
		return searchParameter;
	}

	public TEXT_OPERATOR getOperator() {
		return operator;
	}
}
