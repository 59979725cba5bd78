/*
 * Lists text types, each constant pairing the name getDbType returns with a flag saying whether
 * the type may be used for a time dimension. Most names are the constant written in CamelCase. For
 * shared types the names match the TEXT_TYPE_MAP keys in StructureTypeMap, such as "URI".
 */
package org.pelvaro.privilix.sdmx.api.constants;

/**
 * Text types with their database name and whether they are valid for a time dimension
 */
public enum TEXT_TYPE_EXTENDED {

    /**
     * Plain calendar types such as DATE, YEAR and MONTH are false, while DATE_TIME and the
     * Gregorian and Reporting period types are true, so check the flag rather than inferring it
     * from the name.
     */
    ALPHA(false, "Alpha"), 
    ALPHA_NUMERIC(false, "AlphaNumeric"), 
    ATTACHMENT_CONSTRAINT_REFERENCE(false, "AttachmentConstraintReference"), 
    BASIC_TIME_PERIOD(true, "BasicTimePeriod"), 
    STRING(false, "String"), 
    BIG_INTEGER(false, "BigInteger"), 
    INTEGER(false, "Integer"), 
    LONG(false, "Long"), 
    SHORT(false, "Short"), 
    DECIMAL(false, "Decimal"), 
    FLOAT(false, "Float"), 
    DOUBLE(false, "Double"), 
    BOOLEAN(false, "Boolean"), 
    DATE_TIME(true, "DateTime"), 
    DATE(false, "Date"), 
    TIME(false, "Time"), 
    YEAR(false, "Year"), 
    MONTH(false, "Month"), 
    NUMERIC(false, "Numeric"), 
    DAY(false, "Day"), 
    MONTH_DAY(false, "MonthDay"), 
    YEAR_MONTH(false, "YearMonth"), 
    DURATION(false, "Duration"), 
    URI(false, "URI"), 
    TIMESPAN(false, "Timespan"), 
    COUNT(false, "Count"), 
    DATA_SET_REFERENCE(false, "DataSetReference"), 
    INCLUSIVE_VALUE_RANGE(false, "InclusiveValueRange"), 
    EXCLUSIVE_VALUE_RANGE(false, "ExclusiveValueRange"), 
    INCREMENTAL(false, "Incremental"), 
    OBSERVATIONAL_TIME_PERIOD(true, "ObservationalTimePeriod"),
    KEY_VALUES(false, "KeyValues"),
    /**
     * TIME_PERIOD and TIMES_RANGE both return "TimeRange" from getDbType yet carry different
     * flags, so a database name alone cannot pick one constant.
     */
    TIME_PERIOD(false, "TimeRange"),
    GREGORIAN_DAY(true, "GregorianDay"),
    GREGORIAN_TIME_PERIOD(true, "GregorianTimePeriod"),
    GREGORIAN_YEAR(true, "GregorianYear"),
    GREGORIAN_YEAR_MONTH(true, "GregorianYearMonth"),
    REPORTING_DAY(true, "ReportingDay"),
    REPORTING_MONTH(true, "ReportingMonth"),
    REPORTING_QUARTER(true, "ReportingQuarter"),
    REPORTING_SEMESTER(true, "ReportingSemester"),
    REPORTING_TIME_PERIOD(true, "ReportingTimePeriod"),
    REPORTING_TRIMESTER(true, "ReportingTrimester"),
    REPORTING_WEEK(true, "ReportingWeek"),
    REPORTING_YEAR(true, "ReportingYear"),
    STANDARD_TIME_PERIOD(true, "StandardTimePeriod"),
    TIMES_RANGE(true, "TimeRange"),
    IDENTIFIABLE_REFERENCE(false, "IdentifiableReference"),
    XHTML(false, "XHTML");

    /**
     * Read through isValidTimeDimensionTextType and fixed per constant at declaration.
     */
    private boolean isValidTimeDimensionTextType;
    private String dbType;

    private TEXT_TYPE_EXTENDED(boolean isValidTimeDimensionTextType, String dbType) {
        this.isValidTimeDimensionTextType = isValidTimeDimensionTextType;
        this.dbType = dbType;
    }

    public boolean isValidTimeDimensionTextType() {
        return this.isValidTimeDimensionTextType;
    }
    
    public String getDbType() {
        return this.dbType;
    }
}
