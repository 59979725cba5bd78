/*
 * Immutable holder of the content type given at construction; a null value is kept as is.
 */
package org.pelvaro.privilix.extension.model;

public class ResponseContentHeaderImpl implements ResponseContentHeader {
    private final String contentType;

    public ResponseContentHeaderImpl(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public String getContentType() {
        return contentType;
    }
}
