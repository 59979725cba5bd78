package org.pelvaro.struval.ruleset.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.pelvaro.struval.ruleset.RuleSetLoader;
import org.pelvaro.struval.ruleset.RuleSetResolver;
import org.sdmx.valiform.api.RuleChecker;
import org.sdmx.valiform.api.RuleCheckerBuilder;
import org.sdmx.valiform.xml.Dependency;
import org.sdmx.valiform.xml.RuleSet;

public class RuleSetLoaderImpl implements RuleSetLoader {
	private final List<Dependency> dependencies = new ArrayList<>();
	private final List<Dependency> unresolvedDependencies = new ArrayList<>();
	private final List<RuleSet> ruleSets = new ArrayList<>();
	private final Set<String> searchedDependencies = new HashSet<>();
	private final List<RuleSetResolver> resolvers;

	public RuleSetLoaderImpl(List<RuleSetResolver> resolvers) {
		// Copied so later changes to the caller's list cannot change which resolvers are used or
		// their order.
		this.resolvers = new ArrayList<>(resolvers);
	}

	public void load(Dependency dependency) {
		// Avoiding recursive calls by storing all dependencies to be loaded in
		// a stack. Depth-first tree search.
		Deque<Dependency> stack = new LinkedList<>();
		stack.push(dependency);

		while (!stack.isEmpty()) {
			Dependency current = stack.pop();

			// Check to see it's not been loaded already before continuing.
			if (hasBeenSearched(current)) {
				continue;
			}

			// The first resolver that holds the dependency resolves it. It is unresolved only
			// when no resolver holds it.
			boolean resolved = false;
			for (RuleSetResolver resolver : resolvers) {
				RuleSet ruleSet = resolver.retrieve(current);

				// Check to see that the rule was found.
				if (ruleSet == null) {
					continue;
				}

				resolved = true;
				ruleSets.add(ruleSet);

				// Found dependency, the next item in the stack to search is any
				// immediate dependencies on this ruleset.
				this.dependencies.add(current);
				for (Dependency childDependency : ruleSet.getDependsOn()) {
					// The last listed child is pushed last and so searched first.
					stack.push(childDependency);
				}
				break;
			}
			if (!resolved) {
				this.unresolvedDependencies.add(current);
			}
		}
	}

	/**
	 * Check to see that the rule set hasn't been searched before.
	 * 
	 * @return false if the rule set hasn't been searched before, true if
	 *         otherwise.
	 */
	private boolean hasBeenSearched(Dependency current) {
		// The key is name/version, so the same name with another version string, such as "*", is
		// searched separately. The set outlives one call, so a later load skips keys already seen.
		String uniqueId = String.format("%s/%s",
				current.getRuleSetName(),
				current.getRuleSetVersion());

		if (this.searchedDependencies.contains(uniqueId)) {
			return true;
		}
		this.searchedDependencies.add(uniqueId);
		return false;
	}

	public List<Dependency> getResolved() {
		return Collections.unmodifiableList(this.dependencies);
	}

	public List<Dependency> getUnresolved() {
		return Collections.unmodifiableList(this.unresolvedDependencies);
	}

	public RuleChecker getChecker(RuleCheckerBuilder builder) {
		// Rule sets go in discovery order, with parents before their children.
		for (RuleSet ruleSet : ruleSets) {
			builder.addRuleSet(ruleSet);
		}

		return builder.getChecker();
	}

}
