/*
 * Tests the cross-sectional reader factory against a DSD with a measure dimension MEASURE and two
 * cross-sectional measures, STOCK coded STK and FLOW coded FLW. The reading test expects each
 * measure in a section to come out as its own series, with MEASURE set to the measure's code, and
 * a single observation. The validation test runs the deep validator over that output and checks
 * that an error on SECTOR carries the XS_SECTION level and that section's row. The last test
 * expects null for a DSD or message that is not cross-sectional, which leaves them to other
 * factories.
 */
package org.pelvaro.struval.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.pelvaro.struval.factory.StruvalDataReaderFactoryTest.concept;
import static org.pelvaro.struval.factory.StruvalDataReaderFactoryTest.dump;
import static org.pelvaro.struval.factory.StruvalDataReaderFactoryTest.resource;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.pelvaro.struval.exceptions.SdmxDataValidationException;
import org.privilix.sdmx.api.constants.ATTRIBUTE_ATTACHMENT_LEVEL;
import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.engine.DataReaderEngine;
import org.privilix.sdmx.dataparser.engine.DataValidationEngine;
import org.privilix.sdmx.dataparser.engine.reader.ThreadLocalReadingPosition;
import org.privilix.sdmx.dataparser.model.DatasetInformation;
import org.privilix.sdmx.sdmxbeans.model.beans.codelist.CodeBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.codelist.CodelistBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.AttributeBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.CrossSectionalDataStructureBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.CrossSectionalMeasureBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DimensionBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.PrimaryMeasureBeanImpl;
import org.privilix.sdmx.structureretrieval.manager.InMemoryRetrievalManager;
import org.privilix.sdmx.util.beans.container.SdmxBeansImpl;
import org.privilix.sdmx.util.beans.reference.StructureReferenceBeanImpl;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class StruvalCrossSectionalFactoryTest {

    /**
     * Each test instance builds its own context, which holds only the two factories used here, and
     * close() shuts it down after every test.
     */
    private final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(
            StruvalCrossSectionalFactory.class, StruvalDeepValidatorFactory.class);
    private final StruvalCrossSectionalFactory factory = context.getBean(StruvalCrossSectionalFactory.class);
    /**
     * The four trailing lists place components at successive cross-sectional levels. SECTOR and
     * OBS_STATUS sit in the third, and the SECTOR error below is reported at XS_SECTION.
     */
    private final CrossSectionalDataStructureBeanImpl dsd = new CrossSectionalDataStructureBeanImpl("AG", "XS_DSD", "1.0", "Stocks",
            List.of(dimension("FREQ", SDMX_STRUCTURE_TYPE.DIMENSION), dimension("REF_AREA", SDMX_STRUCTURE_TYPE.DIMENSION),
                    dimension("SECTOR", SDMX_STRUCTURE_TYPE.DIMENSION), dimension("MEASURE", SDMX_STRUCTURE_TYPE.MEASURE_DIMENSION),
                    dimension("TIME_PERIOD", SDMX_STRUCTURE_TYPE.TIME_DIMENSION)), List.of(),
            List.of(new AttributeBeanImpl("UNIT", concept("UNIT"), null, ATTRIBUTE_ATTACHMENT_LEVEL.DATA_SET, null, false),
                    new AttributeBeanImpl("TITLE", concept("TITLE"), null, ATTRIBUTE_ATTACHMENT_LEVEL.DIMENSION_GROUP, null, false),
                    new AttributeBeanImpl("OBS_STATUS", concept("OBS_STATUS"), null)),
            new PrimaryMeasureBeanImpl("OBS_VALUE", concept("OBS_VALUE")),
            List.of(new CrossSectionalMeasureBeanImpl("STOCK", concept("STOCK"), "MEASURE", "STK"),
                    new CrossSectionalMeasureBeanImpl("FLOW", concept("FLOW"), "MEASURE", "FLW")),
            List.of("FREQ", "TIME_PERIOD", "UNIT"), List.of("REF_AREA", "TITLE"), List.of("SECTOR", "OBS_STATUS"), List.of("OBS_STATUS"));

    @AfterEach
    void close() {
        context.close();
        // The reader sets the per-level reading position on this thread, so it is cleared for the
        // next test.
        ThreadLocalReadingPosition.getPosition().remove();
    }

    @Test
    void readsOneKeyAndObservationPerMeasure() {
        // Here the DSD is given directly and no retrieval manager is passed.
        DataReaderEngine reader = factory.getDataReaderEngine(resource("cross-sectional-2.0.xml"), dsd, null);

        // The STK and FLW values of one section become two series that differ only in MEASURE.
        // TITLE, attached at dimension-group level, appears on each of these series. The FLW
        // observation has no OBS_STATUS, which leaves the trailing space. Sector S9 reports only a
        // stock.
        assertEquals(List.of("dataset UNIT=EUR",
                "series FREQ=A,REF_AREA=BE,SECTOR=S1,MEASURE=STK attributes TITLE=Belgium", "obs 2000 10 OBS_STATUS=A",
                "series FREQ=A,REF_AREA=BE,SECTOR=S1,MEASURE=FLW attributes TITLE=Belgium", "obs 2000 3 ",
                "series FREQ=A,REF_AREA=BE,SECTOR=S9,MEASURE=STK attributes TITLE=Belgium", "obs 2000 20 OBS_STATUS=E"), dump(reader));
    }

    @Test
    void validationErrorsCarryThePositionOfTheLevelTheyAreAttachedAt() {
        SdmxBeansImpl beans = new SdmxBeansImpl();
        beans.addDataStructure(dsd);
        // Only SECTOR and MEASURE get codelists. The single error expected below shows that FREQ
        // and REF_AREA, whose CL_ codelists are absent, are not reported.
        beans.addIdentifiable(codelist("CL_SECTOR", "S1", "S2"));
        beans.addIdentifiable(codelist("CL_MEASURE", "STK", "FLW"));
        InMemoryRetrievalManager retrievalManager = new InMemoryRetrievalManager(beans);
        // This overload gets no DSD, so the reader looks up the structure the message names
        // through the retrieval manager.
        DataReaderEngine reader = factory.getDataReaderEngine(resource("cross-sectional-2.0.xml"), retrievalManager);
        List<Throwable> errors = new ArrayList<>();
        // The dataset must be entered before getDataStructure can be asked for.
        reader.moveNextDataset();
        DataValidationEngine engine = context.getBean(StruvalDeepValidatorFactory.class)
                .createInstance(new DatasetInformation(reader.getDataStructure(), null, retrievalManager));
        engine.validateDataSetAttributes(reader.getDatasetAttributes());
        while (reader.moveNextKeyable()) {
            engine.validateKey(reader.getCurrentKey());
            // A single moveNextObservation per key is enough, because this reader gives each key
            // exactly one observation, as the dump above shows.
            reader.moveNextObservation();
            engine.validateObs(reader.getCurrentObservation());
            engine.finishedObs(errors::add);
        }

        SdmxDataValidationException error = (SdmxDataValidationException) errors.get(0);
        assertEquals(1, errors.size());
        assertEquals("Invalid value S9 for component SECTOR", error.getErrorMessage());
        // S9 is missing from CL_SECTOR. Row 14 is the row the reader recorded for the section
        // level, not for the observation.
        assertEquals("XS_SECTION 14", error.getAttributeAttachmentLevel() + " " + error.getDataValidationError().getErrorPosition().getCurrentRow());
    }

    @Test
    void otherStructuresAndMessagesAreLeftToOtherFactories() {
        // The plain DSD of the other test is refused by this factory even though the message is
        // cross-sectional. The generic message is refused even with the cross-sectional DSD.
        assertNull(factory.getDataReaderEngine(resource("cross-sectional-2.0.xml"), StruvalDataReaderFactoryTest.dsd(), null));
        assertNull(factory.getDataReaderEngine(resource("generic-2.0.xml"), dsd, null));
    }

    private static DimensionBeanImpl dimension(String id, SDMX_STRUCTURE_TYPE type) {
        // Every dimension except the time dimension is coded by a codelist named CL_ plus its id.
        // Only FREQ gets true for the third argument.
        return new DimensionBeanImpl(type, id, id.equals("FREQ"), concept(id), type == SDMX_STRUCTURE_TYPE.TIME_DIMENSION ? null
                : new StructureReferenceBeanImpl("AG", "CL_" + id, "1.0", SDMX_STRUCTURE_TYPE.CODE_LIST));
    }

    private static CodelistBeanImpl codelist(String id, String... codes) {
        List<CodeBeanImpl> items = new ArrayList<>();
        for (String code : codes) {
            // Each code uses its id as its name too.
            items.add(new CodeBeanImpl(code, code, null));
        }
        return new CodelistBeanImpl("AG", id, "1.0", id, items);
    }
}
