/*
 * Three response forms: a response and an error response for SDMX 2.1, and one form for SDMX 2.0.
 */
package org.pelvaro.privilix.sdmx.api.constants;

/**
 * The forms of response to a submit structure multiple request. Only the SDMX 2.1 forms are built;
 * the SDMX 2.0 form is rejected as not implemented.
 */
public enum RESPONSE_FORMAT {

    SubmitStructureMultipleResponseFormatV21, SubmitStructureMultipleErrorResponseFormatV21, SubmitStructureMultipleResponseFormatV20;

}
