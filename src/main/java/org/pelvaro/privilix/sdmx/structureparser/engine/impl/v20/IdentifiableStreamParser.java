/*
 * Sets id, urn and uri from the matching attributes and ignores every other attribute. Every
 * element is handed to a contained AnnotableStreamParser, which reads only Annotations into the
 * bean.
 */
package org.pelvaro.privilix.sdmx.structureparser.engine.impl.v20;

import javax.xml.stream.XMLStreamReader;

import org.pelvaro.privilix.sdmx.api.constants.ATTRIBUTE_NAME_TABLE;
import org.pelvaro.privilix.sdmx.structureparser.engine.SdmxStreamParser;
import org.privilix.sdmx.api.model.mutable.base.IdentifiableMutableBean;

/**
 * Reads the id, urn and uri attributes; elements go to the annotable parser, so only Annotations
 * is read and any other element is left on its start tag.
 */
public class IdentifiableStreamParser implements SdmxStreamParser<IdentifiableMutableBean> {

    private final AnnotableStreamParser annotableStreamParser = new AnnotableStreamParser();

    @Override
    public void parseAttributes(String attributeName, String attributeValue, IdentifiableMutableBean bean) {
        // Names are compared exactly, so an attribute spelled ID or Id is not taken as the id.
        if (ATTRIBUTE_NAME_TABLE.id.is(attributeName)) {
            bean.setId(attributeValue);
        } else if (ATTRIBUTE_NAME_TABLE.urn.is(attributeName)) {
            bean.setUrn(attributeValue);
        } else if (ATTRIBUTE_NAME_TABLE.uri.is(attributeName)) {
            bean.setUri(attributeValue);
        }
    }

    @Override
    public void parseElement(String localName, XMLStreamReader reader, IdentifiableMutableBean bean) {
        // The bean is passed where an AnnotableMutableBean is expected, which compiles only
        // because every IdentifiableMutableBean is annotable.
        annotableStreamParser.parseElement(localName, reader, bean);
    }
}
