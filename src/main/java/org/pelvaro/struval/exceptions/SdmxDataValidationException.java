/*
 * Wraps a data validation failure in an SdmxSemmanticException and adds a free-text message, the
 * offending key and the attachment level of the attribute involved. One constructor takes these
 * parts directly and chains a cause. The other copies them from a DataValidationError and also
 * keeps that object. As a result, getDataValidationError returns null for exceptions built the
 * first way.
 */
package org.pelvaro.struval.exceptions;

import org.pelvaro.privilix.sdmx.api.constants.DATASET_LEVEL;
import org.pelvaro.struval.model.DataValidationError;
import org.privilix.sdmx.api.constants.ExceptionCode;
import org.privilix.sdmx.api.exception.SdmxSemmanticException;
import org.privilix.sdmx.api.model.data.Keyable;

public class SdmxDataValidationException extends SdmxSemmanticException {
    private final String errorMessage;
    private final Keyable key;
    private final DATASET_LEVEL attributeAttachmentLevel;
    /**
     * This field is not final because only the DataValidationError constructor sets it; it stays
     * null otherwise.
     */
    private DataValidationError dataValidationError;

    public SdmxDataValidationException (Throwable th, ExceptionCode code, String errorMessage, Keyable key, DATASET_LEVEL attributeAttachmentLevel, Object... args) {
        super(th, code, args);
        this.errorMessage = errorMessage;
        this.key = key;
        this.attributeAttachmentLevel = attributeAttachmentLevel;
    }

    public SdmxDataValidationException (DataValidationError dataValidationError) {
        // The superclass receives the error's code and args, just as the other constructor passes
        // its own code and args.
        super(dataValidationError.getCode(), dataValidationError.getArgs());
        this.errorMessage = dataValidationError.getErrorMessage();
        this.key = dataValidationError.getKey();
        this.attributeAttachmentLevel = dataValidationError.getAttributeAttachmentLevel();
        this.dataValidationError = dataValidationError;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Keyable getKey () {
        return key;
    }

    public DATASET_LEVEL getAttributeAttachmentLevel() {
        return attributeAttachmentLevel;
    }

    public DataValidationError getDataValidationError() {
        return dataValidationError;
    }
}
