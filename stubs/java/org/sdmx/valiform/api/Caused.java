// Stand-in for the rule-set library's Caused: holds only the members this project calls.
package org.sdmx.valiform.api;

/** An issue that an exception caused. */
public interface Caused {

	Throwable getCause();
}
