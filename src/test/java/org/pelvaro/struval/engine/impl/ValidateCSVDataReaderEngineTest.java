/*
 * Tests ValidateCSVDataReaderEngine in two ways: as a wrapper that passes another data reader's
 * content through unchanged, and through its static parseString, which copies the current StAX
 * element into a standalone XML string. The sample data, the dump helper, the resource loader and
 * the DSD come from StruvalDataReaderFactoryTest.
 */
package org.pelvaro.struval.engine.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.pelvaro.struval.factory.StruvalDataReaderFactoryTest.SAMPLE;
import static org.pelvaro.struval.factory.StruvalDataReaderFactoryTest.dump;
import static org.pelvaro.struval.factory.StruvalDataReaderFactoryTest.resource;

import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.junit.jupiter.api.Test;
import org.pelvaro.struval.factory.StruvalDataReaderFactoryTest;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

class ValidateCSVDataReaderEngineTest {

    @Test
    void passesTheWrappedReaderThroughWithoutHeader() {
        // Only the wrapped structure-specific reader is given; the other three arguments are null.
        ValidateCSVDataReaderEngine reader = new ValidateCSVDataReaderEngine(null, new StruvalStructureSpecificDataReaderEngine(
                resource("structure-specific-2.1.xml"), StruvalDataReaderFactoryTest.dsd(), null), null, null);

        assertNull(reader.getHeader());
        assertEquals(SAMPLE, dump(reader));
        // After reset, a second dump must give the same content again, so reset rewinds the
        // wrapped reader.
        reader.reset();
        assertEquals(SAMPLE, dump(reader));
    }

    @Test
    void copiesTheCurrentElementIntoAWellFormedFragment() throws Exception {
        // The outer Group holds an inner Group with the same name, and its xsi:type value is a
        // prefixed name, so the copy must keep both the nesting and the namespace bindings.
        XMLStreamReader parser = XMLInputFactory.newInstance().createXMLStreamReader(new StringReader(
                "<m:Data xmlns:m='urn:m' xmlns:xsi='" + XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI + "'>"
                        + "<m:Group xsi:type='m:Sibling'>text<m:Group/></m:Group><m:Series/></m:Data>"));
        // The first nextTag reaches Data and the second reaches the outer Group, which is the
        // element that gets copied.
        parser.nextTag();
        parser.nextTag();

        String fragment = ValidateCSVDataReaderEngine.parseString(parser);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // The copied Group is the first child of the fragment's document element, and it is parsed
        // namespace-aware to check that its prefixes still resolve.
        Element group = (Element) factory.newDocumentBuilder().parse(new InputSource(new StringReader(fragment)))
                .getDocumentElement().getFirstChild();
        assertEquals("m:Sibling", group.getAttributeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "type"));
        // The inner empty Group adds no text, so the content is just "text".
        assertEquals("text", group.getTextContent());
        // Afterwards the parser is left on a Group event, not moved on to Series.
        assertEquals("Group", parser.getLocalName());
    }
}
