// Stand-in for the SDMX framework's SdmxNotImplementedException: holds only the members this project calls.
package org.privilix.sdmx.api.exception;

import org.privilix.sdmx.api.constants.ExceptionCode;
import org.privilix.sdmx.api.constants.SDMX_ERROR_CODE;

/** A request for something this implementation does not do. */
public class SdmxNotImplementedException extends SdmxException {

	private static final long serialVersionUID = 1L;

	public SdmxNotImplementedException(ExceptionCode code, Object... args) {
		super(null, SDMX_ERROR_CODE.NOT_IMPLEMENTED, code, args);
	}
}
