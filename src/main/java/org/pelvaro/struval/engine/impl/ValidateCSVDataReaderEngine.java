/*
 * Wraps another data reader engine for CSV input, passing reset and dataset moves through to it
 * while reporting no header. It also offers a static helper that copies one element of a StAX
 * stream into a standalone XML string: parseString opens an xml-fragment root, copyToBuffer writes
 * the element with its descendants and text, and parseString then closes the root and returns the
 * buffered text.
 */
package org.pelvaro.struval.engine.impl;

import static java.lang.String.format;
import static javax.xml.stream.XMLStreamConstants.CHARACTERS;
import static javax.xml.stream.XMLStreamConstants.END_ELEMENT;
import static javax.xml.stream.XMLStreamConstants.START_ELEMENT;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

import org.apache.log4j.Logger;
import org.privilix.sdmx.api.engine.DataReaderEngine;
import org.privilix.sdmx.api.exception.ExceptionHandler;
import org.privilix.sdmx.api.model.header.HeaderBean;
import org.privilix.sdmx.api.util.ReadableDataLocation;
import org.privilix.sdmx.dataparser.engine.reader.AbstractWrapperedDataReaderEngine;
import org.privilix.sdmx.dataparser.manager.DataInformationManager;

/**
 * Wraps a {@link DataReaderEngine} for CSV data; no header is provided.
 */
public class ValidateCSVDataReaderEngine extends AbstractWrapperedDataReaderEngine {

    private final DataInformationManager dataInformationManager;
    private final static Logger LOGGER = Logger.getLogger(ValidateCSVDataReaderEngine.class);
    private static final List<Integer> ignoreErrors = Arrays.asList(1000, 1);
    private final ReadableDataLocation sourceData;
    private final ExceptionHandler exceptionHandler;

    /**
     * The wrapped reader goes to the base class, which handles the delegated calls; the remaining
     * arguments are kept in fields.
     */
    public ValidateCSVDataReaderEngine(DataInformationManager dataInformationManager,
                                       DataReaderEngine dataReaderEngine,
                                       ReadableDataLocation sourceData,
                                       ExceptionHandler exceptionHandler) {
        super(dataReaderEngine);
        this.dataInformationManager = dataInformationManager;
        this.sourceData = sourceData;
        this.exceptionHandler = exceptionHandler;
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public HeaderBean getHeader() {
        // CSV input carries no header, so callers receive null and must handle that.
        return null;
    }

    @Override
    public boolean moveNextDataset() {
        return super.moveNextDataset();
    }

    /**
     * The reader must be on a START_ELEMENT; on return it is on that element's matching
     * END_ELEMENT, so the caller resumes after the copied element.
     */
    public static String parseString(XMLStreamReader parser) throws XMLStreamException {

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // Each call gets its own factory and writer, which write into the in-memory buffer whose
        // text is returned.
        XMLOutputFactory xmlOutputfactory = XMLOutputFactory.newInstance();
        XMLStreamWriter writer = xmlOutputfactory.createXMLStreamWriter(out);

        writer.writeStartDocument();
        writer.writeStartElement("xml-fragment");
        copyToBuffer(parser, out, writer);
        writer.writeEndElement();
        writer.writeEndDocument();
        writer.flush();

        writer.close();

        return out.toString();
    }

    // Copies the current element and its content up to its matching end element.
    private static void copyToBuffer(XMLStreamReader parser, ByteArrayOutputStream out, XMLStreamWriter writer) throws XMLStreamException {
        // Starts as START_ELEMENT without advancing, so the element the reader is on is written
        // first.
        int event = START_ELEMENT;
        boolean started = false;
        String endElement = parser.getLocalName();
        // Counts open elements with the starting element's local name, so a nested element of the
        // same name does not end the copy. Example with <a><a/></a>: the two starts raise level to
        // 1 then 2, the inner end lowers it to 1, and the outer end sees 1 and stops.
        int level = 0;

        outerloop:
        while (true) {
            // Only start, text and end events are written; other events such as comments or CDATA
            // are passed over without output.
            switch (event) {
                case START_ELEMENT:
                    String localName = parser.getLocalName();
                    if (localName.equals(endElement))
                        level++;

                    String namespaceURI = parser.getNamespaceURI();
                    String prefix = parser.getPrefix();
                    LOGGER.debug(format("tag: %s, ns: %s, prefix: %s", localName, namespaceURI, prefix));
                    // The prefixes declared on this element, each declared once.
                    Set<String> declared = new HashSet<String>();
                    if (namespaceURI == null) {
                        writer.writeStartElement(localName);
                    } else {
                        writer.writeStartElement(prefix, localName, namespaceURI);
                        // Declared on every namespaced element so the fragment is self-contained,
                        // even if that repeats the declarations of its ancestors.
                        writer.writeNamespace(prefix, namespaceURI);
                        declared.add(prefix);
                    }

                    // The xml prefix is declared once, on the first copied element.
                    if (!started) {
                        writer.writeNamespace("xml", "http://www.w3.org/XML/1998/namespace");
                        declared.add("xml");
                        started = true;
                    }

                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        if (parser.getAttributeNamespace(i) == null) {
                            writer.writeAttribute(parser.getAttributeLocalName(i), parser.getAttributeValue(i));
                        } else {
                            // Declared with the attribute, as no copied element may use its namespace.
                            if (declared.add(parser.getAttributePrefix(i)))
                                writer.writeNamespace(parser.getAttributePrefix(i), parser.getAttributeNamespace(i));
                            writer.writeAttribute(parser.getAttributePrefix(i), parser.getAttributeNamespace(i),
                                    parser.getAttributeLocalName(i), parser.getAttributeValue(i));
                        }
                    }
                    break;
                case CHARACTERS:
                    writer.writeCharacters(parser.getText());
                    break;

                case END_ELEMENT:
                    // The end tag is written before the level check, so the copied element's own
                    // closing tag is included.
                    writer.writeEndElement();
                    if (parser.getLocalName().equals(endElement)) {
                        if (level == 1)
                            break outerloop;

                        level--;
                    }
                    break;
            }

            // The reader advances only after the current event is written, leaving it on the final
            // END_ELEMENT when the loop breaks.
            event = parser.next();
        }
    }
}
