// Stand-in for the SDMX framework's SdmxException: holds only the members this project calls.
package org.privilix.sdmx.api.exception;

import org.privilix.sdmx.api.constants.ExceptionCode;
import org.privilix.sdmx.api.constants.SDMX_ERROR_CODE;

/**
 * The root of the SDMX exceptions; unchecked. It carries an SDMX error code and, when it was built
 * from an exception code, that code and its arguments, which fill the message.
 */
public class SdmxException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final SDMX_ERROR_CODE sdmxErrorCode;
	private final ExceptionCode code;
	private final Object[] args;

	public SdmxException(String message) {
		this(message, (Throwable) null);
	}

	public SdmxException(String message, Throwable cause) {
		this(message, cause, SDMX_ERROR_CODE.INTERNAL_SERVER_ERROR);
	}

	public SdmxException(String message, SDMX_ERROR_CODE sdmxErrorCode) {
		this(message, null, sdmxErrorCode);
	}

	private SdmxException(String message, Throwable cause, SDMX_ERROR_CODE sdmxErrorCode) {
		super(message);
		if (cause != null) {
			initCause(cause);
		}
		this.sdmxErrorCode = sdmxErrorCode;
		this.code = null;
		this.args = null;
	}

	/** The message is the code's template filled with the arguments. */
	protected SdmxException(Throwable cause, SDMX_ERROR_CODE sdmxErrorCode, ExceptionCode code, Object... args) {
		super(code.getMessage(args));
		if (cause != null) {
			initCause(cause);
		}
		this.sdmxErrorCode = sdmxErrorCode;
		this.code = code;
		this.args = args;
	}

	/** The code reported to the client; an error without one counts as internal. */
	public SDMX_ERROR_CODE getSdmxErrorCode() {
		return sdmxErrorCode;
	}

	/** The kind of error, the name of the SDMX error code. */
	public String getErrorType() {
		return sdmxErrorCode.name();
	}

	/** The exception code, or null when the exception was built from a plain message. */
	public ExceptionCode getCode() {
		return code;
	}

	/** The arguments the exception was built with, the very array given. */
	public Object[] getArgs() {
		return args;
	}

	/** The message, followed by the messages of the causes that have one. */
	public String getFullMessage() {
		StringBuilder message = new StringBuilder(String.valueOf(getMessage()));
		for (Throwable cause = getCause(); cause != null; cause = cause.getCause()) {
			if (cause.getMessage() != null) {
				message.append(System.lineSeparator()).append(cause.getMessage());
			}
		}
		return message.toString();
	}
}
