/*
 * Fills the annotations of an annotable bean by walking the Annotations element with
 * ElementParser. Each Annotation child becomes a new annotation bean added to the bean, and its
 * title, type, URL and texts are read from that child's own children. Children it does not
 * recognise stay on their start tag, so ElementParser skips them whole, descendants included.
 * Stream errors at either level are rethrown as SdmxSyntaxException.
 */
package org.pelvaro.privilix.sdmx.structureparser.engine.impl.v20;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.pelvaro.privilix.sdmx.api.constants.ELEMENT_NAME_TABLE;
import org.pelvaro.privilix.sdmx.structureparser.engine.SdmxStreamParser;
import org.privilix.sdmx.api.exception.SdmxSyntaxException;
import org.privilix.sdmx.api.model.mutable.base.AnnotableMutableBean;
import org.privilix.sdmx.api.model.mutable.base.AnnotationMutableBean;
import org.privilix.sdmx.sdmxbeans.model.mutable.base.AnnotationMutableBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.mutable.base.TextTypeWrapperMutableBeanImpl;

/**
 * Reads an Annotations element into annotation beans. Any other element is left on its start tag.
 */
public class AnnotableStreamParser implements SdmxStreamParser<AnnotableMutableBean> {

    /**
     * One ElementParser serves both levels. It has no fields, so the nested call from
     * parseAnnotation inside the outer walk is possible.
     */
    private final ElementParser elementParser = new ElementParser();

    @Override
    public void parseAttributes(String attributeName, String attributeValue, AnnotableMutableBean bean) {
        // annotable elements have no attributes of their own
    }

    @Override
    public void parseElement(String localName, XMLStreamReader reader, final AnnotableMutableBean bean) {
        // For any other element the method returns without reading, which leaves the reader on the
        // start tag for the caller to handle.
        if (!ELEMENT_NAME_TABLE.Annotations.is(localName)) {
            return;
        }
        try {
            elementParser.parseElement(reader, new StartElementParser() {
                @Override
                public void parse(XMLStreamReader reader) throws XMLStreamException {
                    if (ELEMENT_NAME_TABLE.Annotation.is(reader.getLocalName())) {
                        AnnotationMutableBean annotation = new AnnotationMutableBeanImpl();
                        // The annotation is added before its children are read, so it stays on the
                        // bean even if reading them fails part way.
                        bean.addAnnotation(annotation);
                        // parseAnnotation returns on the Annotation's end tag. The reader is then
                        // no longer on a start tag, so the outer walk skips nothing.
                        parseAnnotation(reader, annotation);
                    }
                }
            });
        } catch (XMLStreamException e) {
            throw new SdmxSyntaxException(e);
        }
    }

    private void parseAnnotation(XMLStreamReader reader, final AnnotationMutableBean annotation) throws XMLStreamException {
        elementParser.parseElement(reader, new StartElementParser() {
            @Override
            public void parse(XMLStreamReader reader) throws XMLStreamException {
                String localName = reader.getLocalName();
                if (ELEMENT_NAME_TABLE.AnnotationTitle.is(localName)) {
                    // getText leaves the reader on the child's end tag, which is how ElementParser
                    // knows the child was consumed. A second AnnotationTitle replaces the first.
                    annotation.setTitle(TextTypeUtil.getText(reader));
                } else if (ELEMENT_NAME_TABLE.AnnotationType.is(localName)) {
                    annotation.setType(TextTypeUtil.getText(reader));
                } else if (ELEMENT_NAME_TABLE.AnnotationURL.is(localName)) {
                    annotation.setUri(TextTypeUtil.getText(reader));
                } else if (ELEMENT_NAME_TABLE.AnnotationText.is(localName)) {
                    // The language must be read while the reader is still on the start tag,
                    // because getText then moves it to the end tag.
                    String lang = TextTypeUtil.getLang(reader);
                    // Each AnnotationText adds another entry, so texts in several languages are
                    // kept side by side.
                    annotation.getText().add(new TextTypeWrapperMutableBeanImpl(lang, TextTypeUtil.getText(reader)));
                }
            }
        });
    }
}
