package org.pelvaro.struval.exceptions;

import javax.xml.stream.Location;

import org.privilix.sdmx.api.constants.ExceptionCode;
import org.privilix.sdmx.api.exception.SdmxSemmanticException;
import org.privilix.sdmx.dataparser.engine.reader.ErrorPosition;

/**
 * Semantic exception that also carries a free-text message and the line and column where the data
 * format problem was found.
 */
public class SdmxDataFormatException extends SdmxSemmanticException{
    private static final long serialVersionUID = 8621592171704024962L;

    private final String errorMessage;

    private final ErrorPosition errorPosition;

    public SdmxDataFormatException(ExceptionCode code, String errorMessage, Location location, Object... args) {
        // The location must not be null; only its line and column numbers are kept.
        this(code, errorMessage, location.getLineNumber(), location.getColumnNumber(), args);
    }

    /**
     * This is the only constructor that can leave the position null, when null is passed in.
     */
    public SdmxDataFormatException(ExceptionCode code, String errorMessage, ErrorPosition errorPosition, Object... args) {
        super(code, args);
        this.errorMessage = errorMessage;
        this.errorPosition = errorPosition;
    }

    public SdmxDataFormatException(ExceptionCode code, String errorMessage, int line, int column, Object... args) {
        super(code, args);
        this.errorMessage = errorMessage;
        this.errorPosition = new ErrorPosition(line, column);
    }

    public SdmxDataFormatException(ExceptionCode code, Throwable th, String errorMessage, Location location, Object... args) {
        this(code, th, errorMessage, location.getLineNumber(), location.getColumnNumber(), args);
    }

    public SdmxDataFormatException(ExceptionCode code, Throwable th, String errorMessage, int line, int column, Object... args) {
        // The throwable is chained as the cause; the args fill the code's message.
        super(th, code, args);
        this.errorMessage = errorMessage;
        this.errorPosition = new ErrorPosition(line, column);
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * gets the location of the error in the document.  Possibly null if the position is unknown
     */
    public ErrorPosition getErrorPosition() {
        return errorPosition;
    }

    /**
     * Overriding to add the error message to the string representation of this exception
     */
    @Override
    public String toString() {
        // The error message is printed before the base exception text, on its own line.
        return String.format("ErrorMessage:%s\nBase: %s", errorMessage, super.toString());
    }
}
