// Plain stand-in for the rule-set library's rule engine: holds only the members this project calls,
// and knows one rule kind only (a component of an item must have a value matching a pattern).
package org.sdmx.valiform.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.pelvaro.struval.model.DataSet;
import org.privilix.sdmx.api.model.data.KeyValue;
import org.privilix.sdmx.api.model.data.Keyable;
import org.privilix.sdmx.api.model.data.Observation;
import org.sdmx.valiform.api.Described;
import org.sdmx.valiform.api.Issue;
import org.sdmx.valiform.api.IssueObserver;
import org.sdmx.valiform.api.Locatable;
import org.sdmx.valiform.api.Location;
import org.sdmx.valiform.api.RuleChecker;
import org.sdmx.valiform.api.RuleCheckerBuilder;
import org.sdmx.valiform.xml.Rule;
import org.sdmx.valiform.xml.RuleSet;

/**
 * Builds checkers that run the rules of their rule sets on each item of the rule's set. A rule
 * reads the component of the item by id: a key value or attribute of a series or group key, an
 * attribute of an observation, a key value of a data set. An item whose component is missing or
 * does not match the rule's pattern gives a {@link RuleViolation}.
 */
public final class Impl_v1_0 {

	private Impl_v1_0() {
	}

	public static RuleCheckerBuilder createRuleCheckerBuilder() {
		List<RuleSet> ruleSets = new ArrayList<>();
		return new RuleCheckerBuilder() {
			@Override
			public void addRuleSet(RuleSet ruleSet) {
				ruleSets.add(ruleSet);
			}

			@Override
			public RuleChecker getChecker() {
				return new Checker(ruleSets);
			}
		};
	}

	/** The issue of an item that breaks a rule. */
	public static class RuleViolation implements Issue, Locatable, Described {
		private final String qRuleName;
		private final Location location;
		private final String message;

		RuleViolation(String qRuleName, Location location, String message) {
			this.qRuleName = qRuleName;
			this.location = location;
			this.message = message;
		}

		@Override
		public String getQRuleName() {
			return qRuleName;
		}

		@Override
		public Location getLocation() {
			return location;
		}

		@Override
		public String getMessage() {
			return message;
		}
	}

	private static final class Checker implements RuleChecker {
		private final List<RuleSet> ruleSets;
		private final List<IssueObserver> observers = new ArrayList<>();
		/** The latest item of each set and its parent, by set name. */
		private final Map<String, Object[]> latest = new LinkedHashMap<>();

		Checker(List<RuleSet> ruleSets) {
			this.ruleSets = new ArrayList<>(ruleSets);
		}

		@Override
		public void addObserver(IssueObserver observer) {
			observers.add(observer);
		}

		@Override
		public void process(Object parent, String setName, Object item) {
			if (item == null) {
				// The sequence of that set ends.
				latest.remove(setName);
				return;
			}
			latest.put(setName, new Object[] {item, parent});
			for (RuleSet ruleSet : ruleSets) {
				for (Rule rule : ruleSet.getRules()) {
					if (!setName.equals(rule.getSet())) {
						continue;
					}
					String value = component(item, rule.getComponent());
					if (value == null || !value.matches(rule.getPattern())) {
						String message = rule.getComponent() + (value == null ? " is missing"
								: " value '" + value + "' does not match '" + rule.getPattern() + "'");
						Issue issue = new RuleViolation(ruleSet.getName() + "." + rule.getName(), locate(setName), message);
						for (IssueObserver observer : observers) {
							observer.observe(issue);
						}
					}
				}
			}
		}

		/** The item and its ancestors by set name, the outermost first. */
		private Location locate(String setName) {
			LinkedList<String> chain = new LinkedList<>();
			for (String set = setName; set != null; set = setOf(latest.get(set)[1])) {
				chain.addFirst(set);
			}
			LinkedHashMap<String, Object> content = new LinkedHashMap<>();
			for (String set : chain) {
				content.put(set, latest.get(set)[0]);
			}
			return new Location(content);
		}

		/** The set whose latest item is this one, or null. */
		private String setOf(Object item) {
			for (Map.Entry<String, Object[]> entry : latest.entrySet()) {
				if (item != null && entry.getValue()[0] == item) {
					return entry.getKey();
				}
			}
			return null;
		}

		private static String component(Object item, String id) {
			List<KeyValue> values = new ArrayList<>();
			if (item instanceof Keyable) {
				values.addAll(((Keyable) item).getKey());
				values.addAll(((Keyable) item).getAttributes());
			} else if (item instanceof Observation) {
				values.addAll(((Observation) item).getAttributes());
			} else if (item instanceof DataSet) {
				values.addAll(((DataSet) item).getKeyValues());
			}
			for (KeyValue keyValue : values) {
				if (id.equals(keyValue.getConcept())) {
					return keyValue.getCode();
				}
			}
			return null;
		}
	}
}
