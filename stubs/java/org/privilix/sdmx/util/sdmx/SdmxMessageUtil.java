// Stand-in for the SDMX framework's SdmxMessageUtil: holds only the members this project calls.
package org.privilix.sdmx.util.sdmx;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.privilix.sdmx.api.constants.MESSAGE_TYPE;
import org.privilix.sdmx.api.exception.SdmxException;
import org.privilix.sdmx.api.util.ReadableDataLocation;

/** Tells what kind of SDMX message a location holds, by its document element. */
public final class SdmxMessageUtil {

	private SdmxMessageUtil() {
	}

	/**
	 * SDMX 2.1 structure-specific data counts as compact data and 2.1 generic time series data as
	 * generic data. EDI is told by its UNA or UNB segment.
	 *
	 * @throws SdmxException when the data is no SDMX message
	 */
	public static MESSAGE_TYPE getMessageType(ReadableDataLocation sourceData) {
		try (InputStream stream = sourceData.getInputStream()) {
			byte[] start = stream.readNBytes(3);
			String text = new String(start, StandardCharsets.US_ASCII);
			if (text.equals("UNA") || text.equals("UNB")) {
				return MESSAGE_TYPE.SDMX_EDI;
			}
		} catch (IOException e) {
			throw new SdmxException("Can not read " + sourceData.getName(), e);
		}
		String root = getRootElement(sourceData).getLocalPart();
		switch (root) {
			case "StructureSpecificData":
			case "StructureSpecificTimeSeriesData":
				return MESSAGE_TYPE.COMPACT_DATA;
			case "GenericTimeSeriesData":
				return MESSAGE_TYPE.GENERIC_DATA;
			default:
				for (MESSAGE_TYPE type : MESSAGE_TYPE.values()) {
					if (type.getNodeName().equals(root)) {
						return type;
					}
				}
				throw new SdmxException("Unknown message type: " + root);
		}
	}

	/**
	 * The document element of an XML location.
	 *
	 * @throws SdmxException when the data is not XML
	 */
	public static QName getRootElement(ReadableDataLocation sourceData) {
		try (InputStream stream = sourceData.getInputStream()) {
			XMLStreamReader parser = XMLInputFactory.newInstance().createXMLStreamReader(stream);
			try {
				parser.nextTag();
				return parser.getName();
			} finally {
				parser.close();
			}
		} catch (IOException | XMLStreamException e) {
			throw new SdmxException("Not an SDMX-ML message: " + sourceData.getName(), e);
		}
	}

	/**
	 * Reads an SDMX error message.
	 *
	 * @throws SdmxException always, with the code and text of the error message
	 */
	public static void parseSdmxErrorMessage(ReadableDataLocation sourceData) {
		StringBuilder message = new StringBuilder();
		try (InputStream stream = sourceData.getInputStream()) {
			XMLStreamReader parser = XMLInputFactory.newInstance().createXMLStreamReader(stream);
			while (parser.hasNext()) {
				if (parser.next() != XMLStreamConstants.START_ELEMENT) {
					continue;
				}
				if (parser.getLocalName().equals("ErrorMessage") && parser.getAttributeValue(null, "code") != null) {
					message.append(message.length() > 0 ? "; " : "").append(parser.getAttributeValue(null, "code")).append(": ");
				} else if (parser.getLocalName().equals("Text")) {
					message.append(parser.getElementText());
				}
			}
			parser.close();
		} catch (IOException | XMLStreamException e) {
			throw new SdmxException("Can not read the error message " + sourceData.getName(), e);
		}
		throw new SdmxException(message.toString());
	}
}
