// Stand-in for the rule-set library's IssueObserver: holds only the members this project calls.
package org.sdmx.valiform.api;

/** Receives the issues a checker finds. */
public interface IssueObserver {

	void observe(Issue issue);
}
