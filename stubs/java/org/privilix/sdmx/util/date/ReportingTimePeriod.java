// Stand-in for the SDMX framework's ReportingTimePeriod: holds only the members this project calls.
package org.privilix.sdmx.util.date;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The SDMX 2.1 reporting periods: yyyy-A1, yyyy-Ss, yyyy-Tt, yyyy-Qq, yyyy-Mmm, yyyy-Www and
 * yyyy-Dddd, numbered from 1 within a reporting year.
 */
public class ReportingTimePeriod {

	static final Pattern PERIOD = Pattern.compile("(\\d{4})-([ABSTQMWD])(\\d{1,3})");

	/**
	 * True when the value is a reporting period whose number lies within its reporting year.
	 *
	 * @param reportingYearStartDay the first day of the reporting year as --MM-DD, or null for
	 *            January 1; it decides whether a year has a week 53 and a day 366
	 */
	public boolean checkReportingPeriod(String value, String reportingYearStartDay) {
		Matcher matcher = value == null ? null : PERIOD.matcher(value);
		if (matcher == null || !matcher.matches()) {
			return false;
		}
		char type = matcher.group(2).charAt(0);
		String number = matcher.group(3);
		int digits = type == 'M' || type == 'W' ? 2 : type == 'D' ? 3 : 1;
		if (type == 'B' || number.length() != digits) {
			return false;
		}
		int period = Integer.parseInt(number);
		return period >= 1 && period <= periodsInYear(Integer.parseInt(matcher.group(1)), type, reportingYearStartDay);
	}

	/** The number of periods of the type (A, S, T, Q, M, W or D) in the reporting year. */
	static int periodsInYear(int year, char type, String reportingYearStartDay) {
		switch (type) {
		case 'A':
			return 1;
		case 'S':
			return 2;
		case 'T':
			return 3;
		case 'Q':
			return 4;
		case 'M':
			return 12;
		case 'D':
			return (int) ChronoUnit.DAYS.between(yearStart(year, reportingYearStartDay), yearStart(year + 1, reportingYearStartDay));
		default:
			// A week belongs to the reporting year that holds its Thursday.
			return (int) ((ChronoUnit.DAYS.between(firstThursday(year, reportingYearStartDay),
					yearStart(year + 1, reportingYearStartDay)) + 6) / 7);
		}
	}

	static LocalDate yearStart(int year, String reportingYearStartDay) {
		return MonthDay.parse(reportingYearStartDay == null ? "--01-01" : reportingYearStartDay).atYear(year);
	}

	static LocalDate firstThursday(int year, String reportingYearStartDay) {
		return yearStart(year, reportingYearStartDay).with(TemporalAdjusters.nextOrSame(DayOfWeek.THURSDAY));
	}
}
