/*
 * Checks the JSON that MappingValidationWriterEngine writes after being driven like a data writer.
 * The helpers build a structure with FREQ and REF_AREA coded by CL_FREQ {A, M} and CL_AREA {BE,
 * FR}, with TIME_PERIOD optional, and a retrieval manager holding only those codelists. Each test
 * writes series and observations, closes the engine and reads CodelistErrors,
 * DuplicateObservations and TimePeriodErrors from the output.
 */
package org.pelvaro.privilix.extension.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.privilix.sdmx.api.constants.SDMX_SCHEMA;
import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.constants.TIME_FORMAT;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.sdmxbeans.model.beans.codelist.CodeBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.codelist.CodelistBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DataStructureBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DimensionBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.PrimaryMeasureBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.header.DatasetHeaderBeanImpl;
import org.privilix.sdmx.structureretrieval.manager.InMemoryRetrievalManager;
import org.privilix.sdmx.util.beans.container.SdmxBeansImpl;
import org.privilix.sdmx.util.beans.reference.StructureReferenceBeanImpl;

class MappingValidationWriterEngineTest {

  private static StructureReferenceBean concept(String id) {
    return new StructureReferenceBeanImpl("AG", "CS", "1.0", SDMX_STRUCTURE_TYPE.CONCEPT, id);
  }

  private static DimensionBeanImpl dimension(SDMX_STRUCTURE_TYPE type, String id, String codelistId) {
    // A null codelist id leaves the dimension with no codelist reference.
    return new DimensionBeanImpl(type, id, false, concept(id),
        codelistId == null ? null : new StructureReferenceBeanImpl("AG", codelistId, "1.0", SDMX_STRUCTURE_TYPE.CODE_LIST));
  }

  private static DataStructureBeanImpl dsd(boolean withTime) {
    // The list is copied into an ArrayList because List.of gives an immutable list and the time
    // dimension may be appended.
    List<DimensionBeanImpl> dimensions = new ArrayList<>(List.of(dimension(SDMX_STRUCTURE_TYPE.DIMENSION, "FREQ", "CL_FREQ"),
        dimension(SDMX_STRUCTURE_TYPE.DIMENSION, "REF_AREA", "CL_AREA")));
    if (withTime) {
      dimensions.add(dimension(SDMX_STRUCTURE_TYPE.TIME_DIMENSION, "TIME_PERIOD", null));
    }
    return new DataStructureBeanImpl("AG", "DSD", "1.0", "Prices", dimensions, List.of(),
        new PrimaryMeasureBeanImpl("OBS_VALUE", concept("OBS_VALUE")));
  }

  private static MappingValidationWriterEngine engine(ByteArrayOutputStream out, SDMX_SCHEMA schema) {
    SdmxBeansImpl beans = new SdmxBeansImpl();
    beans.addIdentifiable(new CodelistBeanImpl("AG", "CL_FREQ", "1.0", "Frequency",
        List.of(new CodeBeanImpl("A", "Annual", null), new CodeBeanImpl("M", "Monthly", null))));
    beans.addIdentifiable(new CodelistBeanImpl("AG", "CL_AREA", "1.0", "Area",
        List.of(new CodeBeanImpl("BE", "Belgium", null), new CodeBeanImpl("FR", "France", null))));
    return new MappingValidationWriterEngine(out, new InMemoryRetrievalManager(beans), schema);
  }

  @Test
  void writesCodelistDuplicateAndTimePeriodErrorsAsJson() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    MappingValidationWriterEngine engine = engine(out, SDMX_SCHEMA.VERSION_TWO_POINT_ONE);
    engine.startDataset(null, dsd(true), null);
    engine.startSeries();
    // The key is written REF_AREA first here but FREQ first in the third series, yet the two still
    // count as one key.
    engine.writeSeriesKeyValue("REF_AREA", "BE");
    engine.writeSeriesKeyValue("FREQ", "A");
    engine.writeObservation("2020", "1");
    // Quarter 5 does not exist, so 2020-Q5 is the only time error expected, and 2020-M01 passes.
    engine.writeObservation("2020-Q5", "2");
    engine.writeObservation("2020-M01", "3");
    engine.startSeries();
    // Q is outside CL_FREQ; the fourth series repeats it, yet CodelistErrors lists it once, next
    // to XX for REF_AREA.
    engine.writeSeriesKeyValue("FREQ", "Q");
    engine.writeSeriesKeyValue("REF_AREA", "BE");
    engine.writeObservation("2020", "4");
    engine.startSeries();
    engine.writeSeriesKeyValue("FREQ", "A");
    engine.writeSeriesKeyValue("REF_AREA", "BE");
    // The only duplicate expected, A:BE:2020, must come from this Date observation in the year
    // format, since it is the only other observation under key A, BE.
    engine.writeObservation(new Date(1590000000000L), "5", TIME_FORMAT.YEAR);
    engine.startSeries();
    engine.writeSeriesKeyValue("FREQ", "Q");
    engine.writeSeriesKeyValue("REF_AREA", "XX");
    // With TIME_PERIOD named explicitly, 2021-W01 is checked as a time and is expected to pass.
    engine.writeObservation("TIME_PERIOD", "2021-W01", "6");
    engine.close();

    JSONObject json = new JSONObject(out.toString());
    assertEquals(Map.of("FREQ", List.of("Q"), "REF_AREA", List.of("XX")), json.getJSONObject("CodelistErrors").toMap());
    assertEquals("[\"A:BE:2020\"]", json.getJSONArray("DuplicateObservations").toString());
    assertEquals("[\"2020-Q5\"]", json.getJSONArray("TimePeriodErrors").toString());
  }

  @Test
  void withoutTimeDimensionTakesTheObservationConceptFromAnSdmx21Header() {
    // The header names REF_AREA as the observation concept, and only the SDMX 2.1 run is expected
    // to take it from there.
    DatasetHeaderBeanImpl header = new DatasetHeaderBeanImpl(() -> "REF_AREA");
    for (SDMX_SCHEMA schema : SDMX_SCHEMA.values()) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      MappingValidationWriterEngine engine = engine(out, schema);
      engine.startDataset(null, dsd(false), header);
      engine.startSeries();
      engine.writeSeriesKeyValue("FREQ", "A");
      // Month 13 is no valid time, so this value is reported only when it is checked as a
      // TIME_PERIOD.
      engine.writeObservation("2020-13", "1");
      engine.close();
      // Only when the concept falls back to TIME_PERIOD is the value checked as a time.
      String expected = schema == SDMX_SCHEMA.VERSION_TWO_POINT_ONE ? "[]" : "[\"2020-13\"]";
      assertEquals(expected, new JSONObject(out.toString()).getJSONArray("TimePeriodErrors").toString(), schema.name());
    }
  }
}
