/*
 * Tests the reader factory wired by a Spring context that scans both package roots. It picks a
 * reader by message format: structure-specific, generic, compact datasets inside a message group.
 * It refuses structure and error messages and leaves other locations and CSV text to other
 * factories. Tests move readers through datasets, keys and observations, often through dump(), and
 * check the text or the validation and layout errors with their rows. The public static helpers
 * dsd(), dump(), resource() and concept() are also used by the cross-sectional and constraint
 * tests.
 */
package org.pelvaro.struval.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.pelvaro.privilix.extension.model.ErrorReporter;
import org.pelvaro.struval.engine.impl.FlrReadableDataLocation;
import org.pelvaro.struval.engine.impl.StruvalGenericDataReaderEngine;
import org.pelvaro.struval.engine.impl.StruvalStructureSpecificDataReaderEngine;
import org.pelvaro.struval.engine.impl.ValidateCSVDataReaderEngine;
import org.pelvaro.struval.exceptions.SdmxDataFormatException;
import org.pelvaro.struval.exceptions.SdmxDataValidationException;
import org.privilix.sdmx.api.constants.ATTRIBUTE_ATTACHMENT_LEVEL;
import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.engine.DataReaderEngine;
import org.privilix.sdmx.api.exception.SdmxException;
import org.privilix.sdmx.api.model.data.KeyValue;
import org.privilix.sdmx.api.model.data.Keyable;
import org.privilix.sdmx.api.model.data.Observation;
import org.privilix.sdmx.api.util.ReadableDataLocation;
import org.privilix.sdmx.dataparser.engine.DataValidationEngine;
import org.privilix.sdmx.dataparser.engine.reader.ThreadLocalReadingPosition;
import org.privilix.sdmx.dataparser.model.DatasetInformation;
import org.privilix.sdmx.sdmxbeans.model.beans.codelist.CodeBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.codelist.CodelistBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.AttributeBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DataStructureBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DimensionBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.GroupBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.PrimaryMeasureBeanImpl;
import org.privilix.sdmx.structureretrieval.manager.InMemoryRetrievalManager;
import org.privilix.sdmx.util.beans.container.SdmxBeansImpl;
import org.privilix.sdmx.util.beans.reference.StructureReferenceBeanImpl;
import org.privilix.sdmx.util.io.ReadableDataLocationImpl;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/** Plays the host: a reader from the Spring-wired factory, moved through datasets, keys and observations. */
public class StruvalDataReaderFactoryTest {

    /** What both sample messages hold, whatever their format. */
    public static final List<String> SAMPLE = List.of("dataset UNIT=EUR",
            "group SIBLING REF_AREA=BE attributes TITLE=Belgium",
            "series FREQ=A,REF_AREA=BE attributes ", "obs 2000 1.5 OBS_STATUS=A", "obs 2001 2.5 OBS_STATUS=Z",
            "series FREQ=Q,REF_AREA=FR attributes ", "obs 2000-Q1 3 ");

    /**
     * Reassigned before every test by wire(), so no test sees another's context or beans.
     */
    private AnnotationConfigApplicationContext context;
    private StruvalDataReaderFactory factory;
    private DataStructureBeanImpl dsd;
    private InMemoryRetrievalManager retrievalManager;

    @BeforeEach
    void wire() {
        // The whole of both package roots is scanned so that the factory, its collaborators and
        // StruvalDeepValidatorFactory are all available as beans.
        context = new AnnotationConfigApplicationContext("org.pelvaro", "org.privilix");
        factory = context.getBean(StruvalDataReaderFactory.class);
        dsd = dsd();
        SdmxBeansImpl beans = new SdmxBeansImpl();
        beans.addDataStructure(dsd);
        // CL_STATUS holds only A and E. The Z that SAMPLE reads for 2001 is therefore the value
        // the validation test expects to be refused.
        beans.addIdentifiable(new CodelistBeanImpl("AG", "CL_STATUS", "1.0", "Status",
                List.of(new CodeBeanImpl("A", "Normal", null), new CodeBeanImpl("E", "Estimated", null))));
        retrievalManager = new InMemoryRetrievalManager(beans);
    }

    @AfterEach
    void close() {
        context.close();
        ThreadLocalReadingPosition.getPosition().remove();
    }

    @Test
    void readsStructureSpecificDataAgainstTheGivenDsd() {
        // The DSD is passed directly with a null retrieval manager, so nothing has to be looked
        // up.
        DataReaderEngine reader = factory.getDataReaderEngine(resource("structure-specific-2.1.xml"), dsd, null);

        assertTrue(reader instanceof StruvalStructureSpecificDataReaderEngine);
        assertEquals("SS1", reader.getHeader().getId());
        // dump() also closes the reader, so the header must be read before it.
        assertEquals(SAMPLE, dump(reader));
    }

    @Test
    void readsGenericDataWithTheDsdTheMessageNames() {
        // SDMX 2.0 names the DSD without a version: the reader asks for the default one
        DataReaderEngine reader = factory.getDataReaderEngine(resource("generic-2.0.xml"), retrievalManager);

        assertTrue(reader instanceof StruvalGenericDataReaderEngine);
        assertEquals("GEN1", reader.getHeader().getId());
        assertEquals(SAMPLE, dump(reader));
        // The structure found through the retrieval manager is the same one wire() added to the
        // beans.
        assertEquals(dsd, reader.getDataStructure());
    }

    @Test
    void readsTheCompactDatasetsOfAMessageGroupWithTheirOwnLayout() {
        // The compact dataset has its own namespace and carries its components as XML attributes.
        // UNIT is on DataSet, the key on Series, and time and value on Obs.
        DataReaderEngine reader = factory.getDataReaderEngine(bytes("""
                <MessageGroup xmlns="http://www.SDMX.org/resources/SDMXML/schemas/v2_0/message">
                <c:DataSet xmlns:c="urn:compact" UNIT="EUR"><c:Series FREQ="A" REF_AREA="BE"><c:Obs TIME_PERIOD="2000" OBS_VALUE="1"/>
                </c:Series></c:DataSet></MessageGroup>"""), dsd, null);

        assertEquals(List.of("dataset UNIT=EUR", "series FREQ=A,REF_AREA=BE attributes ", "obs 2000 1 "), dump(reader));
    }

    @Test
    void validationErrorsCarryTheLineOfTheObservationRead() {
        DataReaderEngine reader = factory.getDataReaderEngine(resource("structure-specific-2.1.xml"), dsd, null);
        List<Throwable> errors = new ArrayList<>();
        // Follows the host's order: one engine per dataset, validateKey before a series'
        // observations, and finishedObs once all of them have been seen.
        while (reader.moveNextDataset()) {
            DataValidationEngine engine = context.getBean(StruvalDeepValidatorFactory.class)
                    .createInstance(new DatasetInformation(reader.getDataStructure(), reader.getDataFlow(), retrievalManager));
            engine.validateDataSetAttributes(reader.getDatasetAttributes());
            while (reader.moveNextKeyable()) {
                engine.validateKey(reader.getCurrentKey());
                while (reader.moveNextObservation()) {
                    engine.validateObs(reader.getCurrentObservation());
                }
                engine.finishedObs(errors::add);
            }
        }
        reader.close();

        SdmxDataValidationException error = (SdmxDataValidationException) errors.get(0);
        assertEquals(1, errors.size());
        assertEquals("Invalid value Z for component OBS_STATUS", error.getErrorMessage());
        // Row 21 is the line of the offending observation in structure-specific-2.1.xml, taken
        // from the position the reader set while reading it.
        assertEquals(21, error.getDataValidationError().getErrorPosition().getCurrentRow());
    }

    @Test
    void reportsNodesOutOfPlaceWithTheirLineAndReadsOn() {
        // Series contains an Extra element that wraps an Obs, and the real Obs has an attribute
        // the DSD does not define.
        DataReaderEngine reader = factory.getDataReaderEngine(bytes("""
                <message:StructureSpecificData xmlns:message="http://www.sdmx.org/resources/sdmxml/schemas/v2_1/message">
                <message:DataSet>
                <Series FREQ="A" REF_AREA="BE"><Extra><Obs/></Extra>
                <Obs TIME_PERIOD="2000" OBS_VALUE="1" NOPE="x"/></Series>
                </message:DataSet>
                </message:StructureSpecificData>"""), dsd, null);
        List<Throwable> errors = new ArrayList<>();
        ((ErrorReporter) reader).setExceptionHandler(errors::add);

        // The Obs inside Extra is not read as data, while NOPE is still kept as an observation
        // attribute.
        assertEquals(List.of("dataset ", "series FREQ=A,REF_AREA=BE attributes ", "obs 2000 1 NOPE=x"), dump(reader));
        assertEquals(List.of("3 Element 'Extra' is not allowed in 'Series'", "4 'NOPE' in 'Obs' is not a component of DSD"),
                errors.stream().map(error -> (SdmxDataFormatException) error)
                        .map(error -> error.getErrorPosition().getCurrentRow() + " " + error.getErrorMessage()).collect(Collectors.toList()));
    }

    /**
     * The same annotation block is inserted at dataset, series and observation level. A
     * DataProvider and a publicationPeriod are added as well, and none of this may change the data
     * read.
     */
    @Test
    void readsGenericSeriesWithAnnotationsAsTheSameData() {
        // no exception handler is set: a layout error would be thrown
        DataReaderEngine reader = factory.getDataReaderEngine(bytes("""
                <m:GenericData xmlns:m="http://www.sdmx.org/resources/sdmxml/schemas/v2_1/message" xmlns:g="urn:g" xmlns:c="urn:c">
                <m:DataSet publicationPeriod="2020">%s<c:DataProvider><Ref agencyID="AG" id="P1"/></c:DataProvider>
                <g:Attributes><g:Value id="UNIT" value="EUR"/></g:Attributes><g:Series>%1$s
                <g:SeriesKey><g:Value id="FREQ" value="A"/><g:Value id="REF_AREA" value="BE"/></g:SeriesKey>
                <g:Obs>%1$s<g:ObsDimension value="2000"/><g:ObsValue value="1.5"/></g:Obs></g:Series></m:DataSet></m:GenericData>"""
                .formatted("<c:Annotations><c:Annotation><c:AnnotationText xml:lang='en'>Revised</c:AnnotationText></c:Annotation></c:Annotations>")),
                dsd, null);

        // The annotations, DataProvider and publicationPeriod leave no trace in the dataset,
        // series or observation.
        assertEquals(List.of("dataset UNIT=EUR", "series FREQ=A,REF_AREA=BE attributes ", "obs 2000 1.5 "), dump(reader));
    }

    @Test
    void reportsAFirstDatasetNamingAnotherStructureOnce() {
        // The header maps structureRef S to a structure with id OTHER, while the reader is given
        // the DSD with id DSD.
        DataReaderEngine reader = factory.getDataReaderEngine(bytes("""
                <m:StructureSpecificData xmlns:m="http://www.sdmx.org/resources/sdmxml/schemas/v2_1/message" xmlns:c="urn:c">
                <m:Header><m:Structure structureID="S"><c:Structure><Ref agencyID="AG" id="OTHER" version="1.0"/></c:Structure></m:Structure></m:Header>
                <m:DataSet structureRef="S"><c:DataProvider><Ref agencyID="AG" id="P1"/></c:DataProvider><Series FREQ="A"/></m:DataSet>
                </m:StructureSpecificData>"""), dsd, null);
        List<Throwable> errors = new ArrayList<>();
        ((ErrorReporter) reader).setExceptionHandler(errors::add);

        // The mismatch does not stop reading: the series with only FREQ and no observations is
        // still given.
        assertEquals(List.of("dataset ", "series FREQ=A attributes "), dump(reader));
        // Only one message is expected, although the dataset, its series and the close all follow
        // the mismatch.
        assertEquals(List.of("DataSet references structure 'OTHER' but is read against 'DSD'"),
                errors.stream().map(Throwable::getMessage).collect(Collectors.toList()));
    }

    @Test
    void copiesAStructureSpecificDataSetIntoAWellFormedFragment() throws Exception {
        // The DataSet element uses attributes in two namespaces, and nextTag leaves the parser on
        // its start tag, which is where parseString starts copying.
        XMLStreamReader parser = XMLInputFactory.newInstance().createXMLStreamReader(new StringReader(
                "<m:DataSet xmlns:m='urn:m' xmlns:ss='urn:ss' ss:structureRef='S' ss:dataScope='DATA' m:action='Replace'/>"));
        parser.nextTag();

        // The copy must parse on its own. The DataSet is reached only by the second nextTag, so
        // the copy wraps it in another element, and both namespaced attributes keep their
        // namespace.
        XMLStreamReader copy = XMLInputFactory.newInstance().createXMLStreamReader(
                new StringReader(ValidateCSVDataReaderEngine.parseString(parser)));
        copy.nextTag();
        copy.nextTag();
        assertEquals("DATA", copy.getAttributeValue("urn:ss", "dataScope"));
        assertEquals("Replace", copy.getAttributeValue("urn:m", "action"));
    }

    @Test
    void otherMessagesAndLocationsAreRefusedOrLeftToOtherFactories() {
        // A Structure message is refused with an exception that names the message type, rather
        // than with null.
        IllegalArgumentException structure = assertThrows(IllegalArgumentException.class, () -> factory.getDataReaderEngine(
                bytes("<Structure xmlns=\"http://www.sdmx.org/resources/sdmxml/schemas/v2_1/message\"/>"), dsd, null));
        assertEquals("Can not process message of type:Structure", structure.getMessage());
        SdmxException error = assertThrows(SdmxException.class, () -> factory.getDataReaderEngine(bytes("""
                <mes:Error xmlns:mes="http://www.sdmx.org/resources/sdmxml/schemas/v2_1/message"
                    xmlns:com="http://www.sdmx.org/resources/sdmxml/schemas/v2_1/common">
                <mes:ErrorMessage code="100"><com:Text>No results found</com:Text></mes:ErrorMessage></mes:Error>"""), dsd, null));
        // An SDMX error message becomes an SdmxException whose text is built as "code: text".
        assertEquals("100: No results found", error.getMessage());
        // Null means this factory leaves the location to others. Here that holds for the
        // FlrReadableDataLocation wrapper and for CSV text.
        assertNull(factory.getDataReaderEngine(new FlrReadableDataLocation(resource("generic-2.0.xml")), dsd, null));
        assertNull(factory.getDataReaderEngine(bytes("FREQ,REF_AREA\nA,BE"), dsd, null));
    }

    /**
     * Public so other tests can share it. FREQ, REF_AREA and TIME_PERIOD have no codelist, and
     * group SIBLING holds REF_AREA alone. UNIT is a dataset attribute, TITLE is attached to
     * SIBLING, and only OBS_STATUS is coded, by CL_STATUS.
     */
    public static DataStructureBeanImpl dsd() {
        return new DataStructureBeanImpl("AG", "DSD", "1.0", "Prices",
                List.of(new DimensionBeanImpl(SDMX_STRUCTURE_TYPE.DIMENSION, "FREQ", true, concept("FREQ"), null),
                        new DimensionBeanImpl(SDMX_STRUCTURE_TYPE.DIMENSION, "REF_AREA", false, concept("REF_AREA"), null),
                        new DimensionBeanImpl(SDMX_STRUCTURE_TYPE.TIME_DIMENSION, "TIME_PERIOD", false, concept("TIME_PERIOD"), null)),
                List.of(new GroupBeanImpl("SIBLING", List.of("REF_AREA"))),
                List.of(new AttributeBeanImpl("UNIT", concept("UNIT"), null, ATTRIBUTE_ATTACHMENT_LEVEL.DATA_SET, null, false),
                        new AttributeBeanImpl("TITLE", concept("TITLE"), null, ATTRIBUTE_ATTACHMENT_LEVEL.GROUP, "SIBLING", false),
                        new AttributeBeanImpl("OBS_STATUS", concept("OBS_STATUS"),
                                new StructureReferenceBeanImpl("AG", "CL_STATUS", "1.0", SDMX_STRUCTURE_TYPE.CODE_LIST))),
                new PrimaryMeasureBeanImpl("OBS_VALUE", concept("OBS_VALUE")));
    }

    /** Each dataset, key and observation the reader gives, as text. */
    public static List<String> dump(DataReaderEngine reader) {
        // Closes the reader when done, so a caller cannot read from it again after dump().
        List<String> lines = new ArrayList<>();
        while (reader.moveNextDataset()) {
            lines.add("dataset " + text(reader.getDatasetAttributes()));
            while (reader.moveNextKeyable()) {
                Keyable key = reader.getCurrentKey();
                // A group line also names the group, as in "group SIBLING REF_AREA=BE".
                lines.add((key.isSeries() ? "series " : "group " + key.getGroupName() + " ") + text(key.getKey())
                        + " attributes " + text(key.getAttributes()));
                while (reader.moveNextObservation()) {
                    Observation obs = reader.getCurrentObservation();
                    // Every observation must belong to the key most recently given by
                    // moveNextKeyable.
                    assertEquals(key, obs.getSeriesKey());
                    lines.add("obs " + obs.getObsTime() + " " + obs.getObservationValue() + " " + text(obs.getAttributes()));
                }
            }
        }
        reader.close();
        return lines;
    }

    private static String text(List<KeyValue> values) {
        // An empty list gives an empty string, which is why lines without attributes end in a
        // space, as in "obs 2000-Q1 3 ".
        return values.stream().map(value -> value.getConcept() + "=" + value.getCode()).collect(Collectors.joining(","));
    }

    public static ReadableDataLocation resource(String name) {
        // The name is resolved relative to this class's package on the class path. A missing
        // resource gives null, and getFile() on it then throws a NullPointerException.
        return new ReadableDataLocationImpl(new File(StruvalDataReaderFactoryTest.class.getResource(name).getFile()));
    }

    static ReadableDataLocation bytes(String text) {
        // The text is encoded as UTF-8 bytes, so inline messages need no file.
        return new ReadableDataLocationImpl(text.getBytes(StandardCharsets.UTF_8));
    }

    static StructureReferenceBeanImpl concept(String id) {
        // Every concept is taken from the same scheme, CS 1.0 of agency AG, and only the id
        // differs.
        return new StructureReferenceBeanImpl("AG", "CS", "1.0", SDMX_STRUCTURE_TYPE.CONCEPT, id);
    }
}
