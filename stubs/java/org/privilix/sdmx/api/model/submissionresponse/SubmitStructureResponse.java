// Stand-in for the SDMX framework's SubmitStructureResponse: holds only the members this project calls.
package org.privilix.sdmx.api.model.submissionresponse;

import org.privilix.sdmx.api.model.ErrorList;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;

/** The outcome of submitting one structure: the structure, and the errors or warnings if any. */
public class SubmitStructureResponse {

	private final StructureReferenceBean structureReference;
	private final ErrorList errorList;

	/** @param errorList null when the submission succeeded without a message */
	public SubmitStructureResponse(StructureReferenceBean structureReference, ErrorList errorList) {
		this.structureReference = structureReference;
		this.errorList = errorList;
	}

	public StructureReferenceBean getStructureReference() {
		return structureReference;
	}

	public ErrorList getErrorList() {
		return errorList;
	}

	/** True when the submission failed: it has errors that are not mere warnings. */
	public boolean isError() {
		return errorList != null && !errorList.isWarning();
	}
}
