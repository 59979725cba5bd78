package org.pelvaro.struval.factory;

import org.pelvaro.struval.engine.impl.CustomValidationEngine;
import org.pelvaro.struval.ruleset.RuleSetLoader;
import org.sdmx.valiform.api.IssueObserver;
import org.sdmx.valiform.api.RuleChecker;
import org.sdmx.valiform.api.RuleCheckerBuilder;
import org.sdmx.valiform.impl.Impl_v1_0;
import org.sdmx.valiform.xml.Dependency;
import org.privilix.sdmx.dataparser.engine.DataValidationEngine;
import org.privilix.sdmx.dataparser.model.DataValidatorFactory;
import org.privilix.sdmx.dataparser.model.DatasetInformation;

/**
 * A validator factory that creates instances of {@link CustomValidationEngine},
 * for checking data against custom validation rules.
 */
public class CustomValidatorFactory implements DataValidatorFactory {

	private RuleCheckerBuilder builder = Impl_v1_0.createRuleCheckerBuilder();

	private RuleChecker checker;

	/**
	 * Constructor which loads rule sets from the passed dependencies
	 * using the passed {@link RuleSetLoader}.
	 *
     * @param ruleSetLoader The RuleSetLoader to load the dependencies with
     * @param dependencies  The dependencies to load.
     * @see RuleSetLoader#load
	 */
	public CustomValidatorFactory(RuleSetLoader ruleSetLoader, Dependency... dependencies) {
		super();
		// Every dependency is loaded before the checker is built, so the checker covers all of
		// them.
		for(Dependency dependency : dependencies) {
			ruleSetLoader.load(dependency);
		}

		// One checker is built per factory and shared by every engine that createInstance returns.
		checker = ruleSetLoader.getChecker(builder);
	}

	/**
	 * Constructor which loads rule sets from a list of rule set names.
	 *
	 * @param ruleSetLoader The RuleSetLoader to load the dependencies with
	 * @param ruleSetNames  The names of the rule sets to be loaded
	 */
	public CustomValidatorFactory(RuleSetLoader ruleSetLoader, String... ruleSetNames) {
		this(ruleSetLoader, buildFromNames(ruleSetNames));
	}

	/**
	 * Add an Observer to be notified of issues, as they occur.
	 *
	 * @param issueObserver Observer that receives notifications of issues.
	 */
	public void addIssueObserver(IssueObserver issueObserver) {
		// The observer goes on the shared checker. It therefore sees issues from engines created
		// both before and after this call.
		checker.addObserver(issueObserver);
	}

	/**
	 * Returns instance of the DataValidationEngine engine with the validator functionality.
	 *
	 * @param dsi BasicDatasetInformation - it cannot be <code>null</code>
	 * @return Instance of DataValidationEngine engine with the validator functionality
	 */
	@Override
	public DataValidationEngine createInstance (DatasetInformation dsi) {
		// Every engine gets the same checker instance.
		return new CustomValidationEngine(dsi, checker);
	}

	/**
	 * Each name becomes one dependency with version "*". For example, names {"A", "B"} give two
	 * dependencies, both with version "*".
	 */
	private static Dependency[] buildFromNames(String[] names) {
		Dependency[] dependencies = new Dependency[names.length];
		for (int i = 0; i < names.length; i++) {
			Dependency dependency = new Dependency();
			dependency.setRuleSetName(names[i]);
			dependency.setRuleSetVersion("*");
			dependencies[i] = dependency;
		}
		return dependencies;
	}
}
