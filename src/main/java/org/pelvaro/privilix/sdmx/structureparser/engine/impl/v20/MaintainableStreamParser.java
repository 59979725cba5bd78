/*
 * Handles the maintainable attributes itself and passes every other attribute, and every element,
 * to a NameableStreamParser. This forms a chain of parsers down through the identifiable and
 * annotable levels. Boolean flags go through TERTIARY_BOOL, and validity dates go through the XML
 * Schema calendar of javax.xml.datatype.
 */
package org.pelvaro.privilix.sdmx.structureparser.engine.impl.v20;

import java.util.Date;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.stream.XMLStreamReader;

import org.pelvaro.privilix.sdmx.api.constants.ATTRIBUTE_NAME_TABLE;
import org.pelvaro.privilix.sdmx.structureparser.engine.SdmxStreamParser;
import org.privilix.sdmx.api.constants.TERTIARY_BOOL;
import org.privilix.sdmx.api.exception.SdmxSyntaxException;
import org.privilix.sdmx.api.model.mutable.base.MaintainableMutableBean;

/**
 * Reads the maintainable attributes (agencyID, version, isFinal, isExternalReference, validFrom,
 * validTo); everything else, Name, Description and Annotations included, goes to the nameable
 * parser.
 */
public class MaintainableStreamParser implements SdmxStreamParser<MaintainableMutableBean> {

    private final NameableStreamParser nameableStreamParser = new NameableStreamParser();

    @Override
    public void parseAttributes(String attributeName, String attributeValue, MaintainableMutableBean bean) {
        if (ATTRIBUTE_NAME_TABLE.agencyID.is(attributeName)) {
            bean.setAgencyId(attributeValue);
        } else if (ATTRIBUTE_NAME_TABLE.version.is(attributeName)) {
            bean.setVersion(attributeValue);
        } else if (ATTRIBUTE_NAME_TABLE.isFinal.is(attributeName)) {
            // Boolean.valueOf gives true only for the text true, in any letter case. A value such
            // as 1 or yes is therefore read as false.
            bean.setFinalStructure(TERTIARY_BOOL.parseBoolean(Boolean.valueOf(attributeValue)));
        } else if (ATTRIBUTE_NAME_TABLE.isExternalReference.is(attributeName)) {
            bean.setExternalReference(TERTIARY_BOOL.parseBoolean(Boolean.valueOf(attributeValue)));
        } else if (ATTRIBUTE_NAME_TABLE.validFrom.is(attributeName)) {
            bean.setStartDate(parseDate(attributeValue));
        } else if (ATTRIBUTE_NAME_TABLE.validTo.is(attributeName)) {
            bean.setEndDate(parseDate(attributeValue));
        } else {
            // Only attributes not matched above fall through, so agencyID, version and the other
            // maintainable attributes never reach the nameable parser.
            nameableStreamParser.parseAttributes(attributeName, attributeValue, bean);
        }
    }

    @Override
    public void parseElement(String localName, XMLStreamReader reader, MaintainableMutableBean bean) {
        nameableStreamParser.parseElement(localName, reader, bean);
    }

    /**
     * An XML Schema date, dateTime, gYear or gYearMonth; an undefined time is midnight in the
     * default time zone.
     */
    private Date parseDate(String value) {
        try {
            // A new DatatypeFactory is made for each date. A value the calendar cannot parse
            // throws IllegalArgumentException, which is not caught here. Only a failure to create
            // the factory becomes SdmxSyntaxException.
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(value).toGregorianCalendar().getTime();
        } catch (DatatypeConfigurationException e) {
            throw new SdmxSyntaxException(e);
        }
    }
}
