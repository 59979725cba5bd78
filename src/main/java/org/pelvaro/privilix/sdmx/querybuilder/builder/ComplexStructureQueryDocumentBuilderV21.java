/*
 * Turns a ComplexStructureQuery into an SDMX 2.1 structure query message and returns it as a W3C
 * DOM Document. The public build method reads the reference's agency, id and version once. It then
 * switches on the referenced structure type and builds one XmlBeans query document of the matching
 * kind. Every branch follows the same order: header, inner query, return details filled by
 * fillDataQueryDetails, then the where clause built from the three values. The class keeps no
 * state between calls, since the two public static strings are the only fields and nothing here
 * changes them.
 */
package org.pelvaro.privilix.sdmx.querybuilder.builder;

import org.sdmx.resources.sdmxml.schemas.v21.common.MaintainableObjectTypeListType;
import org.sdmx.resources.sdmxml.schemas.v21.message.BaseHeaderType;
import org.sdmx.resources.sdmxml.schemas.v21.message.CategorisationQueryDocument;
import org.sdmx.resources.sdmxml.schemas.v21.message.CategorisationQueryType;
import org.sdmx.resources.sdmxml.schemas.v21.message.CategorySchemeQueryDocument;
import org.sdmx.resources.sdmxml.schemas.v21.message.CategorySchemeQueryType;
import org.sdmx.resources.sdmxml.schemas.v21.message.CodelistQueryDocument;
import org.sdmx.resources.sdmxml.schemas.v21.message.CodelistQueryType;
import org.sdmx.resources.sdmxml.schemas.v21.message.ConceptSchemeQueryDocument;
import org.sdmx.resources.sdmxml.schemas.v21.message.ConceptSchemeQueryType;
import org.sdmx.resources.sdmxml.schemas.v21.message.DataStructureQueryDocument;
import org.sdmx.resources.sdmxml.schemas.v21.message.DataStructureQueryType;
import org.sdmx.resources.sdmxml.schemas.v21.message.DataflowQueryDocument;
import org.sdmx.resources.sdmxml.schemas.v21.message.DataflowQueryType;
import org.sdmx.resources.sdmxml.schemas.v21.message.HierarchicalCodelistQueryDocument;
import org.sdmx.resources.sdmxml.schemas.v21.message.HierarchicalCodelistQueryType;
import org.sdmx.resources.sdmxml.schemas.v21.message.MetadataStructureQueryDocument;
import org.sdmx.resources.sdmxml.schemas.v21.message.MetadataStructureQueryType;
import org.sdmx.resources.sdmxml.schemas.v21.message.MetadataflowQueryDocument;
import org.sdmx.resources.sdmxml.schemas.v21.message.MetadataflowQueryType;
import org.sdmx.resources.sdmxml.schemas.v21.message.OrganisationSchemeQueryDocument;
import org.sdmx.resources.sdmxml.schemas.v21.message.OrganisationSchemeQueryType;
import org.sdmx.resources.sdmxml.schemas.v21.message.ProcessQueryDocument;
import org.sdmx.resources.sdmxml.schemas.v21.message.ProcessQueryType;
import org.sdmx.resources.sdmxml.schemas.v21.message.StructureSetQueryDocument;
import org.sdmx.resources.sdmxml.schemas.v21.message.StructureSetQueryType;
import org.sdmx.resources.sdmxml.schemas.v21.query.CategorisationWhereType;
import org.sdmx.resources.sdmxml.schemas.v21.query.CategorySchemeWhereType;
import org.sdmx.resources.sdmxml.schemas.v21.query.CodelistWhereType;
import org.sdmx.resources.sdmxml.schemas.v21.query.ConceptSchemeWhereType;
import org.sdmx.resources.sdmxml.schemas.v21.query.DataStructureWhereType;
import org.sdmx.resources.sdmxml.schemas.v21.query.DataflowWhereType;
import org.sdmx.resources.sdmxml.schemas.v21.query.HierarchicalCodelistWhereType;
import org.sdmx.resources.sdmxml.schemas.v21.query.MetadataStructureWhereType;
import org.sdmx.resources.sdmxml.schemas.v21.query.MetadataflowWhereType;
import org.sdmx.resources.sdmxml.schemas.v21.query.OrganisationSchemeWhereType;
import org.sdmx.resources.sdmxml.schemas.v21.query.ProcessWhereType;
import org.sdmx.resources.sdmxml.schemas.v21.query.QueryIDType;
import org.sdmx.resources.sdmxml.schemas.v21.query.QueryNestedIDType;
import org.sdmx.resources.sdmxml.schemas.v21.query.ReferencesType;
import org.sdmx.resources.sdmxml.schemas.v21.query.StructureReturnDetailType;
import org.sdmx.resources.sdmxml.schemas.v21.query.StructureReturnDetailsType;
import org.sdmx.resources.sdmxml.schemas.v21.query.StructureSetWhereType;
import org.privilix.sdmx.api.builder.ComplexStructureQueryBuilder;
import org.privilix.sdmx.api.constants.ORDERED_OPERATOR;
import org.privilix.sdmx.api.constants.SDMX_ERROR_CODE;
import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.exception.SdmxException;
import org.privilix.sdmx.api.model.beans.reference.complex.ComplexStructureQuery;
import org.privilix.sdmx.api.model.beans.reference.complex.ComplexStructureQueryMetadata;
import org.privilix.sdmx.api.model.beans.reference.complex.ComplexStructureReferenceBean;
import org.privilix.sdmx.structureparser.builder.xmlBeans.registry.response.impl.v21.V2_1Helper;
import org.springframework.stereotype.Service;
import org.w3c.dom.Document;

/**
 * The complex structure query builder builds an SDMX v2.1 structure query document from a ComplexStructureQuery.
 */
@Service
public class ComplexStructureQueryDocumentBuilderV21 implements ComplexStructureQueryBuilder<Document> {

	public static String COMPLEX_STRUCTURE_QUERY_DETAIL_STUB = "Stub";

	public static String COMPLEX_STRUCTURE_QUERY_DETAIL_FULL = "Full";
	
	
	/**
	 * Builds the message in one pass and returns the DOM node of the XmlBeans document it made. A
	 * missing structure reference throws SdmxException with SEMANTIC_ERROR. A structure type that
	 * has no case below returns null. The caller gets a fresh document on every call; nothing is
	 * cached or reused.
	 */
	@Override
	public Document buildComplexStructureQuery(ComplexStructureQuery complexStructureQuery) {
		// The query metadata is read here but only used inside each branch through
		// fillDataQueryDetails, so every supported type gets the same return-detail handling.
		ComplexStructureReferenceBean complexStructureRef = complexStructureQuery.getStructureReference();
		ComplexStructureQueryMetadata complexStructureQueryMetadata = complexStructureQuery.getStructureQueryMetadata();
		// Without a reference there is no structure type to switch on, so the method stops before
		// any XML is built.
		if (complexStructureRef == null) {
			throw new SdmxException("At least type expected in the reference", SDMX_ERROR_CODE.SEMANTIC_ERROR);
		}

		
		// Each of the three filter values is null when its holder object is absent; a null value
		// later means the where clause gets no element for it, so the query is not narrowed on
		// that field.
		String agencyId = complexStructureRef.getAgencyId()!=null ? complexStructureRef.getAgencyId().getSearchParameter() : null;
		// The id's operator is not captured here; branches read it again from
		// complexStructureRef.getId() only when artefactId is non-null, which implies getId() was
		// non-null too.
		String artefactId = complexStructureRef.getId()!=null ? complexStructureRef.getId().getSearchParameter() : null;
		// The version is taken as a plain string from the version reference and is later written
		// unchanged into the where clause.
		String version = complexStructureRef.getVersionReference()!=null ? complexStructureRef.getVersionReference().getVersion() : null;
		// Declared outside the switch but assigned afresh in each branch; it only ever refers to
		// the return details of the branch being built.
		StructureReturnDetailsType returnDetailsType = null;

		// Remains null unless one of the handled cases assigns it, which decides what the method
		// returns for unknown types.
		Document wdoc=null;
		
		// Each case builds a different generated message type but follows the same step order, so
		// a change to one branch usually has to be repeated in all eleven.
		switch (complexStructureRef.getReferencedStructureType()) {
		// Organisation schemes are queried as one kind here; the where clause does not split them
		// into agency, data provider or other scheme kinds.
		case ORGANISATION_SCHEME: {
			// The document is created empty by the XmlBeans factory; the addNew calls that follow
			// build the element tree from the root down.
			OrganisationSchemeQueryDocument orgSchemeQueryDocument = OrganisationSchemeQueryDocument.Factory.newInstance();
			OrganisationSchemeQueryType orgSchemeQueryType = orgSchemeQueryDocument.addNewOrganisationSchemeQuery();
			// The header element is added and handed to V2_1Helper.setHeader with null as its
			// second argument; every branch does the same.
			BaseHeaderType header = orgSchemeQueryType.addNewHeader();
			V2_1Helper.setHeader(header, null);
			// The inner query element is a different generated class from the outer message type
			// of the same simple name, hence the fully qualified name.
			org.sdmx.resources.sdmxml.schemas.v21.query.OrganisationSchemeQueryType orgSchemeQueryTypeChild = orgSchemeQueryType.addNewQuery();
			// Return details are filled before the where clause is created; fillDataQueryDetails
			// adds a References child to this element every time it runs.
			returnDetailsType = orgSchemeQueryTypeChild.addNewReturnDetails();
			fillDataQueryDetails(complexStructureQueryMetadata, returnDetailsType);
			// The where element is added even when agency, id and version are all null, giving an
			// unfiltered query for this structure type.
			OrganisationSchemeWhereType orgSchemeWhereType = orgSchemeQueryTypeChild.addNewOrganisationSchemeWhere();
			// Example: a reference with id "CL_A" and operator EQUAL yields an ID element with the
			// equal operator and text "CL_A"; with a null id no ID element is written.
			if (artefactId!=null){
				QueryIDType queryIDType = orgSchemeWhereType.addNewID();
				// The id keeps whatever comparison operator the reference carries, so a caller can
				// ask for matches other than exact equality.
				queryIDType.setOperator(complexStructureRef.getId().getOperator().getOperator());
				queryIDType.setStringValue(artefactId);
			}
			// Example: agency "AG1" yields an AgencyID element with the equal operator and text
			// "AG1".
			if ( agencyId!=null){
				QueryNestedIDType queryAgencyIdType = orgSchemeWhereType.addNewAgencyID();
				// The agency match is fixed to EQUAL whatever operator the reference's agency
				// holder carries.
				queryAgencyIdType.setOperator(ORDERED_OPERATOR.EQUAL.getOperator());
				queryAgencyIdType.setStringValue(agencyId);
			}
			
			// Version is written as an attribute-style value with no operator, so it is always an
			// exact match on the given string.
			if ( version!=null){
				orgSchemeWhereType.setVersion(version);
			}
			// The cast to Document relies on XmlBeans returning the document node for a
			// document-level object; all branches end this way.
			wdoc = (Document) orgSchemeQueryDocument.getDomNode();
			break;
		}
		// Code lists use the same five steps; only the generated types and the CodelistWhere
		// element differ.
		case CODE_LIST: {
			CodelistQueryDocument codelistQueryDocument = CodelistQueryDocument.Factory.newInstance();
			CodelistQueryType codelistQueryType = codelistQueryDocument.addNewCodelistQuery();
			BaseHeaderType header = codelistQueryType.addNewHeader();
			V2_1Helper.setHeader(header, null);
			org.sdmx.resources.sdmxml.schemas.v21.query.CodelistQueryType codelistQueryTypeChild = codelistQueryType.addNewQuery();
			returnDetailsType = codelistQueryTypeChild.addNewReturnDetails();
			fillDataQueryDetails(complexStructureQueryMetadata, returnDetailsType);
			CodelistWhereType codelistWhereType = codelistQueryTypeChild.addNewCodelistWhere();
			if (artefactId!=null){
				QueryIDType queryIDType = codelistWhereType.addNewID();
				queryIDType.setOperator(complexStructureRef.getId().getOperator().getOperator());
				queryIDType.setStringValue(artefactId);
			}
			if (agencyId!=null){
				QueryNestedIDType queryAgencyIdType = codelistWhereType.addNewAgencyID();
				queryAgencyIdType.setOperator(ORDERED_OPERATOR.EQUAL.getOperator());
				queryAgencyIdType.setStringValue(agencyId);
			}
			if (version!=null){
				codelistWhereType.setVersion(version);
			}
			wdoc = (Document) codelistQueryDocument.getDomNode();
			break;
		}
		// Hierarchical code lists repeat the pattern with their own query and where types.
		case HIERARCHICAL_CODELIST: {
			HierarchicalCodelistQueryDocument hcodelistQueryDocument = HierarchicalCodelistQueryDocument.Factory.newInstance();
			HierarchicalCodelistQueryType hcodelistQueryType = hcodelistQueryDocument.addNewHierarchicalCodelistQuery();
			BaseHeaderType header = hcodelistQueryType.addNewHeader();
			V2_1Helper.setHeader(header, null);
			org.sdmx.resources.sdmxml.schemas.v21.query.HierarchicalCodelistQueryType hcodelistQueryTypeChild = hcodelistQueryType.addNewQuery();
			returnDetailsType = hcodelistQueryTypeChild.addNewReturnDetails();
			fillDataQueryDetails(complexStructureQueryMetadata, returnDetailsType);
			HierarchicalCodelistWhereType hcodelistWhereType = hcodelistQueryTypeChild.addNewHierarchicalCodelistWhere();
			if (artefactId!=null){
				QueryIDType queryIDType = hcodelistWhereType.addNewID();
				queryIDType.setOperator(complexStructureRef.getId().getOperator().getOperator());
				queryIDType.setStringValue(artefactId);
			}
			if (agencyId!=null){	
				QueryNestedIDType queryAgencyIdType = hcodelistWhereType.addNewAgencyID();
				queryAgencyIdType.setOperator(ORDERED_OPERATOR.EQUAL.getOperator());
				queryAgencyIdType.setStringValue(agencyId);
			}
			if (version!=null){	
				hcodelistWhereType.setVersion(version);
			}
			wdoc = (Document) hcodelistQueryDocument.getDomNode();
			break;
		}
		// Categorisations repeat the pattern; only id, agency and version are ever set on the
		// where clause, as in the other branches.
		case CATEGORISATION: {
			CategorisationQueryDocument categorisationQueryDocument = CategorisationQueryDocument.Factory.newInstance();
			CategorisationQueryType categorisationQueryType = categorisationQueryDocument.addNewCategorisationQuery();
			BaseHeaderType header = categorisationQueryType.addNewHeader();
			V2_1Helper.setHeader(header, null);
			org.sdmx.resources.sdmxml.schemas.v21.query.CategorisationQueryType categorisationQueryTypeChild = categorisationQueryType.addNewQuery();
			returnDetailsType = categorisationQueryTypeChild.addNewReturnDetails();
			fillDataQueryDetails(complexStructureQueryMetadata, returnDetailsType);
			CategorisationWhereType categorisationWhereType = categorisationQueryTypeChild.addNewCategorisationWhere();
			if (artefactId!=null){
				QueryIDType queryIDType = categorisationWhereType.addNewID();
				queryIDType.setOperator(complexStructureRef.getId().getOperator().getOperator());
				queryIDType.setStringValue(artefactId);
			}
			if (agencyId!=null){
				 QueryNestedIDType queryAgencyIdType = categorisationWhereType.addNewAgencyID();
				 queryAgencyIdType.setOperator(ORDERED_OPERATOR.EQUAL.getOperator());
				 queryAgencyIdType.setStringValue(agencyId);
			}
			if (version!=null){
				categorisationWhereType.setVersion(version);
			}	
			wdoc = (Document) categorisationQueryDocument.getDomNode();
			break;
		}
		// Category schemes repeat the pattern with the CategorySchemeWhere element.
		case CATEGORY_SCHEME: {
			CategorySchemeQueryDocument categorySchemeQueryDocument = CategorySchemeQueryDocument.Factory.newInstance();
			CategorySchemeQueryType categorySchemeQueryType = categorySchemeQueryDocument.addNewCategorySchemeQuery();
			BaseHeaderType header = categorySchemeQueryType.addNewHeader();
			V2_1Helper.setHeader(header, null);
			org.sdmx.resources.sdmxml.schemas.v21.query.CategorySchemeQueryType categorySchemeQueryTypeChild = categorySchemeQueryType.addNewQuery();
			returnDetailsType = categorySchemeQueryTypeChild.addNewReturnDetails();
			fillDataQueryDetails(complexStructureQueryMetadata, returnDetailsType);
			CategorySchemeWhereType categorySchemeWhereType = categorySchemeQueryTypeChild.addNewCategorySchemeWhere();
			if (artefactId!=null){
				QueryIDType queryIDType = categorySchemeWhereType.addNewID();
				queryIDType.setOperator(complexStructureRef.getId().getOperator().getOperator());
				queryIDType.setStringValue(artefactId);
			}
			if (agencyId!=null){
				QueryNestedIDType queryAgencyIdType = categorySchemeWhereType.addNewAgencyID();
				queryAgencyIdType.setOperator(ORDERED_OPERATOR.EQUAL.getOperator());
				queryAgencyIdType.setStringValue(agencyId);
			}
			if (version!=null){
				categorySchemeWhereType.setVersion(version);
			}			
			wdoc = (Document) categorySchemeQueryDocument.getDomNode();
			break;
		}
		// Concept schemes repeat the pattern with the ConceptSchemeWhere element.
		case CONCEPT_SCHEME: {
			ConceptSchemeQueryDocument conceptSchemeQueryDocument = ConceptSchemeQueryDocument.Factory.newInstance();
			ConceptSchemeQueryType conceptSchemeQueryType = conceptSchemeQueryDocument.addNewConceptSchemeQuery();
			BaseHeaderType header = conceptSchemeQueryType.addNewHeader();
			V2_1Helper.setHeader(header, null);
			org.sdmx.resources.sdmxml.schemas.v21.query.ConceptSchemeQueryType conceptSchemeQueryTypeChild = conceptSchemeQueryType.addNewQuery();
			returnDetailsType = conceptSchemeQueryTypeChild.addNewReturnDetails();
			fillDataQueryDetails(complexStructureQueryMetadata, returnDetailsType);
			ConceptSchemeWhereType conceptSchemeWhereType = conceptSchemeQueryTypeChild.addNewConceptSchemeWhere();
			if (artefactId!=null){
				QueryIDType queryIDType = conceptSchemeWhereType.addNewID();
				queryIDType.setOperator(complexStructureRef.getId().getOperator().getOperator());
				queryIDType.setStringValue(artefactId);
			}
			if (agencyId!=null){
				QueryNestedIDType queryAgencyIdType = conceptSchemeWhereType.addNewAgencyID();
				queryAgencyIdType.setOperator(ORDERED_OPERATOR.EQUAL.getOperator());
				queryAgencyIdType.setStringValue(agencyId);
			}
			if (version!=null){
				conceptSchemeWhereType.setVersion(version);
			}			
			wdoc = (Document) conceptSchemeQueryDocument.getDomNode();
			break;
		}
		// Data structure definitions map to the DataStructureQuery message and DataStructureWhere
		// element.
		case DSD: {
			DataStructureQueryDocument dataStructureQueryDocument = DataStructureQueryDocument.Factory.newInstance();
			DataStructureQueryType dataStructureQueryType = dataStructureQueryDocument.addNewDataStructureQuery();
			BaseHeaderType header = dataStructureQueryType.addNewHeader();
			V2_1Helper.setHeader(header, null);
			org.sdmx.resources.sdmxml.schemas.v21.query.DataStructureQueryType dataStructureQueryTypeChild = dataStructureQueryType.addNewQuery();
			returnDetailsType = dataStructureQueryTypeChild.addNewReturnDetails();
			fillDataQueryDetails(complexStructureQueryMetadata, returnDetailsType);
			DataStructureWhereType dataStructureWhereType = dataStructureQueryTypeChild.addNewDataStructureWhere();
			if (artefactId!=null){
				QueryIDType queryIDType = dataStructureWhereType.addNewID();
				queryIDType.setOperator(complexStructureRef.getId().getOperator().getOperator());
				queryIDType.setStringValue(artefactId);
			}
			if (agencyId!=null){
				QueryNestedIDType queryAgencyIdType = dataStructureWhereType.addNewAgencyID();
				queryAgencyIdType.setOperator(ORDERED_OPERATOR.EQUAL.getOperator());
				queryAgencyIdType.setStringValue(agencyId);
			}		
			if (version!=null){
				dataStructureWhereType.setVersion(version);
			}				
			wdoc = (Document) dataStructureQueryDocument.getDomNode();
			break;
		}
		// Dataflows map to the DataflowQuery message and DataflowWhere element.
		case DATAFLOW: {
			DataflowQueryDocument dataflowQueryDocument = DataflowQueryDocument.Factory.newInstance();
			DataflowQueryType dataflowQueryType = dataflowQueryDocument.addNewDataflowQuery();
			BaseHeaderType header = dataflowQueryType.addNewHeader();
			V2_1Helper.setHeader(header, null);
			org.sdmx.resources.sdmxml.schemas.v21.query.DataflowQueryType dataflowQueryTypeChild = dataflowQueryType.addNewQuery();
			returnDetailsType = dataflowQueryTypeChild.addNewReturnDetails();
			fillDataQueryDetails(complexStructureQueryMetadata, returnDetailsType);
			DataflowWhereType dataflowWhereType = dataflowQueryTypeChild.addNewDataflowWhere();
			if (artefactId!=null){
				QueryIDType queryIDType = dataflowWhereType.addNewID();
				queryIDType.setOperator(complexStructureRef.getId().getOperator().getOperator());
				queryIDType.setStringValue(artefactId);
			}
			if (agencyId!=null){
				QueryNestedIDType queryAgencyIdType = dataflowWhereType.addNewAgencyID();
				queryAgencyIdType.setOperator(ORDERED_OPERATOR.EQUAL.getOperator());
				queryAgencyIdType.setStringValue(agencyId);
			}
			if (version!=null){
				dataflowWhereType.setVersion(version);
			}
			wdoc = (Document) dataflowQueryDocument.getDomNode();
			break;
		}
		// Metadata structure definitions map to the MetadataStructureQuery message.
		case MSD: {
			MetadataStructureQueryDocument metadataStructureQueryDocument = MetadataStructureQueryDocument.Factory.newInstance();
			MetadataStructureQueryType metadataStructureQueryType = metadataStructureQueryDocument.addNewMetadataStructureQuery();
			BaseHeaderType header = metadataStructureQueryType.addNewHeader();
			V2_1Helper.setHeader(header, null);
			org.sdmx.resources.sdmxml.schemas.v21.query.MetadataStructureQueryType metadataStructureQueryTypeChild = metadataStructureQueryType.addNewQuery();
			returnDetailsType = metadataStructureQueryTypeChild.addNewReturnDetails();
			fillDataQueryDetails(complexStructureQueryMetadata, returnDetailsType);
			MetadataStructureWhereType metadataStructureWhereType = metadataStructureQueryTypeChild.addNewMetadataStructureWhere();
			if (artefactId!=null){
				QueryIDType queryIDType = metadataStructureWhereType.addNewID();
				queryIDType.setOperator(complexStructureRef.getId().getOperator().getOperator());
				queryIDType.setStringValue(artefactId);
			}
			if (agencyId!=null){
				QueryNestedIDType queryAgencyIdType = metadataStructureWhereType.addNewAgencyID();
				queryAgencyIdType.setOperator(ORDERED_OPERATOR.EQUAL.getOperator());
				queryAgencyIdType.setStringValue(agencyId);
			}
			if (version!=null){
				metadataStructureWhereType.setVersion(version);
			}			
			wdoc = (Document) metadataStructureQueryDocument.getDomNode();
			break;
		}
		// Metadataflows map to the MetadataflowQuery message and MetadataflowWhere element.
		case METADATA_FLOW: {
			MetadataflowQueryDocument metadataflowQueryDocument = MetadataflowQueryDocument.Factory.newInstance();
			MetadataflowQueryType metadataflowQueryType = metadataflowQueryDocument.addNewMetadataflowQuery();
			BaseHeaderType header = metadataflowQueryType.addNewHeader();
			V2_1Helper.setHeader(header, null);
			org.sdmx.resources.sdmxml.schemas.v21.query.MetadataflowQueryType metadataflowQueryTypeChild = metadataflowQueryType.addNewQuery();
			returnDetailsType = metadataflowQueryTypeChild.addNewReturnDetails();
			fillDataQueryDetails(complexStructureQueryMetadata, returnDetailsType);
			MetadataflowWhereType metadataflowWhereType = metadataflowQueryTypeChild.addNewMetadataflowWhere();
			if (artefactId!=null){
				QueryIDType queryIDType = metadataflowWhereType.addNewID();
				queryIDType.setOperator(complexStructureRef.getId().getOperator().getOperator());
				queryIDType.setStringValue(artefactId);
			}
			if (agencyId!=null){
				QueryNestedIDType queryAgencyIdType = metadataflowWhereType.addNewAgencyID();
				queryAgencyIdType.setOperator(ORDERED_OPERATOR.EQUAL.getOperator());
				queryAgencyIdType.setStringValue(agencyId);
			}
			if (version!=null){
				metadataflowWhereType.setVersion(version);
			}			
			wdoc = (Document) metadataflowQueryDocument.getDomNode();
			break;
		}
		// Processes map to the ProcessQuery message and ProcessWhere element.
		case PROCESS: {
			ProcessQueryDocument processQueryDocument = ProcessQueryDocument.Factory.newInstance();
			ProcessQueryType processQueryType = processQueryDocument.addNewProcessQuery();
			BaseHeaderType header = processQueryType.addNewHeader();
			V2_1Helper.setHeader(header, null);
			org.sdmx.resources.sdmxml.schemas.v21.query.ProcessQueryType processQueryTypeChild = processQueryType.addNewQuery();
			returnDetailsType = processQueryTypeChild.addNewReturnDetails();
			fillDataQueryDetails(complexStructureQueryMetadata, returnDetailsType);
			ProcessWhereType processWhereType = processQueryTypeChild.addNewProcessWhere();
			if (artefactId!=null){
				QueryIDType queryIDType = processWhereType.addNewID();
				queryIDType.setOperator(complexStructureRef.getId().getOperator().getOperator());
				queryIDType.setStringValue(artefactId);
			}
			if (agencyId!=null){
				QueryNestedIDType queryAgencyIdType = processWhereType.addNewAgencyID();
				queryAgencyIdType.setOperator(ORDERED_OPERATOR.EQUAL.getOperator());
				queryAgencyIdType.setStringValue(agencyId);
			}
			if (version!=null){
				processWhereType.setVersion(version);
			}			
			wdoc = (Document) processQueryDocument.getDomNode();
			break;
		}

		// Structure sets map to the StructureSetQuery message and StructureSetWhere element.
		case STRUCTURE_SET: {
			StructureSetQueryDocument structureSetQueryDocument = StructureSetQueryDocument.Factory.newInstance();
			StructureSetQueryType structureSetQueryType = structureSetQueryDocument.addNewStructureSetQuery();
			BaseHeaderType header = structureSetQueryType.addNewHeader();
			V2_1Helper.setHeader(header, null);
			org.sdmx.resources.sdmxml.schemas.v21.query.StructureSetQueryType structureSetQueryTypeChild = structureSetQueryType.addNewQuery();
			returnDetailsType = structureSetQueryTypeChild.addNewReturnDetails();
			fillDataQueryDetails(complexStructureQueryMetadata, returnDetailsType);
			StructureSetWhereType structureSetWhereType = structureSetQueryTypeChild.addNewStructureSetWhere();
			if (artefactId!=null){
				QueryIDType queryIDType = structureSetWhereType.addNewID();
				queryIDType.setOperator(complexStructureRef.getId().getOperator().getOperator());
				queryIDType.setStringValue(artefactId);
			}
			if (agencyId!=null){
				QueryNestedIDType queryAgencyIdType = structureSetWhereType.addNewAgencyID();
				queryAgencyIdType.setOperator(ORDERED_OPERATOR.EQUAL.getOperator());
				queryAgencyIdType.setStringValue(agencyId);
			}
			if (version!=null){
				structureSetWhereType.setVersion(version);
			}			
			wdoc = (Document) structureSetQueryDocument.getDomNode();
			break;
		}
		// Any other type, such as a provision agreement or a constraint, builds nothing and leaves
		// wdoc null.
		default:
			break; // nothing to do
		}
		// Returns the document node of the one branch that ran, or null when no case matched.
		return wdoc;
		
	}

	/**
	 * Copies the detail settings of the query metadata onto the return details of the query being
	 * built. A null setting leaves its element or attribute unset rather than writing a default.
	 * The References child is always created, so every message this class builds carries one.
	 */
	private void fillDataQueryDetails(ComplexStructureQueryMetadata structureQueryMetadata, StructureReturnDetailsType returnDetailsType) {
		// Added first because the references detail, the reference scope and the specific object
		// list below are all written onto this one element.
		ReferencesType referencesType = returnDetailsType.addNewReferences();
		if (structureQueryMetadata.getStructureQueryDetail() != null) {
			// Only STUB is told apart; every other non-null detail value is written as "Full".
			switch (structureQueryMetadata.getStructureQueryDetail()) {
			case STUB:
				// Example: a metadata structure detail of STUB writes detail "Stub" on the return
				// details; any other value writes "Full".
				returnDetailsType.setDetail("Stub");
				break;
			default:
				returnDetailsType.setDetail("Full");
				break;
			}
		}

		// Same two-way mapping as above, but it goes through the generated
		// StructureReturnDetailType enum and is set on References rather than on the return
		// details.
		if (structureQueryMetadata.getReferencesQueryDetail() != null) {
			switch (structureQueryMetadata.getReferencesQueryDetail()) {
			case STUB:
				// forString looks up the generated enum constant whose text is "Stub", so the text
				// must match a value the schema allows.
				referencesType.setDetail(StructureReturnDetailType.Enum.forString("Stub"));
				break;
			default:
				referencesType.setDetail(StructureReturnDetailType.Enum.forString("Full"));
				break;
			}
		}
		
		// Picks at most one reference scope element; a value with no case below adds no scope
		// element to References.
		if (structureQueryMetadata.getStructureReferenceDetail() != null) {
			switch (structureQueryMetadata.getStructureReferenceDetail()) {
			// None is written as its own element, which is not the same as writing no scope
			// element at all.
			case NONE:
				referencesType.addNewNone();
				break;
			case PARENTS:
				referencesType.addNewParents();
				break;
			// The enum name PARENTS_SIBLINGS maps to the schema element ParentsAndSiblings.
			case PARENTS_SIBLINGS:
				referencesType.addNewParentsAndSiblings();
				break;
			case CHILDREN:
				referencesType.addNewChildren();
				break;
			case DESCENDANTS:
				referencesType.addNewDescendants();
				break;
			case ALL:
				referencesType.addNewAll();
				break;
			}
		}

		// A null or empty list skips this block, so no SpecificObjects element is added.
		if (structureQueryMetadata.getReferenceSpecificStructures() != null && structureQueryMetadata.getReferenceSpecificStructures().size() > 0) {
			// One SpecificObjects container holds all requested types; it is created only when the
			// list has at least one entry.
			MaintainableObjectTypeListType objectTypeListType = referencesType.addNewSpecificObjects();
			// Each list entry adds one empty marker element; the same type listed twice adds two
			// identical markers, and list order is kept.
			for (SDMX_STRUCTURE_TYPE sdmxType : structureQueryMetadata.getReferenceSpecificStructures()) {
				// Structure types with no case here, such as an organisation scheme in general,
				// add no marker and are passed over.
				switch (sdmxType) {
				// The general organisation scheme is split here into its agency, data provider,
				// data consumer and organisation unit scheme kinds.
				case AGENCY_SCHEME:
					objectTypeListType.addNewAgencyScheme();
					break;
				case DATA_PROVIDER_SCHEME:
					objectTypeListType.addNewDataProviderScheme();
					break;
				case DATA_CONSUMER_SCHEME:
					objectTypeListType.addNewDataConsumerScheme();
					break;
				case ORGANISATION_UNIT_SCHEME:
					objectTypeListType.addNewOrganisationUnitScheme();
					break;
				case CODE_LIST:
					objectTypeListType.addNewCodelist();
					break;
				case HIERARCHICAL_CODELIST:
					objectTypeListType.addNewHierarchicalCodelist();
					break;
				case CATEGORISATION:
					objectTypeListType.addNewCategorisation();
					break;
				case CATEGORY_SCHEME:
					objectTypeListType.addNewCategoryScheme();
					break;
				case REPORTING_TAXONOMY:
					objectTypeListType.addNewReportingTaxonomy();
					break;
				case CONCEPT_SCHEME:
					objectTypeListType.addNewConceptScheme();
					break;
				case DSD:
					objectTypeListType.addNewDataStructure();
					break;
				case DATAFLOW:
					objectTypeListType.addNewDataflow();
					break;
				case MSD:
					objectTypeListType.addNewMetadataStructure();
					break;
				case METADATA_FLOW:
					objectTypeListType.addNewMetadataflow();
					break;
				case PROCESS:
					objectTypeListType.addNewProcess();
					break;
				case PROVISION_AGREEMENT:
					objectTypeListType.addNewProvisionAgreement();
					break;
				case ATTACHMENT_CONSTRAINT:
					objectTypeListType.addNewAttachmentConstraint();
					break;
				case CONTENT_CONSTRAINT:
					objectTypeListType.addNewContentConstraint();
					break;
				case STRUCTURE_SET:
					objectTypeListType.addNewStructureSet();
					break;
				}
			}
		}
		// Every message built by this class asks for constraints not to be processed, whatever the
		// query metadata says.
		referencesType.setProcessConstraints(false);
	}
}
