// Stand-in for the SDMX framework's SdmxException: holds only the members this project calls.
package org.privilix.sdmx.api.exception;

/** The root of the SDMX exceptions; unchecked. */
public class SdmxException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SdmxException(String message) {
		super(message);
	}

	public SdmxException(String message, Throwable cause) {
		super(message, cause);
	}
}
