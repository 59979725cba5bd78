/*
 * Callback given to ElementParser.parseElement; each implementation branches on the reader's
 * current element name.
 */
package org.pelvaro.privilix.sdmx.structureparser.engine.impl.v20;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public interface StartElementParser {

    public void parse(XMLStreamReader reader) throws XMLStreamException;
}
