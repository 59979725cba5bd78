// Stand-in for the rule-set library's Described: holds only the members this project calls.
package org.sdmx.valiform.api;

/** An issue with a message. */
public interface Described {

	String getMessage();
}
