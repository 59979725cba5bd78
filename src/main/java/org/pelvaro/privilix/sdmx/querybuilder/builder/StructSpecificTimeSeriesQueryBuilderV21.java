/*
 * Produces an SDMX 2.1 structure-specific time-series data query as a string. It builds the DOM
 * with StructSpecificTimeSeriesQueryDocBuilderV21 and serialises it through
 * ComplexDataQueryCoreBuilderV21.getStringFromDocument.
 */
package org.pelvaro.privilix.sdmx.querybuilder.builder;

import org.privilix.sdmx.api.builder.ComplexDataQueryBuilder;
import org.privilix.sdmx.api.model.data.query.complex.ComplexDataQuery;
import org.springframework.stereotype.Service;
import org.w3c.dom.Document;

@Service
public class StructSpecificTimeSeriesQueryBuilderV21 implements ComplexDataQueryBuilder<String> {

    /**
     * @see {@link ComplexDataQueryBuilder}
     */
	@Override
	public String buildComplexDataQuery(ComplexDataQuery complexDataQuery) {
		// New helper instances are made on every call, so nothing is shared between requests by
		// this class.
		StructSpecificTimeSeriesQueryDocBuilderV21 structSpecificTimeSeriesQueryDocBuilderV21 = new StructSpecificTimeSeriesQueryDocBuilderV21();
		Document domDocument = structSpecificTimeSeriesQueryDocBuilderV21.buildComplexDataQuery(complexDataQuery);
		ComplexDataQueryCoreBuilderV21 complexDataQueryCoreBuilderV21 = new ComplexDataQueryCoreBuilderV21();
		return complexDataQueryCoreBuilderV21.getStringFromDocument(domDocument);
	}
}
