// Stand-in for the SDMX framework's SdmxInternalServerException: holds only the members this project calls.
package org.privilix.sdmx.api.exception;

/** An error inside the server while it produced a response. */
public class SdmxInternalServerException extends SdmxException {

	private static final long serialVersionUID = 1L;

	public SdmxInternalServerException(String message) {
		super(message);
	}
}
