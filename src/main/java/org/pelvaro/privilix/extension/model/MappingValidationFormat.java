/*
 * A REST format that passes its character encoding to AbstractRestFormat and reports no specific
 * SDMX data type.
 */
package org.pelvaro.privilix.extension.model;

import java.nio.charset.Charset;

import org.pelvaro.privilix.sdmx.sdmxbeans.model.data.AbstractRestFormat;
import org.privilix.sdmx.api.constants.DATA_TYPE;
import org.privilix.sdmx.api.model.data.DataFormat;

public class MappingValidationFormat extends AbstractRestFormat implements DataFormat {

    public MappingValidationFormat(Charset encoding) {
        super(encoding);
    }

    /**
     * There is no need from Mapping Validation for SDMX Data Format
     */
    @Override
    public DATA_TYPE getSdmxDataFormat() {
        // Returns OTHER whatever encoding the instance was built with.
        return DATA_TYPE.OTHER;
    }

    public String getFormatAsString() {
        // Returns an empty string for every instance.
        return "";
    }

}
