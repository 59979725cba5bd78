// Stand-in for the SDMX framework's XmlBeanBuilder: holds only the members this project calls.
package org.privilix.sdmx.structureparser.builder.xmlBeans;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.privilix.sdmx.api.constants.SDMX_SCHEMA;

/** The base of the builders of SDMX-ML messages as XMLBeans. */
public class XmlBeanBuilder {

	private static final QName SCHEMA_LOCATION = new QName("http://www.w3.org/2001/XMLSchema-instance", "schemaLocation");

	/** Points the message's root element at the SDMX-ML message schema of the version. */
	protected void writeSchemaLocation(XmlObject document, SDMX_SCHEMA schemaVersion) {
		String namespace = schemaVersion == SDMX_SCHEMA.VERSION_TWO
				? "http://www.SDMX.org/resources/SDMXML/schemas/v2_0/message"
				: "http://www.sdmx.org/resources/sdmxml/schemas/v2_1/message";
		try (XmlCursor cursor = document.newCursor()) {
			if (cursor.toFirstChild()) {
				cursor.setAttributeText(SCHEMA_LOCATION, namespace + " SDMXMessage.xsd");
			}
		}
	}
}
