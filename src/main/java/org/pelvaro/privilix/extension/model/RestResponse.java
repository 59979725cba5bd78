package org.pelvaro.privilix.extension.model;

/**
 * A response which will be marshalled to the output stream depending on the content type
 * @param <TFormat> the type of the format
 */
public interface RestResponse<TFormat> {
    /**
     * Nothing in this contract ties the header's content type to the format.
     */
    TFormat getFormat();

    ResponseContentHeader getResponseContentHeader();

}
