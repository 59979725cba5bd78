// Stand-in for the SDMX framework's KeyValue: holds only the members this project calls.
package org.privilix.sdmx.api.model.data;

/** One reported value: the id of a component and the code or text given for it. */
public interface KeyValue {

	String getConcept();

	/** The value, which may be null or empty when the data gives none. */
	String getCode();
}
