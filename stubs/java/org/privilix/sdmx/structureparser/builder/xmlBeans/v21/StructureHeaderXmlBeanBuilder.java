// Stand-in for the SDMX framework's StructureHeaderXmlBeanBuilder: holds only the members this project calls.
package org.privilix.sdmx.structureparser.builder.xmlBeans.v21;

import org.privilix.sdmx.api.model.header.HeaderBean;
import org.privilix.sdmx.structureparser.builder.xmlBeans.registry.response.impl.v21.V2_1Helper;
import org.sdmx.resources.sdmxml.schemas.v21.message.BaseHeaderType;
import org.springframework.stereotype.Service;

/** Builds the header of an SDMX 2.1 structure message from a header bean. */
@Service
public class StructureHeaderXmlBeanBuilder {

	public BaseHeaderType build(HeaderBean headerBean) {
		BaseHeaderType header = BaseHeaderType.Factory.newInstance();
		V2_1Helper.setHeader(header, headerBean);
		return header;
	}
}
