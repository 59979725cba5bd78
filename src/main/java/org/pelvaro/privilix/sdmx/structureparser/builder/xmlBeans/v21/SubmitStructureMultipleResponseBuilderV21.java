/*
 * Builds an SDMX 2.1 SubmitStructureResponse message from a header and a list of submission
 * outcomes. The header comes from the injected structure header builder. The registry-level body
 * then gets one SubmissionResult per response, in list order. Each result holds a status message
 * from addStatus, an action when the response is the extended type, and a reference to the
 * submitted maintainable. addStatus is public, so callers can also fill a status message on its
 * own.
 */
package org.pelvaro.privilix.sdmx.structureparser.builder.xmlBeans.v21;

import java.util.List;

import org.pelvaro.privilix.sdmx.api.model.submissionresponse.SubmitStructureExtendedResponse;
import org.sdmx.resources.sdmxml.schemas.v21.common.ActionType;
import org.sdmx.resources.sdmxml.schemas.v21.common.MaintainableReferenceType;
import org.sdmx.resources.sdmxml.schemas.v21.common.RefBaseType;
import org.sdmx.resources.sdmxml.schemas.v21.common.TextType;
import org.sdmx.resources.sdmxml.schemas.v21.message.SubmitStructureResponseDocument;
import org.sdmx.resources.sdmxml.schemas.v21.message.SubmitStructureResponseType;
import org.sdmx.resources.sdmxml.schemas.v21.registry.StatusMessageType;
import org.sdmx.resources.sdmxml.schemas.v21.registry.StatusType;
import org.sdmx.resources.sdmxml.schemas.v21.registry.SubmissionResultType;
import org.sdmx.resources.sdmxml.schemas.v21.registry.SubmittedStructureType;
import org.privilix.sdmx.api.constants.DATASET_ACTION;
import org.privilix.sdmx.api.constants.SDMX_ERROR_CODE;
import org.privilix.sdmx.api.exception.SdmxException;
import org.privilix.sdmx.api.model.ErrorList;
import org.privilix.sdmx.api.model.beans.reference.MaintainableRefBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.header.HeaderBean;
import org.privilix.sdmx.api.model.submissionresponse.SubmitStructureResponse;
import org.privilix.sdmx.structureparser.builder.xmlBeans.v21.StructureHeaderXmlBeanBuilder;
import org.privilix.util.ObjectUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds the response for submit structure multiple
 *
 */
@Service
public class SubmitStructureMultipleResponseBuilderV21 {

    /**
     * Turns the HeaderBean into the message header that is set on the outer response element.
     */
    @Autowired
    private StructureHeaderXmlBeanBuilder headerXmlBeansBuilder;

    /**
     * Builds the response for submit structure multiple
     *
     * @param headerBean
     * @param submitStructureResponse
     * @return
     * @throws SdmxException
     */
    public SubmitStructureResponseDocument buildResponse(HeaderBean headerBean, List<? extends SubmitStructureResponse> submitStructureResponse) throws SdmxException {
        // The document is created empty and then filled in place through the add/set calls that
        // follow.
        SubmitStructureResponseDocument responseType = SubmitStructureResponseDocument.Factory.newInstance();
        // This is the message-level response type. The body added two lines below is the
        // registry-level type with the same simple name, which is why it is fully qualified.
        SubmitStructureResponseType ssType = responseType.addNewSubmitStructureResponse();
        // header information
        ssType.setHeader(headerXmlBeansBuilder.build(headerBean));
        // structures
        org.sdmx.resources.sdmxml.schemas.v21.registry.SubmitStructureResponseType returnType = ssType.addNewSubmitStructureResponse();

        // The document is returned only after every response has been appended to the registry
        // body.
        this.processMaintainables(returnType, submitStructureResponse);
        return responseType;
    }

    /**
     * It process the maintainables
     *
     * @param returnType
     * @param submitStructureResponse
     */
    private void processMaintainables(org.sdmx.resources.sdmxml.schemas.v21.registry.SubmitStructureResponseType returnType,
                                      List<? extends SubmitStructureResponse> submitStructureResponse) {
        // The results appear in the same order as the input list, and an empty list leaves the
        // body with no results.
        for (SubmitStructureResponse response : submitStructureResponse) {
            this.addSubmissionResult(returnType, response);
        }
    }

    /**
     * Add the given response to submission result
     *
     * @param returnType
     * @param response
     */
    private void addSubmissionResult(org.sdmx.resources.sdmxml.schemas.v21.registry.SubmitStructureResponseType returnType,
                                     SubmitStructureResponse response) {
        SubmissionResultType submissionResult = returnType.addNewSubmissionResult();
        // The status is added before the submitted structure, which keeps status first inside each
        // result.
        this.addStatus(submissionResult.addNewStatusMessage(), response);
        SubmittedStructureType submittedStructure = submissionResult.addNewSubmittedStructure();
        // The reference element is always created, then filled further down with either a URN or a
        // Ref.
        MaintainableReferenceType refType = submittedStructure.addNewMaintainableObject();

        // Plain SubmitStructureResponse instances carry no action, so their submitted structure
        // gets none.
        if (response instanceof SubmitStructureExtendedResponse) {
            DATASET_ACTION action = ((SubmitStructureExtendedResponse) response).getAction();
            // The four DATASET_ACTION values map one to one onto the schema's ActionType. Any
            // other value leaves the action unset.
            switch (action) {
                case APPEND:
                    submittedStructure.setAction(ActionType.APPEND);
                    break;
                case REPLACE:
                    submittedStructure.setAction(ActionType.REPLACE);
                    break;
                case DELETE:
                    submittedStructure.setAction(ActionType.DELETE);
                    break;
                case INFORMATION:
                    submittedStructure.setAction(ActionType.INFORMATION);
                    break;
            }
        }

        StructureReferenceBean sRef = response.getStructureReference();
        // A URN is preferred; the agency, id and version Ref is used only when the maintainable
        // URN does not pass ObjectUtil.validString.
        if (ObjectUtil.validString(sRef.getMaintainableUrn())) {
            refType.setURN(sRef.getMaintainableUrn());
        } else {
            // The Ref is added even if none of its fields ends up being set.
            RefBaseType ref = refType.addNewRef();
            MaintainableRefBean mRef = sRef.getMaintainableReference();
            // Each of agency, id and version is set on its own, only when it passes
            // ObjectUtil.validString, so a partial reference is possible.
            if (ObjectUtil.validString(mRef.getAgencyId())) {
                ref.setAgencyID(mRef.getAgencyId());
            }
            if (ObjectUtil.validString(mRef.getMaintainableId())) {
                ref.setId(mRef.getMaintainableId());
            }
            if (ObjectUtil.validString(mRef.getVersion())) {
                ref.setVersion(mRef.getVersion());
            }
        }
    }

    /**
     * It add the status of the given response to the give
     * statusMessage.
     *
     * @param statusMessage
     * @param response
     */
    public void addStatus(StatusMessageType statusMessage, SubmitStructureResponse response) {
        ErrorList errorList = response.getErrorList();
        // No error list means success, and no message text is written.
        if (errorList == null) {
            statusMessage.setStatus(StatusType.SUCCESS);
        } else {
            // An error list that exists but is not flagged as a warning is reported as FAILURE,
            // even when it has no messages.
            if (errorList.isWarning()) {
                statusMessage.setStatus(StatusType.WARNING);
            } else {
                statusMessage.setStatus(StatusType.FAILURE);
            }
            // Message text is added only when the list holds messages. A warning with no messages
            // gets the WARNING status and nothing else.
            if (ObjectUtil.validCollection(errorList.getErrorMessage())) {
                org.sdmx.resources.sdmxml.schemas.v21.common.StatusMessageType messageText = statusMessage.addNewMessageText();
                // Only extended responses with an explicit error code get a code. Unlike the error
                // document builder, no default code is applied here.
                if (response instanceof SubmitStructureExtendedResponse &&
                        (((SubmitStructureExtendedResponse) response).getErrorCode() != null)) {
                    SDMX_ERROR_CODE errorCode = ((SubmitStructureExtendedResponse) response).getErrorCode();
                    messageText.setCode(errorCode.getClientErrorCode().toString());
                }
                // Each error string becomes its own Text element under one MessageText. For a
                // warning with messages "a" and "b", the result is a WARNING status and one
                // MessageText holding two Text elements.
                for (String errorMessage : errorList.getErrorMessage()) {
                    TextType text = messageText.addNewText();
                    text.setStringValue(errorMessage);
                }
            }
        }
    }
}
