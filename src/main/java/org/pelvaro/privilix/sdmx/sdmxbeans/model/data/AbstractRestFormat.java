/*
 * Abstract base for the REST data formats. It keeps the encoding given at construction in a
 * private final field and offers no getter for it here.
 */
package org.pelvaro.privilix.sdmx.sdmxbeans.model.data;

import java.nio.charset.Charset;

import org.privilix.sdmx.api.model.data.DataFormat;

/**
 * A data format of a REST response, written in the given encoding.
 */
public abstract class AbstractRestFormat implements DataFormat {

    private final Charset encoding;

    protected AbstractRestFormat(Charset encoding) {
        this.encoding = encoding;
    }
}
