/*
 * Types a SOAP request by the kind of format it asks for.
 */
package org.pelvaro.privilix.extension.model;

public interface SoapRequest<TFormatType> {

    TFormatType getFormatType();
}
