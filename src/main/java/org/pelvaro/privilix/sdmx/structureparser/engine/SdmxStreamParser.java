/*
 * Splits the filling of a bean into two callbacks: one for each attribute name and value, and one
 * for each child element. The bean is passed in on every call instead of being held by the parser.
 */
package org.pelvaro.privilix.sdmx.structureparser.engine;

import javax.xml.stream.XMLStreamReader;

/**
 * Fills a bean from a StAX stream: one call per attribute of a start tag, and one per element.
 * Implementations report stream errors as unchecked SDMX exceptions.
 */
public interface SdmxStreamParser<T> {

    void parseAttributes(String attributeName, String attributeValue, T bean);

    /**
     * The reader is on the start tag of the element. An element the parser reads is consumed up
     * to its end tag; one it does not know is left on its start tag.
     */
    void parseElement(String localName, XMLStreamReader reader, T bean);
}
