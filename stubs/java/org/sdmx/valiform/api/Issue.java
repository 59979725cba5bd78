// Stand-in for the rule-set library's Issue: holds only the members this project calls.
package org.sdmx.valiform.api;

/** Something a rule found. */
public interface Issue {

	/** The rule's name qualified by its rule set's name. */
	String getQRuleName();
}
