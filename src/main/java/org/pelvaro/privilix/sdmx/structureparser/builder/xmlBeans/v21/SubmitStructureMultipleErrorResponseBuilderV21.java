/*
 * Builds an SDMX 2.1 Error document that holds one ErrorMessage per submitted response, in list
 * order. Successful responses get an entry too, with their success messages as text and no code.
 * Each response is first classified by isErrorOrWarning, which picks how its entry is filled. The
 * schema location is written once all entries exist.
 */
package org.pelvaro.privilix.sdmx.structureparser.builder.xmlBeans.v21;

import java.util.List;

import org.apache.xmlbeans.XmlObject;
import org.pelvaro.privilix.sdmx.api.model.submissionresponse.SubmitStructureExtendedResponse;
import org.sdmx.resources.sdmxml.schemas.v21.common.CodedStatusMessageType;
import org.sdmx.resources.sdmxml.schemas.v21.common.TextType;
import org.sdmx.resources.sdmxml.schemas.v21.message.ErrorDocument;
import org.sdmx.resources.sdmxml.schemas.v21.message.ErrorType;
import org.privilix.sdmx.api.constants.SDMX_ERROR_CODE;
import org.privilix.sdmx.api.constants.SDMX_SCHEMA;
import org.privilix.sdmx.api.model.submissionresponse.SubmitStructureResponse;
import org.privilix.sdmx.structureparser.builder.xmlBeans.XmlBeanBuilder;
import org.springframework.stereotype.Service;

/**
 * It builds the response for submit structure multiple in an error result.
 *
 */
@Service
public class SubmitStructureMultipleErrorResponseBuilderV21 extends XmlBeanBuilder {

    /**
     * It builds the error response for
     * submit structure request.
     *
     * @param submitStructureResponse
     * @return
     */
    public XmlObject buildErrorResponse(List<? extends SubmitStructureResponse> submitStructureResponse) {
        // This flag is reassigned for every response, so it only reflects the response currently
        // being handled.
        boolean hasErrorsOrWarnings = false;
        ErrorDocument errorDocument = ErrorDocument.Factory.newInstance();
        ErrorType errorType = errorDocument.addNewError();

        for (SubmitStructureResponse response : submitStructureResponse) {
            // The entry is created before the response is classified, so every response yields
            // exactly one ErrorMessage whether it failed or not.
            CodedStatusMessageType errorMessage = errorType.addNewErrorMessage();
            TextType text = errorMessage.addNewText();
            if (this.isErrorOrWarning(response)) {
                hasErrorsOrWarnings = true;
            } else {
                hasErrorsOrWarnings = false;
            }

            if (!hasErrorsOrWarnings) {
                StringBuilder message = new StringBuilder();
                // The cast assumes every response in the list is a
                // SubmitStructureExtendedResponse.
                List<String> successMessages = ((SubmitStructureExtendedResponse) response).getSuccessMessages();
                for (String successMessage : successMessages) {
                    message.append("\n").append(successMessage).append("\n");
                }
                // Each message is wrapped in newlines and the whole block is wrapped again. For
                // messages "A" and "B" the text becomes "\n\nA\n\nB\n\n".
                text.setStringValue("\n" + message.toString() + "\n");
                text.setLang("en");
            } else {
                // SEMANTIC_ERROR is the default when the response carries no error code of its
                // own.
                SDMX_ERROR_CODE errorCode = SDMX_ERROR_CODE.SEMANTIC_ERROR;
                if (((SubmitStructureExtendedResponse) response).getErrorCode() != null) {
                    errorCode = ((SubmitStructureExtendedResponse) response).getErrorCode();
                }
                // The code is written as the string form of the client error code.
                errorMessage.setCode(String.valueOf(errorCode.getClientErrorCode()));

                StringBuilder message = new StringBuilder();
                for (String errorText : response.getErrorList().getErrorMessage()) {
                    message.append("\n").append(errorText).append("\n");

                }
                // Only a leading newline is added here. For a single error "X" the text is
                // "\n\nX\n".
                text.setStringValue("\n" + message.toString());
                text.setLang("en");
            }
        }

        // Runs after all entries are added, using the inherited XmlBeanBuilder helper with the
        // SDMX 2.1 schema.
        super.writeSchemaLocation(errorDocument, SDMX_SCHEMA.VERSION_TWO_POINT_ONE);
        return errorDocument;
    }

    /**
     * The response it determines either it will be error or warning based on
     * the completion status.
     *
     * @param response
     * @return
     */
    private boolean isErrorOrWarning(SubmitStructureResponse response) {
        // A response counts as an error when isError is true. It counts as a warning when its
        // error list exists and is flagged as a warning. Without an error list, only isError
        // matters.
        if (response.isError() || (response.getErrorList() != null && response.getErrorList().isWarning())) {
            return true;
        }
        return false;
    }
}
