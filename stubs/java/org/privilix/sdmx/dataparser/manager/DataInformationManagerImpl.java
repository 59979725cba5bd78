// Stand-in for the SDMX framework's DataInformationManager implementation: holds only the members this project calls.
package org.privilix.sdmx.dataparser.manager;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.privilix.sdmx.api.constants.DATA_TYPE;
import org.privilix.sdmx.api.exception.SdmxException;
import org.privilix.sdmx.api.model.data.DataFormat;
import org.privilix.sdmx.api.util.ReadableDataLocation;
import org.privilix.sdmx.sdmxbeans.model.data.SdmxDataFormat;
import org.privilix.sdmx.util.sdmx.SdmxMessageUtil;
import org.springframework.stereotype.Service;

/** Tells the data format from the message type and the SDMX version of the document element. */
@Service
public class DataInformationManagerImpl implements DataInformationManager {

	private static final String MESSAGE_2_1 = "http://www.sdmx.org/resources/sdmxml/schemas/v2_1/message";
	private static final String GENERIC_2_0 = "http://www.SDMX.org/resources/SDMXML/schemas/v2_0/generic";

	/** The format, OTHER for messages that hold no data. */
	@Override
	public DataFormat getDataType(ReadableDataLocation sourceData) {
		boolean v21;
		switch (SdmxMessageUtil.getMessageType(sourceData)) {
			case SDMX_EDI:
				return new SdmxDataFormat(DATA_TYPE.EDI);
			case GENERIC_DATA:
				v21 = MESSAGE_2_1.equals(SdmxMessageUtil.getRootElement(sourceData).getNamespaceURI());
				return new SdmxDataFormat(v21 ? DATA_TYPE.GENERIC_2_1 : DATA_TYPE.GENERIC_2_0);
			case COMPACT_DATA:
				v21 = MESSAGE_2_1.equals(SdmxMessageUtil.getRootElement(sourceData).getNamespaceURI());
				return new SdmxDataFormat(v21 ? DATA_TYPE.STRUCTURE_SPECIFIC_2_1 : DATA_TYPE.COMPACT_2_0);
			case CROSS_SECTIONAL_DATA:
				return new SdmxDataFormat(DATA_TYPE.CROSS_SECTIONAL_2_0);
			case UTILITY_DATA:
				return new SdmxDataFormat(DATA_TYPE.UTILITY_2_0);
			case MESSAGE_GROUP:
				// the datasets of a group are generic when they are in the generic namespace; the
				// other kinds are in namespaces of their structure and are taken for compact data
				return new SdmxDataFormat(GENERIC_2_0.equals(firstDatasetNamespace(sourceData)) ? DATA_TYPE.GENERIC_2_0 : DATA_TYPE.COMPACT_2_0);
			default:
				return new SdmxDataFormat(DATA_TYPE.OTHER);
		}
	}

	private static String firstDatasetNamespace(ReadableDataLocation sourceData) {
		try (InputStream stream = sourceData.getInputStream()) {
			XMLStreamReader parser = XMLInputFactory.newInstance().createXMLStreamReader(stream);
			while (parser.hasNext()) {
				if (parser.next() == XMLStreamConstants.START_ELEMENT && parser.getLocalName().equals("DataSet")) {
					return parser.getNamespaceURI();
				}
			}
			return null;
		} catch (IOException | XMLStreamException e) {
			throw new SdmxException("Can not read " + sourceData.getName(), e);
		}
	}
}
