/*
 * Streams SDMX dataset content as RDF/XML in the Data Cube vocabulary through a StAX
 * XMLStreamWriter. Callers drive it in order: writeHeader opens the rdf:RDF root and declares
 * every prefix, and startDataset writes a provenance block and a qb:DataSet description. Series
 * key values, attributes and observations follow, and close or dispose ends the document. Each
 * observation becomes an rdf:Description left open until the next observation, the next dataset or
 * disposal, so attributes written in between land inside it. Series keys and attributes given
 * before a series' first observation are held in lists and replayed into each observation of that
 * series.
 */
package org.pelvaro.privilix.extension.rdfplugin.engine;

import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.StringUtils;
import org.pelvaro.privilix.extension.rdfplugin.constants.NamespacePrefixPair;
import org.pelvaro.privilix.extension.rdfplugin.constants.RDFAttributeNameTable;
import org.pelvaro.privilix.extension.rdfplugin.constants.RDFElementNameTable;
import org.pelvaro.privilix.extension.rdfplugin.constants.RDFNameTableCache;
import org.pelvaro.privilix.extension.rdfplugin.constants.RDFNamespaces;
import org.pelvaro.privilix.extension.rdfplugin.writer.engine.RDFDataWriterEngine;
import org.privilix.sdmx.api.constants.TIME_FORMAT;
import org.privilix.sdmx.api.engine.DataWriterEngine;
import org.privilix.sdmx.api.exception.SdmxInternalServerException;
import org.privilix.sdmx.api.model.beans.base.AnnotationBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;
import org.privilix.sdmx.api.model.beans.registry.ProvisionAgreementBean;
import org.privilix.sdmx.api.model.header.DatasetHeaderBean;
import org.privilix.sdmx.api.model.header.HeaderBean;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * The RDFDataWriterEngineImpl class writes RDF structure and rdf Data.
 */
public class RDFDataWriterEngineImpl implements DataWriterEngine, RDFDataWriterEngine {

  /**
   * True only when the constructor built the stream writer itself; dispose then closes it, while a
   * writer passed in by the caller is left open for the caller.
   */
  private final boolean closeWriter;
  /** The key family bean. */
  private DataStructureBean keyFamilyBean;

  /**
   * Set by startDataset and cleared by endDataSet, so the per-dataset reset in endDataSet runs at
   * most once per dataset.
   */
  private boolean startedDataSet;

  /**
   * One entry per series key value, in call order; each entry is a 1x1 array holding {value, id},
   * read back as row[0][0] and row[0][1] when an observation replays the key.
   */
  private List<String[][]> serieKeys = new ArrayList<>();


  /**
   * When true, the closing element of the document is not written on dispose.
   */
  public final boolean wrapped;

  /** The writer. */
  private final XMLStreamWriter writer;

  /**
   * String to represent a "default" observation value. This is written when the observation value is empty.
   */
  private String defaultObs = "NaN";

  /**
   * The namespaces.
   */
  private final RDFNamespaces namespaces;

  /** time provided directly at observation level */
  private String dimensionAtObservation;
  
  /**
   * agencyId_id_version of the current data structure, e.g. agency "X", id "DSD", version "1.0"
   * gives "X_DSD_1.0"; it is part of every observation and dataset resource.
   */
  private String dsdName;
  /**
   * Concatenated series key values, each followed by "/", e.g. keys "A" then "IT" give "A/IT/"; it
   * is prefixed to the observation value to make the observation's rdf:about unique per series.
   */
  private String dfKey = "";
  /**
   * True while an observation rdf:Description is open; endSeries closes it and clears the flag.
   */
  private boolean startedSeries;
  /**
   * The next three flags track the nested provenance elements (activity description,
   * prov:generated, entity description) so each end helper closes only what its start helper
   * opened.
   */
  private boolean startedSeriesProv;
  private boolean startedProvSeries;
  private boolean startedSubSeries;
  
  /**
   * Makes dispose idempotent: the root element is closed and the writer released only on the first
   * call.
   */
  private boolean disposed = false;

  private boolean startedObs = false;

  /**
   * False until the first observation of the current series; while false, writeAttributeValue
   * holds attributes instead of writing them, and writeSeriesKeyValue uses the flip to true to
   * detect that a new series is starting.
   */
  private boolean writtenObservations = false;

  private boolean foundStatus = false;
  
  /**
   * Component values read in series: attributes written before the series' first observation.
   */
  private final List<Map.Entry<String, String>> componentVals =
      new LinkedList<>();

  /**
   * Attributes written after startDataset and before the first series key.
   */
  private final List<Map.Entry<String, String>> datasetVals = new LinkedList<>();

  /**
   * getDimensionAtObservation gets the dimension At observation.
   *
   * @return the dimension At observation
   */
  protected String getDimensionAtObservation() {
    return this.dimensionAtObservation;
  }

  /**
   * Get element name for RDF Message.
   *
   * @return RDF namespace prefix
   */
  protected String getMessageElement() {
    return RDFNameTableCache.getElementName(RDFElementNameTable.RDF);
  }

  /**
   * getNamespaces gets the namespaces.
   *
   * @return the namespaces
   */
  protected RDFNamespaces getNamespaces() {
    return this.namespaces;
  }

  /**
   * Get default Missing Observation Value.
   *
   * @return Default String representing missing Observation
   */
  protected String getDefaultObs() {
    return this.defaultObs;
  }

  /**
   * Creates a new generic data writer engine impl object.
   *
   * @param outputEncoding the outputEncoding
   * @param outputStream output stream to write to, cannot be null
   * @throws XMLStreamException the rdf stream exception
   * @throws URISyntaxException the uRI syntax exception
   */
  public RDFDataWriterEngineImpl(Charset outputEncoding, OutputStream outputStream)
      throws XMLStreamException, URISyntaxException {
    // Both arguments are checked before the factory creates the writer, so a bad call fails with
    // IllegalArgumentException and no writer is ever created.
    if (outputStream == null) {
      throw new IllegalArgumentException("RDF outputStream is null");
    }
    if (outputEncoding == null) {
      throw new IllegalArgumentException("RDF outputEncoding is null");
    }

    this.closeWriter = true;
    this.wrapped = false;

    // A new StAX factory per engine; the writer encodes its output with the given charset's name.
    XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();
    this.writer = outputFactory.createXMLStreamWriter(outputStream, outputEncoding.name());
    // Must follow the writer assignment because createDataNamespaces binds each prefix on the
    // writer.
    this.namespaces = createDataNamespaces();
  }

  /**
   * Instantiates a new generic data writer engine impl.
   *
   * @param writer the writer
   * @throws URISyntaxException the uRI syntax exception
   * @throws XMLStreamException the rdf stream exception
   */
  public RDFDataWriterEngineImpl(XMLStreamWriter writer) throws URISyntaxException, XMLStreamException {
    if (writer == null) {
      throw new IllegalArgumentException("RDF writer is null");
    }
    // The caller owns this writer, so dispose ends the document but does not close it.
    this.closeWriter = false;
    this.writer = writer;
    this.namespaces = createDataNamespaces();
    this.wrapped = false;
  }
  private void rdfWriteObservation21(String obsConcept) throws XMLStreamException {

    
    this.writeStartElement(this.namespaces.RDF, RDFElementNameTable.Description);
      this.writeAttributeString(
                this.namespaces.RDF, RDFAttributeNameTable.resource,
                "http://datiopen.istat.it/dataset//" + dsdName + "/" + this.dfKey + obsConcept);
            
          this.writeStartElement(this.namespaces.RDF, RDFElementNameTable.type);
            this.writeAttributeString(
                this.namespaces.RDF, RDFAttributeNameTable.resource,
                "http://purl.org/linked-data/cube#Observation");
          this.writeEndElement();
          
        this.writeStartElement(this.namespaces.QB, RDFElementNameTable.dataSet);
            this.writeAttributeString(
                this.namespaces.RDF, RDFAttributeNameTable.resource,
               "http://datiopen.istat.it/dataset//" + dsdName);
          this.writeEndElement();

    this.startedSeries = true;
    this.writtenObservations = true;
    if (this.startedObs) {
      this.startSeries(null);
    }
    this.startedObs = true;
      
      for( String[][] row : serieKeys ) {
        String value = row[0][0];
        String id = row[0][1];

        this.writeConceptValue( value, id);
      }
      this.writeStartElement(this.namespaces.Property, "TIME_PERIOD");
            this.writeAttributeString(
                this.namespaces.RDF, RDFAttributeNameTable.resource,
                "http://reference.data.gov.uk/id/year/" + obsConcept);
          this.writeEndElement();
  }

  /**
   * Creates the namespaces.
   *
   * @return the RDF namespaces
   * @throws URISyntaxException the uRI syntax exception
   * @throws XMLStreamException the rdf stream exception
   */
  private RDFNamespaces createDataNamespaces() throws URISyntaxException, XMLStreamException {

    // Each prefix/URI pair defined here is both bound on the writer and later declared on the root
    // element by writeHeader; the prefixes written into element names come from these pairs.
    RDFNamespaces namespaces = new RDFNamespaces();

    namespaces.Xsi = new NamespacePrefixPair("http://www.w3.org/2001/XMLSchema-instance", "xsi");
	namespaces.RDF = new NamespacePrefixPair("http://www.w3.org/1999/02/22-rdf-syntax-ns#", "rdf");

	namespaces.Property = new NamespacePrefixPair("http://datiopen.istat.it/property/", "property");
	namespaces.QB = new NamespacePrefixPair("http://purl.org/linked-data/cube#", "qb");
	namespaces.DocTerms = new NamespacePrefixPair("http://purl.org/dc/terms/", "docterms");
	namespaces.RDFs = new NamespacePrefixPair("http://www.w3.org/2000/01/rdf-schema#", "rdfs");
	namespaces.Owl = new NamespacePrefixPair("http://www.w3.org/2002/07/owl#", "owl");
	namespaces.Skos = new NamespacePrefixPair("http://www.w3.org/2004/02/skos/core#", "skos");
	namespaces.Xkos = new NamespacePrefixPair("http://purl.org/linked-data/xkos#", "xkos");
	namespaces.XML = new NamespacePrefixPair("http://www.w3.org/XML/1998/namespace", "xml");
	namespaces.SdmxConcept = new NamespacePrefixPair("http://purl.org/linked-data/sdmx/2009/concept#", "sdmx-concept");
	namespaces.Prov = new NamespacePrefixPair("http://www.w3.org/ns/prov#", "prov");

    // Prepare the writer with the namespaces we support in this version.
    if (this.writer != null) {
      // setPrefix binds prefixes in the writer's root context; the xmlns declarations themselves
      // are only emitted by writeHeader.
      for (NamespacePrefixPair namespace : namespaces.asList()) {
        if (namespace != null) {
          this.writer.setPrefix(namespace.getPrefix(), namespace.getNamespace());
        }
      }
    }
    return namespaces;
  }

  /**
   * Dispose.
   *
   * @throws XMLStreamException the rdf stream exception
   */
  public void dispose() throws XMLStreamException {
    // Same as dispose(true): closes any open observation, resets dataset state, closes the root
    // and, if owned, the writer.
    dispose(true);
  }


  
  @Override
  public void writeHeader(HeaderBean header) {
	
	// Must be the first write: it opens rdf:RDF, which only writeEndDocument closes.
	if (header == null) {
	      throw new IllegalArgumentException("RDF header is null");
	}
	try {
		// The namespace declarations must come right after the start element, before any child or
		// text, because StAX accepts namespaces and attributes only while the start tag is still
		// open.
		this.writeStartElement(this.namespaces.RDF, "RDF");

		writeNamespaceDecl(namespaces.RDF);
		writeNamespaceDecl(namespaces.Xsi);
		writeNamespaceDecl(namespaces.Property);
		writeNamespaceDecl(namespaces.QB);
		writeNamespaceDecl(namespaces.Skos);
		writeNamespaceDecl(namespaces.Xkos);
		writeNamespaceDecl(namespaces.Owl);
		writeNamespaceDecl(namespaces.RDFs);
		writeNamespaceDecl(namespaces.DocTerms);
		writeNamespaceDecl(namespaces.SdmxConcept);
		writeNamespaceDecl(namespaces.Prov);
		
		// A null schema location becomes "", so isNotBlank skips the xsi:schemaLocation attribute
		// both for null and for blank values.
		final String schemaLocation = (namespaces.schemaLocation != null) ? namespaces.schemaLocation : "";
	    if (StringUtils.isNotBlank(schemaLocation)) {
			  this.writeAttributeString(namespaces.Xsi, "schemaLocation", schemaLocation);
	    }
	    
	} catch (XMLStreamException e) {
		// XMLStreamException is checked but the interface method declares none, so it is rethrown
		// as the unchecked SdmxInternalServerException with the same message.
		e.printStackTrace();
		throw new SdmxInternalServerException(e.getMessage());
	}
  }


@Override
public void close(FooterMessage... footer) {
	try {
		// Delegates to dispose; the footer arguments are not written.
		this.dispose();
	} catch (XMLStreamException e) {
		e.printStackTrace();
		throw new SdmxInternalServerException(e.getMessage());
	}
}



@Override
public void startDataset(DataflowBean dataflow, DataStructureBean dsd, DatasetHeaderBean header, AnnotationBean... annotations) {
	// Both beans are checked before any state changes, so a rejected call leaves the previous
	// dataset open and untouched.
	if (dsd == null) {
	      throw new IllegalArgumentException("RDF dsd is null");
	}
	if (dataflow == null) {
	      throw new IllegalArgumentException("RDF dataflow is null");
	}
	
	this.keyFamilyBean = dsd;
    // Computed before the previous dataset is closed; nothing written during that close uses
    // dsdName, so the new name takes effect from the first observation of this dataset.
    this.dsdName = dsd.getAgencyId() + "_" + dsd.getId() + "_" + 
    		dsd.getVersion(); 
    
    this.dimensionAtObservation = this.getDimensionAtObservation(header);
    
	try {
		// The dataset is written inside the root element that writeHeader opened: RDF/XML allows
		// no rdf:RDF inside another. The previous dataset's open observation is closed and its
		// state dropped first.
		this.endSeries();
		this.endDataSet();
		this.startedDataSet = true;
			// Provenance and structure descriptions are complete elements written straight under
			// the root; neither leaves an element open, so the first observation opens at root
			// level too.
			rdfWriteProvenance(dataflow.getId(), "http://datiopen.istat.it/dataset/");
			rdfWriterStrucInfo(dataflow.getId(), dsd.getId());
		
	} catch (XMLStreamException e) {
		e.printStackTrace();
		throw new SdmxInternalServerException(e.getMessage());
	}
}



protected String getDimensionAtObservation(DatasetHeaderBean dsh) {
    // TIME_PERIOD is kept unless the header's structure reference names a non-blank dimension at
    // observation, e.g. a null header or a blank value both give TIME_PERIOD.
    String dimensionAtObservation = "TIME_PERIOD";
    if ((dsh != null) && (dsh.getDataStructureReference() != null) 
    		&& StringUtils.isNotBlank(dsh.getDataStructureReference()
    		.getDimensionAtObservation())) {
    	dimensionAtObservation = dsh.getDataStructureReference().getDimensionAtObservation();
    }
    return dimensionAtObservation;
  }


/**
 * Writes a prov:Activity description nested with a prov:Entity through prov:generated; all of them
 * are closed again before returning.
 */
private void rdfWriteProvenance(String activityName, String activityGen)
        throws XMLStreamException {
      if (activityName == null) {
        throw new IllegalArgumentException("RDF element is null");
      }
      if (activityGen == null) {
        throw new IllegalArgumentException("RDF type is null");
      }
      // One UTC timestamp feeds the 14-digit activity id and all three xsd:dateTime values, so the
      // activity IRI, start, generation and issue times all match.
      final LocalDateTime timestamp = LocalDateTime.now(ZoneOffset.UTC);
      String provenanceID = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(timestamp); 
      String rfdsLabel = "Transformed " + activityName + " data";

      // The activity IRI is the given base followed by the timestamp id, and wasGeneratedBy below
      // rebuilds the same IRI to link the entity back to it.
      this.startSeriesProv(provenanceID, "http://datiopen.istat.it/provenance/activity/");
        rdfWriteGeneralTag(this.namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource,
            "http://www.w3.org/ns/prov#Activity");
        rdfWriteDescriptionTag(this.namespaces.Skos, RDFElementNameTable.prefLabel,
            RDFAttributeNameTable.lang, "en", rfdsLabel);
        rdfWriteElementWithStringTag(this.namespaces.Prov, this.namespaces.RDF,
            RDFElementNameTable.startedAtTime, 
            RDFAttributeNameTable.datatype,
            DateTimeFormatter.ofPattern("yyyy'-'MM'-'dd'T'HH':'mm':'ss'Z'").format(timestamp),
            "http://www.w3.org/2001/XMLSchema#dateTime");
        startProvSeries();
          // The entity's rdf:about is activityGen followed directly by activityName, with no
          // separator added here.
          startSubSeries(activityGen + activityName);
            rdfWriteGeneralTag(this.namespaces.RDF, RDFElementNameTable.type, 
                RDFAttributeNameTable.resource, "http://www.w3.org/ns/prov#Entity");
            rdfWriteElementWithStringTag(this.namespaces.Prov, this.namespaces.RDF,
                RDFElementNameTable.generatedAtTime, 
                RDFAttributeNameTable.datatype,
                DateTimeFormatter.ofPattern("yyyy'-'MM'-'dd'T'HH':'mm':'ss'Z'").format(timestamp),
                "http://www.w3.org/2001/XMLSchema#dateTime");
            rdfWriteGeneralTag(this.namespaces.Prov, this.namespaces.RDF,
                RDFElementNameTable.wasGeneratedBy, RDFAttributeNameTable.resource,
                "http://datiopen.istat.it/provenance/activity/" +provenanceID);
            rdfWriteGeneralTag(this.namespaces.DocTerms, this.namespaces.RDF, RDFElementNameTable.license,
                RDFAttributeNameTable.resource,
                "http://creativecommons.org/publicdomain/zero/1.0/");
            rdfWriteElementWithStringTag(this.namespaces.DocTerms, this.namespaces.RDF, 
                RDFElementNameTable.issued, RDFAttributeNameTable.datatype,
                DateTimeFormatter.ofPattern("yyyy'-'MM'-'dd'T'HH':'mm':'ss'Z'").format(timestamp),
                "http://www.w3.org/2001/XMLSchema#dateTime");
            rdfWriteGeneralTag(this.namespaces.DocTerms, RDFElementNameTable.creator,
                RDFAttributeNameTable.resource, "Istituto Nazionale di Statistica");
          // Closed innermost first (entity, prov:generated, activity) to mirror the start order;
          // each end helper does nothing if its flag is already clear.
          endSubSeries();
        endProvSeries();
      endSeriesProv();
  }

  private void startSeriesProv(String seriesID, String startSeriesRef) 
      throws XMLStreamException {
    // Closes a still-open activity description first, so calling this twice never nests two
    // descriptions.
    endSeriesProv();

    this.writeStartElement(this.namespaces.RDF, RDFElementNameTable.Description);
        this.writeAttributeString(this.namespaces.RDF, RDFAttributeNameTable.about,
             startSeriesRef + seriesID);

    this.startedSeriesProv = true;
  }

  private void endSeriesProv() throws XMLStreamException {
    if (startedSeriesProv) {
      writeEndElement();
      startedSeriesProv = false;
    }
  }  
  
  /**
   * Element and attribute share one namespace here; the overload below takes a separate attribute
   * namespace, as needed for rdf:resource on a non-RDF element.
   */
  public void rdfWriteGeneralTag(NamespacePrefixPair ns, RDFElementNameTable element,
      RDFAttributeNameTable attribute, String value) throws XMLStreamException {
    this.writeStartElement(ns, element);
      this.writeAttributeString(ns, attribute, value);
    this.writeEndElement();
  }

  public void rdfWriteGeneralTag(NamespacePrefixPair ns, NamespacePrefixPair nsAtt, 
      RDFElementNameTable element, RDFAttributeNameTable attribute, String value)
      throws XMLStreamException {
    this.writeStartElement(ns, element);
      this.writeAttributeString(nsAtt, attribute, value);
    this.writeEndElement();
  }

  /**
   * The attribute is always placed in the xml namespace, e.g. element skos:prefLabel with
   * attribute lang and value "en" gives xml:lang="en" and the content as text.
   */
  public void rdfWriteDescriptionTag(NamespacePrefixPair ns, RDFElementNameTable element,
      RDFAttributeNameTable attribute, String attributeValue, String content)
      throws XMLStreamException {
    this.writeStartElement(ns, element);    
      this.writeAttributeString(this.namespaces.XML, attribute, attributeValue);
      this.writeString(content);
    this.writeEndElement();
  }

  /**
   * Note the parameter order: content is the element text and attributeValue the attribute, the
   * reverse of how the names read at call sites.
   */
  public void rdfWriteElementWithStringTag(NamespacePrefixPair ns, NamespacePrefixPair nsAtt,
      RDFElementNameTable element, RDFAttributeNameTable attribute,
      String content, String attributeValue) throws XMLStreamException {
    this.writeStartElement(ns, element);
      this.writeAttributeString(nsAtt, attribute, attributeValue);
      this.writeString(content);
    this.writeEndElement();
  }

  public void startProvSeries() throws XMLStreamException {
    // Like startSeriesProv, closes any open prov:generated first, so at most one is open.
    endProvSeries();
    this.writeStartElement(this.namespaces.Prov, RDFElementNameTable.generated);
    startedProvSeries = true;
  }

  private void endProvSeries() throws XMLStreamException {
    if (startedProvSeries) {
      writeEndElement();
      startedProvSeries = false;
    }
  }

  public void startSubSeries(String startSeriesRef) throws XMLStreamException {
    // Closes an open entity description first; the flag lets endSubSeries be called safely when
    // nothing is open.
    endSubSeries();
    this.writeStartElement(this.namespaces.RDF, RDFElementNameTable.Description);
      this.writeAttributeString(this.namespaces.RDF, RDFAttributeNameTable.about,
          startSeriesRef);
    this.startedSubSeries = true;
  }

  private void endSubSeries() throws XMLStreamException {
    if (this.startedSubSeries) {
      this.writeEndElement();
      this.startedSubSeries = false;
    }
  }  
  

  protected void writeNamespaceDecl(final NamespacePrefixPair ns) throws XMLStreamException {
	    // Only valid while a start tag is open; writeHeader calls it right after opening the root.
	    writer.writeNamespace(ns.getPrefix(), ns.getNamespace());
}

  protected void writeAttributeString(NamespacePrefixPair ns, String name, String value) throws XMLStreamException {
	    writer.writeAttribute(ns.getPrefix(), ns.getNamespace(), name, value);
}
  
  protected void writeAttributeString(NamespacePrefixPair ns, RDFAttributeNameTable name, String value) throws XMLStreamException {
    // Resolves the enum to its attribute name through RDFNameTableCache, then writes it prefixed
    // in the pair's namespace.
    this.writer.writeAttribute(ns.getPrefix(), ns.getNamespace(), RDFNameTableCache.getAttributeName(name), value);
}

  /**
   * Write attribute string.
   *
   * @param namespaceUri the namespace URI
   * @param localName the local name
   * @param value the value
   * @throws XMLStreamException the rdf stream exception
   */
  protected void writeAttributeString(String namespaceUri, String localName, URI value) throws XMLStreamException {
    // Uses the URI's string form as the attribute value; the prefix is whatever the writer has
    // bound for namespaceUri.
    this.writer.writeAttribute(namespaceUri, localName, value.toString());
}

	 /**
	   * Write attribute string.
	   *
	   * @param namespaceUri the namespace URI
	   * @param localName the local name
	   * @param value the value
	   * @throws XMLStreamException the rdf stream exception
	   */
	  protected void writeAttributeString(String namespaceUri, String localName, String value) throws XMLStreamException {
	    this.writer.writeAttribute(namespaceUri, localName, value);
	}
  /**
   * Write attribute string.
   *
   * @param key the key
   * @param value the value
   * @throws XMLStreamException the rdf stream exception
   */
    protected void writeAttributeString(String key, String value) throws XMLStreamException {
      // Writes an attribute with no namespace and no prefix.
      this.writer.writeAttribute(key, value);
  }
  

  /**
   * Write start element.
   *
   * @param ns the ns
   * @param element the element
   * @throws XMLStreamException the rdf stream exception
   */
  protected void writeStartElement(NamespacePrefixPair ns, RDFElementNameTable element) throws XMLStreamException {
	    // The enum is turned into its element name through RDFNameTableCache and then handled like
	    // a plain name.
	    writeStartElement(ns, RDFNameTableCache.getElementName(element));
	}

  protected void writeStartElement(NamespacePrefixPair ns, String element) throws XMLStreamException {
  // Writes prefix:element with the pair's URI, e.g. the Property pair and id "FREQ" give
  // property:FREQ.
  writer.writeStartElement(ns.getPrefix(), element, ns.getNamespace());
}

protected void writeStartElement(String element, String nsUri) throws XMLStreamException {
  // Argument order is swapped relative to StAX: the local name comes first here and the namespace
  // URI second.
  writer.writeStartElement(nsUri, element);
}

/**
 * Write element.
 *
 * @param namespacePrefix the namespace prefix
 * @param element the element
 * @param value the value
 * @throws XMLStreamException the rdf stream exception
 */
protected void writeElement(NamespacePrefixPair namespacePrefix, String element, boolean value) throws XMLStreamException {
  writeStartElement(namespacePrefix, element);
    // The boolean is written as the text "true" or "false".
    writeString(Boolean.toString(value));
  writeEndElement();
}

/**
 * Write string.
 *
 * @param value the value
 * @throws XMLStreamException the rdf stream exception
 */
protected void writeString(String value) throws XMLStreamException {
  // writeCharacters escapes markup characters, so values such as "<" are written as text, not
  // tags.
  writer.writeCharacters(value);
}

/**
 * End data set.
 *
 * @throws XMLStreamException the rdf stream exception
 */
protected void endDataSet() throws XMLStreamException {
  // Series and held attribute state is reset, so a later dataset starts with an empty key path and
  // none of this dataset's attributes. The dataset opens no element of its own.
  if (startedDataSet) {
    startedDataSet = false;
    this.serieKeys.clear();
    this.dfKey = "";
    this.datasetVals.clear();
    this.componentVals.clear();
    this.writtenObservations = false;
  }
}

/**
  * End document.
  *
  * @throws XMLStreamException the rdf stream exception
  */
 protected void writeEndDocument() throws XMLStreamException {
   if (wrapped){
     return;
   }
   // Closes rdf:RDF from writeHeader and flushes buffered output; any observation must already be
   // closed, which dispose guarantees by calling endSeries first.
   writer.writeEndElement();
   writer.flush();
 }
  
  /**
   * End element.
   *
   * @throws XMLStreamException the rdf stream exception
   */
  protected void writeEndElement() throws XMLStreamException {
    writer.writeEndElement();
  }

	
	@Override
	public void startGroup(String groupId, AnnotationBean... annotations) {
		if (groupId == null) {
		      throw new IllegalArgumentException("RDF groupId is null");
		    }
		
		throw new NotImplementedException("RDF startGroup not implemented");		
	}

	@Override
	public void startSeries(AnnotationBean... annotations) {
		// Writes nothing; series boundaries are detected by writeSeriesKeyValue when a key arrives
		// after observations.
		return;
	}
	
	/**
	 * Closes the last observation element and resets the flag, so the next observation closes none.
	 */
	private void endSeries() throws XMLStreamException {
	    if (startedSeries) {
	      writeEndElement();
	      startedSeries = false;
	    }
	  } 

	@Override
	public void writeAttributeValue(String id, String valueRen) {
		if (id == null) {
		      throw new IllegalArgumentException("RDF id is null");
		    }
		
		    try {
		    
		      // TIME_FORMAT never produces a property and closes nothing. Every other id becomes a
		      // property element named after the id whose text is the value (RDF/XML allows no
		      // unprefixed attribute there). Before the first observation of a series (or of the
		      // dataset, when no series key is written yet) it is held and written on each of its
		      // observations.
		      if(!"TIME_FORMAT".equals(id)){
		        if(!writtenObservations){
		          (serieKeys.isEmpty() ? datasetVals : componentVals).add(new AbstractMap.SimpleEntry<>(id, valueRen));
		        } else {
		          this.writeStartElement(this.namespaces.Property, id);
		          this.writeString(valueRen);
		          this.writeEndElement();
		        }
		      }
		      
		    } catch (XMLStreamException e) {
		      e.printStackTrace();
		      throw new SdmxInternalServerException(e.getMessage());
		    }
		    if("OBS_STATUS".equals(id)){
		    	foundStatus = true;
		    }
		}	

	@Override
	public void writeGroupKeyValue(String id, String valueRen) {
		// Both arguments are checked before the method throws NotImplementedException.
		if (id == null) {
		      throw new IllegalArgumentException("RDF id is null");
		    }
		if (valueRen == null) {
		      throw new IllegalArgumentException("RDF valueRen is null");
		    }
		
		throw new NotImplementedException("RDF writeGroupKeyValue not implemented");	
		
	}

	@Override
	public void rdfWriterStrucInfo(String dataflowID, String strucID) {
		try {
	        // Writes a self-contained qb:DataSet description with its structure link and a
	        // docterms identifier, closing every element it opens.
	        this.writeStartElement(this.namespaces.RDF, RDFElementNameTable.Description);
	            this.writeAttributeString(this.namespaces.RDF, RDFAttributeNameTable.about,
	                "http://purl.org/linked-data/cube#/" + dataflowID);
	          this.writeStartElement(this.namespaces.RDF, RDFElementNameTable.type);
	              this.writeAttributeString(this.namespaces.RDF, RDFAttributeNameTable.resource,
	                  "http://purl.org/linked-data/cube#DataSet");
	            this.writeEndElement();
	          this.writeStartElement(this.namespaces.QB,  RDFElementNameTable.structure);
	              this.writeAttributeString(this.namespaces.RDF, RDFAttributeNameTable.resource,
	                  "http://datiopen.istat.it/structure/" + strucID);
	            this.writeEndElement();
	          this.writeStartElement(this.namespaces.DocTerms, RDFElementNameTable.identifier);
	              // The dataflow id is written as plain escaped text of docterms:identifier.
	              this.rdfWriteString(dataflowID);
	            this.writeEndElement();
	        this.writeEndElement();	
		} catch (XMLStreamException e) {
			e.printStackTrace();
			throw new SdmxInternalServerException(e.getMessage());
		}	     
		
	}

	@Override
	public void rdfWriteObservation(String obsConcept, String obsValue) {
		// The time concept id is fixed to TIME_PERIOD; the given value becomes the observation's
		// time value.
		final String observationConceptId = "TIME_PERIOD";
		try{this.rdfWriteObservation(observationConceptId, obsConcept, obsValue);
		} catch (XMLStreamException e) {
			e.printStackTrace();
			throw new SdmxInternalServerException(e.getMessage());
		}
	}

	  /**
	   * rdfWriteObservation writes an Observation record to a data writer.
	   *
	   * @param observationConceptId the observationConceptId
	   * @param obsConceptValue Time Period or Observation Concept
	   * @param obsValue Measurement data
	   * @throws XMLStreamException the rdf stream exception
	   */
	  public void rdfWriteObservation(String observationConceptId, String obsConceptValue, 
	      String obsValue) throws XMLStreamException {
	    if (observationConceptId == null) {
	      throw new IllegalArgumentException("observationConceptId is null");
	    }
	    String primaryMeasureValue = obsValue;
	    // Null or empty measures become defaultObs ("NaN"), so every observation gets an OBS_VALUE
	    // element.
	    if (StringUtils.isEmpty(primaryMeasureValue)) {
	      primaryMeasureValue = this.defaultObs;
	    }
	    
	    // close the previous observation element
	    endSeries();
	    
	      // The observation IRI is the dataset base, dsdName, dfKey and the time value, e.g.
	      // dsdName "X_DSD_1.0", dfKey "A/IT/" and "2020" end in "X_DSD_1.0/A/IT/2020".
	      this.writeStartElement(this.namespaces.RDF, RDFElementNameTable.Description);
	      this.writeAttributeString(
	                this.namespaces.RDF, RDFAttributeNameTable.about,
	                "http://datiopen.istat.it/dataset//" + dsdName + "/" + this.dfKey + obsConceptValue);
	            
	          this.writeStartElement(this.namespaces.RDF, RDFElementNameTable.type);
	            this.writeAttributeString(
	                this.namespaces.RDF, RDFAttributeNameTable.resource,
	                "http://purl.org/linked-data/cube#Observation");
	          this.writeEndElement();
	          
	        this.writeStartElement(this.namespaces.QB, RDFElementNameTable.dataSet);
	            this.writeAttributeString(
	                this.namespaces.RDF, RDFAttributeNameTable.resource,
	                "http://datiopen.istat.it/dataset//" + dsdName);
	          this.writeEndElement();
	      
	      // The description is left open on purpose; endSeries closes it at the next observation,
	      // dataset or disposal, and attributes written meanwhile become its properties.
	      this.startedSeries = true;
	      // Must be set before the replay below: with the flag true, writeAttributeValue writes
	      // the held attributes instead of adding them back to the lists being iterated, which
	      // would otherwise throw ConcurrentModificationException.
	      this.writtenObservations = true;
	      if (this.startedObs) {
	        this.startSeries(null);
	      }
	      startedObs = true;
	      // Each series key is written again on every observation, e.g. keys FREQ=A and
	      // REF_AREA=IT give property:FREQ and property:REF_AREA resources in each one.
	      for( String[][] row : serieKeys ) {
	          final String value = row[0][0];
	          final String id = row[0][1];

	          this.writeConceptValue( value, id);
	      }       
	      // Dataset and series attributes are repeated the same way.
	      for (List<Map.Entry<String, String>> vals : List.of(this.datasetVals, this.componentVals)) {
	        for (Map.Entry<String, String> attribute : vals) {
	          this.writeAttributeValue(attribute.getKey(), attribute.getValue());
	        }
	      }
	      
	      
	      // The time value is written as a year resource, whatever dimensionAtObservation says.
	      this.writeStartElement(this.namespaces.Property, "TIME_PERIOD");	
	      this.writeAttributeString(
	      this.namespaces.RDF, RDFAttributeNameTable.resource, 
	      "http://reference.data.gov.uk/id/year/" + obsConceptValue);
	      this.writeEndElement();
	      
      
	    if (StringUtils.isNotEmpty(primaryMeasureValue)) {
	          // The measure is typed xsd:decimal; the default "NaN" is written the same way.
	          this.writeStartElement(this.namespaces.Property, RDFElementNameTable.OBS_VALUE);	
		      this.writeAttributeString(
	          this.namespaces.RDF, RDFAttributeNameTable.datatype, 
	          "http://www.w3.org/2001/XMLSchema#decimal");
		      rdfWriteString(primaryMeasureValue);

		      this.writeEndElement();	      

              this.writeStartElement(this.namespaces.Property, RDFElementNameTable.OBS_STATUS);	
              this.writeAttributeString(
              this.namespaces.RDF, RDFAttributeNameTable.resource, 
              "http://datiopen.istat.it/code/1.1/CL_FLAG/");
	          this.writeEndElement();
	    }
	  }

	
	  public void rdfWriteString(String value) throws XMLStreamException {
		    writeString(value);
	}

	  
	@Override
	public void writeSeriesKeyValue(String key, String value, String version, String id) {
		try {
			// Writes the key as a code resource at the current position, inside the open
			// observation if there is one; unlike the two-argument overload it does not store the
			// key for replay.
			this.writeConceptValue(value, id);
		} catch (XMLStreamException e) {
			e.printStackTrace();
			throw new SdmxInternalServerException(e.getMessage());
		}
		
	}

	
	  private void writeConceptValue(final String value, String id)
		      throws XMLStreamException {
		      // The element is named after the id and its rdf:resource is the code base followed
		      // by id, "/" and value, e.g. FREQ and A give ".../FREQ/A".
		      this.writeStartElement(this.namespaces.Property, id);
	      	this.writeAttributeString(
			                this.namespaces.RDF, RDFAttributeNameTable.resource, 
	      		"http://datiopen.istat.it/code//" + id + "/" + value);	
			      this.writeEndElement();
		    }
	  
	
	@Override
	public void writeObservation(String obsConceptValue, String obsValue, AnnotationBean... annotations) {
		try{	
			// The time value doubles as the concept id argument, which the three-argument method
			// only checks for null.
			this.rdfWriteObservation(obsConceptValue, obsConceptValue, obsValue);
		} catch (XMLStreamException e) {
			e.printStackTrace();
			throw new SdmxInternalServerException(e.getMessage());
		}
	}

	@Override
	public void writeObservation(String observationConceptId, String obsConceptValue, String obsValue, AnnotationBean... annotations) {
		throw new NotImplementedException("RDF writeObservation(String, String, String, AnnotationBean...) not implemented");	

	}

	public void writeObservation(Date obsTime, String obsValue, TIME_FORMAT sdmxTimeFormat, AnnotationBean... annotations) {
		throw new NotImplementedException("RDF writeObservation(Date, String, TIME_FORMAT, AnnotationBean...) not implemented");	
	}
	

	@Override  
	public void writeSeriesKeyValue(String keySeries, String value) {
	    if (keySeries == null) {
	      throw new IllegalArgumentException("RDF id is null");
	    }
	    
	    // a new series starts after observations were written
	    if( this.writtenObservations ) {
	        this.dfKey = "";
	        this.serieKeys.clear();
	        this.componentVals.clear();
	        this.writtenObservations = false;
	    }
	    
	    // Keys are appended in call order and replayed in that order; a null value is kept as is
	    // here.
	    this.serieKeys.add(new String[][] {{value, keySeries}} );	    
	    
	    // Java string concatenation turns a null value into "null/", so the key path still grows
	    // by one segment.
	    this.dfKey += value + "/";
	    
	    }

  protected void dispose(boolean disposing) throws XMLStreamException {
    // With disposing false nothing happens and the engine is not marked disposed.
    if (disposing) {
      if (!disposed) {
        // The steps run in this order so the open observation is closed before the root; writing
        // the root end first would close the observation's element instead and leave the document
        // unbalanced.
        this.endSeries();
        this.endDataSet();
        writeEndDocument();

        if (closeWriter) {
          writer.close();
        }
      }
      // Set even if an exception stops the steps above before this line is reached? No: an
      // exception skips it, so only a completed first dispose makes later calls no-ops.
      disposed = true;
    }
  }
  
  public void startDataset(ProvisionAgreementBean provision, DataflowBean dataflow, DataStructureBean dataStructureBean, DatasetHeaderBean header, AnnotationBean... annotations) {
    throw new NotImplementedException(
			"RDF void startDataset(ProvisionAgreementBean, DataflowBean, DataStructureBean, DatasetHeaderBean, AnnotationBean...) not implemented");
  }
  
	
}
