/*
 * Gathers the namespace URIs, class and datatype URIs, local names and prefixes for RDF handling.
 * Values ending in '/' or '#' are bases, and appending a local name gives a full URI: Rdfqb plus
 * "Observation" equals Rdftype. The only method returns a fresh mutable list holding the RDF
 * syntax namespace.
 */
package org.pelvaro.privilix.extension.rdfplugin.constants;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"All"})
public class RDFConstants {
    /**
     * The RDF/XML namespace<br/>
     * (builtin) prefix: xml
     */
    public static final String XmlNs = "http://www.w3.org/XML/1998/namespace";

    /**
     * The RDF namespace<br/>
     * (default) prefix: rdf
     */
    public static final String RdfNs21 = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";

    /**
     * SDMX:
     * DAF Property pattern
     */
    public static final String RdfProperty = "http://datiopen.istat.it/property/";

    /**
     * RDF Schema namespace<br/>
     * prefix: rdfs
     */
    public static final String RdfS = "http://www.w3.org/2000/01/rdf-schema#";

    /**
     * Web Ontology namespace<br/>
     * prefix: owl
     */
    public static final String RdfOwl = "http://www.w3.org/2002/07/owl#";

    /**
     * XML Schema namespace<br/>
     * prefix: xsd
     */
    public static final String RdfXsd = "http://www.w3.org/2001/XMLSchema#";

    /**
     * Dublin core doc terms<br/>
     * prefix: dct
     */
    public static final String RdfDcTerms = "http://purl.org/dc/terms/";
    /**
     * Friend of a friend<br/>
     * prefix: foaf
     */
    public static final String RdfFoaf = "http://xmlns.com/foaf/0.1/";

    /**
     * Simple Knowledge Organization Systems<br/>
     * prefix: skos
     */
    public static final String RdfSkos = "http://www.w3.org/2004/02/skos/core#";

    /**
     * prefix: xkos
     */
    public static final String Rdfxkos = "http://purl.org/linked-data/xkos#";

    /**
     * prefix: prov
     */
    public static final String RdfProv = "http://www.w3.org/ns/prov#";

    /**
     * Data Cube namespace<br/>
     * prefix: qb
     */
    public static final String Rdfqb = "http://purl.org/linked-data/cube#";

    // A full class URI rather than a base; it equals Rdfqb followed by "DataSet".
    public static final String RdfqbDataSet = "http://purl.org/linked-data/cube#DataSet";

    /**
     * SDMX Namespace<br/>
     * prefix: sdmx
     */
    public static final String Rdfsdmx = "http://purl.org/linked-data/sdmx#";
    /**
     * SDMX attribute namespace
     */
    public static final String Rdfsdmxattribute = "http://purl.org/linked-data/sdmx/2009/attribute#";

    /**
     * SDMX
     * DAF data pattern
     */
    public static final String RdfDataset = "http://datiopen.istat.it/dataset/";

    // Holds the Observation class URI of the Rdfqb namespace, equal to Rdfqb plus "Observation".
    public static final String Rdftype = "http://purl.org/linked-data/cube#Observation";

    // Holds the XSD decimal datatype URI, equal to RdfXsd plus "decimal".
    public static final String RdfObsValue = "http://www.w3.org/2001/XMLSchema#decimal";
    // Extends RdfCode with two more path segments and ends in '/', so it is also a base for
    // appending local names.
    public static final String RdfObsStatus = "http://datiopen.istat.it/code/1.1/CL_FLAG/";

    // A base ending in '/', on a different host from the other data-pattern bases.
    public static final String RdfTimePeriod = "http://reference.data.gov.uk/id/year/";

    // Base for code resources; RdfObsStatus extends it.
    public static final String RdfCode = "http://datiopen.istat.it/code/";

    // Base for data resources, on the same host as RdfDataset, RdfStructure and RdfCode.
    public static final String RdfDati = "http://datiopen.istat.it/data/";
    /**
     * SDMX
     * DAF Structure pattern
     */
    public static final String RdfStructure = "http://datiopen.istat.it/structure/";

    /**
     * SDMX Category pattern
     */
    public static final String RdfCatScheme = "http://datiopen.istat.it/categoryscheme/";

    // A base ending in '/', under the same path root as Rdfqb and Rdfsdmx.
    public static final String RdfDataflow = "http://purl.org/linked-data/sdmxDataflow/";

    /**
     * codelist type
     */
    public static final String RdfCodelist = "http://purl.org/linked-data/sdmx#CodeList";

    /**
     * Conceptscheme type
     */
    public static final String RdfConceptScheme = "http://www.w3.org/2004/02/skos/core#ConceptScheme";

    /**
     * categoryscheme type
     */
    public static final String RdfCategorySchema = "http://purl.org/linked-data/sdmx#CategorySchema";

    /**
     * concept type
     */
    public static final String RdfConceptURI = "http://www.w3.org/2004/02/skos/core#Concept";

    /**
     * Class&RelatedResource&Node patterns
     */

    public static final String Rdfclass= "http://datiopen.istat.it/class/";
    // Rdfclass and Rdfconcept are sibling bases on the same host, each ending in '/'.
    public static final String Rdfconcept = "http://datiopen.istat.it/concept/";


    // XSD

    public static final String RdfInteger = "http://www.w3.org/2001/XMLSchema#integer";


    /**
     * SDMX VOCABULARIES - prefix [type]
     */
    public static final String RdfSdmxCode = "http://purl.org/linked-data/sdmx/2009/code#";
    // These SDMX 2009 vocabulary bases end in '#', so each takes a fragment name; Rdfsdmxattribute
    // belongs to the same family.
    public static final String RdfSdmxConcept = "http://purl.org/linked-data/sdmx/2009/concept#";
    public static final String RdfSdmxDimension = "http://purl.org/linked-data/sdmx/2009/dimension#";
    public static final String RdfSdmxMeasure = "http://purl.org/linked-data/sdmx/2009/measure#";
    public static final String RdfSdmxMetadata = "http://purl.org/linked-data/sdmx/2009/metadata#";
    public static final String RdfSdmxSubject = "http://purl.org/linked-data/sdmx/2009/subject#";

    // From here through RdfComponentTimeRole every value is a full class URI, built from Rdfqb,
    // RdfNs21 or Rdfsdmx followed by a class name: for example, RdfComponentProperty is RdfNs21
    // plus "Property".
    public static final String RdfComponentDimensionProperty = "http://purl.org/linked-data/cube#DimensionProperty";
    public static final String RdfComponentCodedProperty = "http://purl.org/linked-data/cube#CodedProperty";
    public static final String RdfComponentProperty = "http://www.w3.org/1999/02/22-rdf-syntax-ns#Property";
    public static final String RdfComponentFrequencyRole = "http://purl.org/linked-data/sdmx#FrequencyRole";
    public static final String RdfComponentAttributeProperty = "http://purl.org/linked-data/cube#AttributeProperty";
    public static final String RdfComponentMeasureProperty = "http://purl.org/linked-data/cube#MeasureProperty";
    public static final String RdfComponentConceptRole = "http://purl.org/linked-data/sdmx#ConceptRole";
    public static final String RdfComponentPrimaryMeasureRole = "http://purl.org/linked-data/sdmx#PrimaryMeasureRole";
    public static final String RdfComponentTimeRole = "http://purl.org/linked-data/sdmx#TimeRole";


    // Full class URI equal to Rdfsdmx plus "DataStructureDefinition".
    public static final String RdfStructureType = "http://purl.org/linked-data/sdmx#DataStructureDefinition";

    // Holds the XSD boolean datatype URI, equal to RdfXsd plus "boolean".
    public static final String RdfisFinal = "http://www.w3.org/2001/XMLSchema#boolean";
    // A base ending in '/'. By contrast, RdfActivity and RdfEntity are full class URIs, equal to
    // RdfProv plus "Activity" or "Entity".
    public static final String RdfProvenance = "http://datiopen.istat.it/provenance/activity/";
    public static final String RdfActivity = "http://www.w3.org/ns/prov#Activity";
    // XSD dateTime datatype URI, equal to RdfXsd plus "dateTime".
    public static final String RdfDateTime = "http://www.w3.org/2001/XMLSchema#dateTime";
    public static final String RdfEntity = "http://www.w3.org/ns/prov#Entity";

    public static final String RdfLicense = "http://creativecommons.org/publicdomain/zero/1.0/";

    // A plain-text organisation name, not a URI.
    public static final String ISTAT = "Istituto Nazionale di Statistica";

    // Local attribute name, the same text as the name of RDFAttributeNameTable.lang.
    public static final String LangAttribute = "lang";

    // The same text that Double.toString(Double.NaN) produces.
    public static final String NaN = "NaN";

    // A local name with no namespace attached; XmlSchemaNS and XmlSchemaPrefix are kept as
    // separate constants.
    public static final String SchemaLocation = "schemaLocation";

    // The reserved XML prefix for namespace declarations.
    public static final String Xmlns = "xmlns";

    /**
     * xml pair prefix/namespace
     */
    public static final String XmlPrefix = "xml";

    /**
     * xml schema pair prefix/namespace
     */
    public static final String XmlSchemaNS = "http://www.w3.org/2001/XMLSchema-instance";
    // Second half of the xml schema prefix/namespace pair that XmlSchemaNS starts.
    public static final String XmlSchemaPrefix = "xsi";

    // Builds a new list on each call, so a caller can add to it without affecting other callers.
    // The list starts with one entry, RdfNs21.
    public static List<String> getNamespacesRDF() {
        List<String> allNamespaces = new ArrayList<>(1);
        allNamespaces.add(RdfNs21);
        return allNamespaces;
    }
}
