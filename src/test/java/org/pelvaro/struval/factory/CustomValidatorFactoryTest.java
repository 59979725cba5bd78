/*
 * Tests CustomValidatorFactory, which loads rule sets from the files supplied by
 * RuleSetLoaderImplTest and builds a validation engine that checks series and observations against
 * those rules. Each broken rule reaches the handler through the issue observer as a validation
 * exception that carries its level, its key and a message locating the rule breach. The public dsd
 * and values helpers give a small uncoded DSD and key values built from pairs.
 */
package org.pelvaro.struval.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.pelvaro.struval.engine.impl.IssueObserverImpl;
import org.pelvaro.struval.exceptions.SdmxDataValidationException;
import org.pelvaro.struval.model.MultipleFailureHandlerEngine;
import org.pelvaro.struval.ruleset.impl.RuleSetLoaderImpl;
import org.pelvaro.struval.ruleset.impl.RuleSetLoaderImplTest;
import org.pelvaro.struval.ruleset.impl.RuleSetResolverImpl;
import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.data.KeyValue;
import org.privilix.sdmx.api.model.data.Keyable;
import org.privilix.sdmx.dataparser.engine.DataValidationEngine;
import org.privilix.sdmx.dataparser.model.DatasetInformation;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.AttributeBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DataStructureBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DimensionBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.PrimaryMeasureBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.data.KeyValueImpl;
import org.privilix.sdmx.sdmxbeans.model.data.KeyableImpl;
import org.privilix.sdmx.sdmxbeans.model.data.ObservationImpl;
import org.privilix.sdmx.structureretrieval.manager.InMemoryRetrievalManager;
import org.privilix.sdmx.util.beans.container.SdmxBeansImpl;
import org.privilix.sdmx.util.beans.reference.StructureReferenceBeanImpl;

class CustomValidatorFactoryTest {

	/** A DSD with FREQ, REF_AREA, TIME_PERIOD and an observation attribute OBS_STATUS, no codelists. */
	public static DataStructureBeanImpl dsd() {
		// No dimension, attribute or measure has a codelist, so only the rules can reject values.
		return new DataStructureBeanImpl("AG", "DSD", "1.0", "Prices",
				List.of(dimension(SDMX_STRUCTURE_TYPE.DIMENSION, "FREQ"), dimension(SDMX_STRUCTURE_TYPE.DIMENSION, "REF_AREA"),
						dimension(SDMX_STRUCTURE_TYPE.TIME_DIMENSION, "TIME_PERIOD")),
				List.of(new AttributeBeanImpl("OBS_STATUS", concept("OBS_STATUS"), null)),
				new PrimaryMeasureBeanImpl("OBS_VALUE", concept("OBS_VALUE")));
	}

	private static DimensionBeanImpl dimension(SDMX_STRUCTURE_TYPE type, String id) {
		// Only FREQ gets true for the flag argument.
		return new DimensionBeanImpl(type, id, id.equals("FREQ"), concept(id), null);
	}

	private static StructureReferenceBeanImpl concept(String id) {
		return new StructureReferenceBeanImpl("AG", "CS", "1.0", SDMX_STRUCTURE_TYPE.CONCEPT, id);
	}

	/**
	 * Pairs concepts with values: values("FREQ", "A") gives one key value, and an odd count throws
	 * when it reads i + 1.
	 */
	public static List<KeyValue> values(String... conceptsAndCodes) {
		List<KeyValue> values = new ArrayList<>();
		for (int i = 0; i < conceptsAndCodes.length; i += 2) {
			values.add(new KeyValueImpl(conceptsAndCodes[i], conceptsAndCodes[i + 1]));
		}
		return values;
	}

	@Test
	void seriesAndObservationsBreakingRulesReachTheHandlerWithLevelAndKey() {
		RuleSetLoaderImpl loader = new RuleSetLoaderImpl(List.of(new RuleSetResolverImpl(RuleSetLoaderImplTest.ruleSetFiles())));
		// Selects the rule set named checks. The failures below also include a rule from base.
		CustomValidatorFactory factory = new CustomValidatorFactory(loader, "checks");
		MultipleFailureHandlerEngine handler = new MultipleFailureHandlerEngine();
		factory.addIssueObserver(new IssueObserverImpl(handler));
		DataStructureBeanImpl dsd = dsd();
		DataValidationEngine engine = factory.createInstance(new DatasetInformation(dsd, null, new InMemoryRetrievalManager(new SdmxBeansImpl())));

		engine.validateDataSetAttributes(values());
		Keyable good = new KeyableImpl(dsd, values("FREQ", "A", "REF_AREA", "IT"), values());
		engine.validateKey(good);
		engine.validateObs(new ObservationImpl(good, "2020", "1", values("OBS_STATUS", "A")));
		// A handler keeps its failures across calls, so the later list holds only bad-series
		// failures because this one stays empty.
		engine.finishedObs(handler);
		assertEquals(List.of(), handler.getFailures());

		// FREQ M breaks the annual-frequency rule, and ITA breaks the two-letter area rule.
		Keyable bad = new KeyableImpl(dsd, values("FREQ", "M", "REF_AREA", "ITA"), values());
		engine.validateKey(bad);
		// Two observations give two observation failures. The second lacks OBS_STATUS, which gives
		// the "is missing" message checked last.
		engine.validateObs(new ObservationImpl(bad, "2020-01", "1", values("OBS_STATUS", "X")));
		engine.validateObs(new ObservationImpl(bad, "2020-02", "2", values()));
		engine.finishedObs(handler);

		List<SdmxDataValidationException> failures = handler.getFailures().stream()
				.map(failure -> (SdmxDataValidationException) failure).collect(Collectors.toList());
		// Both series failures come before both observation failures, and every one carries the
		// bad key.
		assertEquals(List.of("SERIES", "SERIES", "OBS", "OBS"), failures.stream()
				.map(failure -> failure.getAttributeAttachmentLevel().toString()).collect(Collectors.toList()));
		for (SdmxDataValidationException failure : failures) {
			assertSame(bad, failure.getKey());
			assertEquals("DATASET_VALIDATION_ERROR", failure.getCode().toString());
		}
		// The message names the rule, then the path from dataset to series, then the rule's quoted
		// text.
		assertEquals("RuleViolation(\"checks.SeriesFreqAnnual\") at DataSet[dataset []] / Series[series FREQ=M,REF_AREA=ITA]: "
				+ "\"FREQ value 'M' does not match 'A'\"", failures.get(0).getErrorMessage());
		assertEquals("RuleViolation(\"base.SeriesAreaTwoLetters\")", failures.get(1).getErrorMessage().split(" ")[0]);
		assertEquals("RuleViolation(\"checks.ObsStatusKnown\") at DataSet[dataset []] / Series[series FREQ=M,REF_AREA=ITA] / "
				+ "Obs[observation 2020-02=2 []]: \"OBS_STATUS is missing\"", failures.get(3).getFullMessage());
	}
}
