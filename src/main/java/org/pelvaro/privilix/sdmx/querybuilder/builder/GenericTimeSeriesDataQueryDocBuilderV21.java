/*
 * Builds an SDMX 2.1 GenericTimeSeriesDataQuery message as a DOM Document from a ComplexDataQuery.
 * It creates the XMLBeans document and time-series root, fills a header via V2_1Helper and adds a
 * Query element. ComplexDataQueryDocumentCoreBuilderV21 then populates that element, and the
 * document's DOM node is returned.
 */
package org.pelvaro.privilix.sdmx.querybuilder.builder;

import org.sdmx.resources.sdmxml.schemas.v21.message.BaseHeaderType;
import org.sdmx.resources.sdmxml.schemas.v21.message.GenericTimeSeriesDataQueryDocument;
import org.sdmx.resources.sdmxml.schemas.v21.message.GenericTimeSeriesDataQueryType;
import org.sdmx.resources.sdmxml.schemas.v21.query.DataQueryType;
import org.privilix.sdmx.api.builder.ComplexDataQueryBuilder;
import org.privilix.sdmx.api.model.data.query.complex.ComplexDataQuery;
import org.privilix.sdmx.structureparser.builder.xmlBeans.registry.response.impl.v21.V2_1Helper;
import org.springframework.stereotype.Service;
import org.w3c.dom.Document;

@Service
public class GenericTimeSeriesDataQueryDocBuilderV21 implements ComplexDataQueryBuilder<Document> {

    /**
     * @see {@link ComplexDataQueryBuilder}
     */
	@Override
	public Document buildComplexDataQuery(ComplexDataQuery complexDataQuery) {
		// Only the root element differs from the generic data query. The Query child has the same
		// query-package DataQueryType and is filled by the same core builder call.
		GenericTimeSeriesDataQueryDocument queryMessageDocument = GenericTimeSeriesDataQueryDocument.Factory.newInstance();
		GenericTimeSeriesDataQueryType timeSeriesQueryDataType = queryMessageDocument.addNewGenericTimeSeriesDataQuery();
		BaseHeaderType header = timeSeriesQueryDataType.addNewHeader();
		// As in the other builders, the header is filled with a null second argument before the
		// Query child is added.
		V2_1Helper.setHeader(header, null);
		DataQueryType queryType = timeSeriesQueryDataType.addNewQuery();
		ComplexDataQueryDocumentCoreBuilderV21 coreBuilder = new ComplexDataQueryDocumentCoreBuilderV21();
        coreBuilder.fillDataQueryType(queryType, complexDataQuery);
        return (Document)queryMessageDocument.getDomNode();
	}
}
