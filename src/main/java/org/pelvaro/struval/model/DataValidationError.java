/*
 * Holds one data validation error as plain mutable fields, filled by the full constructor or by
 * setters; the no-argument constructor leaves every field null. The duplicate engines build it
 * with the message, key and level, then set the time concept and the position where they have
 * them.
 */
package org.pelvaro.struval.model;

import org.pelvaro.privilix.sdmx.api.constants.DATASET_LEVEL;
import org.privilix.sdmx.api.constants.ExceptionCode;
import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.data.Keyable;
import org.privilix.sdmx.dataparser.engine.reader.ErrorPosition;

/**
 * One error found while validating data: its code and arguments, a message, the key and level it
 * belongs to, the component and value concerned, and where it was read.
 */
public class DataValidationError {
    private ExceptionCode code;
    private String errorMessage;
    private Keyable key;
    /**
     * The level the error belongs to: OBS for observations, SERIES or GROUP for keys, in the
     * engines that build it.
     */
    private DATASET_LEVEL attributeAttachmentLevel;
    /**
     * Format arguments of the message; the duplicate engines pass the message itself as the only
     * one.
     */
    private Object[] args;
    private String conceptName;
    private String conceptValue;
    private SDMX_STRUCTURE_TYPE conceptType;
    /**
     * Where the error was read; stays null when no reading position was recorded.
     */
    private ErrorPosition errorPosition;

    public DataValidationError() {
    }

    public DataValidationError(ExceptionCode code, String errorMessage, Keyable key, DATASET_LEVEL attributeAttachmentLevel, Object... args) {
        this.code = code;
        this.errorMessage = errorMessage;
        this.key = key;
        this.attributeAttachmentLevel = attributeAttachmentLevel;
        this.args = args;
    }

    public ExceptionCode getCode() {
        return code;
    }

    public void setCode(ExceptionCode code) {
        this.code = code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Keyable getKey() {
        return key;
    }

    public void setKey(Keyable key) {
        this.key = key;
    }

    public DATASET_LEVEL getAttributeAttachmentLevel() {
        return attributeAttachmentLevel;
    }

    public void setAttributeAttachmentLevel(DATASET_LEVEL attributeAttachmentLevel) {
        this.attributeAttachmentLevel = attributeAttachmentLevel;
    }

    public Object[] getArgs() {
        return args;
    }

    /**
     * Called with no arguments, it stores an empty array, not null.
     */
    public void setArgs(Object... args) {
        this.args = args;
    }

    public void setConceptName(String conceptName) {
        this.conceptName = conceptName;
    }

    public void setConceptValue(String conceptValue) {
        this.conceptValue = conceptValue;
    }

    public void setConceptType(SDMX_STRUCTURE_TYPE conceptType) {
        this.conceptType = conceptType;
    }

    public ErrorPosition getErrorPosition() {
        return errorPosition;
    }

    public void setErrorPosition(ErrorPosition errorPosition) {
        this.errorPosition = errorPosition;
    }
}
