// Stand-in for the rule-set library's RuleChecker: holds only the members this project calls.
package org.sdmx.valiform.api;

/** Runs the rules of its rule sets on the items it is given and reports issues to its observers. */
public interface RuleChecker {

	/**
	 * Runs the rules bound to the set on the item, a child of the parent item. A null item ends
	 * that set's sequence under the parent.
	 */
	void process(Object parent, String setName, Object item);

	void addObserver(IssueObserver observer);
}
