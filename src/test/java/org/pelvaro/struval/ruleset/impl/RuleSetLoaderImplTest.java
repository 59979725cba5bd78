/*
 * Tests the rule set resolver and loader on four rule set files on the class path. The resolver
 * lists the versions of a named rule set, with "*" matching any version, and on retrieve picks the
 * highest version for "*" or a null version. The loader follows dependencies across several
 * resolvers, lists what it resolved and what no resolver held, and hands the rule sets it loaded
 * to a checker builder.
 */
package org.pelvaro.struval.ruleset.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.sdmx.valiform.api.RuleChecker;
import org.sdmx.valiform.api.RuleCheckerBuilder;
import org.sdmx.valiform.xml.Dependency;
import org.sdmx.valiform.xml.RuleSet;

public class RuleSetLoaderImplTest {

	public static List<URL> ruleSetFiles() {
		return Stream.of("base-1.9.xml", "base-1.10.xml", "checks.xml", "broken.xml")
				.map(n -> RuleSetLoaderImplTest.class.getResource("/org/pelvaro/struval/ruleset/" + n))
				.collect(Collectors.toList());
	}

	static Dependency dependency(String name, String version) {
		Dependency dependency = new Dependency();
		dependency.setRuleSetName(name);
		dependency.setRuleSetVersion(version);
		return dependency;
	}

	private static List<String> keys(List<Dependency> dependencies) {
		// The keys are sorted so that no order of the resolver's result is relied on. As strings,
		// "base/1.10" sorts before "base/1.9".
		return dependencies.stream().map(d -> d.getRuleSetName() + "/" + d.getRuleSetVersion())
				.sorted().collect(Collectors.toList());
	}

	@Test
	void resolverFindsVersionsAndRetrievesTheHighestForAnyVersion() {
		RuleSetResolverImpl resolver = new RuleSetResolverImpl(ruleSetFiles());

		assertEquals(List.of("base/1.10", "base/1.9"), keys(resolver.find("base", "*")));
		assertEquals(List.of("base/1.9"), keys(resolver.find("base", "1.9")));
		assertTrue(resolver.find("base", "2.0").isEmpty());
		assertTrue(resolver.find("NotARuleSet", "*").isEmpty());

		// 1.10 is chosen over 1.9, so versions are compared by their numeric parts, not as plain
		// strings.
		assertEquals("1.10", resolver.retrieve(dependency("base", "*")).getVersion());
		assertEquals("1.10", resolver.retrieve(dependency("base", null)).getVersion());
		assertEquals("1.9", resolver.retrieve(dependency("base", "1.9")).getVersion());
		assertNull(resolver.retrieve(dependency("base", "2.0")));
		assertNull(resolver.retrieve(null));
	}

	@Test
	void loaderFollowsDependenciesOverTwoResolversAndListsTheUnresolvedOnes() {
		// "checks" is held by both resolvers, "base" by the second only, "missing" by none.
		RuleSetLoaderImpl loader = new RuleSetLoaderImpl(List.of(new RuleSetResolverImpl(ruleSetFiles().subList(2, 3)),
				new RuleSetResolverImpl(ruleSetFiles())));
		loader.load(dependency("checks", "*"));
		// Loading the same dependency twice leaves no duplicate entries in either list.
		loader.load(dependency("checks", "*"));

		// Resolved entries keep the version as requested, "*", not the version that was found.
		assertEquals(List.of("base/*", "checks/*"), keys(loader.getResolved()));
		assertEquals(List.of("missing/1.0"), keys(loader.getUnresolved()));

		List<String> added = new ArrayList<>();
		loader.getChecker(new RuleCheckerBuilder() {
			@Override
			public void addRuleSet(RuleSet ruleSet) {
				added.add(ruleSet.getName() + "/" + ruleSet.getVersion());
			}

			@Override
			public RuleChecker getChecker() {
				return null;
			}
		});
		// Rule sets are added in load order, with the requested rule set first and then its
		// dependency, and "base" is taken at its highest version.
		assertEquals(List.of("checks/1.0", "base/1.10"), added);
	}
}
