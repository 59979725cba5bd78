/*
 * Builds a small price structure with three dimensions and its dataflow in memory, then drives the
 * RDF data writer through its calls in order: the header, the dataset, and for each series its key
 * values followed by its 2020 and 2021 observations, before the writer is closed. Every concept
 * reference points into one concept scheme of agency AG, through the concept helper.
 */
import java.util.List;

import org.pelvaro.privilix.extension.rdfplugin.engine.RDFDataWriterEngineImpl;
import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DataStructureBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DataflowBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DimensionBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.PrimaryMeasureBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.header.HeaderBeanImpl;
import org.privilix.sdmx.util.beans.reference.StructureReferenceBeanImpl;

/** Writes two series of a small dataset as RDF/XML to standard output. */
public class RdfDataExample {

    public static void main(String[] args) throws Exception {
        // TIME_PERIOD is built with the time dimension type and the other two with the plain
        // dimension type, and the structure declares no attributes.
        DataStructureBeanImpl dsd = new DataStructureBeanImpl("AG", "DSD_PRICES", "1.0", "Prices",
                List.of(new DimensionBeanImpl(SDMX_STRUCTURE_TYPE.DIMENSION, "FREQ", true, concept("FREQ"), null),
                        new DimensionBeanImpl(SDMX_STRUCTURE_TYPE.DIMENSION, "REF_AREA", false, concept("REF_AREA"), null),
                        new DimensionBeanImpl(SDMX_STRUCTURE_TYPE.TIME_DIMENSION, "TIME_PERIOD", false, concept("TIME_PERIOD"), null)),
                List.of(), new PrimaryMeasureBeanImpl("OBS_VALUE", concept("OBS_VALUE")));
        DataflowBeanImpl dataflow = new DataflowBeanImpl("AG", "DF_PRICES", "1.0", "Prices", dsd.asReference());

        RDFDataWriterEngineImpl writer = new RDFDataWriterEngineImpl(java.nio.charset.StandardCharsets.UTF_8, System.out);
        writer.writeHeader(new HeaderBeanImpl(null, null, null, null, "EXAMPLE", null, null, null, new java.util.Date(), null,
                null, null, null, null, null, false));
        writer.startDataset(dataflow, dsd, null);
        // Each row holds a REF_AREA code followed by the values for 2020 and 2021. The FR row
        // gives an empty string for 2021.
        String[][] series = {{"IT", "101.2", "103.5"}, {"FR", "99.8", ""}};
        for (String[] values : series) {
            writer.startSeries();
            writer.writeSeriesKeyValue("FREQ", "A");
            writer.writeSeriesKeyValue("REF_AREA", values[0]);
            writer.writeObservation("2020", values[1]);
            writer.writeObservation("2021", values[2]);
        }
        writer.close();
        // This adds a line break to standard output after the writer has been closed.
        System.out.println();
    }

    private static StructureReferenceBeanImpl concept(String id) {
        return new StructureReferenceBeanImpl("AG", "CS_PRICES", "1.0", SDMX_STRUCTURE_TYPE.CONCEPT, id);
    }
}
