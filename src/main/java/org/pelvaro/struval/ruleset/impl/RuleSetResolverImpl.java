package org.pelvaro.struval.ruleset.impl;

import java.net.URL;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;
import org.pelvaro.struval.ruleset.RuleSetResolver;
import org.sdmx.valiform.xml.Dependency;
import org.sdmx.valiform.xml.RuleSet;
import org.sdmx.valiform.xml_util.Utils;
import org.privilix.util.ObjectUtil;
import org.privilix.util.VersionableUtil;

/**
 * Default implementation of RuleSetResolver
 */
public class RuleSetResolverImpl implements RuleSetResolver {
	private static final Logger LOGGER = Logger.getLogger(RuleSetResolverImpl.class);

	private final Map<String, Map<String, RuleSet>> cachedRules = new HashMap<>();
	/**
	 * These URLs are consumed by the first find or retrieve call. After that the cache is never
	 * refreshed.
	 */
	private final Deque<URL> urlList;

	public RuleSetResolverImpl(List<URL> urlList) {
		this.urlList = new LinkedList<>(urlList);
	}

	/**
	 * Find dependencies, based on the name and version.
	 *
	 * @param namePattern The name of the ruleset
	 * @param versionPattern The version, or "*" or an invalid value for all versions
	 * @return A list of the matching dependencies
	 */
	public List<Dependency> find(String namePattern, String versionPattern) {
		List<Dependency> dependencies = new ArrayList<>();

		// Make sure the rule sets are loaded.
		loadRuleSets();

		// Find the name of the ruleset.
		if (namePattern != null) {
			Map<String, RuleSet> versionRuleSetMap = cachedRules.get(namePattern);

			if (versionRuleSetMap != null) {

				// Return all versions if either the version pattern is invalid
				// or if it is "*".
				if ("*".equals(versionPattern) || !ObjectUtil.validString(versionPattern)) {
					for (RuleSet ruleSet : versionRuleSetMap.values()) {
						dependencies.add(asDependency(ruleSet));
					}
				} else {
					RuleSet ruleSet = versionRuleSetMap.get(versionPattern);
					if (ruleSet != null) {
						dependencies.add(asDependency(ruleSet));
					}
				}
			}
		}

		return dependencies;
	}

	@Override
	/**
	 * Retrieve the ruleset by name and version.
	 */
	public RuleSet retrieve(Dependency link) {
		if (link == null) {
			return null;
		}

		loadRuleSets();

		final Map<String, RuleSet> versionRuleSetMap = cachedRules
			.get(link.getRuleSetName());

		if (versionRuleSetMap != null) {
			final String ruleSetVersion = link.getRuleSetVersion();
			if ("*".equals(ruleSetVersion)
			|| !ObjectUtil.validString(ruleSetVersion)) {
				// Here "*" picks only the highest version, while find returns all versions.
				return latest(versionRuleSetMap);
			} else {
				return versionRuleSetMap.get(ruleSetVersion);
			}
		}
		return null;
	}

	// Helper methods.

	/**
	 * Helper method to convert a rule set to a dependency
	 */
	private Dependency asDependency(RuleSet ruleSet) {
		Dependency dependency = new Dependency();
		dependency.setRuleSetName(ruleSet.getName());
		dependency.setRuleSetVersion(ruleSet.getVersion());
		return dependency;
	}

	/**
	 * Find the latest rule set from the version rule set map.
	 *
	 * @return The latest RuleSet
	 */
	private RuleSet latest(Map<String, RuleSet> versionRuleSetMap) {
		// Map order is unspecified, but the highest version wins whatever the order. On a tie the
		// first one seen stays. Maps in the cache are created only when an entry is added, so null
		// is not returned here.
		RuleSet latestVersion = null;
		for (Map.Entry<String, RuleSet> version : versionRuleSetMap.entrySet()) {
			final RuleSet ruleSet = version.getValue();
			if (latestVersion == null) {
				latestVersion = ruleSet;
			} else {
				if (VersionableUtil.isHigherVersion(ruleSet.getVersion(),
					latestVersion.getVersion())) {
					latestVersion = ruleSet;
				}
			}
		}
		return latestVersion;
	}

	/**
	 * Load the rule sets
	 */
	synchronized private void loadRuleSets() {
		while (!urlList.isEmpty()) {
			// Removed before parsing, so a URL that fails is logged once and never retried.
			final URL url = urlList.remove();

			try {
				RuleSet ruleSet = Utils.getRuleSetFromXML(url);

				Map<String, RuleSet> versionRuleSetMap = cachedRules
					.get(ruleSet.getName());
				if (versionRuleSetMap == null) {
					versionRuleSetMap = new HashMap<String, RuleSet>();
					cachedRules.put(ruleSet.getName(), versionRuleSetMap);
				}

				// For a duplicate name and version, the first URL loaded wins and later ones are
				// silently ignored.
				if (!versionRuleSetMap.containsKey(ruleSet.getVersion())) {
					versionRuleSetMap.put(ruleSet.getVersion(), ruleSet);
				}

			} catch (JAXBException e) {
				LOGGER.error("While trying to load ruleset from URL " + url, e);
			}
		}
	}
}
