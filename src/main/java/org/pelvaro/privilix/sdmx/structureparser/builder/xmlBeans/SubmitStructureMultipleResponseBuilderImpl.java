/*
 * Picks the SDMX 2.1 builder for a multiple-structure submission response from the requested
 * format and returns the XML it builds. The registry response builder also gets the header. The
 * error builder uses only the response list and ignores the header. Any other format is rejected.
 */
package org.pelvaro.privilix.sdmx.structureparser.builder.xmlBeans;

import java.util.List;

import org.apache.xmlbeans.XmlObject;
import org.pelvaro.privilix.sdmx.api.constants.RESPONSE_FORMAT;
import org.pelvaro.privilix.sdmx.structureparser.builder.xmlBeans.v21.SubmitStructureMultipleErrorResponseBuilderV21;
import org.pelvaro.privilix.sdmx.structureparser.builder.xmlBeans.v21.SubmitStructureMultipleResponseBuilderV21;
import org.privilix.sdmx.api.constants.ExceptionCode;
import org.privilix.sdmx.api.exception.SdmxNotImplementedException;
import org.privilix.sdmx.api.model.header.HeaderBean;
import org.privilix.sdmx.api.model.submissionresponse.SubmitStructureResponse;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds the response for submit structure multiple
 *
 */
@Service
public class SubmitStructureMultipleResponseBuilderImpl implements SubmitStructureMultipleResponseBuilder {

    /**
     * Builds the registry SubmitStructureResponse document, with the header and one submission
     * result per response.
     */
    @Autowired
    private SubmitStructureMultipleResponseBuilderV21 v21Builder;

    /**
     * Builds the Error document, with one error message per response.
     */
    @Autowired
    private SubmitStructureMultipleErrorResponseBuilderV21 v21ErrorBuilder;

    /**
     * It builds the response for submit structure multiple request
     *
     * @param headerBean
     * @param response
     * @param format
     * @return
     */
    @Override
    public XmlObject buildResponse(HeaderBean headerBean, List<? extends SubmitStructureResponse> response, RESPONSE_FORMAT format) {
        // The format decides which of the two builders runs, so adding a format means adding a
        // case here.
        switch (format) {
            case SubmitStructureMultipleResponseFormatV21:
                return v21Builder.buildResponse(headerBean, response);
            case SubmitStructureMultipleErrorResponseFormatV21:
                return v21ErrorBuilder.buildErrorResponse(response);
            default:
                // Every format other than the two V21 ones ends here with an UNSUPPORTED code.
                throw new SdmxNotImplementedException(ExceptionCode.UNSUPPORTED, "SubmitStructureMultipleResponseBuilderImpl.buildResponse");
        }
    }
}
