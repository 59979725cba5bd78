/*
 * Enumerates text-format attribute names, each constant holding the camelCase string getDbString
 * returns, such as MIN_LENGTH giving "minLength".
 */
package org.pelvaro.privilix.sdmx.api.constants;

/**
 * Text format attributes, each with the string returned by {@link #getDbString()}
 */
public enum TEXT_FORMAT {

    TEXT_TYPE("textType"), IS_SEQUENCE("isSequence"), MIN_LENGTH("minLength"), MAX_LENGTH("maxLength"), MIN_VALUE(
            "minValue"), MAX_VALUE("maxValue"), START_VALUE("startValue"), END_VALUE("endValue"), INTERVAL("interval"), TIME_INTERVAL(
            "timeInterval"), START_TIME("startTime"), END_TIME("endTime"), DECIMALS("decimals"), PATTERN("pattern");

    /**
     * Assigned once in the constructor.
     */
    private String format;

    TEXT_FORMAT(String format) {
        this.format = format;
    }

    public String getDbString() {
        return format;
    }

}
