/*
 * Checks that the SDMX 2.1 data-query builders turn one ComplexDataQuery into messages that pass
 * the schema. The structure-specific builder's result is validated and walked field by field, each
 * DOM builder is checked for its own root element, and the text from the string builder is parsed
 * back and validated. Validation of the DOM results goes through the shared valid helper imported
 * from StructureQueryBuildersTest.
 */
package org.pelvaro.privilix.sdmx.querybuilder.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.pelvaro.privilix.sdmx.querybuilder.builder.StructureQueryBuildersTest.valid;

import java.math.BigInteger;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.privilix.sdmx.api.constants.DATA_QUERY_DETAIL;
import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.data.query.complex.ComplexDataQuery;
import org.privilix.sdmx.api.model.data.query.complex.ComplexDataQuerySelection;
import org.privilix.sdmx.api.model.data.query.complex.ComplexDataQueryTimeRange;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DataflowBeanImpl;
import org.privilix.sdmx.util.beans.reference.StructureReferenceBeanImpl;
import org.sdmx.resources.sdmxml.schemas.v21.message.GenericDataQueryDocument;
import org.sdmx.resources.sdmxml.schemas.v21.message.StructureSpecificDataQueryDocument;
import org.sdmx.resources.sdmxml.schemas.v21.query.DataParametersType;
import org.sdmx.resources.sdmxml.schemas.v21.query.DataQueryType;
import org.sdmx.resources.sdmxml.schemas.v21.query.DataReturnDetailType;

class DataQueryBuildersTest {

	/**
	 * One query shared by all tests: dataflow ECB:EXR:1.0, one data provider, a one-value FREQ
	 * selection and a two-value CURRENCY selection, a time range, series keys only, default limit
	 * 100, no first-N count and last-N 5. CURRENCY uses a LinkedHashSet so that USD stays before
	 * JPY, which makes index 1 below JPY.
	 */
	private static final ComplexDataQuery QUERY = new ComplexDataQuery(
			new DataflowBeanImpl("ECB", "EXR", "1.0", "Exchange rates", null),
			List.of(new StructureReferenceBeanImpl("ECB", "DATA_PROVIDERS", "1.0", SDMX_STRUCTURE_TYPE.DATA_PROVIDER, "ECB")),
			List.of(new ComplexDataQuerySelection("FREQ", Set.of("M")),
					new ComplexDataQuerySelection("CURRENCY", new LinkedHashSet<>(List.of("USD", "JPY")))),
			new ComplexDataQueryTimeRange("2010-01", "2012"), DATA_QUERY_DETAIL.SERIES_KEYS_ONLY, 100, null, 5);

	@Test
	void structureSpecificDataQueryHasDataflowProviderSelectionsAndPeriod() {
		StructureSpecificDataQueryDocument document = valid(new StructSpecificDataQueryDocBuilderV21().buildComplexDataQuery(QUERY),
				StructureSpecificDataQueryDocument.class);

		DataQueryType query = document.getStructureSpecificDataQuery().getQuery();
		assertEquals(DataReturnDetailType.SERIES_KEYS_ONLY, query.getReturnDetails().getDetail());
		assertEquals(BigInteger.valueOf(100), query.getReturnDetails().getDefaultLimit());
		// firstNObservations was passed as null, so the element must be absent rather than written
		// as zero.
		assertFalse(query.getReturnDetails().isSetFirstNObservations());
		assertEquals(5, query.getReturnDetails().getLastNObservations());
		DataParametersType where = query.getDataWhere();
		assertEquals("EXR", where.getDataflow().getRef().getId());
		assertEquals("ECB", where.getDataflow().getRef().getAgencyID());
		assertEquals("1.0", where.getDataflow().getRef().getVersion());
		assertEquals("ECB", where.getDataProviderArray(0).getRef().getId());
		assertEquals("DATA_PROVIDERS", where.getDataProviderArray(0).getRef().getMaintainableParentID());
		// A selection with one value is written as a plain DimensionValue, while the two-value
		// CURRENCY selection goes into an Or group, hence one of each.
		assertEquals(1, where.sizeOfDimensionValueArray());
		assertEquals("FREQ", where.getDimensionValueArray(0).getID());
		assertEquals("M", where.getDimensionValueArray(0).getValue());
		assertEquals(1, where.sizeOfOrArray());
		assertEquals("CURRENCY", where.getOrArray(0).getDimensionValueArray(1).getID());
		assertEquals("JPY", where.getOrArray(0).getDimensionValueArray(1).getValue());
		assertEquals("TIME_PERIOD", where.getTimeDimensionValue().getID());
		// The time range becomes two TimeValue entries: the start with greaterThanOrEqual and the
		// end with lessThanOrEqual, both kept as the strings given.
		assertEquals("greaterThanOrEqual", where.getTimeDimensionValue().getTimeValueArray(0).getOperator());
		assertEquals("2010-01", where.getTimeDimensionValue().getTimeValueArray(0).getStringValue());
		assertEquals("lessThanOrEqual", where.getTimeDimensionValue().getTimeValueArray(1).getOperator());
		assertEquals("2012", where.getTimeDimensionValue().getTimeValueArray(1).getStringValue());
	}

	@Test
	void eachDataQueryBuilderWritesItsOwnRoot() {
		// Only the root element name is compared across the four builders here; their content is
		// not checked in this test.
		assertEquals("GenericDataQuery", new GenericDataQueryDocBuilderV21().buildComplexDataQuery(QUERY).getDocumentElement().getLocalName());
		assertEquals("GenericTimeSeriesDataQuery", new GenericTimeSeriesDataQueryDocBuilderV21().buildComplexDataQuery(QUERY)
				.getDocumentElement().getLocalName());
		assertEquals("StructureSpecificDataQuery", new StructSpecificDataQueryDocBuilderV21().buildComplexDataQuery(QUERY)
				.getDocumentElement().getLocalName());
		assertEquals("StructureSpecificTimeSeriesDataQuery", new StructSpecificTimeSeriesQueryDocBuilderV21().buildComplexDataQuery(QUERY)
				.getDocumentElement().getLocalName());
	}

	@Test
	void stringBuilderTextParsesBackToTheMessage() throws Exception {
		// Unlike the DOM builders, this builder returns text. The text is parsed with the
		// generated Factory and validated before the dataflow id and a filled-in header id are
		// checked.
		String text = new GenericDataQueryBuilderV21().buildComplexDataQuery(QUERY);

		GenericDataQueryDocument document = GenericDataQueryDocument.Factory.parse(text);
		assertTrue(document.validate());
		assertEquals("EXR", document.getGenericDataQuery().getQuery().getDataWhere().getDataflow().getRef().getId());
		assertFalse(document.getGenericDataQuery().getHeader().getID().isEmpty());
	}
}
