/*
 * Checks one string value against the constraints of an SDMX text format: its declared type,
 * decimal places, length bounds, numeric start, end, min and max values with an optional interval,
 * start and end times, and a regular expression. Each failed check appends a message fragment to
 * the caller's error list, which is created the first time a message is needed, and the list is
 * returned. The type check classifies time values with DateUtil.getTimeFormatOfDate and then sends
 * them to helpers that accept or reject report-style formats by data version compatibility and
 * structure schema version. The standard, basic and gregorian period checks call one another in a
 * chain, and each adds a format name to the error text.
 */
package org.pelvaro.struval.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.pelvaro.struval.constants.DATA_VERSION;
import org.privilix.sdmx.api.constants.SDMX_SCHEMA;
import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.constants.TEXT_TYPE;
import org.privilix.sdmx.api.constants.TIME_FORMAT;
import org.privilix.sdmx.api.exception.SdmxSemmanticException;
import org.privilix.sdmx.api.model.beans.base.TextFormatBean;
import org.privilix.sdmx.util.beans.UrnUtil;
import org.privilix.sdmx.util.date.DateUtil;

public class TextFormatValidator {

	
	/**
	 * Every constraint present on the format is checked on its own, so one value can collect
	 * several messages. The returned list must replace the caller's reference: if null was passed,
	 * a new list is returned once an error occurs, and null is returned if nothing failed. The
	 * numeric range checks do not add a message for non-numeric input. They throw
	 * SdmxSemmanticException from parseBigDecimal, which ends the whole validation.
	 */
	public static List<String> validateTextFormat(TextFormatBean textFormat, String value,
			SDMX_SCHEMA structureVersion, DATA_VERSION dataVersionCompatibility, List<String> errorMessages) {

		// The type check runs only when a text type is declared, and it adds to the same list as
		// the later constraint checks.
		if (textFormat.getTextType() != null)
			errorMessages = validateTextType(textFormat.getTextType(), value, structureVersion, dataVersionCompatibility,
					errorMessages);
		if (textFormat.getDecimals() != null) {
			try {
				Double valAsDouble = Double.parseDouble(value);
				// Places are counted on the parsed double, so "3.14159" with decimals 2 gives 5 >
				// 2 and one message. "1.50" counts as 1.
				int num = getNumberOfDecimalPlace(valAsDouble);
				if (num > textFormat.getDecimals())
					errorMessages = addErrorMessage(errorMessages,
							" exceeds the number of allowed decimal places of " + textFormat.getDecimals().toString());
			} catch (NumberFormatException e) {
				errorMessages = addErrorMessage(errorMessages, " is expected to be numerical");
			}
		}
		// Both length checks skip a null value. A value of length 3 with minLength 4 fails; one of
		// length 4 passes.
		if (textFormat.getMinLength() != null && value != null) {
			if (value.length() < textFormat.getMinLength())
				errorMessages = addErrorMessage(errorMessages, " is shorter then the minimum allowed length of '"
						+ textFormat.getMinLength().toString() + "'");
		}
		if (textFormat.getMaxLength() != null && value != null) {
			if (value.length() > textFormat.getMaxLength())
				errorMessages = addErrorMessage(errorMessages, " is greater then the maximum allowed length of '"
						+ textFormat.getMaxLength().toString() + "'");
		}
		if (textFormat.getStartValue() != null) {
			// Only the start value gets a numeric-parse step whose result is reused. The end, min
			// and max checks each parse the value again.
			BigDecimal valueAsDecimal = parseBigDecimal(value);
			// compareTo ignores scale, so "10.0" equals a start value of 10 and is not reported.
			if (valueAsDecimal.compareTo(textFormat.getStartValue()) < 0)
				errorMessages = addErrorMessage(errorMessages,
						" is less then the specified start value of " + textFormat.getStartValue().toPlainString());
			// The interval is measured from the start value, so it is checked only when a start
			// value exists.
			if (textFormat.getInterval() != null) {
				// Worked example: start 10, interval 5. The value 22 gives (22-10) rem 5 = 2,
				// which is reported. The value 25 gives 15 rem 5 = 0, which passes. compareTo is
				// used rather than equals because a result such as 0.0 has a different scale from
				// BigDecimal.ZERO.
				if (valueAsDecimal.subtract(textFormat.getStartValue()).remainder(textFormat.getInterval())
						.compareTo(BigDecimal.ZERO) != 0)

					errorMessages = addErrorMessage(errorMessages,
							" do not fit the allowed intervals starting from "
									+ textFormat.getStartValue().toPlainString() + " and increasing by "
									+ textFormat.getInterval().toPlainString());
			}
		}
		if (textFormat.getEndValue() != null) {
			// The end value is checked even when no start value is set. A value equal to the end
			// value passes.
			if (parseBigDecimal(value).compareTo(textFormat.getEndValue()) > 0)
				errorMessages = addErrorMessage(errorMessages,
						" is greater then the specified end value of " + textFormat.getEndValue().toPlainString());
		}
		// The min and max bounds are inclusive, so only a strictly smaller or larger value adds a
		// message.
		if (textFormat.getMinValue() != null) {
			if (parseBigDecimal(value).compareTo(textFormat.getMinValue()) < 0)
				errorMessages = addErrorMessage(errorMessages,
						" is less then the specified min value of " + textFormat.getMinValue().toPlainString());
		}
		if (textFormat.getMaxValue() != null) {
			if (parseBigDecimal(value).compareTo(textFormat.getMaxValue()) > 0)
				errorMessages = addErrorMessage(errorMessages,
						" is greater then the specified end value of " + textFormat.getMaxValue().toPlainString());
		}
		if (textFormat.getStartTime() != null) {
			try {
				// Only a NumberFormatException from this parsing becomes a message. before() is
				// strict, so a value at exactly the start time passes.
				Date dte = DateUtil.formatDate(value, true);
				if (dte.before(textFormat.getStartTime().getDate()))
					errorMessages = addErrorMessage(errorMessages, " is before the allowed start time of "
							+ textFormat.getStartTime().getDateInSdmxFormat());
			} catch (NumberFormatException e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Date'");
			}
		}

		if (textFormat.getEndTime() != null) {
			try {
				Date dte = DateUtil.formatDate(value, true);
				// after() is strict, so a value at exactly the end time passes.
				if (dte.after(textFormat.getEndTime().getDate()))
					errorMessages = addErrorMessage(errorMessages, " is after the allowed end time of "
							+ textFormat.getEndTime().getDateInSdmxFormat());
			} catch (NumberFormatException e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Date'");
			}
		}
		if (textFormat.getPattern() != null) {
			// The pattern is compiled on every call. matches() needs the whole value to match, so
			// "[A-Z]{2}" rejects "ABC" even though it contains "AB".
			Pattern textFormatPattern = Pattern.compile(textFormat.getPattern());
			if (!textFormatPattern.matcher(value).matches())
				errorMessages = addErrorMessage(errorMessages,
						" does not respect the expected pattern " + textFormat.getPattern());
		}
		return errorMessages;
	}
	
	/**
	 * Dispatches on the declared type. Types without a case, through the empty default, accept any
	 * value. Every case adds at most a type message, or the messages of the version helpers it
	 * calls, and returns the possibly new list.
	 */
	private static List<String> validateTextType(TEXT_TYPE textType,
			String value, SDMX_SCHEMA structureVersion, DATA_VERSION dataVersionCompatibility,
			List<String> errorMessages) {
		switch (textType) {

		case DOUBLE:

			try {
				// Double.parseDouble trims leading and trailing whitespace itself. This explicit
				// test is what makes " 1.5" or "1.5 " fail as a Double.
				if (value.startsWith(" ") || value.endsWith(" ")) {
					throw new NumberFormatException(value + " with whitespaces");
				}
				Double.parseDouble(value);
			} catch (NumberFormatException e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Double'");
			}
			break;
		case BIG_INTEGER:

			try {
				 // The BigInteger constructor accepts only an optional sign and digits, so "1.0"
				 // and "1e3" fail here.
				 new BigInteger(value);
			} catch (NumberFormatException e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Big Integer'");
			}
			break;
		case INTEGER:

			try {
				 // Out-of-range input also throws, so "2147483648" fails as an Integer while
				 // "2147483647" passes.
				 new Integer(value);
			} catch (NumberFormatException e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Integer'");
			}
			break;
		case LONG:

			try {
				 // The value must fit a 64-bit signed long. "9223372036854775808" is one past the
				 // maximum and fails.
				 new Long(value);
			} catch (NumberFormatException e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Long'");
			}
			break;
		case SHORT:

			try {
				 // The Short range is -32768 to 32767, so "40000" fails.
				 new Short(value);
			} catch (NumberFormatException e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Short'");
			}
			break;
		case DECIMAL:

			try {
				 // BigDecimal accepts exponent forms, so "1E3" passes. Whitespace is not accepted.
				 new BigDecimal(value);
			} catch (NumberFormatException e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Decimal'");
			}
			break;
		case FLOAT:

			try {
				// Unlike the Double case there is no whitespace test, so whitespace that Float
				// parsing trims is accepted.
				new Float(value);
			} catch (NumberFormatException e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Float'");
			}
			break;
		case BOOLEAN:
			// The comparison ignores case, so "TRUE" and "False" pass, while "1", "yes" and ""
			// fail.
			if ((!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false"))) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Boolean'");
			}
			break;
		case DATE:
			try {
				// For DATE, DATE_TIME and TIME any format the classifier returns is accepted. Only
				// a thrown Throwable, caught broadly, adds a message.
				DateUtil.getTimeFormatOfDate(value);
			} catch (Throwable e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Date'");
			}
			break;
		case DATE_TIME:
			try {
				DateUtil.getTimeFormatOfDate(value);
			} catch (Throwable e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Date'");
			}
			break;
		case YEAR:
			try {
				// The length message and the parse step are separate. "202" gets only the length
				// message. "20a4" gets only the parse message. "abc" gets both.
				if (value.length() != 4) {
					 errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Year', expected year length of 4");
				}
				new Integer(value);
			} catch (Throwable e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Year'");
			}
			break;
		case TIME:
			try {
				DateUtil.getTimeFormatOfDate(value);
			} catch (Throwable e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Date'");
			}
			break;
		case GREGORIAN_DAY:
			try {
				// Only the DATE classification passes. Other valid time formats get the same
				// message as unparseable input.
				if(DateUtil.getTimeFormatOfDate(value)!=TIME_FORMAT.DATE) {
					errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Date'");
				}
			} catch (Throwable e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Date'");
			}
			break;
		case GREGORIAN_YEAR:
			try {
				// Only a plain YEAR classification passes. Other formats get the 'Year' message,
				// and classifier failures get 'Date'.
				if(DateUtil.getTimeFormatOfDate(value)!=TIME_FORMAT.YEAR) {
					errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Year'");
				}
			} catch (Throwable e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Date'");
			}
			break;
		case GREGORIAN_YEAR_MONTH:
			try {
				// Only the MONTH classification passes.
				if(DateUtil.getTimeFormatOfDate(value)!=TIME_FORMAT.MONTH) {
					errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Year-Month'");
				}
			} catch (Throwable e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Date'");
			}
			break;
		case GREGORIAN_TIME_PERIOD:
			try {
				TIME_FORMAT timeFormat = DateUtil.getTimeFormatOfDate(value);
				// It starts with an empty suffix, so the error lists only 'Year', 'Month' and
				// 'Date'.
				errorMessages = gregorianTimePeriodCheck(value, dataVersionCompatibility, structureVersion, timeFormat, errorMessages,
						"");
			} catch (Throwable e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Date'");
			}
			break;
		case BASIC_TIME_PERIOD:
			try {
				TIME_FORMAT timeFormat = DateUtil.getTimeFormatOfDate(value);
				// The basic check also accepts DATE_TIME without further checks.
				errorMessages = basicTimePeriodCheck(value, dataVersionCompatibility, structureVersion, timeFormat, errorMessages,
						"");
			} catch (Throwable e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Date'");
			}
			break;
		case STANDARD_TIME_PERIOD:
			try {
				TIME_FORMAT timeFormat = DateUtil.getTimeFormatOfDate(value);
				// The standard check also accepts a time range, which is then checked against the
				// data and structure versions.
				errorMessages = standardTimePeriodCheck(value, dataVersionCompatibility, structureVersion, timeFormat, errorMessages,
						"");
			} catch (Throwable e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Date'");
			}
			break;
		case REPORTING_MONTH:
			try {
				TIME_FORMAT timeFormat = DateUtil.getTimeFormatOfDate(value);
				// A reporting month must be classified as REPORTING_MONTH before the version rules
				// are applied to it.
				if (timeFormat != TIME_FORMAT.REPORTING_MONTH) {
					errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Month'");
				} else {
					errorMessages = reportMonthCheck(value, dataVersionCompatibility, structureVersion, errorMessages);
				}
			} catch (Throwable e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Date'");
			}
			break;
		case REPORTING_QUARTER:
			try {
				TIME_FORMAT timeFormat = DateUtil.getTimeFormatOfDate(value);
				// Quarter requires the quarter-of-year format, as trimester the third-of-year one,
				// with no version check.
				if (timeFormat != TIME_FORMAT.QUARTER_OF_YEAR) {
					errorMessages = addErrorMessage(errorMessages, " is not of expected type Quarter of Year");
				}
			} catch (Throwable e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Date'");
			}
			break;
		case REPORTING_SEMESTER:
			try {
				TIME_FORMAT timeFormat = DateUtil.getTimeFormatOfDate(value);
				if (timeFormat != TIME_FORMAT.HALF_OF_YEAR) {
					errorMessages = addErrorMessage(errorMessages, " is not of expected type Half of Year");
				} else {
					// The half-year helper inspects the letter after the year to choose its
					// version rules.
					errorMessages = reportHalfOfYearCheck(value, dataVersionCompatibility, structureVersion, errorMessages);
				}
			} catch (Throwable e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Date'");
			}
			break;
		case REPORTING_TIME_PERIOD:
			try {
				TIME_FORMAT timeFormat = DateUtil.getTimeFormatOfDate(value);
				// Report-style formats are each checked against the versions. Third and quarter of
				// year are accepted without a check. Any other format, such as a plain gregorian
				// date, reaches the default and is rejected.
				switch (timeFormat) {
				case REPORTING_MONTH:
					errorMessages = reportMonthCheck(value, dataVersionCompatibility, structureVersion, errorMessages);
					break;
				case REPORTING_YEAR:
					errorMessages = reportYearCheck(value, dataVersionCompatibility, structureVersion, errorMessages);
					break;
				case REPORTING_DATE:
					errorMessages = reportDateCheck(value, dataVersionCompatibility, structureVersion, errorMessages);
					break;
				case HALF_OF_YEAR:
					errorMessages = reportHalfOfYearCheck(value, dataVersionCompatibility, structureVersion, errorMessages);
					break;
				case THIRD_OF_YEAR:
				case QUARTER_OF_YEAR:
					break;
				case WEEK:
					errorMessages = reportWeekCheck(value, dataVersionCompatibility, structureVersion, errorMessages);
					break;
				default:
					errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Date'");
				}
			} catch (Throwable e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Date'");
			}
			break;
		case REPORTING_TRIMESTER:
			try {
				TIME_FORMAT timeFormat = DateUtil.getTimeFormatOfDate(value);
				if (timeFormat != TIME_FORMAT.THIRD_OF_YEAR) {
					errorMessages = addErrorMessage(errorMessages, " is not of expected type Third of Year");
				}
			} catch (Throwable e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Date'");
			}
			break;
		case REPORTING_WEEK:
			try {
				TIME_FORMAT timeFormat = DateUtil.getTimeFormatOfDate(value);
				// A week is accepted only when classified as WEEK, and its length then decides
				// which versions reject it.
				if (timeFormat != TIME_FORMAT.WEEK) {
					errorMessages = addErrorMessage(errorMessages, " is not of expected type Week");
				} else {
					errorMessages = reportWeekCheck(value, dataVersionCompatibility, structureVersion, errorMessages);
				}
			} catch (Throwable e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Date'");
			}
			break;
		case REPORTING_YEAR:
			try {
				TIME_FORMAT timeFormat = DateUtil.getTimeFormatOfDate(value);
				if (timeFormat != TIME_FORMAT.REPORTING_YEAR) {
					errorMessages = addErrorMessage(errorMessages, " is not of expected type Year");
				} else {
					errorMessages = reportYearCheck(value, dataVersionCompatibility, structureVersion, errorMessages);
				}
			} catch (Throwable e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Date'");
			}
			break;
		case TIMES_RANGE:
			try {
				TIME_FORMAT timeFormat = DateUtil.getTimeFormatOfDate(value);
				// Only the TIME_RANGE classification passes to the version check.
				if (timeFormat != TIME_FORMAT.TIME_RANGE) {
					errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Time Range'");
				} else {
					errorMessages = reportTimeRangeCheck(value, dataVersionCompatibility, structureVersion, errorMessages);
				}
			} catch (Throwable e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Date'");
			}
			break;
		case OBSERVATIONAL_TIME_PERIOD:
			try {
				TIME_FORMAT timeFormat = DateUtil.getTimeFormatOfDate(value);
				// The same routing as the reporting time period, plus time ranges. Here the
				// default is empty, so third and quarter of year, gregorian formats and any other
				// classified format are accepted without a message.
				switch (timeFormat) {
				case REPORTING_MONTH:
					errorMessages = reportMonthCheck(value, dataVersionCompatibility, structureVersion, errorMessages);
					break;
				case REPORTING_YEAR:
					errorMessages = reportYearCheck(value, dataVersionCompatibility, structureVersion, errorMessages);
					break;
				case REPORTING_DATE:
					errorMessages = reportDateCheck(value, dataVersionCompatibility, structureVersion, errorMessages);
					break;
				case HALF_OF_YEAR:
					errorMessages = reportHalfOfYearCheck(value, dataVersionCompatibility, structureVersion, errorMessages);
					break;
				case WEEK:
					errorMessages = reportWeekCheck(value, dataVersionCompatibility, structureVersion, errorMessages);
					break;
				case TIME_RANGE:
					errorMessages = reportTimeRangeCheck(value, dataVersionCompatibility, structureVersion, errorMessages);
					break;
				default:
				}
			} catch (Throwable e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Date'");
			}
			break;
		case IDENTIFIABLE_REFERENCE:
			try {
				// The structure type is taken from the URN itself, and the URN is then validated
				// against that type. A failure in either call adds the message.
				SDMX_STRUCTURE_TYPE targetStructure = UrnUtil.getIdentifiableType(value);
				UrnUtil.validateURN(value, targetStructure);
			} catch (Throwable e) {
				errorMessages = addErrorMessage(errorMessages, " is not of expected type 'Identifiable Reference' a valid URN is expected");
			}
			break;
		case URI:
			try {
				// java.net.URI accepts relative references, so "abc" passes, while a value
				// containing a space fails.
				new URI(value);
			} catch (URISyntaxException e) {
				errorMessages = addErrorMessage(errorMessages, "is not of expected type 'URI'");
			}
			break;
		default:

		}
		return errorMessages;
	}
	/**
	 * Adds 'Time Range' to the accepted formats. A time range goes to the version check, and
	 * anything else goes to the basic check with the longer suffix.
	 */
	private static List<String> standardTimePeriodCheck(String value, DATA_VERSION dataVersionCompatibility, SDMX_SCHEMA structureVersion,
			TIME_FORMAT timeFormat, List<String> errorMessages, String additionalFormat) {
		// Suffix example: "" becomes " ,'Time Range'", and the basic check then appends " ,'Date
		// Time'". A rejected value therefore lists all five formats.
		additionalFormat = additionalFormat + " ,'Time Range'";
		if (timeFormat != TIME_FORMAT.TIME_RANGE) {
			errorMessages = basicTimePeriodCheck(value, dataVersionCompatibility, structureVersion, timeFormat, errorMessages,
					additionalFormat);
		} else {
			errorMessages = reportTimeRangeCheck(value, dataVersionCompatibility, structureVersion, errorMessages);
		}
		return errorMessages;
	}

	/**
	 * Adds 'Date Time' to the accepted formats. A DATE_TIME value ends here with no further check,
	 * and other formats fall through to the gregorian check.
	 */
	private static List<String> basicTimePeriodCheck(String value, DATA_VERSION dataVersionCompatibility, SDMX_SCHEMA structureVersion,
			TIME_FORMAT timeFormat, List<String> errorMessages, String additionalFormat) {
		additionalFormat = additionalFormat + " ,'Date Time'";
		if (timeFormat != TIME_FORMAT.DATE_TIME) {
			errorMessages = gregorianTimePeriodCheck(value, dataVersionCompatibility, structureVersion, timeFormat, errorMessages,
					additionalFormat);
		}
		return errorMessages;
	}

	private static List<String> gregorianTimePeriodCheck(String value, DATA_VERSION dataVersionCompatibility,
			SDMX_SCHEMA structureVersion, TIME_FORMAT timeFormat, List<String> errorMessages, String additionalFormat) {
		// Only YEAR, MONTH and DATE pass. Every other classification adds one message that names
		// the accepted formats plus the suffix.
		switch (timeFormat) {

		case YEAR:
			break;
		case MONTH:
			break;
		case DATE:
			break;
		default:
			errorMessages = addErrorMessage(errorMessages,
					" is not of expected type 'Year', 'Month', 'Date'" + additionalFormat);
		}
		return errorMessages;
	}

	/**
	 * The three conditions test distinct data versions, so at most one message is added. SDMX
	 * 2.0-compatible data always rejects the format. 2.1-compatible and non-SDMX data accept it
	 * only with a 2.1 structure. Any other data version adds nothing. The year, date and
	 * time-range helpers follow the same rule.
	 */
	private static List<String> reportMonthCheck(String value, DATA_VERSION dataVersionCompatibility, SDMX_SCHEMA structureVersion,
			List<String> errorMessages) {
		if (dataVersionCompatibility == DATA_VERSION.SDMX_20_COMPATIBLE) {
			errorMessages = addErrorMessage(errorMessages, " is not of expected type 'yyyy-mm'");
		}
		if (dataVersionCompatibility == DATA_VERSION.SDMX_21_COMPATIBLE
				&& structureVersion != SDMX_SCHEMA.VERSION_TWO_POINT_ONE) {
			errorMessages = addErrorMessage(errorMessages, " is not of expected type 'yyyy-mm'");
		}
		if (dataVersionCompatibility == DATA_VERSION.NON_SDMX
				&& structureVersion != SDMX_SCHEMA.VERSION_TWO_POINT_ONE) {
			errorMessages = addErrorMessage(errorMessages, " is not of expected type 'yyyy-mm'");
		}
		return errorMessages;
	}

	/**
	 * Same version rule as the month check, with the 'yyyy' message.
	 */
	private static List<String> reportYearCheck(String value, DATA_VERSION dataVersionCompatibility, SDMX_SCHEMA structureVersion,
			List<String> errorMessages) {
		if (dataVersionCompatibility == DATA_VERSION.SDMX_20_COMPATIBLE) {
			errorMessages = addErrorMessage(errorMessages, " is not of expected type 'yyyy'");
		}
		if (dataVersionCompatibility == DATA_VERSION.SDMX_21_COMPATIBLE
				&& structureVersion != SDMX_SCHEMA.VERSION_TWO_POINT_ONE) {
			errorMessages = addErrorMessage(errorMessages, " is not of expected type 'yyyy'");
		}
		if (dataVersionCompatibility == DATA_VERSION.NON_SDMX
				&& structureVersion != SDMX_SCHEMA.VERSION_TWO_POINT_ONE) {
			errorMessages = addErrorMessage(errorMessages, " is not of expected type 'yyyy'");
		}
		return errorMessages;
	}

	/**
	 * Same version rule as the month check.
	 */
	private static List<String> reportDateCheck(String value, DATA_VERSION dataVersionCompatibility,
			SDMX_SCHEMA structureVersion, List<String> errorMessages) {
		if (dataVersionCompatibility == DATA_VERSION.SDMX_20_COMPATIBLE) {
			errorMessages = addErrorMessage(errorMessages, " is not acceptable type 'yyyy-Dddd'");
		}
		if (dataVersionCompatibility == DATA_VERSION.SDMX_21_COMPATIBLE
				&& structureVersion != SDMX_SCHEMA.VERSION_TWO_POINT_ONE) {
			errorMessages = addErrorMessage(errorMessages, " is not of expected type 'yyyy-Dddd'");
		}
		if (dataVersionCompatibility == DATA_VERSION.NON_SDMX
				&& structureVersion != SDMX_SCHEMA.VERSION_TWO_POINT_ONE) {
			errorMessages = addErrorMessage(errorMessages, " is not of expected type 'yyyy-Dddd'");
		}
		return errorMessages;
	}

	/**
	 * Same version rule as the month check, with a message naming date-time and date forms.
	 */
	private static List<String> reportTimeRangeCheck(String value, DATA_VERSION dataVersionCompatibility,
			SDMX_SCHEMA structureVersion, List<String> errorMessages) {
		if (dataVersionCompatibility == DATA_VERSION.SDMX_20_COMPATIBLE) {
			errorMessages = addErrorMessage(errorMessages,
					" is not acceptable type 'yyyy-mm-ddThh:mm:ss' or 'yyyy-mm-dd'");
		}
		if (dataVersionCompatibility == DATA_VERSION.SDMX_21_COMPATIBLE
				&& structureVersion != SDMX_SCHEMA.VERSION_TWO_POINT_ONE) {
			errorMessages = addErrorMessage(errorMessages,
					" is not acceptable type 'yyyy-mm-ddThh:mm:ss' or 'yyyy-mm-dd'");
		}
		if (dataVersionCompatibility == DATA_VERSION.NON_SDMX
				&& structureVersion != SDMX_SCHEMA.VERSION_TWO_POINT_ONE) {
			errorMessages = addErrorMessage(errorMessages,
					" is not acceptable type 'yyyy-mm-ddThh:mm:ss' or 'yyyy-mm-dd'");
		}
		return errorMessages;
	}

	private static List<String> reportHalfOfYearCheck(String value, DATA_VERSION dataVersionCompatibility,
			SDMX_SCHEMA structureVersion, List<String> errorMessages) {
		// Index 5 is the letter after "yyyy-", so "2020-S1" has 'S' there. The 'S' form is
		// rejected for SDMX 2.0-compatible data and for non-SDMX data without a 2.1 structure. The
		// 'B' form is rejected for SDMX 2.1-compatible data and for non-SDMX data with a 2.1
		// structure.
		if (value.charAt(5) == 'S') {
			if (dataVersionCompatibility == DATA_VERSION.SDMX_20_COMPATIBLE) {
				errorMessages = addErrorMessage(errorMessages, " format 'yyyy-Ss' is not acceptable");
			}

			if (dataVersionCompatibility == DATA_VERSION.NON_SDMX
					&& structureVersion != SDMX_SCHEMA.VERSION_TWO_POINT_ONE) {
				errorMessages = addErrorMessage(errorMessages, " format 'yyyy-Ss' is not acceptable");
			}
		}
		if (value.charAt(5) == 'B') {
			if (dataVersionCompatibility == DATA_VERSION.SDMX_21_COMPATIBLE) {
				errorMessages = addErrorMessage(errorMessages, " format 'yyyy-Bs' is not acceptable");
			}
			if (dataVersionCompatibility == DATA_VERSION.NON_SDMX
					&& structureVersion == SDMX_SCHEMA.VERSION_TWO_POINT_ONE) {
				errorMessages = addErrorMessage(errorMessages, " format 'yyyy-Bs' is not acceptable");
			}
		}
		return errorMessages;
	}

	private static List<String> reportWeekCheck(String value, DATA_VERSION dataVersionCompatibility, SDMX_SCHEMA structureVersion,
			List<String> errorMessages) {
		// Length 7 fits a one-digit week such as "2020-W1". It is rejected for SDMX 2.1-compatible
		// data and for non-SDMX data with a 2.1 structure.
		if (value.length() == 7) {
			if (dataVersionCompatibility == DATA_VERSION.SDMX_21_COMPATIBLE) {
				errorMessages = addErrorMessage(errorMessages, " is not acceptable type 'yyyy-W01-09'");
			}
			if (dataVersionCompatibility == DATA_VERSION.NON_SDMX
					&& structureVersion == SDMX_SCHEMA.VERSION_TWO_POINT_ONE) {
				errorMessages = addErrorMessage(errorMessages, " is not acceptable type 'yyyy-W01-09'");
			}
		}
		// Longer values such as "2020-W01" (length 8) are rejected for SDMX 2.0-compatible data
		// and for non-SDMX data without a 2.1 structure.
		if (value.length() > 7) {
			if (dataVersionCompatibility == DATA_VERSION.SDMX_20_COMPATIBLE) {
				errorMessages = addErrorMessage(errorMessages, " is not acceptable type 'yyyy-W1-9'");
			}
			if (dataVersionCompatibility == DATA_VERSION.NON_SDMX
					&& structureVersion != SDMX_SCHEMA.VERSION_TWO_POINT_ONE) {
				errorMessages = addErrorMessage(errorMessages, " is not acceptable type 'yyyy-W1-9'");
			}
		}
		return errorMessages;
	}
	/**
	 * The list is created only when the first error arrives. Otherwise the same instance is
	 * returned, which is why every caller assigns the result back.
	 */
	private static List<String> addErrorMessage(List<String> errorList, String error) {
		if (errorList == null)
			errorList = new ArrayList<String>();
		errorList.add(error);
		return errorList;
	}
	private static int getNumberOfDecimalPlace(double value) {
		// Whole numbers, NaN and infinities have no decimal places. Otherwise the places after the
		// point in the plain form (no exponent) of Double.toString are counted, so "1.250" parses
		// to 1.25, giving "1.25" with the point at index 1, and 4 - 1 - 1 = 2. Trailing zeros in
		// the input therefore never count.
		if (Math.round(value) == value || !Double.isFinite(value))
			return 0;
		// Example: 1e-5 prints as "1.0E-5". BigDecimal.valueOf gives 0.000010, stripping gives
		// 0.00001, and the plain form "0.00001" has length 7 with the point at 1, so 7 - 1 - 1 = 5
		// places.
		final String s = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
		final int index = s.indexOf('.');
		// A plain form without a point has no places to count, so 0 is returned.
		if (index < 0)
			return 0;
		return s.length() - 1 - index;
	}
	/**
	 * Throws instead of recording a message, so one non-numeric value with a numeric bound stops
	 * validateTextFormat. Exponent forms such as "1E3" parse, but surrounding whitespace does not.
	 */
	private static BigDecimal parseBigDecimal(String value) {
		try {
			return new BigDecimal(value);
		} catch (NumberFormatException e) {
			throw new SdmxSemmanticException("Value '" + value + "' expected to be numerical");
		}
	}
 
	

}
