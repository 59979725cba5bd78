/*
 * Builds a small but complete set of SDMX structures in memory, writes them through
 * RDFStructureWriterEngine as RDF/XML into a byte buffer, then parses the bytes back with Jena and
 * asserts single triples. The structures() fixture links its pieces by reference: the dataflow
 * points at the DSD, the DSD's components point at concepts in scheme CS and at codelists, and two
 * categorisations file the dataflow under a category and under that category's child. Each
 * assertion looks up one exact resource and property in the parsed model. A change in the URIs the
 * engine emits therefore fails a contains check rather than the parse.
 */
package org.pelvaro.privilix.extension.rdfplugin.engine;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.vocabulary.RDF;
import org.junit.jupiter.api.Test;
import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.SdmxBeans;
import org.privilix.sdmx.api.model.beans.base.MaintainableBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.sdmxbeans.model.beans.categoryscheme.CategorisationBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.categoryscheme.CategoryBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.categoryscheme.CategorySchemeBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.codelist.CodeBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.codelist.CodelistBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.conceptscheme.ConceptBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.conceptscheme.ConceptSchemeBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.AttributeBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DataStructureBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DataflowBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DimensionBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.PrimaryMeasureBeanImpl;
import org.privilix.sdmx.util.beans.container.SdmxBeansImpl;
import org.privilix.sdmx.util.beans.reference.StructureReferenceBeanImpl;

class RDFStructureWriterEngineTest {

  /**
   * Namespace prefixes that are joined with local names to rebuild the exact URIs and properties
   * the engine is expected to emit; if even one character differs, the matching contains check
   * returns false.
   */
  private static final String ISTAT = "http://datiopen.istat.it/";
  private static final String SKOS = "http://www.w3.org/2004/02/skos/core#";
  private static final String XKOS = "http://purl.org/linked-data/xkos#";
  private static final String QB = "http://purl.org/linked-data/cube#";

  /**
   * Reference to an item inside concept scheme AG:CS:1.0. Every component in the fixture points
   * here, so the concept scheme added in structures() must keep that id and version or the
   * references will not resolve.
   */
  private static StructureReferenceBean concept(String id) {
    return new StructureReferenceBeanImpl("AG", "CS", "1.0", SDMX_STRUCTURE_TYPE.CONCEPT, id);
  }

  /**
   * Reference to a whole codelist with the given id, in agency AG at version 1.0, rather than to
   * an item inside it.
   */
  private static StructureReferenceBean codelist(String id) {
    return new StructureReferenceBeanImpl("AG", id, "1.0", SDMX_STRUCTURE_TYPE.CODE_LIST);
  }

  /**
   * The dimensions are listed in the order FREQ, REF_AREA, TIME_PERIOD, which gives REF_AREA the
   * order 2 asserted below. The time dimension has no codelist, and the attribute reuses CL_FREQ.
   */
  private static SdmxBeans structures() {
    DataStructureBeanImpl dsd = new DataStructureBeanImpl("AG", "DSD", "1.0", "Prices",
        List.of(new DimensionBeanImpl(SDMX_STRUCTURE_TYPE.DIMENSION, "FREQ", true, concept("FREQ"), codelist("CL_FREQ")),
            new DimensionBeanImpl(SDMX_STRUCTURE_TYPE.DIMENSION, "REF_AREA", false, concept("REF_AREA"), codelist("CL_AREA")),
            new DimensionBeanImpl(SDMX_STRUCTURE_TYPE.TIME_DIMENSION, "TIME_PERIOD", false, concept("TIME_PERIOD"), null)),
        List.of(new AttributeBeanImpl("OBS_STATUS", concept("OBS_STATUS"), codelist("CL_FREQ"))),
        new PrimaryMeasureBeanImpl("OBS_VALUE", concept("OBS_VALUE")));
    // The dataflow is built from dsd.asReference(), so it links to the same DSD that is added to
    // the container.
    DataflowBeanImpl dataflow = new DataflowBeanImpl("AG", "DF", "1.0", "Prices flow", dsd.asReference());
    // A two-level category tree: ECON with one child, PRICES. The categorisations below reach both
    // levels through getItems().
    CategorySchemeBeanImpl categories = new CategorySchemeBeanImpl("AG", "CAT", "1.0", "Topics",
        List.of(new CategoryBeanImpl("ECON", "Economy", List.of(new CategoryBeanImpl("PRICES", "Prices", List.of())))));
    SdmxBeans beans = new SdmxBeansImpl();
    // CAT2 files the same dataflow under the child PRICES, so the engine must handle one dataflow
    // in two categories. Both categorisations are passed null for their name.
    for (MaintainableBean bean : List.of(dataflow, dsd,
        new ConceptSchemeBeanImpl("AG", "CS", "1.0", "Concepts", List.of(new ConceptBeanImpl("FREQ", "Frequency"),
            new ConceptBeanImpl("REF_AREA", "Area"), new ConceptBeanImpl("TIME_PERIOD", "Time"),
            new ConceptBeanImpl("OBS_VALUE", "Value"), new ConceptBeanImpl("OBS_STATUS", "Status"))),
        new CodelistBeanImpl("AG", "CL_FREQ", "1.0", "Frequency", List.of(new CodeBeanImpl("A", "Annual", null))),
        new CodelistBeanImpl("AG", "CL_AREA", "1.0", "Areas",
            List.of(new CodeBeanImpl("IT", "Italy", null), new CodeBeanImpl("ITC", "North-West", "IT"))),
        categories,
        new CategorisationBeanImpl("AG", "CAT1", "1.0", null, dataflow.asReference(),
            categories.getItems().get(0).asReference()),
        new CategorisationBeanImpl("AG", "CAT2", "1.0", null, dataflow.asReference(),
            categories.getItems().get(0).getItems().get(0).asReference()))) {
      beans.addIdentifiable(bean);
    }
    return beans;
  }

  @Test
  void writesEachSectionAsRdf() throws Exception {
    // The output is captured in memory and read back as RDF/XML, so the test checks what the
    // engine wrote and not its internal state. A malformed document makes model.read throw.
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new RDFStructureWriterEngine(out, StandardCharsets.UTF_8).writeStructures(structures());
    Model model = ModelFactory.createDefaultModel();
    model.read(new ByteArrayInputStream(out.toByteArray()), null, "RDF/XML");

    // dataflow
    assertTrue(model.contains(model.createResource("http://purl.org/linked-data/sdmxDataflow/1.0/DF"),
        model.createProperty(SKOS, "notation"), "DF"));
    // a dimension component of the DSD, with its position as an integer
    Resource spec = model.listSubjectsWithProperty(model.createProperty(QB, "dimension"),
        model.createResource(ISTAT + "property/REF_AREA")).next();
    // The component spec is found through its qb:dimension link. next() throws if no such subject
    // exists, which fails the test before the structure's component link is checked.
    assertTrue(model.contains(model.createResource(ISTAT + "structure/1.0/DSD"), model.createProperty(QB, "component"), spec));
    // The order literal is 2 because REF_AREA is the second dimension in the list given to
    // DataStructureBeanImpl, counting from 1.
    assertTrue(spec.hasLiteral(model.createProperty(QB, "order"), 2));
    Resource area = model.createResource(ISTAT + "property/REF_AREA");
    assertTrue(spec.hasProperty(model.createProperty(QB, "componentProperty"), area));
    // The dimension property carries the codelist link itself. FREQ's property, checked next,
    // carries the concept link, and the concept URI puts the scheme id before the concept id.
    assertTrue(area.hasProperty(model.createProperty(QB, "codeList"), model.createResource(ISTAT + "code/1.0/CL_AREA")));
    assertTrue(model.contains(model.createResource(ISTAT + "property/FREQ"), model.createProperty(QB, "concept"),
        model.createResource(ISTAT + "concept/1.0/CS/FREQ")));
    // the DSD's provenance
    Resource activity = model.createResource(ISTAT + "structure/DSD")
        .getPropertyResourceValue(model.createProperty("http://www.w3.org/ns/prov#wasGeneratedBy"));
    // getPropertyResourceValue returns null when there is no wasGeneratedBy link, and this line
    // then throws instead of asserting. Provenance is looked up on the structure URI that has no
    // version segment.
    assertTrue(activity.hasProperty(RDF.type, model.createResource("http://www.w3.org/ns/prov#Activity")));
    // concept scheme
    assertTrue(model.contains(model.createResource(ISTAT + "concept/1.0/CS/TIME_PERIOD"),
        model.createProperty(SKOS, "inScheme"), model.createResource(ISTAT + "concept/1.0/CS")));
    // a code and its parent
    Resource it = model.createResource(ISTAT + "data/1.0/CL_AREA/IT");
    // Codes sit under a data path keyed by codelist version and id. ITC names IT as its parent,
    // and the engine is expected to write that link in both directions.
    Resource itc = model.createResource(ISTAT + "data/1.0/CL_AREA/ITC");
    assertTrue(model.contains(itc, model.createProperty(XKOS, "isPartOf"), it));
    assertTrue(model.contains(it, model.createProperty(XKOS, "hasPart"), itc));
    // a category, its child and its linked dataflow
    assertTrue(model.contains(model.createResource(ISTAT + "categoryscheme/1.0/CAT/ECON"),
        model.createProperty(SKOS, "generalizes"), model.createResource(ISTAT + "dataset/1.0/DSD")));
    // The category generalizes one dataset resource, while a second dataset resource under the
    // category scheme path specializes the category. Both URIs are checked exactly as written.
    assertTrue(model.contains(model.createResource(ISTAT + "dataset/1.0/CAT/DSD"), model.createProperty(XKOS, "specializes"),
        model.createResource(ISTAT + "dataset/1.0/CAT/ECON")));
    // A child category's local name joins the parent and child ids with a dot, while its notation
    // is the child id alone.
    assertTrue(model.contains(model.createResource(ISTAT + "categoryscheme/1.0/CAT/ECON.PRICES"),
        model.createProperty(SKOS, "notation"), "PRICES"));
    // the same dataflow also filed under the child category
    assertTrue(model.contains(model.createResource(ISTAT + "categoryscheme/1.0/CAT/ECON.PRICES"),
        model.createProperty(SKOS, "generalizes"), model.createResource(ISTAT + "dataset/1.0/DSD")));
    // The second categorisation must add its own pair of links without removing the ones written
    // for ECON.
    assertTrue(model.contains(model.createResource(ISTAT + "dataset/1.0/CAT/DSD"), model.createProperty(XKOS, "specializes"),
        model.createResource(ISTAT + "dataset/1.0/CAT/ECON.PRICES")));
  }

  @Test
  void rejectsNullArguments() throws Exception {
    // The writer is built outside the lambdas so that only the call under test can throw. Each
    // null argument must raise IllegalArgumentException straight away rather than fail later with
    // another error.
    RDFStructureWriterEngine writer = new RDFStructureWriterEngine(new ByteArrayOutputStream(), StandardCharsets.UTF_8);
    assertThrows(IllegalArgumentException.class, () -> new RDFStructureWriterEngine(null, StandardCharsets.UTF_8));
    assertThrows(IllegalArgumentException.class, () -> writer.writeStructures(null));
    assertThrows(IllegalArgumentException.class, () -> writer.writeStructure(null));
  }
}
