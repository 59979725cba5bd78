/*
 * Copies TextFormat attributes onto a TextFormatMutableBean, converting each value to the bean's
 * type: the text type through StructureTypeMap, lengths and decimals as BigInteger, range bounds
 * and interval as BigDecimal, and timeInterval and pattern as raw strings. Unrecognised attributes
 * are ignored, and child elements are never read.
 */
package org.pelvaro.privilix.sdmx.structureparser.engine.impl.v20;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.stream.XMLStreamReader;

import org.pelvaro.privilix.sdmx.api.constants.ATTRIBUTE_NAME_TABLE;
import org.pelvaro.privilix.sdmx.api.constants.StructureTypeMap;
import org.pelvaro.privilix.sdmx.structureparser.engine.SdmxStreamParser;
import org.privilix.sdmx.api.constants.TERTIARY_BOOL;
import org.privilix.sdmx.api.model.mutable.base.TextFormatMutableBean;

public class TextFormatStreamParser implements SdmxStreamParser<TextFormatMutableBean> {

    @Override
    public void parseAttributes(String attributeName, String attributeValue, TextFormatMutableBean bean) {
        if (ATTRIBUTE_NAME_TABLE.textType.is(attributeName)) {
            bean.setTextType(StructureTypeMap.getTextType(attributeValue));
        } else if (ATTRIBUTE_NAME_TABLE.isSequence.is(attributeName)) {
            // Boolean.valueOf gives true only for true in any letter case, so any other value, yes
            // or 1 included, becomes false before it is turned into a TERTIARY_BOOL.
            bean.setSequence(TERTIARY_BOOL.parseBoolean(Boolean.valueOf(attributeValue)));
        } else if (ATTRIBUTE_NAME_TABLE.minLength.is(attributeName)) {
            // Integer.valueOf does no trimming, so surrounding whitespace or a value beyond int
            // range throws NumberFormatException; maxLength and decimals behave the same way.
            Integer integer = Integer.valueOf(attributeValue);
            bean.setMinLength(BigInteger.valueOf(integer));
        } else if (ATTRIBUTE_NAME_TABLE.maxLength.is(attributeName)) {
            Integer integer = Integer.valueOf(attributeValue);
            bean.setMaxLength(BigInteger.valueOf(integer));
        } else if (ATTRIBUTE_NAME_TABLE.startValue.is(attributeName)) {
            // The value is kept exactly as written, with surrounding whitespace ignored. Non-numeric
            // text throws NumberFormatException.
            bean.setStartValue(new BigDecimal(attributeValue.trim()));
        } else if (ATTRIBUTE_NAME_TABLE.endValue.is(attributeName)) {
            // endValue and interval are parsed the same way as startValue.
            bean.setEndValue(new BigDecimal(attributeValue.trim()));
        } else if (ATTRIBUTE_NAME_TABLE.interval.is(attributeName)) {
            bean.setInterval(new BigDecimal(attributeValue.trim()));
        } else if (ATTRIBUTE_NAME_TABLE.timeInterval.is(attributeName)) {
            // timeInterval is stored exactly as given, with no parsing or trimming.
            bean.setTimeInterval(attributeValue);
        } else if (ATTRIBUTE_NAME_TABLE.decimals.is(attributeName)) {
            Integer integer = Integer.valueOf(attributeValue);
            bean.setDecimals(BigInteger.valueOf(integer));
        } else if (ATTRIBUTE_NAME_TABLE.pattern.is(attributeName)) {
            bean.setPattern(attributeValue);
        }
    }

    @Override
    public void parseElement(String localName, XMLStreamReader reader, TextFormatMutableBean current) {

    }
}
