/*
 * Builds a small DSD with in-memory codelists, gets validation engines from Spring-configured
 * factories, and drives them in reader order: validateDataSetAttributes, validateKey for groups
 * and series, validateObs, then finishedObs. Dataset attribute errors are thrown at once, bundled
 * in a SuppressedException. Key and observation errors are held until finishedObs hands them, in
 * order, to a handler, here the handled list. Error positions come from a thread-local map keyed
 * by dataset level, which is cleared after each test. describe flattens each error into code,
 * level and message, so one list comparison checks them all.
 */
package org.pelvaro.struval.engine.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.pelvaro.privilix.sdmx.api.constants.DATASET_LEVEL;
import org.pelvaro.struval.exceptions.SdmxDataValidationException;
import org.pelvaro.struval.exceptions.SuppressedException;
import org.pelvaro.struval.factory.StruvalDeepValidatorFactory;
import org.pelvaro.struval.factory.StruvalMandatoryAttributesFactory;
import org.privilix.sdmx.api.constants.ATTRIBUTE_ATTACHMENT_LEVEL;
import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.constants.TEXT_TYPE;
import org.privilix.sdmx.api.model.data.KeyValue;
import org.privilix.sdmx.api.model.data.Keyable;
import org.privilix.sdmx.dataparser.engine.DataValidationEngine;
import org.privilix.sdmx.dataparser.engine.reader.ErrorPosition;
import org.privilix.sdmx.dataparser.engine.reader.ThreadLocalReadingPosition;
import org.privilix.sdmx.dataparser.model.DataValidatorFactory;
import org.privilix.sdmx.dataparser.model.DatasetInformation;
import org.privilix.sdmx.sdmxbeans.model.beans.base.TextFormatBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.codelist.CodeBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.codelist.CodelistBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.conceptscheme.ConceptBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.conceptscheme.ConceptSchemeBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.AttributeBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DataStructureBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DimensionBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.GroupBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.PrimaryMeasureBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.data.KeyValueImpl;
import org.privilix.sdmx.sdmxbeans.model.data.KeyableImpl;
import org.privilix.sdmx.sdmxbeans.model.data.ObservationImpl;
import org.privilix.sdmx.structureretrieval.manager.InMemoryRetrievalManager;
import org.privilix.sdmx.util.beans.container.SdmxBeansImpl;
import org.privilix.sdmx.util.beans.reference.StructureReferenceBeanImpl;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/** Plays the validation pipeline: engines from the factories, fed a dataset, errors collected. */
class StruvalValidationEnginesTest {

    /**
     * URN prefix of the AG codelists, as it appears inside the invalid-code messages.
     */
    private static final String CL = "urn:sdmx:org.sdmx.infomodel.codelist.Codelist=AG:";

    /**
     * Receives whatever finishedObs hands on. JUnit makes a new instance for each test, so the
     * list starts empty every time.
     */
    private final List<Throwable> handled = new ArrayList<>();
    /**
     * Set by engine(...), so each test must call engine before it builds any keys against dsd.
     */
    private DataStructureBeanImpl dsd;

    @AfterEach
    void clearPosition() {
        // The position lives in a thread-local, and removing it keeps one test's rows from
        // reaching a later test on the same thread.
        ThreadLocalReadingPosition.getPosition().remove();
    }

    @Test
    void deepValidationReportsEachErrorWithCodeLevelMessageAndPosition() {
        DataValidationEngine engine = engine(StruvalDeepValidatorFactory.class);
        // Series errors should take row 12. The assertion at the end expects the group-level error
        // to take row 40 from the NONE entry.
        ThreadLocalReadingPosition.getPosition().set(Map.of(DATASET_LEVEL.SERIES, new ErrorPosition(12, 3),
                DATASET_LEVEL.NONE, new ErrorPosition(40, 1)));

        // UNIT_MULT=9 is not in CL_MULT (codes 0 and 3), and NOPE is no attribute of the DSD, so
        // both dataset errors are thrown together.
        SuppressedException datasetErrors = assertThrows(SuppressedException.class,
                () -> engine.validateDataSetAttributes(values("UNIT_MULT", "9", "NOPE", "x")));
        // the invalid code of a dataset attribute is thrown with the other dataset errors
        assertEquals(List.of("DATASET_INVALID_CODE DATASET Data Attribute UNIT_MULT is reporting the value 9, which is not a code of "
                + CL + "CL_MULT(1.0)", "DATASET_UNDEFINED_ATTRIBUTE DATASET Data Structure Definition does not define an attribute with id NOPE"),
                describe(datasetErrors.getExceptions()));

        // Group key for SIBLING. TITLE is 20 characters ("a title far too long"), which is over
        // the maximum length of 10 set on it.
        engine.validateKey(new KeyableImpl(dsd, "SIBLING", values("REF_AREA", "BE"), values("TITLE", "a title far too long"), null, null));
        // A SIBLING key with no values lacks REF_AREA, the group's only dimension.
        engine.validateKey(new KeyableImpl(dsd, "SIBLING", values(), values(), null, null));
        // X is not in CL_FREQ (A, M), and NOPE is no series attribute. REF_AREA is present, so
        // only these two errors are expected for this key.
        engine.validateKey(new KeyableImpl(dsd, values("FREQ", "X", "REF_AREA", "BE"), values("COLLECTION", "B", "NOPE", "1")));
        // A series with only FREQ is missing REF_AREA. The deep validator does not report the
        // absent mandatory COLLECTION; that check belongs to the mandatory-attributes factory.
        Keyable series = new KeyableImpl(dsd, values("FREQ", "A"), values());
        engine.validateKey(series);
        // 2020-13 has no month 13, so it fails the observational time period format. abc fails
        // Double, and OBS_STATUS A is a valid CL_STATUS code.
        engine.validateObs(new ObservationImpl(series, "2020-13", "abc", values("OBS_STATUS", "A")));
        // All held errors arrive here in the order the keys and observations were validated.
        engine.finishedObs(handled::add);
        assertEquals(List.of(
                "DATASET_INVALID_FORMAT GROUP Data Attribute TITLE is reporting the value 'a title far too long', which is greater then the maximum allowed length of '10'",
                "DATASET_MISSING_GROUP_KEY_CONCEPT GROUP Group key is missing a value for REF_AREA",
                "DATASET_INVALID_CODE SERIES Dimension FREQ is reporting the value X, which is not a code of " + CL + "CL_FREQ(1.0)",
                "DATASET_SERIES_UNDEFINED_ATTRIBUTE SERIES Data Structure Definition does not define a series attribute with id NOPE",
                "DATASET_MISSING_VALUE_FOR_DIMENSION SERIES Missing a value for REF_AREA",
                "DATASET_INVALID_FORMAT OBS Time Dimension TIME_PERIOD is reporting the value '2020-13', which is not of expected type 'Date'",
                "DATASET_INVALID_FORMAT OBS Primary Measure OBS_VALUE is reporting the value 'abc', which is not of expected type 'Double'"),
                describe(handled));
        // Index 2 is the FREQ invalid-code error. Its short error message differs from the full
        // message that describe uses.
        SdmxDataValidationException invalidCode = (SdmxDataValidationException) handled.get(2);
        assertEquals("Invalid value X for component FREQ", invalidCode.getErrorMessage());
        assertEquals(12, invalidCode.getDataValidationError().getErrorPosition().getCurrentRow());
        assertEquals(40, ((SdmxDataValidationException) handled.get(0)).getDataValidationError().getErrorPosition().getCurrentRow());
    }

    @Test
    void mandatoryAttributesMissingOnSeriesObservationAndDatasetAreReported() {
        DataValidationEngine engine = engine(StruvalMandatoryAttributesFactory.class);

        // TITLE is supplied, but the mandatory dataset attribute UNIT_MULT is missing. It is
        // reported with the missing-dimension code even though it is an attribute.
        SuppressedException datasetErrors = assertThrows(SuppressedException.class,
                () -> engine.validateDataSetAttributes(values("TITLE", "t")));
        assertEquals(List.of("DATASET_MISSING_VALUE_FOR_DIMENSION DATASET Missing a value for UNIT_MULT"), describe(datasetErrors.getExceptions()));
        assertEquals("In dataset Level the mandatory attribute: UNIT_MULT is missing.",
                ((SdmxDataValidationException) datasetErrors.getExceptions().get(0)).getErrorMessage());

        // TITLE is not mandatory, so a group key without it yields no error.
        engine.validateKey(new KeyableImpl(dsd, "SIBLING", values("REF_AREA", "BE"), values(), null, null));
        Keyable series = new KeyableImpl(dsd, values("FREQ", "A", "REF_AREA", "BE"), values());
        // The series lacks COLLECTION, the mandatory dimension-group attribute.
        engine.validateKey(series);
        // Only the 2020 observation lacks OBS_STATUS, so a single observation error names time
        // 2020, while 2021 passes.
        engine.validateObs(new ObservationImpl(series, "2020", "1", values()));
        engine.validateObs(new ObservationImpl(series, "2021", "2", values("OBS_STATUS", "A")));
        engine.finishedObs(handled::add);
        assertEquals(List.of("DATASET_SERIES_MISSING_ATTRIBUTE SERIES Series is missing the mandatory attribute COLLECTION",
                "DATASET_OBS_MISSING_ATTRIBUTE OBS Observation is missing the mandatory attribute OBS_STATUS"), describe(handled));
        assertEquals("In series FREQ=A,REF_AREA=BE the observation '2020' is missing the mandatory attribute: OBS_STATUS",
                ((SdmxDataValidationException) handled.get(1)).getErrorMessage());

        // what the ignoring handler is given is gone: the next call has nothing to hand on
        engine.validateKey(series);
        // The ignoring handler receives the new missing-COLLECTION error, so the next call hands
        // nothing on and the list stays at 2.
        engine.finishedObs(new IgnoreErrorsExceptionHandler());
        engine.finishedObs(handled::add);
        assertEquals(2, handled.size());
    }

    @Test
    void aTimeCompletedByALaterObservationIsNotReportedMissing() {
        DataValidationEngine engine = engine(StruvalMandatoryAttributesFactory.class);
        Keyable series = new KeyableImpl(dsd, values("FREQ", "A", "REF_AREA", "BE"), values("COLLECTION", "B"));
        engine.validateKey(series);
        // The first 2020 observation lacks OBS_STATUS, but the second one with the same time
        // supplies it, and the test expects no report.
        engine.validateObs(new ObservationImpl(series, "2020", "1", values()));
        engine.validateObs(new ObservationImpl(series, "2020", "2", values("OBS_STATUS", "A")));
        engine.finishedObs(handled::add);
        assertEquals(List.of(), describe(handled));
    }

    @Test
    void attributeFormatsAreCheckedByTheirType() {
        DataValidationEngine engine = engine(StruvalDeepValidatorFactory.class);
        Keyable series = new KeyableImpl(dsd, values("FREQ", "A", "REF_AREA", "BE"), values());
        engine.validateKey(series);
        // a trimester is a reporting trimester and a quarter is not
        engine.validateObs(new ObservationImpl(series, "2020", "1", values("REF_PERIOD", "2020-T3")));
        engine.validateObs(new ObservationImpl(series, "2021", "1", values("REF_PERIOD", "2021-Q4")));
        // decimal places are counted on the plain value, with no exponent
        engine.validateObs(new ObservationImpl(series, "2022", "1", values("RATE", "12345678.5")));
        engine.validateObs(new ObservationImpl(series, "2023", "1", values("RATE", "0.00015")));
        engine.finishedObs(handled::add);
        assertEquals(List.of("DATASET_INVALID_FORMAT OBS Data Attribute REF_PERIOD is reporting the value '2021-Q4', which is not of expected type Third of Year",
                "DATASET_INVALID_FORMAT OBS Data Attribute RATE is reporting the value '0.00015', which exceeds the number of allowed decimal places of 4"),
                describe(handled));
    }

    /**
     * Builds the DSD into the dsd field, stores the codelists and a concept scheme in memory, and
     * has the given factory class create the engine.
     */
    private DataValidationEngine engine(Class<? extends DataValidatorFactory> factory) {
        StructureReferenceBeanImpl multRef = new StructureReferenceBeanImpl("AG", "CL_MULT", "1.0", SDMX_STRUCTURE_TYPE.CODE_LIST);
        StructureReferenceBeanImpl freqRef = new StructureReferenceBeanImpl("AG", "CL_FREQ", "1.0", SDMX_STRUCTURE_TYPE.CODE_LIST);
        StructureReferenceBeanImpl areaRef = new StructureReferenceBeanImpl("AG", "CL_AREA", "1.0", SDMX_STRUCTURE_TYPE.CODE_LIST);
        StructureReferenceBeanImpl statusRef = new StructureReferenceBeanImpl("AG", "CL_STATUS", "1.0", SDMX_STRUCTURE_TYPE.CODE_LIST);
        // The time dimension has no codelist, and its values are checked as observational time
        // periods.
        DimensionBeanImpl time = new DimensionBeanImpl(SDMX_STRUCTURE_TYPE.TIME_DIMENSION, "TIME_PERIOD", false, concept("TIME_PERIOD"), null);
        time.setTextFormat(new TextFormatBeanImpl(TEXT_TYPE.OBSERVATIONAL_TIME_PERIOD, null, null));
        // TITLE is attached to the SIBLING group, is not mandatory, and its text format caps it at
        // 10 characters.
        AttributeBeanImpl title = new AttributeBeanImpl("TITLE", concept("TITLE"), null, ATTRIBUTE_ATTACHMENT_LEVEL.GROUP, "SIBLING", false);
        title.setTextFormat(new TextFormatBeanImpl(TEXT_TYPE.STRING, 10, null));
        PrimaryMeasureBeanImpl measure = new PrimaryMeasureBeanImpl("OBS_VALUE", concept("OBS_VALUE"));
        measure.setTextFormat(new TextFormatBeanImpl(TEXT_TYPE.DOUBLE, null, null));
        AttributeBeanImpl period = new AttributeBeanImpl("REF_PERIOD", concept("REF_PERIOD"), null, ATTRIBUTE_ATTACHMENT_LEVEL.OBSERVATION, null, false);
        period.setTextFormat(new TextFormatBeanImpl(TEXT_TYPE.REPORTING_TRIMESTER, null, null));
        AttributeBeanImpl rate = new AttributeBeanImpl("RATE", concept("RATE"), null, ATTRIBUTE_ATTACHMENT_LEVEL.OBSERVATION, null, false);
        // The decimal limit of 4 comes only from this overridden getDecimals.
        rate.setTextFormat(new TextFormatBeanImpl(TEXT_TYPE.DOUBLE, null, null) {
            @Override
            public Integer getDecimals() {
                return 4;
            }
        });
        // Mandatory attributes: UNIT_MULT (dataset level, coded by CL_MULT), COLLECTION (dimension
        // group, uncoded) and OBS_STATUS (observation, coded by CL_STATUS). TITLE, REF_PERIOD and
        // RATE are optional.
        dsd = new DataStructureBeanImpl("AG", "DSD", "1.0", "Prices",
                List.of(new DimensionBeanImpl(SDMX_STRUCTURE_TYPE.DIMENSION, "FREQ", true, concept("FREQ"), freqRef),
                        new DimensionBeanImpl(SDMX_STRUCTURE_TYPE.DIMENSION, "REF_AREA", false, concept("REF_AREA"), areaRef), time),
                List.of(new GroupBeanImpl("SIBLING", List.of("REF_AREA"))),
                List.of(new AttributeBeanImpl("UNIT_MULT", concept("UNIT_MULT"), multRef, ATTRIBUTE_ATTACHMENT_LEVEL.DATA_SET, null, true), title,
                        new AttributeBeanImpl("COLLECTION", concept("COLLECTION"), null, ATTRIBUTE_ATTACHMENT_LEVEL.DIMENSION_GROUP, null, true),
                        new AttributeBeanImpl("OBS_STATUS", concept("OBS_STATUS"), statusRef, ATTRIBUTE_ATTACHMENT_LEVEL.OBSERVATION, null, true), period, rate),
                measure);
        SdmxBeansImpl beans = new SdmxBeansImpl();
        beans.addIdentifiable(codelist("CL_MULT", "0", "3"));
        beans.addIdentifiable(codelist("CL_FREQ", "A", "M"));
        beans.addIdentifiable(codelist("CL_AREA", "BE", "FR"));
        beans.addIdentifiable(codelist("CL_STATUS", "A", "E"));
        beans.addIdentifiable(new ConceptSchemeBeanImpl("AG", "CS", "1.0", "Concepts", List.of(new ConceptBeanImpl("FREQ", "Frequency"))));
        // The Spring context is closed once the engine is created, so the returned engine is used
        // after its context has shut down.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(factory)) {
            return context.getBean(factory).createInstance(new DatasetInformation(dsd, null, new InMemoryRetrievalManager(beans)));
        }
    }

    /**
     * Each code gets the same string as id and name, and every list is version 1.0 under AG,
     * matching the references above.
     */
    private static CodelistBeanImpl codelist(String id, String... codes) {
        List<CodeBeanImpl> items = new ArrayList<>();
        for (String code : codes) {
            items.add(new CodeBeanImpl(code, code, null));
        }
        return new CodelistBeanImpl("AG", id, "1.0", id, items);
    }

    private static StructureReferenceBeanImpl concept(String id) {
        return new StructureReferenceBeanImpl("AG", "CS", "1.0", SDMX_STRUCTURE_TYPE.CONCEPT, id);
    }

    /**
     * Reads the arguments as concept and value pairs: values("FREQ", "A", "REF_AREA", "BE") gives
     * two key values. An odd count throws when it reads i + 1.
     */
    private static List<KeyValue> values(String... conceptsAndCodes) {
        List<KeyValue> values = new ArrayList<>();
        for (int i = 0; i < conceptsAndCodes.length; i += 2) {
            values.add(new KeyValueImpl(conceptsAndCodes[i], conceptsAndCodes[i + 1]));
        }
        return values;
    }

    /** Code, level and filled message of each validation error. */
    private static List<String> describe(List<Throwable> errors) {
        // Any handled throwable that is not an SdmxDataValidationException fails the test here
        // with a ClassCastException.
        return errors.stream().map(error -> (SdmxDataValidationException) error)
                .map(error -> error.getCode() + " " + error.getAttributeAttachmentLevel() + " " + error.getFullMessage())
                .collect(Collectors.toList());
    }
}
