/*
 * Exposes the content type string that goes with a response.
 */
package org.pelvaro.privilix.extension.model;

public interface ResponseContentHeader {
    String getContentType();
}
