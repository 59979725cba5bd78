/*
 * Declares finding dependencies by name and version patterns, and retrieving the rule set a
 * dependency names.
 */
package org.pelvaro.struval.ruleset;

import java.util.List;

import org.sdmx.valiform.xml.Dependency;
import org.sdmx.valiform.xml.RuleSet;

public interface RuleSetResolver {

	List<Dependency> find(String namePattern, String versionPattern);

	RuleSet retrieve(Dependency link);
	
}
