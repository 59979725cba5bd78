// Stand-in for the rule-set library's Locatable: holds only the members this project calls.
package org.sdmx.valiform.api;

/** An issue that knows where it was found. */
public interface Locatable {

	Location getLocation();
}
