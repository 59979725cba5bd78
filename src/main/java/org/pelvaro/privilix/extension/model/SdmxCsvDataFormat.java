/*
 * An SDMX data format that its constructor fixes to DATA_TYPE.CSV, carrying CSV options that can
 * be replaced later.
 */
package org.pelvaro.privilix.extension.model;

import org.privilix.sdmx.api.constants.DATA_TYPE;
import org.privilix.sdmx.sdmxbeans.model.data.SdmxDataFormat;

public class SdmxCsvDataFormat extends SdmxDataFormat {

    private static final long serialVersionUID = -8000933143242641077L;

    private SdmxCsvOptions sdmxCsvOptions;

    public SdmxCsvDataFormat(SdmxCsvOptions sdmxCsvOptions) {
        super(DATA_TYPE.CSV);
        this.sdmxCsvOptions = sdmxCsvOptions;
    }

    public SdmxCsvOptions getSdmxCsvOptions() {
        return sdmxCsvOptions;
    }

    /**
     * Replaces only the options; the data type stays CSV, and null is accepted.
     */
    public void setSdmxCsvOptions(SdmxCsvOptions sdmxCsvOptions) {
        this.sdmxCsvOptions = sdmxCsvOptions;
    }

}
