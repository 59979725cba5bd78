/*
 * Checks RDFDataWriterEngineImpl by writing SDMX data through it, parsing the RDF/XML it outputs
 * with Jena and querying the model. The first test covers observation values, series attributes
 * and the Data Cube and provenance terms. The second checks that each dataset starts with none of
 * the attributes of the dataset before it, and the third that null arguments are refused.
 * Resources are matched either by the text after the last slash of their IRI or by their full IRI.
 */
package org.pelvaro.privilix.extension.rdfplugin.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.rdf.model.Property;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.vocabulary.RDF;
import org.junit.jupiter.api.Test;
import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.AttributeBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DataStructureBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DataflowBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DimensionBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.PrimaryMeasureBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.header.HeaderBeanImpl;
import org.privilix.sdmx.util.beans.reference.StructureReferenceBeanImpl;

class RDFDataWriterEngineImplTest {

  /**
   * Namespace of the component properties; a component id is appended to it to name its property.
   */
  private static final String PROPERTY = "http://datiopen.istat.it/property/";
  /**
   * Namespace of the Data Cube vocabulary.
   */
  private static final String QB = "http://purl.org/linked-data/cube#";

  private static StructureReferenceBean concept(String id) {
    return new StructureReferenceBeanImpl("AG", "CS", "1.0", SDMX_STRUCTURE_TYPE.CONCEPT, id);
  }

  @Test
  void writesEachObservationWithItsSeriesKeyTimeAndValue() throws Exception {
    DataStructureBeanImpl dsd = new DataStructureBeanImpl("AG", "DSD", "1.0", "Prices",
        List.of(new DimensionBeanImpl(SDMX_STRUCTURE_TYPE.DIMENSION, "FREQ", true, concept("FREQ"), null),
            new DimensionBeanImpl(SDMX_STRUCTURE_TYPE.DIMENSION, "REF_AREA", false, concept("REF_AREA"), null),
            new DimensionBeanImpl(SDMX_STRUCTURE_TYPE.TIME_DIMENSION, "TIME_PERIOD", false, concept("TIME_PERIOD"), null)),
        List.of(new AttributeBeanImpl("OBS_STATUS", concept("OBS_STATUS"), null)),
        new PrimaryMeasureBeanImpl("OBS_VALUE", concept("OBS_VALUE")));
    DataflowBeanImpl dataflow = new DataflowBeanImpl("AG", "DF", "1.0", "Prices flow", dsd.asReference());

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    RDFDataWriterEngineImpl writer = new RDFDataWriterEngineImpl(StandardCharsets.UTF_8, out);
    writer.writeHeader(new HeaderBeanImpl(null, null, null, null, "IREF1", null, null, null, new Date(), null, null,
        null, null, null, null, false));
    writer.startDataset(dataflow, dsd, null);
    writer.startSeries();
    writer.writeSeriesKeyValue("FREQ", "A");
    writer.writeSeriesKeyValue("REF_AREA", "IT");
    // Written after the key and before any observation, these series attributes apply to both
    // observations of the series; no property for TIME_FORMAT is checked here.
    writer.writeAttributeValue("TIME_FORMAT", "P1Y");
    writer.writeAttributeValue("UNIT", "EUR");
    writer.writeObservation("2020", "1.5");
    // OBS_STATUS is written but not checked, since only UNIT is gathered per observation.
    writer.writeAttributeValue("OBS_STATUS", "A");
    // An empty value is expected in the model as NaN.
    writer.writeObservation("2021", "");
    writer.startSeries();
    writer.writeSeriesKeyValue("FREQ", "A");
    writer.writeSeriesKeyValue("REF_AREA", "FR");
    writer.writeAttributeValue("UNIT", "USD");
    writer.writeObservation("2020", "7");
    writer.close();

    Model model = ModelFactory.createDefaultModel();
    model.read(new ByteArrayInputStream(out.toByteArray()), null, "RDF/XML");
    Property area = model.createProperty(PROPERTY + "REF_AREA");
    Property freq = model.createProperty(PROPERTY + "FREQ");
    Property time = model.createProperty(PROPERTY + "TIME_PERIOD");
    Property value = model.createProperty(PROPERTY + "OBS_VALUE");
    Property unit = model.createProperty(PROPERTY + "UNIT");
    // A sorted set compared by Set equality, so the order in which Jena lists subjects does not
    // matter.
    Set<String> observations = new TreeSet<>();
    for (Resource obs : model.listSubjectsWithProperty(RDF.type,
        model.createResource("http://purl.org/linked-data/cube#Observation")).toList()) {
      observations.add(obs.getPropertyResourceValue(freq).getURI().replaceAll(".*/", "") + " "
          + obs.getPropertyResourceValue(area).getURI().replaceAll(".*/", "") + " "
          + obs.getPropertyResourceValue(time).getURI().replaceAll(".*/", "") + " "
          + obs.getProperty(value).getString() + " " + obs.listProperties(unit).mapWith(s -> s.getString()).toList());
    }
    // the series attribute is carried by every observation of its series
    assertEquals(Set.of("A IT 2020 1.5 [EUR]", "A IT 2021 NaN [EUR]", "A FR 2020 7 [USD]"), observations);
    // At least one provenance Activity must be written.
    assertTrue(model.contains(null, RDF.type, model.createResource("http://www.w3.org/ns/prov#Activity")));
    // Data Cube terms
    assertEquals(3, model.listSubjectsWithProperty(model.createProperty(QB, "dataSet"),
        model.createResource("http://datiopen.istat.it/dataset//AG_DSD_1.0")).toList().size());
    // Besides the three observations tied to the dataset resource named AG_DSD_1.0, a structure
    // link must point at a resource named by the DSD id alone.
    assertTrue(model.contains(null, model.createProperty(QB, "structure"), model.createResource("http://datiopen.istat.it/structure/DSD")));
  }

  @Test
  void startsEachDatasetWithNoneOfThePreviousDatasetsState() throws Exception {
    DataStructureBeanImpl dsd = new DataStructureBeanImpl("AG", "DSD_TOUR", "1.0", "Tourism",
        List.of(new DimensionBeanImpl(SDMX_STRUCTURE_TYPE.DIMENSION, "FREQ", true, concept("FREQ"), null),
            new DimensionBeanImpl(SDMX_STRUCTURE_TYPE.DIMENSION, "REF_AREA", false, concept("REF_AREA"), null)),
        List.of(new AttributeBeanImpl("UNIT", concept("UNIT"), null)),
        new PrimaryMeasureBeanImpl("OBS_VALUE", concept("OBS_VALUE")));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    RDFDataWriterEngineImpl writer = new RDFDataWriterEngineImpl(StandardCharsets.UTF_8, out);
    writer.writeHeader(new HeaderBeanImpl(null, null, null, null, "IREF1", null, null, null, new Date(), null, null,
        null, null, null, null, false));
    // Each row gives a dataflow id, its UNIT value and its REF_AREA; both dataflows share one
    // structure, so only REF_AREA tells their observations apart.
    String[][] datasets = {{"DF_NIGHTS", "NR", "PL"}, {"DF_ARRIVALS", "KG", "CZ"}};
    for (String[] dataset : datasets) {
      // No startSeries is called: the attribute, key and observation follow startDataset directly.
      writer.startDataset(new DataflowBeanImpl("AG", dataset[0], "1.0", dataset[0], dsd.asReference()), dsd, null);
      writer.writeAttributeValue("UNIT", dataset[1]);
      writer.writeSeriesKeyValue("FREQ", "A");
      writer.writeSeriesKeyValue("REF_AREA", dataset[2]);
      writer.writeObservation("2020", "5");
    }
    writer.close();

    Model model = ModelFactory.createDefaultModel();
    model.read(new ByteArrayInputStream(out.toByteArray()), null, "RDF/XML");
    Property unit = model.createProperty(PROPERTY + "UNIT");
    for (String[] dataset : datasets) {
      // The observation IRI is the dataset path followed by FREQ, REF_AREA and time; each
      // observation must carry only its own dataset's UNIT, so NR from the first dataset must not
      // reach the CZ observation.
      Resource obs = model.getResource("http://datiopen.istat.it/dataset//AG_DSD_TOUR_1.0/A/" + dataset[2] + "/2020");
      assertEquals(List.of(dataset[1]), obs.listProperties(unit).mapWith(s -> s.getString()).toList());
    }
    // The second dataflow, DF_ARRIVALS, must appear as a typed resource in the Data Cube
    // namespace.
    assertTrue(model.contains(model.getResource("http://purl.org/linked-data/cube#/DF_ARRIVALS"), RDF.type));
  }

  @Test
  void rejectsNullArguments() throws Exception {
    // The writer is built with a valid stream first, so the later calls reach the writer's own
    // argument checks.
    RDFDataWriterEngineImpl writer = new RDFDataWriterEngineImpl(StandardCharsets.UTF_8, new ByteArrayOutputStream());
    // A null output stream is refused by the constructor itself.
    assertThrows(IllegalArgumentException.class, () -> new RDFDataWriterEngineImpl(StandardCharsets.UTF_8, null));
    assertThrows(IllegalArgumentException.class, () -> writer.writeHeader(null));
    assertThrows(IllegalArgumentException.class, () -> writer.startDataset(null, null, null));
    assertThrows(IllegalArgumentException.class, () -> writer.writeSeriesKeyValue(null, "A"));
  }
}
