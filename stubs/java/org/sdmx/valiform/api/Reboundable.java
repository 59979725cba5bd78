// Stand-in for the rule-set library's Reboundable: holds only the members this project calls.
package org.sdmx.valiform.api;

/** An issue whose rule goes on in another set. */
public interface Reboundable {

	String getReboundSet();
}
