// Stand-in for the SDMX framework's SDMX_ERROR_CODE: holds only the members this project calls.
package org.privilix.sdmx.api.constants;

/** The error codes of the SDMX web-service guidelines that an error message or report carries. */
public enum SDMX_ERROR_CODE {
	SYNTAX_ERROR(140),
	SEMANTIC_ERROR(150),
	INTERNAL_SERVER_ERROR(500),
	NOT_IMPLEMENTED(501);

	private final Integer clientErrorCode;

	SDMX_ERROR_CODE(int clientErrorCode) {
		this.clientErrorCode = clientErrorCode;
	}

	/** The numeric code written to the client. */
	public Integer getClientErrorCode() {
		return clientErrorCode;
	}
}
