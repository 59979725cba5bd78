// Stand-in for the SDMX framework's DateUtil: holds only the members this project calls.
package org.privilix.sdmx.util.date;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.Period;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.IsoFields;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.privilix.sdmx.api.constants.TIME_FORMAT;

/**
 * Classifies, parses and writes SDMX dates and time periods: Gregorian years, months and days,
 * date-times, the SDMX 2.0 periods (yyyy-Bn, yyyy-Tn, yyyy-Qn, yyyy-Wn), the SDMX 2.1 reporting
 * periods and time ranges (start/duration). Values without a time zone are taken as UTC.
 */
public final class DateUtil {

	private static final Pattern DATE_TIME = Pattern.compile(
			"(\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}(?:\\.\\d+)?)(Z|[+-]\\d{2}:\\d{2})?");
	private static final Pattern DURATION = Pattern.compile(
			"P(?=.)(\\d+Y)?(\\d+M)?(\\d+W)?(\\d+D)?(T(?=.)(\\d+H)?(\\d+M)?(\\d+(\\.\\d+)?S)?)?");
	private static final ReportingTimePeriod REPORTING = new ReportingTimePeriod();

	private DateUtil() {
	}

	/** The format of the value; NumberFormatException when it is no SDMX date or time period. */
	public static TIME_FORMAT getTimeFormatOfDate(String value) {
		if (value == null) {
			throw new NumberFormatException("A date is expected, not null");
		}
		try {
			if (value.matches("\\d{4}")) {
				return TIME_FORMAT.YEAR;
			}
			if (value.matches("\\d{4}-\\d{2}")) {
				LocalDate.parse(value + "-01");
				return TIME_FORMAT.MONTH;
			}
			if (value.matches("\\d{4}-\\d{2}-\\d{2}")) {
				LocalDate.parse(value);
				return TIME_FORMAT.DATE;
			}
			Matcher dateTime = DATE_TIME.matcher(value);
			if (dateTime.matches()) {
				LocalDateTime.parse(dateTime.group(1));
				return TIME_FORMAT.DATE_TIME;
			}
		} catch (DateTimeParseException e) {
			throw new NumberFormatException("'" + value + "' is not a valid date");
		}
		int slash = value.indexOf('/');
		if (slash > 0 && DURATION.matcher(value.substring(slash + 1)).matches()) {
			TIME_FORMAT start = getTimeFormatOfDate(value.substring(0, slash));
			if (start == TIME_FORMAT.DATE || start == TIME_FORMAT.DATE_TIME) {
				return TIME_FORMAT.TIME_RANGE;
			}
		}
		Matcher period = ReportingTimePeriod.PERIOD.matcher(value);
		if (period.matches()) {
			char type = period.group(2).charAt(0);
			String number = period.group(3);
			// yyyy-B1/B2 and the one-digit weeks yyyy-W1 to yyyy-W9 are the SDMX 2.0 forms.
			boolean valid = type == 'B' ? number.matches("[12]")
					: type == 'W' && number.length() == 1 ? number.matches("[1-9]")
					: REPORTING.checkReportingPeriod(value, null);
			if (valid) {
				switch (type) {
				case 'A':
					return TIME_FORMAT.REPORTING_YEAR;
				case 'B':
				case 'S':
					return TIME_FORMAT.HALF_OF_YEAR;
				case 'T':
					return TIME_FORMAT.THIRD_OF_YEAR;
				case 'Q':
					return TIME_FORMAT.QUARTER_OF_YEAR;
				case 'M':
					return TIME_FORMAT.REPORTING_MONTH;
				case 'W':
					return TIME_FORMAT.WEEK;
				default:
					return TIME_FORMAT.REPORTING_DATE;
				}
			}
		}
		throw new NumberFormatException("'" + value + "' is not an SDMX date or time period");
	}

	/**
	 * The first instant of the period the value names when startOfPeriod is true, else its last
	 * millisecond; NumberFormatException when the value is no SDMX date or time period.
	 */
	public static Date formatDate(String value, boolean startOfPeriod) {
		TIME_FORMAT format = getTimeFormatOfDate(value);
		if (format == TIME_FORMAT.DATE_TIME) {
			Matcher dateTime = DATE_TIME.matcher(value);
			dateTime.matches();
			ZoneOffset offset = dateTime.group(2) == null ? ZoneOffset.UTC : ZoneOffset.of(dateTime.group(2));
			return Date.from(LocalDateTime.parse(dateTime.group(1)).atOffset(offset).toInstant());
		}
		if (format == TIME_FORMAT.TIME_RANGE) {
			String[] parts = value.split("/");
			Date start = formatDate(parts[0], true);
			if (startOfPeriod) {
				return start;
			}
			String[] duration = parts[1].split("T");
			OffsetDateTime end = start.toInstant().atOffset(ZoneOffset.UTC).plus(Period.parse(duration[0].length() > 1 ? duration[0] : "P0D"));
			if (duration.length > 1) {
				end = end.plus(Duration.parse("PT" + duration[1]));
			}
			return new Date(end.toInstant().toEpochMilli() - 1);
		}
		LocalDate start;
		LocalDate end;
		int year = Integer.parseInt(value.substring(0, 4));
		if (format == TIME_FORMAT.YEAR || format == TIME_FORMAT.MONTH || format == TIME_FORMAT.DATE) {
			start = LocalDate.parse(format == TIME_FORMAT.YEAR ? value + "-01-01" : format == TIME_FORMAT.MONTH ? value + "-01" : value);
			end = format == TIME_FORMAT.YEAR ? start.plusYears(1) : format == TIME_FORMAT.MONTH ? start.plusMonths(1) : start.plusDays(1);
		} else {
			char type = value.charAt(5);
			int number = Integer.parseInt(value.substring(6));
			if (type == 'W') {
				start = ReportingTimePeriod.firstThursday(year, null).minusDays(3).plusWeeks(number - 1);
				end = start.plusWeeks(1);
			} else if (type == 'D') {
				start = LocalDate.of(year, 1, 1).plusDays(number - 1);
				end = start.plusDays(1);
			} else {
				int months = 12 / ReportingTimePeriod.periodsInYear(year, type == 'B' ? 'S' : type, null);
				start = LocalDate.of(year, 1, 1).plusMonths((long) (number - 1) * months);
				end = start.plusMonths(months);
			}
		}
		LocalDate day = startOfPeriod ? start : end;
		long millis = day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
		return new Date(startOfPeriod ? millis : millis - 1);
	}

	/** The date written in the SDMX form of the format, in UTC. */
	public static String formatDate(Date date, TIME_FORMAT format) {
		LocalDateTime time = LocalDateTime.ofInstant(date.toInstant(), ZoneOffset.UTC);
		String year = String.format("%04d", time.getYear());
		int month = time.getMonthValue();
		switch (format) {
		case YEAR:
			return year;
		case REPORTING_YEAR:
			return year + "-A1";
		case HALF_OF_YEAR:
			return year + "-S" + ((month - 1) / 6 + 1);
		case THIRD_OF_YEAR:
			return year + "-T" + ((month - 1) / 4 + 1);
		case QUARTER_OF_YEAR:
			return year + "-Q" + ((month - 1) / 3 + 1);
		case MONTH:
			return String.format("%s-%02d", year, month);
		case REPORTING_MONTH:
			return String.format("%s-M%02d", year, month);
		case WEEK:
			return String.format("%04d-W%02d", time.get(IsoFields.WEEK_BASED_YEAR), time.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
		case DATE:
			return time.format(DateTimeFormatter.ISO_LOCAL_DATE);
		case REPORTING_DATE:
			return String.format("%s-D%03d", year, time.getDayOfYear());
		case HOUR:
			return time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH"));
		case DATE_TIME:
			return time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
		default:
			throw new IllegalArgumentException("A date cannot be written as a " + format);
		}
	}
}
