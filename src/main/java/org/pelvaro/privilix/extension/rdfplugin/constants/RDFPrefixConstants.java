/*
 * Prefix strings for RDF namespaces. Each one except Description shares its name with an
 * RDFNamespaces field, and Description has the same text as the element name
 * RDFElementNameTable.Description.
 */
package org.pelvaro.privilix.extension.rdfplugin.constants;

public class RDFPrefixConstants {
    public static final String RDF = "rdf";
    public static final String Property = "property";
    public static final String Description = "Description";
    public static final String QB = "qb";
    public static final String DocTerms = "docterms";
    public static final String RDFs = "rdfs";
    public static final String Owl = "owl";
    public static final String Skos = "skos";
    public static final String Xkos = "xkos";
    public static final String XML = "xml";
    public static final String SdmxConcept = "sdmx-concept";
    public static final String Prov = "prov";
}
