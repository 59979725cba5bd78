/*
 * Builds an SDMX 2.1 StructureSpecificDataQuery message as a DOM Document from a ComplexDataQuery.
 * It creates the XMLBeans document and root, fills a header through V2_1Helper and adds a Query
 * element. ComplexDataQueryDocumentCoreBuilderV21 fills that element with the query content, and
 * the document's DOM node is returned.
 */
package org.pelvaro.privilix.sdmx.querybuilder.builder;

import org.sdmx.resources.sdmxml.schemas.v21.message.BaseHeaderType;
import org.sdmx.resources.sdmxml.schemas.v21.message.DataQueryType;
import org.sdmx.resources.sdmxml.schemas.v21.message.StructureSpecificDataQueryDocument;
import org.privilix.sdmx.api.builder.ComplexDataQueryBuilder;
import org.privilix.sdmx.api.model.data.query.complex.ComplexDataQuery;
import org.privilix.sdmx.structureparser.builder.xmlBeans.registry.response.impl.v21.V2_1Helper;
import org.springframework.stereotype.Service;
import org.w3c.dom.Document;

@Service
public class StructSpecificDataQueryDocBuilderV21 implements ComplexDataQueryBuilder<Document> {

    /**
     * @see {@link ComplexDataQueryBuilder}
     */
	@Override
	public Document buildComplexDataQuery(ComplexDataQuery complexDataQuery) {
		StructureSpecificDataQueryDocument queryMessageDocument = StructureSpecificDataQueryDocument.Factory.newInstance();
		// The root's type is the message-package DataQueryType. The inner Query below therefore
		// needs the fully qualified query-package DataQueryType, since both classes share a simple
		// name.
		DataQueryType queryMessageType = queryMessageDocument.addNewStructureSpecificDataQuery();
		BaseHeaderType header = queryMessageType.addNewHeader();
		V2_1Helper.setHeader(header, null);
		org.sdmx.resources.sdmxml.schemas.v21.query.DataQueryType queryType = queryMessageType.addNewQuery();
		
		ComplexDataQueryDocumentCoreBuilderV21 coreBuilder = new ComplexDataQueryDocumentCoreBuilderV21();
        coreBuilder.fillDataQueryType(queryType, complexDataQuery);
        
        // The Document is returned only after the core builder has filled the query.
        return (Document)queryMessageDocument.getDomNode();
	}

}
