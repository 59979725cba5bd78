package org.pelvaro.privilix.extension.rdfplugin.engine;

import java.io.OutputStream;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.commons.lang3.StringUtils;
import org.pelvaro.privilix.extension.rdfplugin.constants.NamespacePrefixPair;
import org.pelvaro.privilix.extension.rdfplugin.constants.RDFAttributeNameTable;
import org.pelvaro.privilix.extension.rdfplugin.constants.RDFElementNameTable;
import org.pelvaro.privilix.extension.rdfplugin.constants.RDFNameTableCache;
import org.pelvaro.privilix.extension.rdfplugin.constants.RDFNamespaces;
import org.privilix.sdmx.api.engine.StructureWriterEngine;
import org.privilix.sdmx.api.exception.SdmxInternalServerException;
import org.privilix.sdmx.api.model.beans.SdmxBeans;
import org.privilix.sdmx.api.model.beans.base.MaintainableBean;
import org.privilix.sdmx.api.model.beans.base.SDMXBean;
import org.privilix.sdmx.api.model.beans.base.TextTypeWrapper;
import org.privilix.sdmx.api.model.beans.categoryscheme.CategorisationBean;
import org.privilix.sdmx.api.model.beans.categoryscheme.CategoryBean;
import org.privilix.sdmx.api.model.beans.categoryscheme.CategorySchemeBean;
import org.privilix.sdmx.api.model.beans.codelist.CodeBean;
import org.privilix.sdmx.api.model.beans.codelist.CodelistBean;
import org.privilix.sdmx.api.model.beans.conceptscheme.ConceptBean;
import org.privilix.sdmx.api.model.beans.conceptscheme.ConceptSchemeBean;
import org.privilix.sdmx.api.model.beans.datastructure.AttributeBean;
import org.privilix.sdmx.api.model.beans.datastructure.AttributeListBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;
import org.privilix.sdmx.api.model.beans.datastructure.DimensionBean;
import org.privilix.sdmx.api.model.beans.datastructure.DimensionListBean;
import org.privilix.sdmx.api.model.beans.datastructure.PrimaryMeasureBean;
import org.privilix.sdmx.api.model.beans.reference.CrossReferenceBean;
import org.privilix.sdmx.util.beans.container.SdmxBeansImpl;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Keeps its per-element open flags and the wrapped flag across calls, so state left by one
 * writeStructures call carries into the next; it has no synchronization.
 */
public class RDFStructureWriterEngine implements StructureWriterEngine {
	/**
	 * Every element, attribute and text node goes through this StAX writer; the rdfWrite* helpers
	 * below are thin wrappers over its calls.
	 */
	private final XMLStreamWriter writer;
	/**
	 * Prefix and URI pairs built once by createDataNamespaces and passed to every element and
	 * attribute helper.
	 */
	private final RDFNamespaces namespaces;
	/**
	 * Set to the rdf pair when the root element is written; the root's first namespace declaration
	 * is taken from it.
	 */
	private NamespacePrefixPair dataSetNS;

	/**
	 * Each flag records whether the matching start* method has an element open that its end*
	 * method has yet to close. Because each is a single boolean, a kind holds at most one open
	 * element: calling a start method again first closes the previous element of that kind. An end
	 * method called while its flag is false writes nothing, so callers may end unconditionally.
	 */
	private boolean startedSeries;
	private boolean startedProvSeries;
	private boolean startedSubSeries;
	private boolean startedKeySeries;
	private boolean startedSeeAlso;
	private boolean startedComponent;
	private boolean startedComponentSpecification;
	private boolean startedComponentDimension;
	private boolean startedComponentMeasure;
	private boolean startedComponentAttribute;
	private boolean startedComponentConcept;
	private boolean startedSubDesc;
	private boolean startedMajorSeries;
	private boolean startedCodelistChild;

	/**
	 * False until the first writeMessageTag call writes the XML declaration and the root element;
	 * once true, later calls add nothing, so several rdf* methods share one root. Setting it true
	 * from outside means no root is written at all.
	 */
	private boolean wrapped;

	/**
	 * Root element local name, looked up through RDFNameTableCache; writeMessageTag passes it on
	 * to rdfWriteMessageTag, so a subclass can change the root by overriding this method.
	 */
	protected String getMessageElement() {
		return RDFNameTableCache.getElementName(RDFElementNameTable.RDF);
	}

	protected RDFNamespaces getNamespaces() {
		return namespaces;
	}

	public boolean isWrapped() {
		return wrapped;
	}

	public void setWrapped(boolean wrapped) {
		this.wrapped = wrapped;
	}

	/**
	 * Rejects null arguments before building anything. The namespaces are built before the writer
	 * field is assigned, and the StAX writer is created with the charset's canonical name as the
	 * document encoding.
	 */
	public RDFStructureWriterEngine(final OutputStream outputStream, final Charset encoding) throws XMLStreamException, URISyntaxException {
		if (outputStream == null) {
			throw new IllegalArgumentException("RDF outputStream is null");
		}
		if (encoding == null) {
			throw new IllegalArgumentException("RDF encoding is null");
		}

		this.namespaces = createDataNamespaces();

		this.writer = XMLOutputFactory.newInstance().createXMLStreamWriter(outputStream, encoding.name());
	}

	/**
	 * Wraps a writer supplied by the caller; wrapped starts false, so the first rdf* call still
	 * writes the XML declaration and the rdf root onto it.
	 */
	public RDFStructureWriterEngine(final XMLStreamWriter writer) throws URISyntaxException, XMLStreamException {
		if (writer == null) {
			throw new IllegalArgumentException("RDF writer is null");
		}
		this.namespaces = createDataNamespaces();
		this.writer = writer;
		this.wrapped = false;
	}

	/**
	 * Calls the dispose(boolean) hook with true; neither the writer nor the output stream is
	 * closed here.
	 */
	@Override
	public void dispose() {
		dispose(true);
	}

	@Override
	public void writeStructure(MaintainableBean maintainableObject) throws XMLStreamException {
		if (maintainableObject == null) {
			throw new IllegalArgumentException("RDF maintainableObject is null");
		}

		SdmxBeans sdmxObjects = new SdmxBeansImpl();
		sdmxObjects.addIdentifiable(maintainableObject);

		writeStructures(sdmxObjects);
	}

	@Override
	public void writeStructure(MaintainableBean bean, String appVersion, String appId) {
		try {
			writeStructure(bean);
		} catch (XMLStreamException e) {
			e.printStackTrace();
			throw new SdmxInternalServerException(e.getMessage());
		}
	}

	@Override
	public void writeStructures(SdmxBeans sdmxObjects) throws XMLStreamException {
		if (sdmxObjects == null) {
			throw new IllegalArgumentException("RDF sdmxObjects is null");
		}

			rdfStructure(sdmxObjects);

			rdfWriteEndDocument();

	}

	@Override
	public void writeStructures(SdmxBeans beans, String appVersion, String appId) {
		try {
			writeStructures(beans);
		} catch (XMLStreamException e) {
			e.printStackTrace();
			throw new SdmxInternalServerException(e.getMessage());
		}
	}

	/**
	 * Empty hook reached from dispose(); a subclass may override it to release resources.
	 */
	protected void dispose(boolean managed) {
	}

	/**
	 * Builds the fixed prefix table (rdf, property, qb, docterms, rdfs, owl, skos, xkos, xml,
	 * prov, sdmx-concept and xsi) plus the xsi schemaLocation value, which is the message schema
	 * namespace followed by a space and SDMXMessage.xsd. The prefixes reach the output as xmlns
	 * declarations written by rdfWriteMessageTag.
	 */
	private RDFNamespaces createDataNamespaces() throws URISyntaxException, XMLStreamException {
		RDFNamespaces namespaces =  new RDFNamespaces();

		namespaces.RDF = new NamespacePrefixPair("http://www.w3.org/1999/02/22-rdf-syntax-ns#", "rdf");
		namespaces.Property = new NamespacePrefixPair("http://datiopen.istat.it/property/", "property");
		namespaces.QB = new NamespacePrefixPair("http://purl.org/linked-data/cube#", "qb");
		namespaces.DocTerms = new NamespacePrefixPair("http://purl.org/dc/terms/", "docterms");
		namespaces.RDFs = new NamespacePrefixPair("http://www.w3.org/2000/01/rdf-schema#","rdfs");
		namespaces.Owl = new NamespacePrefixPair("http://www.w3.org/2002/07/owl#","owl");
		namespaces.Skos = new NamespacePrefixPair("http://www.w3.org/2004/02/skos/core#","skos");
		namespaces.Xkos = new NamespacePrefixPair("http://purl.org/linked-data/xkos#", "xkos");
		namespaces.XML = new NamespacePrefixPair("http://www.w3.org/XML/1998/namespace", "xml");
		namespaces.Prov = new NamespacePrefixPair("http://www.w3.org/ns/prov#", "prov");
		namespaces.SdmxConcept = new NamespacePrefixPair("http://purl.org/linked-data/sdmx/2009/concept#", "sdmx-concept");
		namespaces.schemaLocation = String.format(Locale.ROOT, "%s SDMXMessage.xsd", "http://www.sdmx.org/resources/sdmxml/schemas/v2_1/message");
		namespaces.Xsi = new NamespacePrefixPair("http://www.w3.org/2001/XMLSchema-instance", "xsi");


		// setPrefix binds each prefix in the writer's namespace context and skips null entries of
		// asList; this only happens when the writer field is already set.
		if (writer != null) {
			for (NamespacePrefixPair namespace : namespaces.asList()) {
				if (namespace != null) {
					writer.setPrefix(namespace.getPrefix(), namespace.getNamespace());
				}
			}
		}
		return namespaces;
	}

	/**
	 * The dispatch order fixes the order of resources in the output: dataflows, data structures,
	 * concept schemes, codelists, then category schemes. Empty kinds are skipped. rdfDataStructure
	 * and rdfCategorySchemeTree also read the concept schemes, codelists, categorisations and
	 * dataflows of this same container to resolve labels and links, so those beans must be inside
	 * the container passed here.
	 */
	public void rdfStructure(SdmxBeans beans) throws XMLStreamException {

		if (beans.getDataflows().size() > 0)
			rdfDataflow(beans);
		if (beans.getDataStructures().size() > 0)
			rdfDataStructure(beans);
		if (beans.getConceptSchemes().size() > 0)
			rdfConceptScheme(beans);
		if (beans.getCodelists().size() > 0)
			rdfCodelist(beans);
		if (beans.getCategorySchemes().size() > 0)
			rdfCategorySchemeTree(beans);

	}

	/**
	 * For each data structure, writes a provenance block and then one Description about the
	 * structure base plus version/id; for example, version 1.0 and id DSD1 give 1.0/DSD1. That
	 * Description stays open through startMajorSeries while the dimensions, the primary measure
	 * and the attributes are written inside it as qb:component elements. It uses a flag separate
	 * from startSeries, so the nested property Descriptions opened with startSeries do not close
	 * it.
	 */
	public void rdfDataStructure(SdmxBeans beans) throws XMLStreamException {


		// Opens the root only if no earlier rdf* call did; every public rdf* entry point begins
		// this way, so any of them can run first.
		writeMessageTag();
		Set<DataStructureBean> dataStructures = beans.getDataStructures();
		if (dataStructures.size() > 0) {
			for (DataStructureBean dataStructuresBean : dataStructures) {

				// Runs before startMajorSeries because rdfWriteProvenance opens and closes its own
				// Series; it must finish as a top-level Description before the structure
				// Description opens.
				rdfWriteProvenance(dataStructuresBean.getId(), "http://datiopen.istat.it/structure/");

				String uriDesc =  dataStructuresBean.getVersion() +"/" + dataStructuresBean.getId();
				startMajorSeries(uriDesc, "http://datiopen.istat.it/structure/");
				// Types the resource as an SDMX data structure definition through an empty
				// rdf:type element carrying an rdf:resource attribute.
				rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://purl.org/linked-data/sdmx#DataStructureDefinition");

				// RDF Type DataSetStructureDefinition
				rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://purl.org/linked-data/sdmx#DataStructureDefinition");

				//RDF Type DataSet Identifier
				rdfWriteElementWithStringTag(namespaces.SdmxConcept, RDFElementNameTable.dsi, dataStructuresBean.getId());


				//RDF MaintenanceAgency
				rdfWriteElementWithStringTag(namespaces.SdmxConcept, RDFElementNameTable.mAgency, dataStructuresBean.getAgencyId());

				// RDF Version Info
				rdfWriteElementWithStringTag(namespaces.Owl, RDFElementNameTable.versionInfo, dataStructuresBean.getVersion());



				// RDF Final
				rdfWriteElementAttributeWithStringTag(namespaces.SdmxConcept, namespaces.RDF, RDFElementNameTable.isFinal, RDFAttributeNameTable.datatype, "http://www.w3.org/2001/XMLSchema#boolean", Boolean.toString(dataStructuresBean.isFinal().isTrue()));

				//RDF PrefLabels
				List<TextTypeWrapper> prefLabel = dataStructuresBean.getNames();
				// Writes one skos:prefLabel per localized name, each tagged with xml:lang taken
				// from the name's locale; the descriptions below follow the same pattern as
				// skos:definition.
				for (TextTypeWrapper item: prefLabel) {
					rdfWriteDescriptionTag(namespaces.Skos, RDFElementNameTable.prefLabel, RDFAttributeNameTable.lang, item.getLocale(), item.getValue());
				}

				//RDF Definitions
				List<TextTypeWrapper> definition = dataStructuresBean.getDescriptions();
				for (TextTypeWrapper item: definition) {
					rdfWriteDescriptionTag(namespaces.Skos, RDFElementNameTable.definition, RDFAttributeNameTable.lang, item.getLocale(), item.getValue());
				}

				//RDF DIMENSIONS
				DimensionListBean dimensions = dataStructuresBean.getDimensionList();

				// A structure without a dimension list writes no dimension components. Each
				// dimension becomes qb:component wrapping qb:ComponentSpecification, which holds a
				// qb:componentProperty link, then a qb:dimension that embeds the property's own
				// Description, then qb:order with the dimension's position.
				if (dimensions != null) {
					for (DimensionBean item : dimensions.getDimensions()) {

						startComponent();

						startComponentSpecification();

						// The link is the property base plus the dimension id, the same URI that
						// startSeries below gives the embedded property Description, so the link
						// and the description name one resource.
						rdfWriteGeneralTag(namespaces.QB, RDFElementNameTable.componentProperty, RDFAttributeNameTable.resource, "http://datiopen.istat.it/property/" + item.getId());

						startComponentDimension();

						// No Series is open at this point, because the provenance Series was
						// closed and the previous component ended its own, so startSeries closes
						// nothing here.
						startSeries(item.getId(), "http://datiopen.istat.it/property/");

						rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://purl.org/linked-data/cube#DimensionProperty");

						rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://purl.org/linked-data/cube#CodedProperty");

						rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://www.w3.org/1999/02/22-rdf-syntax-ns#Property");

						// qb:concept wraps a Description of the concept that carries its SDMX role
						// type.
						startComponentConcept();

						CrossReferenceBean ref = item.getConceptRef();
						// Each cross-reference that refers to the dimension's concept reference
						// gives a concept URI of version/maintainable id/dimension id under the
						// concept base, e.g. 1.0/CS_X/FREQ. Each startSubDesc closes the previous
						// one, so with several references only the last Description is still open
						// when the role type is written. With none, the role type lands directly
						// inside qb:concept and endSubDesc writes nothing.
						for (CrossReferenceBean sec : ref.getReferencedFrom().getCrossReferences()) {
							startSubDesc(sec.getMaintainableReference().getVersion() + "/" + sec.getMaintainableReference().getMaintainableId() + "/" + item.getId(), "http://datiopen.istat.it/concept/");
						}

						// Frequency is checked before time, so a dimension that reports both gets
						// only FrequencyRole; every other dimension gets ConceptRole.
						if (item.isFrequencyDimension()) {
							rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://purl.org/linked-data/sdmx#FrequencyRole");
						} else if (item.isTimeDimension()) {
							rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://purl.org/linked-data/sdmx#TimeRole");
						} else {
							rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://purl.org/linked-data/sdmx#ConceptRole");
						}

						endSubDesc();

						endComponentConcept();

						// Second pass over the same references; this one writes labels and
						// codelist links into the property Description, which is still open.
						for (CrossReferenceBean sec : ref.getReferencedFrom().getCrossReferences()) {

							if (item.isTimeDimension()) {

								// For the time dimension, labels come from any concept, in any
								// scheme of the container, whose id equals the reference's full
								// id, whichever scheme holds it; matches in several schemes each
								// add their names.
								for (ConceptSchemeBean schemeBean : beans.getConceptSchemes()) {
									for (ConceptBean concept : schemeBean.getItems()) {
										if (StringUtils.equals(concept.getId(), sec.getFullId())) {

											for (TextTypeWrapper desc : concept.getNames()) {
												rdfWriteDescriptionTag(namespaces.Skos, RDFElementNameTable.prefLabel, RDFAttributeNameTable.lang, desc.getLocale(), desc.getValue());
											}

										}
									}
								}

							} else {
								// For other dimensions, each cross-reference of every composite
								// that refers to the reference gives the path version/maintainable
								// id, e.g. 1.0/CL_FREQ. That path is appended to both the code
								// base and the class base to form qb:codeList and rdfs:range.
								for (SDMXBean composite : sec.getReferencedFrom().getComposites()) {
									for (CrossReferenceBean crossRef : composite.getCrossReferences()) {

										String codelistPath = crossRef.getMaintainableReference().getVersion() + "/" + crossRef.getMaintainableReference().getMaintainableId();
										rdfWriteGeneralTag(namespaces.QB, RDFElementNameTable.codeList, RDFAttributeNameTable.resource, "http://datiopen.istat.it/code/" + codelistPath);
										rdfWriteGeneralTag(namespaces.RDFs, RDFElementNameTable.range, RDFAttributeNameTable.resource, "http://datiopen.istat.it/class/" + codelistPath);

										// Codelist labels are copied from container codelists
										// matched on maintainable id alone, so versions are not
										// compared; a codelist that is absent from the container
										// adds no label.
										for (CodelistBean codelist : beans.getCodelists()) {
											if (StringUtils.equals(codelist.asReference().getMaintainableReference().getMaintainableId(), crossRef.getMaintainableReference().getMaintainableId())) {
												for (TextTypeWrapper desc : codelist.getNames()) {
													rdfWriteDescriptionTag(namespaces.Skos, RDFElementNameTable.prefLabel, RDFAttributeNameTable.lang, desc.getLocale(), desc.getValue());
												}
											}
										}
									}
								}
							}
						}

						// Closes the property Description before qb:dimension, mirroring the order
						// of the opens, because the StAX writer always ends the innermost element.
						endSeries();

						endComponentDimension();

						// qb:order is typed xsd:integer and holds the dimension position as
						// decimal text.
						rdfWriteElementAttributeWithStringTag(namespaces.QB, namespaces.RDF, RDFElementNameTable.order, RDFAttributeNameTable.datatype, "http://www.w3.org/2001/XMLSchema#integer", Integer.toString(item.getPosition()));

						endComponentSpecification();

						endComponent();

					}
				}

				// RDF Measure

				PrimaryMeasureBean measure = dataStructuresBean.getPrimaryMeasure();

				// Same component layout as a dimension, but wrapped in qb:measure, typed
				// MeasureProperty and given PrimaryMeasureRole. It has no qb:order and adds the
				// ComponentAttachment element after the measure.
				if (measure != null) {
					startComponent();

					startComponentSpecification();

					rdfWriteGeneralTag(namespaces.QB, RDFElementNameTable.componentProperty, RDFAttributeNameTable.resource, "http://datiopen.istat.it/property/" + measure.getId());

					startComponentMeasure();

					startSeries(measure.getId(), "http://datiopen.istat.it/property/");


					rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://purl.org/linked-data/cube#MeasureProperty");

					rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://purl.org/linked-data/cube#CodedProperty");

					rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://www.w3.org/1999/02/22-rdf-syntax-ns#Property");

					startComponentConcept();

					// Concept URIs follow the dimension pattern, with the measure id as the last
					// segment.
					CrossReferenceBean measureRef = measure.getConceptRef();
					for(CrossReferenceBean sec : measureRef.getReferencedFrom().getCrossReferences())
					{
						startSubDesc(sec.getMaintainableReference().getVersion() + "/" + sec.getMaintainableReference().getMaintainableId() + "/" + measure.getId(), "http://datiopen.istat.it/concept/");


					}
					rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://purl.org/linked-data/sdmx#PrimaryMeasureRole");

					endSubDesc();

					endComponentConcept();

					// Labels for the measure come from one level deeper than for dimensions. For
					// each reference of each referencing cross-reference, the container's concept
					// schemes are matched on maintainable id and their items on the reference's
					// full id, and the names of the matching concepts become prefLabels.
					for(CrossReferenceBean sec : measureRef.getReferencedFrom().getCrossReferences())
					{
						for(CrossReferenceBean terc : sec.getReferencedFrom().getCrossReferences()) {

							for (ConceptSchemeBean conceptSchemas :beans.getConceptSchemes())
							{
								if (StringUtils.equals(conceptSchemas.asReference().getMaintainableReference().getMaintainableId(), terc.getMaintainableReference().getMaintainableId()))
								{
									for(ConceptBean measureItem : conceptSchemas.getItems())
										if (StringUtils.equals(terc.getFullId(), measureItem.getId()))
										{
											for (TextTypeWrapper desc  : measureItem.getNames())
											{
												rdfWriteDescriptionTag(namespaces.Skos, RDFElementNameTable.prefLabel, RDFAttributeNameTable.lang, desc.getLocale(), desc.getValue());
											}
										}
								}
							}
						}
					}

					endSeries();

					endComponentMeasure();

					// Written after endComponentMeasure, so it sits beside qb:measure inside the
					// component specification.
					rdfWriteGeneralTag(namespaces.QB, RDFElementNameTable.ComponentAttachment, RDFAttributeNameTable.resource, "http://purl.org/linked-data/sdmx#ConceptRole");

					endComponentSpecification();

					endComponent();

				}

				// RDF Attributes
				AttributeListBean attributes = dataStructuresBean.getAttributeList();
				// Attributes reuse the measure layout under qb:attribute, with ConceptRole. Unlike
				// dimensions they get no qb:codeList or rdfs:range, only labels from the codelists
				// matched through the composites of the referencing cross-references.
				if (attributes != null) {
					for (AttributeBean item : attributes.getAttributes()) {
						startComponent();
						startComponentSpecification();

						rdfWriteGeneralTag(namespaces.QB, RDFElementNameTable.componentProperty, RDFAttributeNameTable.resource, "http://datiopen.istat.it/property/" + item.getId());
						startComponentAttribute();

						startSeries(item.getId(), "http://datiopen.istat.it/property/");


						rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://purl.org/linked-data/cube#AttributeProperty");

						rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://purl.org/linked-data/cube#CodedProperty");

						rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://www.w3.org/1999/02/22-rdf-syntax-ns#Property");

						startComponentConcept();

						CrossReferenceBean ref = item.getConceptRef();
						for (CrossReferenceBean sec : ref.getReferencedFrom().getCrossReferences()) {
							startSubDesc(sec.getMaintainableReference().getVersion() + "/" + sec.getMaintainableReference().getMaintainableId() + "/" + item.getId(), "http://datiopen.istat.it/concept/");
						}
						rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://purl.org/linked-data/sdmx#ConceptRole");

						endSubDesc();

						endComponentConcept();

						for (CrossReferenceBean sec : ref.getReferencedFrom().getCrossReferences()) {
							for (SDMXBean terc : sec.getReferencedFrom().getComposites()) {
								for (CrossReferenceBean qua : terc.getCrossReferences()) {
									for (CodelistBean codelist : beans.getCodelists()) {
										if (StringUtils.equals(codelist.asReference().getMaintainableReference().getMaintainableId(), qua.getMaintainableReference().getMaintainableId())) {
											for (TextTypeWrapper descs : codelist.getNames()) {
												rdfWriteDescriptionTag(namespaces.Skos, RDFElementNameTable.prefLabel, RDFAttributeNameTable.lang, descs.getLocale(), descs.getValue());
											}
										}
									}
								}
							}
						}
						endSeries();
						endComponentAttribute();
						rdfWriteGeneralTag(namespaces.QB, RDFElementNameTable.ComponentAttachment, RDFAttributeNameTable.resource, "http://purl.org/linked-data/sdmx#ConceptRole");
						endComponentSpecification();
						endComponent();
					}
				}

				// Closes the structure Description; nothing else is open here because each
				// component ended its own elements in reverse order.
				endMajorSeries();
			}
		}

	}

	/**
	 * For each concept scheme, writes provenance and then a ConceptScheme Description about the
	 * concept base plus version/id, with version, notation and names. Each concept becomes a
	 * skos:hasTopConcept around a nested Description about the scheme URI plus the concept id,
	 * e.g. 1.0/CS_X/FREQ, which rdfWritehasTopConceptElements fills.
	 */
	public void rdfConceptScheme(SdmxBeans beans) throws XMLStreamException {


		writeMessageTag();
		Set<ConceptSchemeBean> conceptSchems = beans.getConceptSchemes();
		if (conceptSchems.size() > 0) {

			for (ConceptSchemeBean conceptSchemsBean : conceptSchems) {
				// Must come before startSeries, because the provenance block opens and closes its
				// own Series, which would otherwise close the scheme Description early.
				rdfWriteProvenance(conceptSchemsBean.getId(), "http://datiopen.istat.it/concept/");

				String uriDesc =  conceptSchemsBean.getVersion() +"/" + conceptSchemsBean.getId();
				startSeries(uriDesc, "http://datiopen.istat.it/concept/");
				rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://www.w3.org/2004/02/skos/core#ConceptScheme");
				rdfWriteElementWithStringTag(namespaces.Owl, RDFElementNameTable.versionInfo, conceptSchemsBean.getVersion());
				rdfWriteElementWithStringTag(namespaces.Skos, RDFElementNameTable.notation, conceptSchemsBean.getId());
				List<TextTypeWrapper> lang = conceptSchemsBean.getNames();
				for (TextTypeWrapper item: lang) {
					rdfWriteDescriptionTag(namespaces.Skos, RDFElementNameTable.prefLabel, RDFAttributeNameTable.lang, item.getLocale(), item.getValue());
				}

				List<ConceptBean> concepts = conceptSchemsBean.getItems();

				if (concepts.size()> 0) {
					for (ConceptBean conceptBean : concepts) {
						// hasTopConcept and its nested Description use their own flags, so they
						// open inside the scheme Series without closing it; both are closed before
						// the next concept, so each concept gets its own pair.
						startKeySeries();
						String valuehasTopConcept = "http://datiopen.istat.it/concept/" + uriDesc + "/" + conceptBean.getId();
						startSubSeries(valuehasTopConcept);
						// false leaves out the class rdf:type and null leaves out the parent link;
						// topConceptOf and inScheme both resolve to the concept base plus uriDesc,
						// which is the scheme's own URI.
						rdfWritehasTopConceptElements(uriDesc, conceptBean.getId(), "http://datiopen.istat.it/concept/", "http://datiopen.istat.it/concept/", false, null);
						List<TextTypeWrapper> names = conceptBean.getNames();
						for (TextTypeWrapper item : names) {
							rdfWriteDescriptionTag(namespaces.Skos, RDFElementNameTable.prefLabel, RDFAttributeNameTable.lang, item.getLocale(), item.getValue());
						}
						endSubSeries();
						endKeySeries();
					}
				}

				endSeries();
			}
		}
	}


	/**
	 * Codelists are written under the data base, not the code base used for their provenance, and
	 * each gets an rdfs:seeAlso to a class Description whose URI is the class base plus
	 * version/id. Codes become hasTopConcept entries like concepts, but are also typed with that
	 * class and, when a parent code is set, linked to it through xkos:isPartOf and xkos:hasPart.
	 */
	public void rdfCodelist(SdmxBeans beans) throws XMLStreamException{

		writeMessageTag();
		Set<CodelistBean> codelists = beans.getCodelists();
		if (codelists.size() > 0) {

			for (CodelistBean codelistBean : codelists) {
				rdfWriteProvenance(codelistBean.getId(), "http://datiopen.istat.it/code/");

				String uriDesc =  codelistBean.getVersion() +"/" + codelistBean.getId();

				startSeries(uriDesc,"http://datiopen.istat.it/data/");

				rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://purl.org/linked-data/sdmx#CodeList");

				rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://www.w3.org/2004/02/skos/core#ConceptScheme");

				String seeAlso = codelistBean.getVersion() +"/" + codelistBean.getId();

				// rdfs:seeAlso wraps a nested class Description; the names are written inside it
				// and then again on the codelist Description once it closes.
				startSeeAlso();

				startSubSeries("http://datiopen.istat.it/class/" + seeAlso);

				rdfWriteSeeAlsoElements(seeAlso);

				List<TextTypeWrapper> lang = codelistBean.getNames();
				for (TextTypeWrapper item: lang) {
					rdfWriteDescriptionTag(namespaces.Skos, RDFElementNameTable.prefLabel, RDFAttributeNameTable.lang, item.getLocale(), item.getValue());
				}

				endSubSeries();

				endSeeAlso();

				rdfWriteElementWithStringTag(namespaces.Owl, RDFElementNameTable.versionInfo, codelistBean.getVersion());

				rdfWriteElementWithStringTag(namespaces.Skos, RDFElementNameTable.notation, codelistBean.getId());

				for (TextTypeWrapper item: lang) {
					rdfWriteDescriptionTag(namespaces.Skos, RDFElementNameTable.prefLabel, RDFAttributeNameTable.lang, item.getLocale(), item.getValue());
				}

				List<CodeBean> codes = codelistBean.getItems();

				if (codes.size() > 0) {

					for (CodeBean codeBean : codes) {

						startKeySeries();
						// The code URI is the data base plus uriDesc plus the code id, e.g.
						// 1.0/CL_FREQ/A; a parent code gives a URI built the same way from the
						// parent's string form.
						String valuehasTopConcept = "http://datiopen.istat.it/data/" + uriDesc + "/" + codeBean.getId();

						String parentCodeUri = null;

						if (codeBean.getParentCode() !=null) {
							parentCodeUri = "http://datiopen.istat.it/data/" + uriDesc + "/" + codeBean.getParentCode();
						}

						startSubSeries(valuehasTopConcept);

						// true adds an rdf:type of the codelist class; a non-null parent URI makes
						// rdfWritehasTopConceptElements write the isPartOf/hasPart pair before the
						// notation.
						rdfWritehasTopConceptElements(uriDesc, codeBean.getId(), "http://datiopen.istat.it/data/", "http://datiopen.istat.it/data/", true, parentCodeUri);

						List<TextTypeWrapper> names = codeBean.getNames();
						for (TextTypeWrapper item : names) {
							rdfWriteDescriptionTag(namespaces.Skos, RDFElementNameTable.prefLabel, RDFAttributeNameTable.lang, item.getLocale(), item.getValue());
						}

						endSubSeries();
						endKeySeries();
					}
				}

				endSeries();
			}
		}
	}
	/**
	 * Dataflows get no provenance block. Each one becomes a Description about the dataflow base
	 * plus version/id, carrying an rdfs:seeAlso class Description and then the version, notation,
	 * maintenance agency and URN.
	 */
	public void rdfDataflow(SdmxBeans beans) throws XMLStreamException {

		writeMessageTag();
		Set<DataflowBean> dataflows = beans.getDataflows();

		for (DataflowBean dataflowBean : dataflows) {
			String uriDesc = dataflowBean.getVersion() + "/" + dataflowBean.getId();
			startSeries(uriDesc,"http://purl.org/linked-data/sdmxDataflow/");

			rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://purl.org/linked-data/sdmxDataflow/");

			// The class path joins the dataflow's own version to the referenced structure's id;
			// for example, dataflow version 1.0 referring to DSD1 gives 1.0/DSD1.
			String seeAlso = dataflowBean.getVersion() + "/" + dataflowBean.getDataStructureRef().getMaintainableId();
			startSeeAlso();

			startSubSeries("http://datiopen.istat.it/class/"+seeAlso);

			rdfWriteSeeAlsoElements(seeAlso);

			List<TextTypeWrapper> lang = dataflowBean.getNames();
			for (TextTypeWrapper item: lang) {
				rdfWriteDescriptionTag(namespaces.Skos, RDFElementNameTable.prefLabel, RDFAttributeNameTable.lang, item.getLocale(), item.getValue());
			}

			endSubSeries();
			endSeeAlso();

			rdfWriteElementWithStringTag(namespaces.Owl, RDFElementNameTable.versionInfo, dataflowBean.getVersion());
			rdfWriteElementWithStringTag(namespaces.Skos, RDFElementNameTable.notation, dataflowBean.getId());
			rdfWriteElementWithStringTag(namespaces.SdmxConcept, RDFElementNameTable.mAgency, dataflowBean.getAgencyId());
			rdfWriteElementWithStringTag(namespaces.DocTerms, RDFElementNameTable.identifier, dataflowBean.getUrn());
			endSeries();
		}

	}

	/**
	 * Writes each category scheme as a scheme Description, followed by two levels of categories:
	 * top-level categories and their direct children, whose ids are joined to the parent id with a
	 * dot (ECO and GDP give ECO.GDP). Deeper categories are not visited. Each category Description
	 * also links to, and describes, the datasets categorised under its full id.
	 */
	public void rdfCategorySchemeTree(SdmxBeans beans) throws XMLStreamException {


		writeMessageTag();
		for (CategorySchemeBean categorySchemesBean: beans.getCategorySchemes()) {
			// Runs before the scheme's startSeries so that the provenance Series is already closed
			// when the scheme Description opens.
			rdfWriteProvenance(categorySchemesBean.getId(), "http://datiopen.istat.it/categoryscheme/");

			String uriDesc = categorySchemesBean.getVersion() + "/" + categorySchemesBean.getId();
			startSeries(uriDesc,"http://datiopen.istat.it/categoryscheme/");

			rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://purl.org/linked-data/sdmx#CategorySchema");
			rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://www.w3.org/2004/02/skos/core#ConceptScheme");

			String seeAlso = categorySchemesBean.getVersion() + "/" + categorySchemesBean.getId();

			startSeeAlso();
			startSubSeries("http://datiopen.istat.it/class/"+seeAlso);
			rdfWriteSeeAlsoElements(seeAlso);

			List<TextTypeWrapper> lang = categorySchemesBean.getNames();
			for (TextTypeWrapper item: lang) {
				rdfWriteDescriptionTag(namespaces.Skos, RDFElementNameTable.prefLabel, RDFAttributeNameTable.lang, item.getLocale(), item.getValue());
			}

			endSubSeries();
			endSeeAlso();

			rdfWriteElementWithStringTag(namespaces.Owl, RDFElementNameTable.versionInfo, categorySchemesBean.getVersion());
			rdfWriteElementWithStringTag(namespaces.Skos, RDFElementNameTable.notation, categorySchemesBean.getId());
			rdfWriteElementWithStringTag(namespaces.SdmxConcept, RDFElementNameTable.mAgency, categorySchemesBean.getAgencyId());
			rdfWriteElementWithStringTag(namespaces.DocTerms, RDFElementNameTable.identifier, categorySchemesBean.getUrn());

			for (CategoryBean category: categorySchemesBean.getItems()) {

				// Opening the category's Series closes the scheme Description, so categories are
				// written as top-level siblings that point back through skos:inScheme rather than
				// nested inside the scheme.
				startSeries(uriDesc + "/" + category.getId(),"http://datiopen.istat.it/categoryscheme/");

				// Called right after the Description opens, so the skos:generalizes links land
				// inside it.
				rdfCategorySchemeDataFlowList(beans, category.getId());

				rdfWriteStartElement(namespaces.Skos, RDFElementNameTable.inScheme);
				rdfWriteAttributeString(namespaces.RDF, RDFAttributeNameTable.resource, "http://datiopen.istat.it/categoryscheme/" + uriDesc);
				rdfWriteEndElement();

				List<TextTypeWrapper> label = category.getNames();
				for (TextTypeWrapper item: label) {
					rdfWriteDescriptionTag(namespaces.Skos, RDFElementNameTable.prefLabel, RDFAttributeNameTable.lang, item.getLocale(), item.getValue());
				}

				rdfWriteElementWithStringTag(namespaces.Skos, RDFElementNameTable.notation, category.getId());

				rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://www.w3.org/2004/02/skos/core#Concept");

				// Must stay last before endSeries, because its startSeries closes this category
				// Description and anything written after it would land in a dataset Description.
				// When no dataflow matches, the category Description is still open and endSeries
				// closes it.
				rdfDataFlowItemList(beans, category.getId(), uriDesc, category.getId());

				endSeries();

				for (CategoryBean categoryChild: category.getItems()) {

					startSeries(uriDesc + "/" + category.getId() + "." + categoryChild.getId(),"http://datiopen.istat.it/categoryscheme/");

					// Categorisations are matched on full id, so the child is passed in its dotted
					// form, the same string used in its URI.
					rdfCategorySchemeDataFlowList(beans, category.getId() + "." + categoryChild.getId());

					rdfWriteStartElement(namespaces.Skos, RDFElementNameTable.inScheme);
					rdfWriteAttributeString(namespaces.RDF, RDFAttributeNameTable.resource, "http://datiopen.istat.it/categoryscheme/" + uriDesc);
					rdfWriteEndElement();

					List<TextTypeWrapper> childLabel = categoryChild.getNames();
					for (TextTypeWrapper item : childLabel) {
						rdfWriteDescriptionTag(namespaces.Skos, RDFElementNameTable.prefLabel, RDFAttributeNameTable.lang, item.getLocale(), item.getValue());
					}

					rdfWriteElementWithStringTag(namespaces.Skos, RDFElementNameTable.notation, categoryChild.getId());

					rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://www.w3.org/2004/02/skos/core#Concept");

					rdfDataFlowItemList(beans, category.getId() + "." + categoryChild.getId(), uriDesc, category.getId() + "." + categoryChild.getId());

					endSeries();
				}
			}

			// Closes whatever Series is still open; the scheme Description itself was already
			// closed by the first category's startSeries, unless the scheme has no categories.
			endSeries();
		}

	}

	/**
	 * The nested loop runs once for each categorisation and dataflow pair. A pair matches when the
	 * categorisation's category full id equals category and its structure reference's maintainable
	 * id equals the dataflow id. Each match writes skos:generalizes pointing to the dataset base
	 * plus the dataflow's structure version/id, so duplicate categorisations produce duplicate
	 * links.
	 */
	public void rdfCategorySchemeDataFlowList(SdmxBeans beans, String category) throws XMLStreamException {
		for (CategorisationBean categorisation: beans.getCategorisations())
		{

			for (DataflowBean dataflowBean: beans.getDataflows())
			{
				if (StringUtils.equals(category, categorisation.getCategoryReference().getFullId()))
				{
					if (StringUtils.equals(categorisation.getStructureReference().getMaintainableId(), dataflowBean.getId()))
					{


						rdfWriteGeneralTag(namespaces.Skos, namespaces.RDF, RDFElementNameTable.generalizes, RDFAttributeNameTable.resource, "http://datiopen.istat.it/dataset/" + dataflowBean.getDataStructureRef().getVersion() + "/" + dataflowBean.getDataStructureRef().getMaintainableId());
					}
				}
			}
		}

	}

	/**
	 * Matches the category against the full id of the categorisation's category. Each match
	 * writes a dataset Description through startSeries, closing the caller's open Series. For
	 * example, scheme "1.0/CS" and structure "DSD1" give ".../dataset/1.0/CS/DSD1",
	 * specializing ".../dataset/1.0/CS/" plus categoryString.
	 */
	public void rdfDataFlowItemList(SdmxBeans beans, String category, String uriDesc, String categoryString) throws XMLStreamException {

		for (CategorisationBean categorisation: beans.getCategorisations())
		{

			for (DataflowBean dataflowBean: beans.getDataflows()) {
				if (StringUtils.equals(category, categorisation.getCategoryReference().getFullId()))
				{
					if (StringUtils.equals(categorisation.getStructureReference().getMaintainableId(), dataflowBean.getId()))
					{

						startSeries(uriDesc + "/" + dataflowBean.getDataStructureRef().getMaintainableId(),"http://datiopen.istat.it/dataset/");
						// specializes is written in the xkos namespace with an rdf:resource
						// attribute through the five-argument overload.
						rdfWriteGeneralTag(namespaces.Xkos, namespaces.RDF, RDFElementNameTable.specializes, RDFAttributeNameTable.resource, "http://datiopen.istat.it/dataset/" + uriDesc + "/" + categoryString);
						rdfWriteStartElement(namespaces.Skos, RDFElementNameTable.inScheme);
						rdfWriteAttributeString(namespaces.RDF, RDFAttributeNameTable.resource, "http://datiopen.istat.it/categoryscheme/" + uriDesc);
						rdfWriteEndElement();
						rdfWriteElementWithStringTag(namespaces.Skos, RDFElementNameTable.notation, dataflowBean.getDataStructureRef().getMaintainableId());
						rdfWriteElementWithStringTag(namespaces.SdmxConcept, RDFElementNameTable.mAgency, dataflowBean.getAgencyId());
						// owl:versionInfo holds the structure reference's version, not the
						// dataflow's.
						rdfWriteElementWithStringTag(namespaces.Owl, RDFElementNameTable.versionInfo, dataflowBean.getDataStructureRef().getVersion());
						rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://purl.org/linked-data/cube#DataSet");
						endSeries();
					}
				}

			}
		}

	}


	/**
	 * The attribute takes the rdf namespace, e.g. qb:componentProperty gets rdf:resource. Use the
	 * five-argument overload when the attribute belongs to another namespace.
	 */
	public void rdfWriteGeneralTag(NamespacePrefixPair ns, RDFElementNameTable element, RDFAttributeNameTable attribute, String constant) throws XMLStreamException {
		rdfWriteStartElement(ns, element);
		rdfWriteAttributeString(namespaces.RDF, attribute, constant);
		rdfWriteEndElement();
	}

	/**
	 * Same as the four-argument form, except that the caller chooses the attribute's namespace.
	 */
	public void rdfWriteGeneralTag(NamespacePrefixPair ns, NamespacePrefixPair nsAtt, RDFElementNameTable element, RDFAttributeNameTable attribute, String constant) throws XMLStreamException {
		rdfWriteStartElement(ns, element);
		rdfWriteAttributeString(nsAtt, attribute, constant);
		rdfWriteEndElement();
	}

	/**
	 * The attribute always goes in the xml namespace, so passing lang gives xml:lang; the value is
	 * written as escaped character data.
	 */
	public void rdfWriteDescriptionTag(NamespacePrefixPair ns, RDFElementNameTable element, RDFAttributeNameTable attribute, String locale, String value) throws XMLStreamException {
		rdfWriteStartElement(ns, element);
		rdfWriteAttributeString(namespaces.XML, attribute, locale);
		rdfWriteString(value);
		rdfWriteEndElement();
	}

	public void rdfWriteElementWithStringTag(NamespacePrefixPair ns, RDFElementNameTable element, String text) throws XMLStreamException {
		rdfWriteStartElement(ns, element);
		rdfWriteString(text);
		rdfWriteEndElement();
	}

	/**
	 * Argument order differs from rdfWriteElementAttributeWithStringTag: here text is the element
	 * content and constant is the attribute value, so rdfWriteProvenance passes the timestamp
	 * first and the datatype URI last.
	 */
	public void rdfWriteElementWithStringTag(NamespacePrefixPair ns, NamespacePrefixPair nsAtt, RDFElementNameTable element, RDFAttributeNameTable attribute, String text, String constant) throws XMLStreamException {
		rdfWriteStartElement(ns, element);
		rdfWriteAttributeString(nsAtt, attribute, constant);
		rdfWriteString(text);
		rdfWriteEndElement();
	}

	/**
	 * constant is the attribute value and value is the content; qb:order, for example, gets the
	 * xsd:integer datatype and a position such as 3 as content.
	 */
	public void rdfWriteElementAttributeWithStringTag(NamespacePrefixPair elementNS, NamespacePrefixPair attributeNS, RDFElementNameTable element, RDFAttributeNameTable attribute, String constant, String value) throws XMLStreamException {
		rdfWriteStartElement(elementNS, element);
		rdfWriteAttributeString(attributeNS,attribute,constant);
		rdfWriteString(value);
		rdfWriteEndElement();

	}

	/**
	 * Writes the body of a concept or code Description: two rdf:type values, an extra class type
	 * when element is true, skos:topConceptOf and skos:inScheme built by appending uriDesc to the
	 * given bases, an optional parent link, and finally skos:notation with the bare id. The child
	 * URI in the parent link is inScheme plus uriDesc plus name, which equals the Description's
	 * URI only when the caller built that URI from the same base.
	 */
	public void rdfWritehasTopConceptElements(String uriDesc, String name, String topConceptOf, String inScheme, boolean element, String parentCodeString) throws XMLStreamException {
		rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://purl.org/linked-data/sdmx#Concept");
		rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://www.w3.org/2004/02/skos/core#Concept");
		if (element) {
			rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://datiopen.istat.it/class/" + uriDesc);
		}
		rdfWriteStartElement(namespaces.Skos, RDFElementNameTable.topConceptOf);
		rdfWriteAttributeString(namespaces.RDF, RDFAttributeNameTable.resource, topConceptOf + uriDesc);
		rdfWriteEndElement();
		rdfWriteStartElement(namespaces.Skos, RDFElementNameTable.inScheme);
		rdfWriteAttributeString(namespaces.RDF, RDFAttributeNameTable.resource, inScheme + uriDesc);
		rdfWriteEndElement();

		if (parentCodeString != null) {
			rdfWriteCodelistChild(inScheme + uriDesc + "/" + name, parentCodeString);
		}

		rdfWriteStartElement(namespaces.Skos, RDFElementNameTable.notation);
		rdfWriteString(name);
		rdfWriteEndElement();
	}


	/**
	 * Body of the class Description inside rdfs:seeAlso: typed as both an rdfs and an owl class,
	 * declared a subclass of skos:Concept, and pointing back through rdfs:seeAlso to the data base
	 * plus the given path.
	 */
	public void rdfWriteSeeAlsoElements(String seeAlso) throws XMLStreamException {
		rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://www.w3.org/2000/01/rdf-schema#Class");
		rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://www.w3.org/2002/07/owl#Class");
		rdfWriteGeneralTag(namespaces.RDFs, RDFElementNameTable.subClassOf, RDFAttributeNameTable.resource, "http://www.w3.org/2004/02/skos/core#Concept");
		rdfWriteGeneralTag(namespaces.RDFs, RDFElementNameTable.seeAlso, RDFAttributeNameTable.resource, "http://datiopen.istat.it/data/"+seeAlso);

	}

	/**
	 * Writes a top-level prov:Activity Description and then, inside prov:generated, the entity
	 * Description about type plus element (for example the structure base followed by DSD1). The
	 * activity id is the UTC time formatted as fourteen digits from year to second, so two calls
	 * within the same second produce the same activity URI. startSeries first closes any open
	 * Series, so a caller must have no Series open that it still needs.
	 */
	protected void rdfWriteProvenance(String element, String type) throws XMLStreamException {
		if (element == null) {
			throw new IllegalArgumentException("element");
		}

		if (type == null) {
			throw new IllegalArgumentException("constant");
		}


		// One timestamp serves the activity id and every time value, so they all agree.
		LocalDateTime timestamp = LocalDateTime.now(ZoneOffset.UTC);

		String provenanceID = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(timestamp);

		String label = "Transformed "+ element +" data";

		// The indentation below follows the nesting of the written elements.
		startSeries(provenanceID, "http://datiopen.istat.it/provenance/activity/");
				rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://www.w3.org/ns/prov#Activity");
				rdfWriteDescriptionTag(namespaces.Skos, RDFElementNameTable.prefLabel, RDFAttributeNameTable.lang, "en", label);
				// The clock is read in UTC, so the quoted 'Z' labels the time rightly.
				rdfWriteElementWithStringTag(namespaces.Prov, namespaces.RDF, RDFElementNameTable.startedAtTime, RDFAttributeNameTable.datatype, DateTimeFormatter.ofPattern("yyyy'-'MM'-'dd'T'HH':'mm':'ss'Z'").format(timestamp), "http://www.w3.org/2001/XMLSchema#dateTime");
				startProvSeries();
				startSubSeries(type +element);
					rdfWriteGeneralTag(namespaces.RDF, RDFElementNameTable.type, RDFAttributeNameTable.resource, "http://www.w3.org/ns/prov#Entity");
					rdfWriteElementWithStringTag(namespaces.Prov, namespaces.RDF, RDFElementNameTable.generatedAtTime, RDFAttributeNameTable.datatype, DateTimeFormatter.ofPattern("yyyy'-'MM'-'dd'T'HH':'mm':'ss'Z'").format(timestamp), "http://www.w3.org/2001/XMLSchema#dateTime");
					rdfWriteGeneralTag(namespaces.Prov, namespaces.RDF, RDFElementNameTable.wasGeneratedBy, RDFAttributeNameTable.resource, "http://datiopen.istat.it/provenance/activity/" + provenanceID);
					rdfWriteGeneralTag(namespaces.DocTerms, namespaces.RDF, RDFElementNameTable.license, RDFAttributeNameTable.resource, "http://creativecommons.org/publicdomain/zero/1.0/");
					rdfWriteElementWithStringTag(namespaces.DocTerms, namespaces.RDF, RDFElementNameTable.issued, RDFAttributeNameTable.datatype, DateTimeFormatter.ofPattern("yyyy'-'MM'-'dd'T'HH':'mm':'ss'Z'").format(timestamp), "http://www.w3.org/2001/XMLSchema#dateTime");
					// The creator keeps its attribute in the docterms namespace: it is no IRI.
					rdfWriteGeneralTag(namespaces.DocTerms, namespaces.DocTerms, RDFElementNameTable.creator, RDFAttributeNameTable.resource, "Istituto Nazionale di Statistica");
				endSubSeries();
				endProvSeries();

		endSeries();

	}

	/**
	 * Writes the XML declaration, the root element in the rdf namespace and xmlns declarations for
	 * every prefix except xml, which XML reserves and which needs no declaration. The namespaces
	 * argument, not the field, supplies the pairs.
	 */
	protected void rdfWriteMessageTag(String element, RDFNamespaces namespaces) throws XMLStreamException {
		if (element == null) {
			throw new IllegalArgumentException("element");
		}
        if (!wrapped) {
            rdfWriteStartDocument();
			wrapped = true;
			rdfWriteStartElement(namespaces.RDF, element);
			this.dataSetNS = namespaces.RDF;
			rdfWriteNamespaceDecl(dataSetNS);

			rdfWriteNamespaceDecl(namespaces.Xsi);
			rdfWriteNamespaceDecl(namespaces.Property);
			rdfWriteNamespaceDecl(namespaces.QB);
			rdfWriteNamespaceDecl(namespaces.Skos);
			rdfWriteNamespaceDecl(namespaces.Xkos);
			rdfWriteNamespaceDecl(namespaces.Owl);
			rdfWriteNamespaceDecl(namespaces.RDFs);
			rdfWriteNamespaceDecl(namespaces.DocTerms);
			rdfWriteNamespaceDecl(namespaces.SdmxConcept);
			rdfWriteNamespaceDecl(namespaces.Prov);



			// A null location falls back to an empty string, which the blank check below turns
			// into no attribute.
			String schemaLocation = namespaces.schemaLocation != null ? namespaces.schemaLocation : "";
			String structureSpecific = "";

			if (StringUtils.isNotBlank(structureSpecific)) {
				schemaLocation = String.format(Locale.ROOT, "%s %s", schemaLocation, structureSpecific);
			}

            // xsi:schemaLocation is written after the namespace declarations while the root start
            // tag is still open; StAX accepts attributes only before any content.
            if (StringUtils.isNotBlank(schemaLocation)) {
                rdfWriteAttributeString(namespaces.Xsi, "schemaLocation", schemaLocation);
            }
        }
	}

	protected void writeMessageTag() throws XMLStreamException {
		rdfWriteMessageTag(getMessageElement(), namespaces);
	}

	/**
	 * Writes xkos:isPartOf containing a Description about the parent URI whose xkos:hasPart points
	 * back to the child URI, so both directions of the parent relation sit inside the child's
	 * Description. For example, child 1.0/CL/A with parent 1.0/CL/B gives a Description about B
	 * that has part A.
	 */
	protected void rdfWriteCodelistChild(String uriDesc, String parentCodeString) throws XMLStreamException {
		startCodelistChildSeries();

		rdfWriteStartElement(namespaces.RDF, RDFElementNameTable.Description);

		rdfWriteAttributeString(namespaces.RDF, RDFAttributeNameTable.about, parentCodeString);

		rdfWriteStartElement(namespaces.Xkos, RDFElementNameTable.hasPart);

		rdfWriteAttributeString(namespaces.RDF, RDFAttributeNameTable.resource, uriDesc);

		rdfWriteEndElement();

		rdfWriteEndElement();

		endCodelistChildSeries();
	}

	/**
	 * Same as startSeries but tracked by its own flag, which lets rdfDataStructure keep the
	 * structure Description open while startSeries opens and closes property Descriptions inside
	 * it.
	 */
	public void startMajorSeries(String value, String constant) throws XMLStreamException {
		endMajorSeries();
		rdfWriteStartElement(namespaces.RDF, RDFElementNameTable.Description);
		rdfWriteAttributeString(namespaces.RDF, RDFAttributeNameTable.about, constant + value);

		startedMajorSeries = true;
	}

	private void endMajorSeries() throws XMLStreamException {
		if(startedMajorSeries) {
			rdfWriteEndElement();
			startedMajorSeries = false;
		}
	}

	/**
	 * Opens prov:generated; its content is added through startSubSeries.
	 */
	public void startProvSeries() throws XMLStreamException {
		endProvSeries();
		rdfWriteStartElement(namespaces.Prov, RDFElementNameTable.generated);



		startedProvSeries = true;
	}

	private void endProvSeries() throws XMLStreamException {
		if(startedProvSeries) {
			rdfWriteEndElement();
			startedProvSeries = false;
		}
	}

	/**
	 * The about value is constant plus value, e.g. the concept base plus 1.0/CS_X. endSeries
	 * closes the innermost element, so any element opened after the Series must already be ended
	 * before a new Series starts.
	 */
	public void startSeries(String value, String constant) throws XMLStreamException {
		endSeries();
		rdfWriteStartElement(namespaces.RDF, RDFElementNameTable.Description);
		rdfWriteAttributeString(namespaces.RDF, RDFAttributeNameTable.about, constant + value);

		startedSeries = true;
	}

	private void endSeries() throws XMLStreamException {
		if(startedSeries) {
			rdfWriteEndElement();
			startedSeries = false;
		}
	}

	/**
	 * Opens xkos:isPartOf; rdfWriteCodelistChild writes its body and closes it.
	 */
	public void startCodelistChildSeries() throws XMLStreamException {
		endCodelistChildSeries();
		rdfWriteStartElement(namespaces.Xkos, RDFElementNameTable.isPartOf);
		startedCodelistChild = true;
	}

	private void endCodelistChildSeries() throws XMLStreamException {
		if(startedCodelistChild) {
			rdfWriteEndElement();
			startedCodelistChild = false;
		}
	}

	/**
	 * Like startSeries but with its own flag; it is used for concept Descriptions inside
	 * qb:concept so that they do not close the open property Series.
	 */
	public void startSubDesc(String value, String constant) throws XMLStreamException {
		endSubDesc();
		rdfWriteStartElement(namespaces.RDF, RDFElementNameTable.Description);
		rdfWriteAttributeString(namespaces.RDF, RDFAttributeNameTable.about, constant + value);
		startedSubDesc = true;
	}

	private void endSubDesc() throws XMLStreamException {
		if(startedSubDesc) {
			rdfWriteEndElement();
			startedSubDesc = false;
		}
	}

	/**
	 * Opens rdfs:seeAlso around a class Description that startSubSeries opens next.
	 */
	public void startSeeAlso() throws XMLStreamException {
		endSeeAlso();
		rdfWriteStartElement(namespaces.RDFs, RDFElementNameTable.seeAlso);
		startedSeeAlso = true;
	}

	private void endSeeAlso() throws XMLStreamException {
		if(startedSeeAlso) {
			rdfWriteEndElement();
			startedSeeAlso = false;
		}
	}

	/**
	 * Opens skos:hasTopConcept around one concept or code Description.
	 */
	public void startKeySeries() throws XMLStreamException {
		endKeySeries();
		rdfWriteStartElement(namespaces.Skos, RDFElementNameTable.hasTopConcept);
		startedKeySeries = true;
	}

	private void endKeySeries() throws XMLStreamException {
		if(startedKeySeries) {
			rdfWriteEndElement();
			startedKeySeries = false;
		}
	}

	/**
	 * Unlike startSeries, the about value is taken whole, so callers build the full URI.
	 */
	public void startSubSeries(String value) throws XMLStreamException {
		endSubSeries();
		rdfWriteStartElement(namespaces.RDF, RDFElementNameTable.Description);
		rdfWriteAttributeString(namespaces.RDF, RDFAttributeNameTable.about, value);
		startedSubSeries = true;
	}

	private void endSubSeries() throws XMLStreamException {
		if(startedSubSeries) {
			rdfWriteEndElement();
			startedSubSeries = false;
		}
	}

	/**
	 * The component flags let rdfDataStructure open the component, specification, role and concept
	 * layers independently; their end calls must run innermost first.
	 */
	public void startComponent() throws XMLStreamException {
		endComponent();

		rdfWriteStartElement(namespaces.QB, RDFElementNameTable.component);

		startedComponent = true;
	}

	private void endComponent() throws XMLStreamException {
		if(startedComponent) {
			rdfWriteEndElement();
			startedComponent = false;
		}
	}

	public void startComponentSpecification() throws XMLStreamException {
		endComponentSpecification();
		rdfWriteStartElement(namespaces.QB, RDFElementNameTable.ComponentSpecification);
		startedComponentSpecification = true;
	}

	private void endComponentSpecification() throws XMLStreamException {
		if(startedComponentSpecification) {
			rdfWriteEndElement();
			startedComponentSpecification = false;
		}
	}

	public void startComponentDimension() throws XMLStreamException {
		endComponentDimension();
		rdfWriteStartElement(namespaces.QB, RDFElementNameTable.dimension);
		startedComponentDimension = true;
	}

	private void endComponentDimension() throws XMLStreamException {
		if(startedComponentDimension) {
			rdfWriteEndElement();
			startedComponentDimension = false;
		}
	}

	public void startComponentMeasure() throws XMLStreamException {
		endComponentMeasure();
		rdfWriteStartElement(namespaces.QB, RDFElementNameTable.measure);
		startedComponentMeasure = true;
	}

	private void endComponentMeasure() throws XMLStreamException {
		if(startedComponentMeasure) {
			rdfWriteEndElement();
			startedComponentMeasure = false;
		}
	}

	public void startComponentAttribute() throws XMLStreamException {
		endComponentAttribute();
		rdfWriteStartElement(namespaces.QB, RDFElementNameTable.attribute);
		startedComponentAttribute = true;
	}

	private void endComponentAttribute() throws XMLStreamException {
		if(startedComponentAttribute) {
			rdfWriteEndElement();
			startedComponentAttribute = false;
		}
	}

	public void startComponentConcept() throws XMLStreamException {
		endComponentConcept();
		rdfWriteStartElement(namespaces.QB, RDFElementNameTable.concept);
		startedComponentConcept = true;
	}

	private void endComponentConcept() throws XMLStreamException {
		if(startedComponentConcept) {
			rdfWriteEndElement();
			startedComponentConcept = false;
		}
	}

	/**
	 * Resolves the attribute's local name through RDFNameTableCache and writes it with the pair's
	 * prefix and URI.
	 */
	public void rdfWriteAttributeString(NamespacePrefixPair namespacePrefixPair, RDFAttributeNameTable name, String value) throws XMLStreamException {
		writer.writeAttribute(namespacePrefixPair.getPrefix(), namespacePrefixPair.getNamespace(), RDFNameTableCache.getAttributeName(name), value);
	}

	public void rdfWriteAttributeString(NamespacePrefixPair namespacePrefixPair, String name, String value) throws XMLStreamException {
		writer.writeAttribute(namespacePrefixPair.getPrefix(),
				namespacePrefixPair.getNamespace(), name, value);
	}

	public void rdfWriteAttributeString(String prefix, String name, String value) throws XMLStreamException {
		writer.writeAttribute(prefix, null, name, value);
	}

	public void rdfWriteAttributeString(String name, String value) throws XMLStreamException {
		writer.writeAttribute(name, value);
	}

	/**
	 * StAX escapes markup characters such as & and < in character data.
	 */
	public void rdfWriteString(String value) throws XMLStreamException {
		writer.writeCharacters(value);
	}


	/**
	 * Writes a prefixed start tag whose prefix and URI come from the pair; the matching xmlns
	 * declaration is written once, on the root, by rdfWriteMessageTag.
	 */
	public void rdfWriteStartElement(NamespacePrefixPair ns, RDFElementNameTable element) throws XMLStreamException {
		writer.writeStartElement(ns.getPrefix(), RDFNameTableCache.getElementName(element), ns.getNamespace());
	}

	public void rdfWriteStartElement(NamespacePrefixPair ns, String element) throws XMLStreamException {
		writer.writeStartElement(ns.getPrefix(), element, ns.getNamespace());
	}

	public void rdfWriteStartElement(String prefix, RDFElementNameTable element) throws XMLStreamException {
		writer.writeStartElement(prefix, RDFNameTableCache.getElementName(element), null);
	}

	public void rdfWriteStartElement(String element) throws XMLStreamException {
		writer.writeStartElement(element);
	}

	public void rdfWriteElement(NamespacePrefixPair namespacePrefix, RDFElementNameTable element, String value) throws XMLStreamException {
		writer.writeStartElement(namespacePrefix.getPrefix(), RDFNameTableCache.getElementName(element), null);
		writer.writeCharacters(value);
		writer.writeEndElement();
	}

	/**
	 * writeEndDocument closes every element still open, including the rdf root, and flush pushes
	 * buffered output to the stream without closing it.
	 */
	public void rdfWriteEndDocument() throws XMLStreamException {

		writer.writeEndDocument();
		writer.flush();
	}

	public void rdfWriteStartDocument() throws XMLStreamException {
		writer.writeStartDocument();
	}




	public void rdfWriteEndElement() throws XMLStreamException {
		writer.writeEndElement();
	}

	/**
	 * Writes an xmlns declaration on the current start tag, so it must be called before any
	 * content of that element is written.
	 */
	protected void rdfWriteNamespaceDecl(NamespacePrefixPair ns) throws XMLStreamException {
		writer.writeNamespace(ns.getPrefix(), ns.getNamespace());
	}


}
