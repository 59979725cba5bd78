// Stand-in for the SDMX framework's TIME_FORMAT: holds only the members this project calls.
package org.privilix.sdmx.api.constants;

/** The SDMX time formats. */
public enum TIME_FORMAT {
	YEAR, HALF_OF_YEAR, THIRD_OF_YEAR, QUARTER_OF_YEAR, MONTH, WEEK, DATE, HOUR, DATE_TIME,
	REPORTING_YEAR, REPORTING_MONTH, REPORTING_DATE, TIME_RANGE;
}
