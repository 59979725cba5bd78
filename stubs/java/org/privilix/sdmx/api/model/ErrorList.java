// Stand-in for the SDMX framework's ErrorList: holds only the members this project calls.
package org.privilix.sdmx.api.model;

import java.util.List;

/** The messages of a failed or warned submission. */
public class ErrorList {

	private final List<String> errorMessage;
	private final boolean warning;

	/** @param warning true when the messages only warn and the submission went through */
	public ErrorList(List<String> errorMessage, boolean warning) {
		this.errorMessage = errorMessage;
		this.warning = warning;
	}

	public List<String> getErrorMessage() {
		return errorMessage;
	}

	public boolean isWarning() {
		return warning;
	}
}
