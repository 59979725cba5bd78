/*
 * Exception handler that discards every throwable it receives and never rethrows.
 */
package org.pelvaro.struval.engine.impl;

import org.privilix.sdmx.api.exception.ExceptionHandler;

public class IgnoreErrorsExceptionHandler implements ExceptionHandler {
    
	@Override
	public void handleException(Throwable th) throws RuntimeException {
	}
}
