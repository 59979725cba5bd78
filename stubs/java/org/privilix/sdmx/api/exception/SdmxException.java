// Stand-in for the SDMX framework's SdmxException: holds only the members this project calls.
package org.privilix.sdmx.api.exception;

import org.privilix.sdmx.api.constants.SDMX_ERROR_CODE;

/** The root of the SDMX exceptions; unchecked. */
public class SdmxException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/** The code reported to the client; an error without one counts as internal. */
	private SDMX_ERROR_CODE sdmxErrorCode = SDMX_ERROR_CODE.INTERNAL_SERVER_ERROR;

	public SdmxException(String message) {
		super(message);
	}

	public SdmxException(String message, Throwable cause) {
		super(message, cause);
	}

	public SdmxException(String message, SDMX_ERROR_CODE sdmxErrorCode) {
		super(message);
		this.sdmxErrorCode = sdmxErrorCode;
	}

	public SDMX_ERROR_CODE getSdmxErrorCode() {
		return sdmxErrorCode;
	}
}
