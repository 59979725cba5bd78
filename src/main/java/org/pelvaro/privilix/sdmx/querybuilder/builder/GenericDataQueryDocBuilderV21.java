/*
 * Builds an SDMX 2.1 GenericDataQuery message as a DOM Document from a ComplexDataQuery. It
 * creates the XMLBeans document and its root, fills the header through V2_1Helper and adds an
 * empty Query element. That element goes to ComplexDataQueryDocumentCoreBuilderV21, which writes
 * the query content, and then the document's DOM node is returned.
 */
package org.pelvaro.privilix.sdmx.querybuilder.builder;

import org.sdmx.resources.sdmxml.schemas.v21.message.BaseHeaderType;
import org.sdmx.resources.sdmxml.schemas.v21.message.GenericDataQueryDocument;
import org.sdmx.resources.sdmxml.schemas.v21.message.GenericDataQueryType;
import org.sdmx.resources.sdmxml.schemas.v21.query.DataQueryType;
import org.privilix.sdmx.api.builder.ComplexDataQueryBuilder;
import org.privilix.sdmx.api.model.data.query.complex.ComplexDataQuery;
import org.privilix.sdmx.structureparser.builder.xmlBeans.registry.response.impl.v21.V2_1Helper;
import org.springframework.stereotype.Service;
import org.w3c.dom.Document;

@Service
public class GenericDataQueryDocBuilderV21 implements ComplexDataQueryBuilder<Document> {

    
	@Override
	public Document buildComplexDataQuery(ComplexDataQuery complexDataQuery) {
		 GenericDataQueryDocument queryMessageDocument = GenericDataQueryDocument.Factory.newInstance();
	     GenericDataQueryType queryMessageType = queryMessageDocument.addNewGenericDataQuery();
	     BaseHeaderType header = queryMessageType.addNewHeader();
		 // The header is filled with a null second argument.
		 V2_1Helper.setHeader(header, null);
	     DataQueryType queryType = queryMessageType.addNewQuery();
	     
	     ComplexDataQueryDocumentCoreBuilderV21 coreBuilder = new ComplexDataQueryDocumentCoreBuilderV21();
	     coreBuilder.fillDataQueryType(queryType, complexDataQuery);
	     
	     // The DOM is taken only after fillDataQueryType has run, so the returned Document holds
	     // the header and the complete query.
	     return (Document)queryMessageDocument.getDomNode();
	}

	
}
