package org.pelvaro.privilix.sdmx.structureparser.builder.xmlBeans;

import java.util.List;

import org.apache.xmlbeans.XmlObject;
import org.pelvaro.privilix.sdmx.api.constants.RESPONSE_FORMAT;
import org.privilix.sdmx.api.model.header.HeaderBean;
import org.privilix.sdmx.api.model.submissionresponse.SubmitStructureResponse;

/**
 * Builds the response for submit structure multiple
 *
 */
public interface SubmitStructureMultipleResponseBuilder {

    /**
     * It builds the response for submit structure multiple request
     *
     * @param headerBean
     * @param submitStructureResponse
     * @param format
     * @return
     */
    XmlObject buildResponse(HeaderBean headerBean, List<? extends SubmitStructureResponse> submitStructureResponse, RESPONSE_FORMAT format);
}
