/*
 * Checks that SuperBeanRetriever builds super beans once from a request's structures and shares
 * them between its retrieval manager and the translator it creates. The test makes a structure
 * with FREQ coded by CL_FREQ {A, M}, a dataflow over it and a concept scheme naming FREQ. A
 * DataQuery returns the structure and dataflow, and a RestDataRequest carries them together with
 * an in-memory retrieval manager and the languages.
 */
package org.pelvaro.privilix.extension.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.pelvaro.privilix.extension.factory.RestDataRequest;
import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.manager.retrieval.SdmxSuperBeanRetrievalManager;
import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;
import org.privilix.sdmx.api.model.data.query.DataQuery;
import org.privilix.sdmx.api.model.superbeans.SuperBeans;
import org.privilix.sdmx.api.model.superbeans.base.ComponentSuperBean;
import org.privilix.sdmx.sdmxbeans.builder.SuperBeansBuilderImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.codelist.CodeBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.codelist.CodelistBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.conceptscheme.ConceptBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.conceptscheme.ConceptSchemeBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DataStructureBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DataflowBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DimensionBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.PrimaryMeasureBeanImpl;
import org.privilix.sdmx.structureretrieval.manager.InMemoryRetrievalManager;
import org.privilix.sdmx.util.beans.container.SdmxBeansImpl;
import org.privilix.sdmx.util.beans.reference.StructureReferenceBeanImpl;
import org.privilix.util.translator.Translator;

class SuperBeanRetrieverTest {

  @Test
  void buildsOneSetOfSuperBeansForTheRetrievalManagerAndTheTranslator() {
    DataStructureBeanImpl dsd = new DataStructureBeanImpl("AG", "DSD", "1.0", "Prices",
        List.of(new DimensionBeanImpl(SDMX_STRUCTURE_TYPE.DIMENSION, "FREQ", true,
            new StructureReferenceBeanImpl("AG", "CS", "1.0", SDMX_STRUCTURE_TYPE.CONCEPT, "FREQ"),
            new StructureReferenceBeanImpl("AG", "CL_FREQ", "1.0", SDMX_STRUCTURE_TYPE.CODE_LIST))),
        List.of(), new PrimaryMeasureBeanImpl("OBS_VALUE",
            new StructureReferenceBeanImpl("AG", "CS", "1.0", SDMX_STRUCTURE_TYPE.CONCEPT, "OBS_VALUE")));
    DataflowBeanImpl dataflow = new DataflowBeanImpl("AG", "DF", "1.0", "Prices flow", dsd.asReference());
    SdmxBeansImpl structures = new SdmxBeansImpl();
    structures.addIdentifiable(new CodelistBeanImpl("AG", "CL_FREQ", "1.0", "Frequency",
        List.of(new CodeBeanImpl("A", "Annual", null), new CodeBeanImpl("M", "Monthly", null))));
    structures.addIdentifiable(new ConceptSchemeBeanImpl("AG", "CS", "1.0", "Concepts",
        List.of(new ConceptBeanImpl("FREQ", "Frequency"), new ConceptBeanImpl("OBS_VALUE", "Value"))));
    // The query supplies only the structure and dataflow built above.
    DataQuery query = new DataQuery() {
      @Override
      public DataStructureBean getDataStructure() {
        return dsd;
      }

      @Override
      public DataflowBean getDataflow() {
        return dataflow;
      }
    };
    List<String> languages = List.of("it", "en");
    RestDataRequest request = new RestDataRequest(query, null, new InMemoryRetrievalManager(structures), languages);
    // An empty translator whose identity alone is checked below.
    Translator translator = new Translator() {
    };
    List<SuperBeans> asked = new ArrayList<>();
    // The factory records each SuperBeans it is given and checks that the languages arrive as the
    // same list instance the request was built with, so asked counts how often a translator is
    // made.
    SuperBeanRetriever retriever = new SuperBeanRetriever(request, new SuperBeansBuilderImpl(), (superBeans, langs) -> {
      asked.add(superBeans);
      assertSame(languages, langs);
      return translator;
    });

    SdmxSuperBeanRetrievalManager manager = retriever.getRetrievalManager();
    ComponentSuperBean freq = manager.getDataStructureSuperBean(dsd.asReference()).getComponentById("FREQ");
    // The concept's name comes from the scheme and the codes come from CL_FREQ, so both structures
    // were found through the request's retrieval manager.
    assertEquals("Frequency", freq.getConcept().getBuiltFrom().getName());
    assertNotNull(freq.getCodelist(true).getCodeByValue("M"));
    assertNull(freq.getCodelist(true).getCodeByValue("Q"));

    // Two calls give the same translator and the manager stays the same object, while the factory
    // ran only once: both are built a single time and kept.
    assertSame(translator, retriever.getTranslator());
    assertSame(translator, retriever.getTranslator());
    assertSame(manager, retriever.getRetrievalManager());
    assertEquals(1, asked.size());
    // The codelist the manager resolves for FREQ's representation is the very object in the
    // SuperBeans handed to the factory, so manager and translator share one set; it is the only
    // codelist, so taking the first is enough.
    assertSame(manager.getCodelistSuperBean(freq.getBuiltFrom().getRepresentation().getRepresentation()),
        asked.get(0).getCodelists().iterator().next());
  }
}
