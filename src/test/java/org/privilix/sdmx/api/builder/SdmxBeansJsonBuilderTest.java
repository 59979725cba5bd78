/*
 * Drives SdmxBeansJsonBuilder over small JSON structure messages and checks the header and
 * structure beans it returns. Each message is one header object and one resource, spliced into
 * {"header": ..., "resources": [...]}. The SDMX_STRUCTURE_TYPE given to SdmxStructureJsonFormat
 * tells the builder which kind of resource to read. The tests cover dataflows, category schemes
 * with their categorisations, agency schemes, timestamp forms, a message without a header and a
 * null format.
 */
package org.privilix.sdmx.api.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.pelvaro.privilix.sdmx.api.model.SdmxStructureJsonFormat;
import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.constants.TERTIARY_BOOL;
import org.privilix.sdmx.api.model.beans.SdmxBeans;
import org.privilix.sdmx.api.model.beans.base.AgencySchemeBean;
import org.privilix.sdmx.api.model.beans.base.AnnotationBean;
import org.privilix.sdmx.api.model.beans.categoryscheme.CategoryBean;
import org.privilix.sdmx.api.model.beans.categoryscheme.CategorySchemeBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;
import org.privilix.sdmx.sdmxbeans.model.header.HeaderBeanImpl;

class SdmxBeansJsonBuilderTest {

  /**
   * Splices header and resource into the text unescaped, so each must already be one valid JSON
   * value. JSONObject throws JSONException on malformed text before the builder runs.
   */
  private static SdmxBeans build(SDMX_STRUCTURE_TYPE type, String header, String resource) {
    return new SdmxBeansJsonBuilder(new SdmxStructureJsonFormat(type))
        .build(new JSONObject("{\"header\": " + header + ", \"resources\": [" + resource + "]}"));
  }

  @Test
  void buildsDataflowAndHeader() {
    SdmxBeans beans = build(SDMX_STRUCTURE_TYPE.DATAFLOW,
        "{\"id\": \"IREF1\", \"test\": true, \"prepared\": \"2020-01-02T10:00:00.000+0000\","
            + " \"reportingBegin\": \"2019-01-01T00:00:00.000+0000\", \"sender\": {\"id\": \"AG\", \"name\": \"Agency\"},"
            + " \"receiver\": [{\"id\": \"R1\", \"name\": \"First\"}, {\"id\": \"R2\"}]}",
        "{\"id\": \"DF\", \"agencyID\": \"AG\", \"version\": \"1.0\", \"isFinal\": true, \"name\": \"Prices flow\","
            + " \"structure\": {\"urn\": \"urn:sdmx:org.sdmx.infomodel.datastructure.DataStructure=AG:DSD(2.0)\"},"
            + " \"annotations\": [{\"title\": \"Note\", \"type\": \"NOTE\", \"text\": \"Provisional\"}]}");

    // The cast throws ClassCastException unless the builder returns a HeaderBeanImpl.
    HeaderBeanImpl header = (HeaderBeanImpl) beans.getHeader();
    assertEquals("IREF1", header.getId());
    // The offset is +0000, so the time is UTC. 2020-01-01T00:00Z is 1577836800 s; one day (86400)
    // and ten hours (36000) more give 1577959200 s, which is 1577959200000 ms.
    assertEquals(1577959200000L, header.getPrepared().getTime());
    assertEquals(1546300800000L, header.getReportingBegin().getTime());
    // The header JSON has no reportingEnd, so the builder must leave it null.
    assertNull(header.getReportingEnd());
    assertEquals(true, header.isTest());
    assertEquals("Agency", header.getSender().getName().get(0).getValue());
    // Receivers keep their JSON array order, and R2 is read although it has no name.
    assertEquals(List.of("R1", "R2"), header.getReceiver().stream().map(party -> party.getId()).toList());

    // Takes the first dataflow; this throws NoSuchElementException if the builder built none.
    DataflowBean dataflow = beans.getDataflows().iterator().next();
    // The resource has no urn key, so the URN is built from agencyID, id and version as
    // AG:DF(1.0).
    assertEquals("urn:sdmx:org.sdmx.infomodel.datastructure.Dataflow=AG:DF(1.0)", dataflow.getUrn());
    assertEquals(TERTIARY_BOOL.TRUE, dataflow.isFinal());
    assertEquals("Prices flow", dataflow.getName());
    // A missing description gives an empty list, not null.
    assertEquals(List.of(), dataflow.getDescriptions());
    assertNull(dataflow.getStartDate());
    // The reference is parsed from the structure URN, so its id and version (DSD, 2.0) differ from
    // the flow's own (DF, 1.0).
    assertEquals("DSD", dataflow.getDataStructureRef().getMaintainableId());
    assertEquals("2.0", dataflow.getDataStructureRef().getVersion());
    AnnotationBean annotation = dataflow.getAnnotations().get(0);
    assertEquals("Note NOTE Provisional", annotation.getTitle() + " " + annotation.getType() + " " + annotation.getText().get(0).getValue());
  }

  @Test
  void buildsCategorySchemeWithLeafCategories() {
    // ECON holds the nested category PRICES, and SOC is a leaf with only a description. PRICES
    // links to two dataflows, and each link should become one categorisation.
    SdmxBeans beans = build(SDMX_STRUCTURE_TYPE.CATEGORY_SCHEME, "{\"id\": \"IREF2\"}",
        "{\"id\": \"CAT\", \"agencyID\": \"AG\", \"version\": \"1.0\", \"name\": \"Topics\", \"description\": \"All topics\","
            + " \"validFrom\": \"2020-01-01T00:00:00.000+0000\", \"uri\": \"http://example.org/cat\","
            + " \"items\": [{\"id\": \"ECON\", \"name\": \"Economy\", \"items\": [{\"id\": \"PRICES\", \"name\": \"Prices\","
            + " \"urn\": \"urn:sdmx:org.sdmx.infomodel.categoryscheme.Category=AG:CAT(1.0).ECON.PRICES\","
            + " \"links\": [{\"href\": \"urn:sdmx:org.sdmx.infomodel.datastructure.Dataflow=AG:DF(1.0)\"},"
            + " {\"href\": \"urn:sdmx:org.sdmx.infomodel.datastructure.Dataflow=AG:DF2(1.0)\"}]}]},"
            + " {\"id\": \"SOC\", \"description\": \"Society\"}]}");

    CategorySchemeBean scheme = beans.getCategorySchemes().iterator().next();
    // validFrom is 2020-01-01T00:00Z, which is 1577836800000 ms.
    assertEquals("AG:CAT(1.0) All topics http://example.org/cat 1577836800000", scheme.getAgencyId() + ":" + scheme.getId()
        + "(" + scheme.getVersion() + ") " + scheme.getDescriptions().get(0).getValue() + " " + scheme.getUri() + " "
        + scheme.getStartDate().getTime());
    assertEquals(TERTIARY_BOOL.UNSET, scheme.isFinal());
    // Lists only the top-level categories; PRICES sits under ECON.
    assertEquals(List.of("ECON", "SOC"), scheme.getItems().stream().map(CategoryBean::getId).toList());
    CategoryBean prices = scheme.getItems().get(0).getItems().get(0);
    assertEquals("urn:sdmx:org.sdmx.infomodel.categoryscheme.Category=AG:CAT(1.0).ECON.PRICES", prices.getUrn());
    assertEquals("Prices", prices.getName());
    assertEquals("Society", scheme.getItems().get(1).getDescriptions().get(0).getValue());
    // Expects one categorisation per link, in link order. The structure id comes from each href
    // (DF, DF2), and the category id is the scheme id CAT plus the full path ECON.PRICES.
    assertEquals(List.of("DF CAT.ECON.PRICES", "DF2 CAT.ECON.PRICES"), beans.getCategorisations().stream()
        .map(c -> c.getStructureReference().getMaintainableId() + " " + c.getCategoryReference().getMaintainableId() + "."
            + c.getCategoryReference().getFullId()).toList());
  }

  @Test
  void categorisesCategoryWithoutUrnUnderItsSchemeAndParents() {
    // PRICES has no urn and the header is an empty object.
    SdmxBeans beans = build(SDMX_STRUCTURE_TYPE.CATEGORY_SCHEME, "{}",
        "{\"id\": \"CAT\", \"agencyID\": \"AG\", \"version\": \"1.0\", \"items\": [{\"id\": \"ECON\", \"items\": [{\"id\": \"PRICES\","
            + " \"links\": [{\"href\": \"urn:sdmx:org.sdmx.infomodel.datastructure.Dataflow=AG:DF(1.0)\"}]}]}]}");

    // The category URN is built from the scheme's AG:CAT(1.0) and the path of parent ids down to
    // the category, ECON.PRICES.
    assertEquals(List.of("urn:sdmx:org.sdmx.infomodel.categoryscheme.Category=AG:CAT(1.0).ECON.PRICES"),
        beans.getCategorisations().stream().map(c -> c.getCategoryReference().getTargetUrn()).toList());
  }

  @Test
  void readsIsoTimestampsWithZoneDesignatorOrColonOffset() {
    // Three forms of one instant: Z without milliseconds, a colon offset, and Z with milliseconds.
    // For the second, 12:00 at +02:00 minus two hours is 10:00Z, so all three equal 1577959200000
    // ms.
    SdmxBeans beans = build(SDMX_STRUCTURE_TYPE.DATAFLOW,
        "{\"prepared\": \"2020-01-02T10:00:00Z\", \"reportingEnd\": \"2020-01-02T12:00:00.000+02:00\"}",
        "{\"id\": \"DF\", \"agencyID\": \"AG\", \"version\": \"1.0\", \"validFrom\": \"2020-01-02T10:00:00.000Z\"}");

    HeaderBeanImpl header = (HeaderBeanImpl) beans.getHeader();
    assertEquals(List.of(1577959200000L, 1577959200000L, 1577959200000L), List.of(header.getPrepared().getTime(),
        header.getReportingEnd().getTime(), beans.getDataflows().iterator().next().getStartDate().getTime()));
  }

  @Test
  void buildsMessageWithoutHeader() {
    // A message with no header key yields a null header, and an empty resources array is accepted.
    assertNull(new SdmxBeansJsonBuilder(new SdmxStructureJsonFormat(SDMX_STRUCTURE_TYPE.DATAFLOW))
        .build(new JSONObject("{\"resources\": []}")).getHeader());
  }

  @Test
  void buildsAgencyScheme() {
    // isFinal is given as the string "false", not a JSON boolean.
    SdmxBeans beans = build(SDMX_STRUCTURE_TYPE.AGENCY_SCHEME, "{\"id\": \"IREF3\"}",
        "{\"id\": \"AGENCIES\", \"agencyID\": \"SDMX\", \"version\": \"1.0\", \"isFinal\": \"false\","
            + " \"items\": [{\"id\": \"AG\", \"name\": \"Agency\", \"uri\": \"http://example.org/ag\"}, {\"id\": \"AG2\"}]}");

    AgencySchemeBean scheme = beans.getAgencySchemes().iterator().next();
    // The URN is built from agencyID SDMX, id AGENCIES and version 1.0.
    assertEquals("urn:sdmx:org.sdmx.infomodel.base.AgencyScheme=SDMX:AGENCIES(1.0)", scheme.getUrn());
    assertEquals(TERTIARY_BOOL.FALSE, scheme.isFinal());
    assertEquals("AG Agency http://example.org/ag", scheme.getItems().get(0).getId() + " "
        + scheme.getItems().get(0).getName() + " " + scheme.getItems().get(0).getUri());
    // AG2 has no urn and no name. Its URN is the scheme part with the Agency class, plus ".AG2".
    assertEquals("urn:sdmx:org.sdmx.infomodel.base.Agency=SDMX:AGENCIES(1.0).AG2", scheme.getItems().get(1).getUrn());
  }

  @Test
  void rejectsNullFormat() {
    // A null format is rejected in the constructor with NullPointerException, before any build
    // call.
    assertThrows(NullPointerException.class, () -> new SdmxBeansJsonBuilder(null));
  }
}
