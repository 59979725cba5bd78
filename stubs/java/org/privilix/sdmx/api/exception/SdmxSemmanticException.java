// Stand-in for the SDMX framework's SdmxSemmanticException: holds only the members this project calls.
package org.privilix.sdmx.api.exception;

import org.privilix.sdmx.api.constants.ExceptionCode;
import org.privilix.sdmx.api.constants.SDMX_ERROR_CODE;

/** Input that is well formed but breaks a rule of SDMX or of its structure. */
public class SdmxSemmanticException extends SdmxException {

	private static final long serialVersionUID = 1L;

	public SdmxSemmanticException(String message) {
		super(message, SDMX_ERROR_CODE.SEMANTIC_ERROR);
	}

	public SdmxSemmanticException(ExceptionCode code, Object... args) {
		super(null, SDMX_ERROR_CODE.SEMANTIC_ERROR, code, args);
	}

	public SdmxSemmanticException(Throwable cause, ExceptionCode code, Object... args) {
		super(cause, SDMX_ERROR_CODE.SEMANTIC_ERROR, code, args);
	}
}
