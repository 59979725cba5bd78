package org.pelvaro.privilix.extension.rdfplugin.writer.engine;

/**
 * The RDF-only calls of an RDF data writer, beside those of DataWriterEngine.
 */
public interface RDFDataWriterEngine {

  /**
   * Writes the description of the dataset: its dataflow and the structure it follows.
   *
   * @param dataflowID the dataflow id
   * @param strucID the data structure id
   */
  void rdfWriterStrucInfo(String dataflowID, String strucID);

  /**
   * Writes an observation at a time period.
   *
   * @param obsConcept the time period
   * @param obsValue the observation value
   */
  void rdfWriteObservation(String obsConcept, String obsValue);

  /**
   * Writes a series key value as a property of the open element.
   *
   * @param key the key
   * @param value the code
   * @param version the version
   * @param id the concept id
   */
  void writeSeriesKeyValue(String key, String value, String version, String id);
}
