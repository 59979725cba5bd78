// Stand-in for the SDMX framework's SdmxSyntaxException: holds only the members this project calls.
package org.privilix.sdmx.api.exception;

import org.privilix.sdmx.api.constants.SDMX_ERROR_CODE;

/** A message that is not well formed or has its parts in the wrong place. */
public class SdmxSyntaxException extends SdmxException {

	private static final long serialVersionUID = 1L;

	public SdmxSyntaxException(String message) {
		super(message, SDMX_ERROR_CODE.SYNTAX_ERROR);
	}

	public SdmxSyntaxException(Throwable cause) {
		super(cause.getMessage(), SDMX_ERROR_CODE.SYNTAX_ERROR);
		initCause(cause);
	}
}
