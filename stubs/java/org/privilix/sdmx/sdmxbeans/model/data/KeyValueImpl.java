// Stand-in for the SDMX framework's KeyValueImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.data;

import org.privilix.sdmx.api.model.data.KeyValue;

/** A component id and its reported value. */
public class KeyValueImpl implements KeyValue {

	private final String concept;
	private final String code;

	public KeyValueImpl(String concept, String code) {
		this.concept = concept;
		this.code = code;
	}

	@Override
	public String getConcept() {
		return concept;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public String toString() {
		return concept + "=" + code;
	}
}
