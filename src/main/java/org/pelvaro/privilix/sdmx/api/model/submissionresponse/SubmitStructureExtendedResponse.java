/*
 * Extends the library's structure submission response. The structure reference and error list go
 * to the superclass constructor, and this class adds three fields of its own: the dataset action,
 * the success messages and the error code. All three are final and set once, and the getters
 * return them exactly as given, so the message list is the caller's own list and is not copied.
 */
package org.pelvaro.privilix.sdmx.api.model.submissionresponse;

import java.util.List;

import org.privilix.sdmx.api.constants.DATASET_ACTION;
import org.privilix.sdmx.api.constants.SDMX_ERROR_CODE;
import org.privilix.sdmx.api.model.ErrorList;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.submissionresponse.SubmitStructureResponse;

/**
 * The outcome of submitting one structure as a structure submitter reports it: besides the
 * structure and its errors, the action taken, the messages of a success and the error code of a
 * failure.
 */
public class SubmitStructureExtendedResponse extends SubmitStructureResponse {

    /**
     * The action is stored as given. Nothing here ties it to whether the error list is null.
     */
    private final DATASET_ACTION action;

    private final List<String> successMessages;

    private final SDMX_ERROR_CODE errorCode;

    /**
     * @param errorList null when the submission succeeded
     * @param successMessages the messages of a success, never null
     * @param errorCode the code of a failure, or null
     */
    public SubmitStructureExtendedResponse(StructureReferenceBean structureReference, ErrorList errorList, DATASET_ACTION action,
            List<String> successMessages, SDMX_ERROR_CODE errorCode) {
        super(structureReference, errorList);
        this.action = action;
        this.successMessages = successMessages;
        // Nothing here checks that a null error list comes with a null error code, or the reverse.
        this.errorCode = errorCode;
    }

    public DATASET_ACTION getAction() {
        return action;
    }

    public List<String> getSuccessMessages() {
        return successMessages;
    }

    public SDMX_ERROR_CODE getErrorCode() {
        return errorCode;
    }
}
