/*
 * Wraps two StAX reads used for text elements and turns the checked XMLStreamException of text
 * reading into the unchecked SdmxSyntaxException.
 */
package org.pelvaro.privilix.sdmx.structureparser.engine.impl.v20;

import javax.xml.XMLConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.privilix.sdmx.api.exception.SdmxSyntaxException;

/**
 * Reads text elements such as Name, Description and AnnotationText.
 */
public final class TextTypeUtil {

    private TextTypeUtil() {
    }

    /**
     * The text of the element the reader is on; the reader is left on its end tag.
     */
    public static String getText(XMLStreamReader reader) {
        try {
            // getElementText fails when a child element appears inside the text, so mixed content
            // also ends in SdmxSyntaxException.
            return reader.getElementText();
        } catch (XMLStreamException e) {
            throw new SdmxSyntaxException(e);
        }
    }

    /**
     * The xml:lang attribute of the start tag the reader is on, or null. Call it before getText.
     */
    public static String getLang(XMLStreamReader reader) {
        // The attribute is looked up in the XML namespace, so a plain lang attribute without the
        // xml prefix is not found.
        return reader.getAttributeValue(XMLConstants.XML_NS_URI, "lang");
    }
}
