/*
 * Declares a loader that takes rule-set dependencies, tracks which resolved and which did not, and
 * builds a checker.
 */
package org.pelvaro.struval.ruleset;

import java.util.List;

import org.sdmx.valiform.api.RuleChecker;
import org.sdmx.valiform.api.RuleCheckerBuilder;
import org.sdmx.valiform.xml.Dependency;

public interface RuleSetLoader {
	void load(Dependency dependency);

	List<Dependency> getResolved();
	List<Dependency> getUnresolved();

	RuleChecker getChecker(RuleCheckerBuilder builder);

}
