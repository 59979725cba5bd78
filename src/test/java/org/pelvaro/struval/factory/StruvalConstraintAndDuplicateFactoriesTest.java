/*
 * Tests two kinds of validator factory by driving the engines they build the way a data reader
 * would: validateDataSetAttributes once, then validateKey, validateObs for each observation and
 * finishedObs for each series. Errors reach finishedObs through a handler that appends to the
 * shared handled list, and describe() reduces each one to level, row and message. The first test
 * checks the content-constraint engine, and the second checks the duplicate-observation and
 * duplicate-series engines. Rows come from a thread-local reading position that a test sets and
 * that is cleared after every test.
 */
package org.pelvaro.struval.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.pelvaro.struval.factory.CustomValidatorFactoryTest.values;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.pelvaro.privilix.sdmx.api.constants.DATASET_LEVEL;
import org.pelvaro.struval.exceptions.SdmxDataValidationException;
import org.privilix.sdmx.api.model.data.Keyable;
import org.privilix.sdmx.dataparser.engine.DataValidationEngine;
import org.privilix.sdmx.dataparser.engine.reader.ErrorPosition;
import org.privilix.sdmx.dataparser.engine.reader.ThreadLocalReadingPosition;
import org.privilix.sdmx.dataparser.model.DatasetInformation;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DataStructureBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DataflowBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.registry.ContentConstraintBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.data.KeyableImpl;
import org.privilix.sdmx.sdmxbeans.model.data.ObservationImpl;
import org.privilix.sdmx.structureretrieval.manager.InMemoryRetrievalManager;
import org.privilix.sdmx.util.beans.container.SdmxBeansImpl;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class StruvalConstraintAndDuplicateFactoriesTest {

	/**
	 * Start of the constraint URN printed in error messages. The expected texts append the
	 * constraint id and its version in brackets, as in CC_DSD(1.0).
	 */
	private static final String CC = "urn:sdmx:org.sdmx.infomodel.registry.ContentConstraint=AG:";

	/**
	 * JUnit makes a new instance for each test method by default, so every test starts with an
	 * empty bean container and an empty handled list.
	 */
	private final DataStructureBeanImpl dsd = CustomValidatorFactoryTest.dsd();
	private final SdmxBeansImpl beans = new SdmxBeansImpl();
	private final List<Throwable> handled = new ArrayList<>();

	@AfterEach
	void clearPosition() {
		// The position lives on the test thread and would otherwise be seen by the next test run
		// on it.
		ThreadLocalReadingPosition.getPosition().remove();
	}

	/**
	 * A new factory is built on each call, and both retrieval managers wrap the same beans
	 * container. Constraints added after an earlier call are therefore seen by the next one. The
	 * dataflow passed is null, yet CC_FLOW is still applied below, so the flows that reference the
	 * DSD are found through the retrieval manager.
	 */
	private DataValidationEngine constraintEngine() {
		StruvalConstraintValidatorFactory factory = new StruvalConstraintValidatorFactory();
		factory.setBeanRetrievalManager(new InMemoryRetrievalManager(beans));
		return factory.createInstance(new DatasetInformation(dsd, null, new InMemoryRetrievalManager(beans)));
	}

	@Test
	void constraintsOfTheDsdAndOfItsDataflowReportValuesTheyDoNotAllow() {
		// A second DSD with no components, together with its own dataflow. CC_OTHER, which
		// restricts FREQ to Q, is attached to these only and must not affect dsd.
		DataStructureBeanImpl other = new DataStructureBeanImpl("AG", "OTHER", "1.0", "Other", List.of(), List.of(), null);
		DataflowBeanImpl flow = new DataflowBeanImpl("AG", "FLOW", "1.0", "Flow", dsd.asReference());
		DataflowBeanImpl otherFlow = new DataflowBeanImpl("AG", "OTHER_FLOW", "1.0", "Other flow", other.asReference());
		beans.addIdentifiable(flow);
		beans.addIdentifiable(otherFlow);
		beans.addIdentifiable(new ContentConstraintBeanImpl("AG", "CC_OTHER", "1.0", null, List.of(other.asReference(), otherFlow.asReference()),
				Map.of("FREQ", Set.of("Q")), null));
		// No engine is built while the only constraint targets another structure, because there is
		// nothing to check for dsd.
		assertNull(constraintEngine());

		// As the expectations below show, values in the first map are the allowed ones and values
		// in the second are refused. OBS_STATUS E passes and P fails, while REF_AREA IT passes and
		// XX fails.
		beans.addIdentifiable(new ContentConstraintBeanImpl("AG", "CC_DSD", "1.0", null, List.of(dsd.asReference()),
				Map.of("OBS_STATUS", Set.of("A", "E")), Map.of("REF_AREA", Set.of("XX"))));
		// This constraint is attached only to the dataflow of dsd, not to dsd itself.
		beans.addIdentifiable(new ContentConstraintBeanImpl("AG", "CC_FLOW", "1.0", null, List.of(flow.asReference()),
				Map.of("FREQ", Set.of("A")), null));
		DataValidationEngine engine = constraintEngine();
		// Dimension errors take row 7 from the SERIES entry. The observation-attribute error takes
		// row 9 from the NONE entry, although describe() prints its level as OBS.
		ThreadLocalReadingPosition.getPosition().set(Map.of(DATASET_LEVEL.SERIES, new ErrorPosition(7, 2),
				DATASET_LEVEL.NONE, new ErrorPosition(9, 1)));

		engine.validateDataSetAttributes(values());
		Keyable allowed = new KeyableImpl(dsd, values("FREQ", "A", "REF_AREA", "IT"), values());
		engine.validateKey(allowed);
		engine.validateObs(new ObservationImpl(allowed, "2020", "1", values("OBS_STATUS", "E")));
		engine.finishedObs(handled::add);
		// A, IT and E break none of the three constraints, so finishedObs hands on nothing.
		assertEquals(List.of(), handled);

		// This series breaks each constraint once: M is not in CC_FLOW's {A}, XX is refused by
		// CC_DSD, and P is not in CC_DSD's {A, E}.
		Keyable series = new KeyableImpl(dsd, values("FREQ", "M", "REF_AREA", "XX"), values());
		engine.validateKey(series);
		engine.validateObs(new ObservationImpl(series, "2020", "1", values("OBS_STATUS", "P")));
		engine.finishedObs(handled::add);
		assertEquals(List.of("SERIES 7 Dimension FREQ is reporting the value M, which the content constraint " + CC + "CC_FLOW(1.0) does not allow",
				"SERIES 7 Dimension REF_AREA is reporting the value XX, which the content constraint " + CC + "CC_DSD(1.0) does not allow",
				"OBS 9 Data Attribute OBS_STATUS is reporting the value P, which the content constraint " + CC + "CC_DSD(1.0) does not allow"),
				describe());
		// Every error, including the observation-level one, carries the series key that was being
		// validated.
		for (Throwable error : handled) {
			assertSame(series, ((SdmxDataValidationException) error).getKey());
		}
	}

	@Test
	void aRepeatedObservationAndARepeatedSeriesAreEachReportedOnce() {
		DatasetInformation dsi = new DatasetInformation(dsd, null, new InMemoryRetrievalManager(beans));
		List<DataValidationEngine> engines = new ArrayList<>();
		// The observation factory is built directly, while the series factory is taken from a
		// Spring context. That context is closed before its engine is used.
		engines.add(new StruvalDuplicateObsValidationFactory().createInstance(dsi));
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(StruvalDuplicateSeriesValidationFactory.class)) {
			engines.add(context.getBean(StruvalDuplicateSeriesValidationFactory.class).createInstance(dsi));
		}
		Keyable first = new KeyableImpl(dsd, values("FREQ", "A", "REF_AREA", "IT"), values());
		Keyable second = new KeyableImpl(dsd, values("FREQ", "A", "REF_AREA", "FR"), values());
		// Same codes as first in another order. The expected message prints them in this order, so
		// the key is matched on its values, not on their order.
		Keyable firstAgain = new KeyableImpl(dsd, values("REF_AREA", "IT", "FREQ", "A"), values());
		for (DataValidationEngine engine : engines) {
			engine.validateDataSetAttributes(values());
			for (Keyable key : List.of(first, second, firstAgain)) {
				engine.validateKey(key);
				// Only the first series gets 2020 and 2021, and the others get 2022, so no series
				// repeats a time inside the loop.
				for (String time : key == first ? List.of("2020", "2021") : List.of("2022")) {
					engine.validateObs(new ObservationImpl(key, time, "1", values()));
				}
				engine.finishedObs(handled::add);
			}
			// These observations come after the last finishedObs and without a matching
			// validateKey. Second has no 2020 yet, so that one passes. Firstagain repeats first's
			// 2021 and is reported in its own key's order.
			engine.validateObs(new ObservationImpl(second, "2020", "1", values()));
			engine.validateObs(new ObservationImpl(firstAgain, "2021", "1", values()));
			engine.finishedObs(handled::add);
		}
		// No reading position is set in this test, so the row is null. The observation engine runs
		// first in the list, so its error comes first. Each engine reports only its own kind of
		// duplicate.
		assertEquals(List.of("OBS null Duplicate observation '2021' in series REF_AREA=IT,FREQ=A",
				"SERIES null Duplicate key: series REF_AREA=IT,FREQ=A"), describe());
		// The duplicate-series error names the repeated key, not the first one seen.
		assertSame(firstAgain, ((SdmxDataValidationException) handled.get(1)).getKey());
	}

	/** Level, row and filled message of each error handed on. */
	private List<String> describe() {
		// Every handled error is cast, so any other exception type fails the test here. A missing
		// position prints as "null".
		return handled.stream().map(error -> (SdmxDataValidationException) error)
				.map(error -> error.getAttributeAttachmentLevel() + " " + (error.getDataValidationError().getErrorPosition() == null ? null
						: error.getDataValidationError().getErrorPosition().getCurrentRow()) + " " + error.getFullMessage())
				.collect(Collectors.toList());
	}
}
