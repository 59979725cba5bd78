/*
 * Lets a caller read and replace an implementation's exception handler.
 */
package org.pelvaro.privilix.extension.model;

import org.privilix.sdmx.api.exception.ExceptionHandler;

public interface ErrorReporter {
    ExceptionHandler getExceptionHandler();

    void setExceptionHandler(ExceptionHandler handler);
}
