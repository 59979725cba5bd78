/*
 * A SOAP request whose requested format is a STRUCTURE_OUTPUT_FORMAT, fixed at construction and
 * never changed afterwards.
 */
package org.pelvaro.privilix.extension.model;

import org.privilix.sdmx.api.constants.STRUCTURE_OUTPUT_FORMAT;

public class SoapStructureRequest implements SoapRequest<STRUCTURE_OUTPUT_FORMAT> {

    private final STRUCTURE_OUTPUT_FORMAT formatType;

    public SoapStructureRequest(STRUCTURE_OUTPUT_FORMAT formatType) {
        this.formatType = formatType;
    }

    @Override
    public STRUCTURE_OUTPUT_FORMAT getFormatType() {
        return formatType;
    }

}
