/*
 * Fills a NameableMutableBean's localized names and descriptions from Name and Description
 * elements, taking the language and the text through TextTypeUtil. Every other element and every
 * attribute is passed to an IdentifiableStreamParser. Repeated Name or Description elements each
 * make their own addName or addDescription call, so how duplicates in one language are kept
 * depends on the bean.
 */
package org.pelvaro.privilix.sdmx.structureparser.engine.impl.v20;

import javax.xml.stream.XMLStreamReader;

import org.pelvaro.privilix.sdmx.api.constants.ELEMENT_NAME_TABLE;
import org.pelvaro.privilix.sdmx.structureparser.engine.SdmxStreamParser;
import org.privilix.sdmx.api.model.mutable.base.NameableMutableBean;

public class NameableStreamParser implements SdmxStreamParser<NameableMutableBean> {

    private final IdentifiableStreamParser _identifiableParser = new IdentifiableStreamParser();

    @Override
    public void parseElement(String localName, XMLStreamReader reader, NameableMutableBean current) {
        if (ELEMENT_NAME_TABLE.Name.is(localName)) {
            String lang = TextTypeUtil.getLang(reader);
            String text = TextTypeUtil.getText(reader);
            current.addName(lang, text);
        } else if (ELEMENT_NAME_TABLE.Description.is(localName)) {
            String lang = TextTypeUtil.getLang(reader);
            String text = TextTypeUtil.getText(reader);
            current.addDescription(lang, text);
        } else {
            _identifiableParser.parseElement(localName, reader, current);
        }
    }

    @Override
    public void parseAttributes(String attributeName, String attributeValue, NameableMutableBean bean) {
        _identifiableParser.parseAttributes(attributeName, attributeValue, bean);
    }
}
