/*
 * Immutable pairing of a response format with its content header. Both are stored as given and
 * returned unchanged, so a null argument comes back as null.
 */
package org.pelvaro.privilix.extension.model;

public class RestResponseImpl<TFormat> implements RestResponse<TFormat> {
    private final TFormat format;
    private final ResponseContentHeader responseContentHeader;

    public RestResponseImpl(TFormat format, ResponseContentHeader responseContentHeader) {
        this.format = format;
        this.responseContentHeader = responseContentHeader;
    }

    @Override
    public TFormat getFormat() {
        return format;
    }

    @Override
    public ResponseContentHeader getResponseContentHeader() {
        return responseContentHeader;
    }

}
