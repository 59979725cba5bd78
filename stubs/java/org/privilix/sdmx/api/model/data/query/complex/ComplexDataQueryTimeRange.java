// Stand-in for the SDMX framework's data query time range (its name is not visible in the project): holds only the members this project calls.
package org.privilix.sdmx.api.model.data.query.complex;

/** The reporting periods a data query asks for, both ends included; either end may be open (null). */
public class ComplexDataQueryTimeRange {

	private final String startPeriod;
	private final String endPeriod;

	/** @param startPeriod and endPeriod SDMX time periods such as 2010, 2010-Q1 or 2010-01-31 */
	public ComplexDataQueryTimeRange(String startPeriod, String endPeriod) {
		this.startPeriod = startPeriod;
		this.endPeriod = endPeriod;
	}

	public String getStartPeriod() {
		return startPeriod;
	}

	public String getEndPeriod() {
		return endPeriod;
	}
}
