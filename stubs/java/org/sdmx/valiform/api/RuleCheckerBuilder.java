// Stand-in for the rule-set library's RuleCheckerBuilder: holds only the members this project calls.
package org.sdmx.valiform.api;

import org.sdmx.valiform.xml.RuleSet;

/** Gathers rule sets and builds one checker with all of them. */
public interface RuleCheckerBuilder {

	void addRuleSet(RuleSet ruleSet);

	RuleChecker getChecker();
}
