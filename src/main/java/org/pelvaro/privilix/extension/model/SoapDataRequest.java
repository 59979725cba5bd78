/*
 * A SOAP request whose requested format is a DATA_TYPE fixed when the object is built.
 */
package org.pelvaro.privilix.extension.model;

import org.privilix.sdmx.api.constants.DATA_TYPE;

public class SoapDataRequest implements SoapRequest<DATA_TYPE> {

    private final DATA_TYPE formatType;

    public SoapDataRequest(DATA_TYPE formatType) {
        this.formatType = formatType;
    }

    @Override
    public DATA_TYPE  getFormatType() {
        return formatType;
    }

}
