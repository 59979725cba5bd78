/*
 * Exercises the structure-query builders: the SDMX 2.1 complex structure-query builder for
 * codelist and dataflow queries, its two ways of refusing a query, and the SDMX 2.0 custom request
 * builder with a constrained dataflow reference. Each DOM a builder returns is turned back into
 * its XMLBeans document and checked against the schema by valid() before single fields are
 * asserted. DataQueryBuildersTest imports valid() as well, which is why it is static and
 * package-visible.
 */
package org.pelvaro.privilix.sdmx.querybuilder.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.junit.jupiter.api.Test;
import org.pelvaro.privilix.sdmx.api.model.beans.reference.ConstrainableStructureReferenceBean;
import org.privilix.sdmx.api.constants.SDMX_ERROR_CODE;
import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.constants.STRUCTURE_QUERY_DETAIL;
import org.privilix.sdmx.api.constants.STRUCTURE_REFERENCE_DETAIL;
import org.privilix.sdmx.api.constants.TEXT_OPERATOR;
import org.privilix.sdmx.api.exception.SdmxException;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.beans.reference.complex.ComplexStructureQuery;
import org.privilix.sdmx.api.model.beans.reference.complex.ComplexStructureQueryMetadata;
import org.privilix.sdmx.api.model.beans.reference.complex.ComplexStructureReferenceBean;
import org.privilix.sdmx.api.model.beans.reference.complex.ComplexTextReference;
import org.privilix.sdmx.api.model.beans.reference.complex.ComplexVersionReference;
import org.privilix.sdmx.sdmxbeans.model.beans.registry.ContentConstraintBeanImpl;
import org.privilix.sdmx.util.beans.reference.StructureReferenceBeanImpl;
import org.sdmx.resources.sdmxml.schemas.v20.common.ConstraintType;
import org.sdmx.resources.sdmxml.schemas.v20.common.CubeRegionType;
import org.sdmx.resources.sdmxml.schemas.v20.message.RegistryInterfaceDocument;
import org.sdmx.resources.sdmxml.schemas.v20.registry.DataflowRefType;
import org.sdmx.resources.sdmxml.schemas.v20.registry.QueryStructureRequestType;
import org.sdmx.resources.sdmxml.schemas.v21.common.MaintainableObjectTypeListType;
import org.sdmx.resources.sdmxml.schemas.v21.message.CodelistQueryDocument;
import org.sdmx.resources.sdmxml.schemas.v21.message.DataflowQueryDocument;
import org.sdmx.resources.sdmxml.schemas.v21.query.CodelistQueryType;
import org.sdmx.resources.sdmxml.schemas.v21.query.DataflowWhereType;
import org.sdmx.resources.sdmxml.schemas.v21.query.ReferencesType;
import org.w3c.dom.Document;

class StructureQueryBuildersTest {

	/**
	 * JUnit creates a new test instance for each test method by default, so each test gets its own
	 * builder.
	 */
	private final ComplexStructureQueryDocumentBuilderV21 builder = new ComplexStructureQueryDocumentBuilderV21();

	/** The XMLBeans document behind a DOM the builders return, checked against the schema. */
	static <T extends XmlObject> T valid(Document document, Class<T> type) {
		// nodeToCursor maps the DOM back to the XMLBeans object for the whole document. If
		// validation fails, the XML text becomes the assertion message, and type.cast throws
		// ClassCastException if the root is another document type.
		XmlObject xml = XmlBeans.nodeToCursor(document).getObject();
		assertTrue(xml.validate(), xml.xmlText());
		return type.cast(xml);
	}

	@Test
	void codelistQueryAsksForChildren() {
		// Codelist query on agency ECB, an id starting with CL_ and version 1.0, with full return
		// detail, stub detail for references and resolution of children.
		ComplexStructureQuery query = new ComplexStructureQuery(
				new ComplexStructureReferenceBean(SDMX_STRUCTURE_TYPE.CODE_LIST, new ComplexTextReference("ECB", TEXT_OPERATOR.NOT_EQUAL),
						new ComplexTextReference("CL_", TEXT_OPERATOR.STARTS_WITH), new ComplexVersionReference("1.0")),
				new ComplexStructureQueryMetadata(STRUCTURE_QUERY_DETAIL.FULL, STRUCTURE_QUERY_DETAIL.STUB,
						STRUCTURE_REFERENCE_DETAIL.CHILDREN, null));

		CodelistQueryDocument document = valid(builder.buildComplexStructureQuery(query), CodelistQueryDocument.class);

		// The builder supplies a header id of its own; only its presence is checked.
		assertFalse(document.getCodelistQuery().getHeader().getID().isEmpty());
		CodelistQueryType body = document.getCodelistQuery().getQuery();
		assertEquals("Full", body.getReturnDetails().getDetail());
		ReferencesType references = body.getReturnDetails().getReferences();
		// The second detail argument controls the references detail, separately from the return
		// detail asserted above.
		assertEquals("Stub", references.getDetail().toString());
		assertTrue(references.isSetChildren());
		assertFalse(references.getProcessConstraints());
		// STARTS_WITH is written as the startsWith operator next to the id text.
		assertEquals("CL_", body.getCodelistWhere().getID().getStringValue());
		assertEquals("startsWith", body.getCodelistWhere().getID().getOperator());
		assertEquals("ECB", body.getCodelistWhere().getAgencyID().getStringValue());
		assertEquals("equal", body.getCodelistWhere().getAgencyID().getOperator());
		assertEquals("1.0", body.getCodelistWhere().getVersion());
	}

	@Test
	void dataflowQueryAsksForSpecificObjects() {
		// Only the id is given, since agency and version are null. The SPECIFIC reference detail
		// lists three structure types to return.
		ComplexStructureQuery query = new ComplexStructureQuery(
				new ComplexStructureReferenceBean(SDMX_STRUCTURE_TYPE.DATAFLOW, null,
						new ComplexTextReference("EXR", TEXT_OPERATOR.EQUAL), null),
				new ComplexStructureQueryMetadata(STRUCTURE_QUERY_DETAIL.STUB, null, STRUCTURE_REFERENCE_DETAIL.SPECIFIC,
						List.of(SDMX_STRUCTURE_TYPE.DSD, SDMX_STRUCTURE_TYPE.CATEGORY_SCHEME, SDMX_STRUCTURE_TYPE.CODE_LIST)));

		DataflowQueryDocument document = valid(builder.buildComplexStructureQuery(query), DataflowQueryDocument.class);

		assertEquals("Stub", document.getDataflowQuery().getQuery().getReturnDetails().getDetail());
		MaintainableObjectTypeListType specific = document.getDataflowQuery().getQuery().getReturnDetails()
				.getReferences().getSpecificObjects();
		// Each listed type yields exactly one entry in its matching specific-objects array.
		assertEquals(1, specific.sizeOfDataStructureArray());
		assertEquals(1, specific.sizeOfCategorySchemeArray());
		assertEquals(1, specific.sizeOfCodelistArray());
		DataflowWhereType where = document.getDataflowQuery().getQuery().getDataflowWhere();
		assertEquals("EXR", where.getID().getStringValue());
		// Null agency and version references leave those elements out of the where clause.
		assertFalse(where.isSetAgencyID());
		assertFalse(where.isSetVersion());
	}

	@Test
	void structureQueryNeedsAReferenceAndAQueryableType() {
		// All metadata fields are null, which is enough for both checks below.
		ComplexStructureQueryMetadata metadata = new ComplexStructureQueryMetadata(null, null, null, null);
		SdmxException missing = assertThrows(SdmxException.class,
				() -> builder.buildComplexStructureQuery(new ComplexStructureQuery(null, metadata)));
		// A query with no structure reference is rejected with an SdmxException that carries
		// SEMANTIC_ERROR.
		assertEquals(SDMX_ERROR_CODE.SEMANTIC_ERROR, missing.getSdmxErrorCode());

		// For a provision-agreement reference the builder returns null instead of a document or an
		// exception.
		assertNull(builder.buildComplexStructureQuery(new ComplexStructureQuery(
				new ComplexStructureReferenceBean(SDMX_STRUCTURE_TYPE.PROVISION_AGREEMENT, null, null, null), metadata)));
	}

	@Test
	void structureRequestV20CarriesPlainAndConstrainedReferences() {
		// A LinkedHashMap keeps FREQ before REF_AREA, so member indexes 0 and 1 below are stable.
		Map<String, Set<String>> included = new LinkedHashMap<>();
		included.put("FREQ", Set.of("M"));
		// REF_AREA's only value is FIXED_CUSTOM_REQUEST_DUMMY_VALUE, which the builder drops, so
		// that member is written with no member values.
		included.put("REF_AREA", Set.of("FIXED_CUSTOM_REQUEST_DUMMY_VALUE"));
		// The included values go to the first cube region and the excluded value, CURRENCY=USD, to
		// the second.
		ContentConstraintBeanImpl constraint = new ContentConstraintBeanImpl("ECB", "EXR_CONSTRAINT", "1.0", "Rates",
				List.of(), included, Map.of("CURRENCY", Set.of("USD")));
		List<StructureReferenceBean> references = List.of(
				new StructureReferenceBeanImpl("ECB", "CL_FREQ", "1.0", SDMX_STRUCTURE_TYPE.CODE_LIST),
				new ConstrainableStructureReferenceBean("ECB", "EXR", "1.0", SDMX_STRUCTURE_TYPE.DATAFLOW, constraint));

		// The boolean argument is expected back as resolveReferences, and returnDetails is
		// asserted true beside it.
		RegistryInterfaceDocument document = valid(new CustomQueryRequestDocumentBuilderV20().buildStructureQuery(references, true),
				RegistryInterfaceDocument.class);

		QueryStructureRequestType request = document.getRegistryInterface().getQueryStructureRequest();
		assertTrue(request.getResolveReferences());
		assertTrue(request.getReturnDetails());
		// The plain reference becomes a CodelistRef by id, while the constrainable reference
		// becomes a DataflowRef with its constraint attached.
		assertEquals("CL_FREQ", request.getCodelistRefArray(0).getCodelistID());
		DataflowRefType dataflowRef = request.getDataflowRefArray(0);
		assertEquals("ECB", dataflowRef.getAgencyID());
		assertEquals("EXR", dataflowRef.getDataflowID());
		assertEquals("1.0", dataflowRef.getVersion());
		ConstraintType constraintType = dataflowRef.getConstraint();
		// The constraint is written as a Content constraint under its own id.
		assertEquals("Content", constraintType.getConstraintType().toString());
		assertEquals("EXR_CONSTRAINT", constraintType.getConstraintID());
		CubeRegionType includedRegion = constraintType.getCubeRegionArray(0);
		assertTrue(includedRegion.getIsIncluded());
		assertEquals("FREQ", includedRegion.getMemberArray(0).getComponentRef());
		assertEquals("M", includedRegion.getMemberArray(0).getMemberValueArray(0).getValue());
		assertEquals("REF_AREA", includedRegion.getMemberArray(1).getComponentRef());
		assertEquals(0, includedRegion.getMemberArray(1).sizeOfMemberValueArray());
		CubeRegionType excludedRegion = constraintType.getCubeRegionArray(1);
		assertFalse(excludedRegion.getIsIncluded());
		assertEquals("USD", excludedRegion.getMemberArray(0).getMemberValueArray(0).getValue());
	}
}
