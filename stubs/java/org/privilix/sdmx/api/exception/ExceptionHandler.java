// Stand-in for the SDMX framework's ExceptionHandler: holds only the members this project calls.
package org.privilix.sdmx.api.exception;

/** Receives the exceptions found while data is processed. */
public interface ExceptionHandler {

	void handleException(Throwable throwable);
}
